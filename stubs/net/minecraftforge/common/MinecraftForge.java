// Stand-in for Forge's MinecraftForge: the game's event bus, made anew by each start of the stand-in game.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static IEventBus EVENT_BUS = new IEventBus();
}
