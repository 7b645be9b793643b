// Stand-in for Minecraft's Recipe: the ingredients a crafting grid takes, and the result.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Recipe<C>(List<Item> ingredients, ItemStack result) {

    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result.m_41777_();
    }
}
