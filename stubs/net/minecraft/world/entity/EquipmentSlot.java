// Stand-in for Minecraft's EquipmentSlot, each with its slot in the player's inventory.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    FEET(36), LEGS(37), CHEST(38), HEAD(39), OFFHAND(40);

    public final int inventorySlot;

    EquipmentSlot(int inventorySlot) {
        this.inventorySlot = inventorySlot;
    }
}
