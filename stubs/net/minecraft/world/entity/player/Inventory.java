// Stand-in for Minecraft's player Inventory: 41 slots, 0-8 the hotbar, 9-35 the rest,
// 36-39 armor (feet, legs, chest, head), 40 the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

public class Inventory extends Container {
    public Inventory() {
        super(41);
    }
}
