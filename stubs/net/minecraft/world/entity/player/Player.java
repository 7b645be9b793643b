// Stand-in for Minecraft's Player: tick count, inventory, its own menu, equipment, drops.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class Player {
    public int f_19797_;
    private final Inventory inventory = new Inventory();
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu(inventory) {};
    /** What the player dropped on the ground. */
    public final List<ItemStack> dropped = new ArrayList<>();

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_36176_(ItemStack stack, boolean traceItem) {
        dropped.add(stack);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return inventory.m_8020_(slot.inventorySlot);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        inventory.m_6836_(slot.inventorySlot, stack);
    }
}
