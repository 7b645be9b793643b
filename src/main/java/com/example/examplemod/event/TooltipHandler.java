/*
 * Appends status notes to item tooltips from a shared config lookup. The handler resolves the
 * stack's registry id, asks IllegalConfig for its status, and for BANNED, ILLEGAL or RESTRICTED
 * items appends a heading and then either the config's custom message or a Spanish and English
 * default pair. The tooltip list is modified in place, so the new lines follow whatever entries it
 * already held.
 */
package com.example.examplemod.event;

import com.example.examplemod.config.IllegalConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class TooltipHandler {

    /**
     * Reemplaza códigos de color personalizados con códigos de color de Minecraft
     * Soporta: &0-9, &a-f, &k-o, &r
     */
    private static String colorize(String text) {
        // Only an ampersand followed by one listed character changes, in either case, so "&cHi
        // &zx" becomes "§cHi &zx" and a lone ampersand is left alone.
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    /**
     * The handler is an instance method, so an instance, not the class, must be registered on the
     * event bus.
     */
    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // An item with no registry key gets no added lines.
        if (itemId == null) return;

        String status = IllegalConfig.getStatus(itemId.toString());
        // "NONE" leaves the tooltip untouched before any custom message is fetched.
        if (status.equals("NONE")) return;

        List<Component> tooltip = event.getToolTip();
        // A null message selects the built-in pair of lines in each branch below.
        String customMessage = IllegalConfig.getCustomMessage(itemId.toString(), status);

        // Añadir información según el estado
        switch (status) {
            case "BANNED" -> {
                tooltip.add(Component.m_237119_());
                tooltip.add(Component.m_237113_("✖ BANNED ITEM").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
                if (customMessage != null) {
                    tooltip.add(Component.m_237113_(colorize(customMessage)));
                } else {
                    tooltip.add(Component.m_237113_("⚠ Eliminado automáticamente del inventario").m_130940_(ChatFormatting.DARK_RED));
                    tooltip.add(Component.m_237113_("⚠ Automatically removed from inventory").m_130940_(ChatFormatting.RED));
                }
            }
            case "ILLEGAL" -> {
                tooltip.add(Component.m_237119_());
                tooltip.add(Component.m_237113_("⚠ ILLEGAL ITEM").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
                if (customMessage != null) {
                    tooltip.add(Component.m_237113_(colorize(customMessage)));
                } else {
                    tooltip.add(Component.m_237113_("↩ No puede estar en la barra rápida ni equipado").m_130940_(ChatFormatting.YELLOW));
                    tooltip.add(Component.m_237113_("↩ Cannot be in hotbar or equipped").m_130940_(ChatFormatting.GOLD));
                }
            }
            case "RESTRICTED" -> {
                tooltip.add(Component.m_237119_());
                tooltip.add(Component.m_237113_("⚠ RESTRICTED ITEM").m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD));
                if (customMessage != null) {
                    tooltip.add(Component.m_237113_(colorize(customMessage)));
                } else {
                    tooltip.add(Component.m_237113_("✖ No se puede fabricar en este servidor").m_130940_(ChatFormatting.YELLOW));
                    tooltip.add(Component.m_237113_("✖ Cannot be crafted on this server").m_130940_(ChatFormatting.GOLD));
                }
            }
        }
    }
}
