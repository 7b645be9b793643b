/*
 * Once the server has started, removes from the live recipe manager every recipe whose result is a
 * restricted item. It finds the recipes-by-type Map inside RecipeManager by reflection and builds
 * a filtered copy for each recipe type. It then writes the whole copy back into that field.
 * Failures are logged to standard error and leave the recipe manager as it was.
 */
package com.example.examplemod.event;

import com.example.examplemod.config.IllegalConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeReloadHandler {

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        // Passes the server's m_129894_ and m_206579_ values; the second is used below to work out
        // each recipe's result.
        removeRestrictedRecipes(
            event.getServer().m_129894_(),
            event.getServer().m_206579_()
        );
    }

    @SuppressWarnings("unchecked")
    public static void removeRestrictedRecipes(RecipeManager recipeManager, RegistryAccess registryAccess) {
        List<? extends String> restricted = IllegalConfig.RESTRICTED_ITEMS.get();
        // An empty restricted list leaves the recipe manager untouched and skips all reflection.
        if (restricted.isEmpty()) return;

        try {
            // Find the recipes-by-type map: the non-empty Map field keyed by RecipeType
            Field allRecipesField = null;
            // The field is found by shape, not by name: the first Map-typed field whose value is
            // non-empty and whose first key is a RecipeType. An empty map never qualifies, so
            // recipes must already be loaded.
            for (Field f : RecipeManager.class.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    Object val = f.get(recipeManager);
                    if (val instanceof Map<?,?> m && !m.isEmpty()) {
                        Object firstKey = m.keySet().iterator().next();
                        if (firstKey instanceof RecipeType) {
                            allRecipesField = f;
                            break;
                        }
                    }
                }
            }

            if (allRecipesField == null) {
                System.err.println("[ItemManager] Could not find recipes field.");
                return;
            }

            // The value type is assumed from the first key only; an unchecked cast that does not
            // match fails later and is caught below.
            Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> allRecipes =
                (Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>>) allRecipesField.get(recipeManager);

            // A new outer map, and a new inner map per type, is built instead of editing the
            // existing maps in place.
            Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> filtered = new HashMap<>();

            for (Map.Entry<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> typeEntry : allRecipes.entrySet()) {
                Map<ResourceLocation, Recipe<?>> filteredRecipes = new HashMap<>();

                for (Map.Entry<ResourceLocation, Recipe<?>> e : typeEntry.getValue().entrySet()) {
                    Recipe<?> recipe = e.getValue();
                    boolean remove = false;

                    try {
                        // If computing the result throws, remove stays false, so the recipe is
                        // kept.
                        ItemStack result = recipe.m_8043_(registryAccess);
                        if (!result.m_41619_()) {
                            ResourceLocation resultId = ForgeRegistries.ITEMS.getKey(result.m_41720_());
                            // With restricted list ["minecraft:diamond_sword"], a recipe whose
                            // result's registry ID is minecraft:diamond_sword is left out, while a
                            // recipe for minecraft:diamond_pickaxe is copied over.
                            if (resultId != null && IllegalConfig.isRestricted(resultId.toString())) {
                                remove = true;
                            }
                        }
                    } catch (Exception ignored) {}

                    if (!remove) {
                        filteredRecipes.put(e.getKey(), recipe);
                    }
                }
                // Every type keeps its key even if all its recipes were removed, leaving an empty
                // inner map.
                filtered.put(typeEntry.getKey(), filteredRecipes);
            }

            // Only this one field is replaced; any other Map fields of RecipeManager are left as
            // they were.
            allRecipesField.set(recipeManager, filtered);
            System.out.println("[ItemManager] Restricted recipes removed successfully.");

        } catch (Exception e) {
            System.err.println("[ItemManager] Error removing recipes: " + e.getMessage());
        }
    }
}
