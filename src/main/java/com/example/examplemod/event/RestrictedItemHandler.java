/*
 * When a player on the server crafts an item listed as restricted, sets the crafted stack's count
 * to zero, clears every slot of the crafting inventory passed with the event, and sends the player
 * a chat message.
 */
package com.example.examplemod.event;

import com.example.examplemod.config.IllegalConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class RestrictedItemHandler {

    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack result = event.getCrafting();
        // Stacks for which m_41619_ is true and items with no registry key are ignored.
        if (result.m_41619_()) return;

        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(result.m_41720_());
        if (itemId == null) return;

        if (IllegalConfig.isRestricted(itemId.toString())) {
            // The count is set to zero on the same stack object the event passed in.
            result.m_41764_(0);
            // Every slot of event.getInventory() is replaced with ItemStack.f_41583_, so the items
            // put in to craft are removed as well.
            for (int i = 0; i < event.getInventory().m_6643_(); i++) {
                event.getInventory().m_6836_(i, ItemStack.f_41583_);
            }
            player.m_213846_(Component.m_237113_(
                    "§e⚠ §eRESTRICTED §8| §e" + itemId +
                            "\n§7  ✖ No se puede fabricar · Cannot be crafted"
            ));
        }
    }
}
