// Stand-in for Minecraft's RecipeManager: recipes by type, in the one field its look-ups read.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = new HashMap<>();

    public void add(RecipeType<?> type, ResourceLocation id, Recipe<?> recipe) {
        recipes.computeIfAbsent(type, t -> new HashMap<>()).put(id, recipe);
    }

    public Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> byType() {
        return recipes;
    }
}
