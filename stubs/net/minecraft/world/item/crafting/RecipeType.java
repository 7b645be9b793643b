// Stand-in for Minecraft's RecipeType: a kind of recipe.
package net.minecraft.world.item.crafting;

public record RecipeType<T>(String id) {
    public static final RecipeType<Recipe<?>> CRAFTING = new RecipeType<>("minecraft:crafting");
}
