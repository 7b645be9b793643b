/*
 * Removes banned items on the server side: it scans the player's inventory on some ticks, and
 * scans every slot of a container menu when the player opens it. Both paths look up each stack's
 * registry ID, check it with IllegalConfig.isBanned, replace matches with ItemStack.f_41583_ and
 * send the player one chat line per removed stack. The handler keeps no state; each call works
 * only on the player and menu it is given.
 */
package com.example.examplemod.event;

import com.example.examplemod.config.IllegalConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class BannedItemHandler {

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so the scan happens once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // The scan runs only when f_19797_ is a multiple of 20, so it runs on one tick in twenty,
        // not every tick.
        if (player.f_19797_ % 20 != 0) return;
        scanAndRemove(player, player.m_150109_());
    }

    @SubscribeEvent
    public void onContainerOpen(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        AbstractContainerMenu menu = event.getContainer();
        boolean removed = false;

        // Iterates over every slot in f_38839_, including slots that belong to the player's own
        // inventory when the menu shows them.
        for (int i = 0; i < menu.f_38839_.size(); i++) {
            ItemStack stack = menu.f_38839_.get(i).m_7993_();
            if (stack.m_41619_()) continue;
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (itemId != null && IllegalConfig.isBanned(itemId.toString())) {
                menu.f_38839_.get(i).m_5852_(ItemStack.f_41583_);
                removed = true;
                // The strings use § formatting codes for colour and hold a Spanish and an English
                // line.
                player.m_213846_(Component.m_237113_(
                    "§4✖ §cBANNED §8| §e" + itemId +
                    "\n§7  ⚠ Eliminado del contenedor · Removed from container"
                ));
            }
        }

        if (removed) {
            // Called once after the loop, and only when something was removed, however many slots
            // were cleared.
            menu.m_38946_();
        }
    }

    private void scanAndRemove(ServerPlayer player, Inventory inventory) {
        boolean removed = false;
        // Walks every index up to m_6643_, so all of the Inventory's slots are checked, not only
        // the hotbar.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_41619_()) continue;
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (itemId != null && IllegalConfig.isBanned(itemId.toString())) {
                inventory.m_6836_(i, ItemStack.f_41583_);
                removed = true;
                player.m_213846_(Component.m_237113_(
                    "§4✖ §cBANNED §8| §e" + itemId +
                    "\n§7  ⚠ Eliminado del inventario · Removed from inventory"
                ));
            }
        }
        if (removed) {
            // Both calls run once per scan, and only if at least one stack was cleared.
            inventory.m_6596_();
            player.f_36095_.m_38946_();
        }
    }
}
