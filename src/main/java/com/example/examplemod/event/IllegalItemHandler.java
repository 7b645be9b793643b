/*
 * Every twentieth server-side player tick, takes illegal items out of the hotbar, the offhand and
 * the four armor slots. Each illegal stack is copied into the first slot that findFreeSlot
 * reports, or passed to m_36176_ when it reports none, and the source slot is then set to
 * ItemStack.f_41583_. findFreeSlot is called again for each item, so every move sees the slots
 * filled by earlier ones; two illegal hotbar items go to slots 9 and 10 if both were free.
 */
package com.example.examplemod.event;

import com.example.examplemod.config.IllegalConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class IllegalItemHandler {

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Same gate as the banned scan: END phase, ServerPlayer only, and f_19797_ a multiple of
        // 20.
        if (player.f_19797_ % 20 != 0) return;

        // Hotbar
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41619_()) continue;
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (itemId != null && IllegalConfig.isIllegal(itemId.toString())) {
                // Only the slots 9 to 35 are searched; an item found in the hotbar is never moved
                // back into it.
                int freeSlot = findFreeSlot(player);
                if (freeSlot != -1) {
                    // The stack is copied before its source slot is cleared, so the item is placed
                    // in the target slot before it leaves the hotbar.
                    player.m_150109_().m_6836_(freeSlot, stack.m_41777_());
                    player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                } else {
                    // With no free slot the stack goes to m_36176_ instead; the hotbar slot is
                    // cleared in both branches.
                    player.m_36176_(stack, false);
                    player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                }
                player.m_213846_(Component.m_237113_(
                    "§6⚠ §eILLEGAL §8| §e" + itemId +
                    "\n§7  ↩ Movido al inventario · Moved to inventory"
                ));
            }
        }

        // Mano secundaria
        ItemStack offhand = player.m_6844_(EquipmentSlot.OFFHAND);
        if (!offhand.m_41619_()) {
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(offhand.m_41720_());
            if (itemId != null && IllegalConfig.isIllegal(itemId.toString())) {
                int freeSlot = findFreeSlot(player);
                if (freeSlot != -1) {
                    player.m_150109_().m_6836_(freeSlot, offhand.m_41777_());
                } else {
                    player.m_36176_(offhand, false);
                }
                // The offhand is cleared through the equipment-slot setter after either branch,
                // then m_38946_ is called at once.
                player.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                player.f_36095_.m_38946_();
                player.m_213846_(Component.m_237113_(
                    "§6⚠ §eILLEGAL §8| §e" + itemId +
                    "\n§7  ↩ Quitado de la mano secundaria · Removed from offhand"
                ));
            }
        }

        // Armadura (casco, pechera, pantalones, botas)
        EquipmentSlot[] armorSlots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        // Handles each of the four armor slots on its own, so several illegal pieces are all taken
        // off in the same tick.
        for (EquipmentSlot slot : armorSlots) {
            ItemStack armor = player.m_6844_(slot);
            if (armor.m_41619_()) continue;
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(armor.m_41720_());
            if (itemId != null && IllegalConfig.isIllegal(itemId.toString())) {
                int freeSlot = findFreeSlot(player);
                if (freeSlot != -1) {
                    player.m_150109_().m_6836_(freeSlot, armor.m_41777_());
                } else {
                    player.m_36176_(armor, false);
                }
                player.m_8061_(slot, ItemStack.f_41583_);
                player.f_36095_.m_38946_();
                player.m_213846_(Component.m_237113_(
                    "§6⚠ §eILLEGAL §8| §e" + itemId +
                    "\n§7  ↩ Desequipado · Unequipped"
                ));
            }
        }

        // Runs on every gated tick even when nothing moved; the hotbar branch relies on this call,
        // since it makes none of its own.
        player.f_36095_.m_38946_();
    }

    /**
     * Returns the lowest index from 9 to 35 whose stack gives true for m_41619_, or -1 when all 27
     * are taken.
     */
    private int findFreeSlot(ServerPlayer player) {
        for (int i = 9; i < 36; i++) {
            if (player.m_150109_().m_8020_(i).m_41619_()) return i;
        }
        return -1;
    }
}
