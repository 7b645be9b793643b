// Stand-in for Minecraft's ServerPlayer: a player on the server, to whom chat lines are sent.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final Consumer<Component> chat;

    public ServerPlayer(Consumer<Component> chat) {
        this.chat = chat;
    }

    public void m_213846_(Component message) {
        chat.accept(message);
    }
}
