/*
 * Exposes JEI as a plugin and, once the JEI runtime exists, takes restricted items out of JEI's
 * ingredient list and hides recipes whose output is one of them. onRuntimeAvailable turns the
 * restricted IDs from IllegalConfig into ItemStacks and removes them as ingredients. It then
 * passes the same list to hideRecipesForType once for each recipe category. That method looks for
 * each recipe's output first through the vanilla Recipe interface and then through reflection, and
 * hides the matches in one batch per category.
 */
package com.example.examplemod.compat;

import com.example.examplemod.config.IllegalConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.registries.ForgeRegistries;

@JeiPlugin
public class JeiCompat implements IModPlugin {
    /**
     * Identifier JEI uses to tell this plugin apart from others; it must stay unique among loaded
     * plugins.
     */
    private static final ResourceLocation PLUGIN_ID =
            new ResourceLocation("itemmanager", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        IIngredientManager ingredientManager = jeiRuntime.getIngredientManager();
        IRecipeManager recipeManager = jeiRuntime.getRecipeManager();

        List<ItemStack> toHide = new ArrayList<>();

        // Entries are read as plain Objects and turned into strings, so any value in the list is
        // parsed the same way.
        for (Object itemKey : IllegalConfig.RESTRICTED_ITEMS.get()) {
            // Entries that fail to parse are skipped rather than failing the whole plugin.
            ResourceLocation itemId = ResourceLocation.m_135820_(itemKey.toString());
            if (itemId == null) continue;
            Item item = ForgeRegistries.ITEMS.getValue(itemId);
            // IDs that have no registered item add nothing to the hide list.
            if (item == null) continue;
            toHide.add(new ItemStack(item));
        }

        // With nothing to hide, both the ingredient removal and the scan over every recipe
        // category are skipped.
        if (toHide.isEmpty()) return;

        Collection<IIngredientType<?>> allTypes = ingredientManager.getRegisteredIngredientTypes();
        for (IIngredientType<?> type : allTypes) {
            // The item type is picked by an exact class match, and the loop stops at the first
            // one, so removal runs at most once.
            if (type.getIngredientClass() == ItemStack.class) {
                @SuppressWarnings("unchecked")
                IIngredientType<ItemStack> itemType = (IIngredientType<ItemStack>) type;
                ingredientManager.removeIngredientsAtRuntime(itemType, toHide);
                break;
            }
        }

        // The same hide list goes to every category; a failure in one category is caught inside
        // hideRecipesForType and does not stop the rest.
        recipeManager.createRecipeCategoryLookup().get()
                .forEach(cat -> hideRecipesForType(recipeManager, cat.getRecipeType(), toHide));
    }

    @SuppressWarnings("unchecked")
    private <T> void hideRecipesForType(IRecipeManager manager, RecipeType<T> type, List<ItemStack> toHide) {
        try {
            List<T> recipes = manager.createRecipeLookup(type).get().toList();
            List<T> toRemove = new ArrayList<>();

            for (T recipe : recipes) {
                ItemStack result = null;

                if (recipe instanceof Recipe<?> minecraftRecipe) {
                    try {
                        // Any exception from the vanilla output lookup leaves result null, so the
                        // reflective search below still runs.
                        result = minecraftRecipe.m_8043_(RegistryAccess.f_243945_);
                    } catch (Exception ignored) {}
                }

                // Non-vanilla recipe types: look for a common output getter by name
                if (result == null || result.m_41619_()) {
                    try {
                        Method[] methods = recipe.getClass().getMethods();
                        for (Method m : methods) {
                            // Only public methods that take no arguments and return exactly
                            // ItemStack qualify; the first match in getMethods order is used.
                            if ((m.getName().equals("getOutput") || m.getName().equals("getResult") ||
                                    m.getName().equals("getResultItem") || m.getName().equals("getOutputItem"))
                                    && m.getParameterCount() == 0 && m.getReturnType() == ItemStack.class) {
                                result = (ItemStack) m.invoke(recipe);
                                break;
                            }
                        }
                    } catch (Exception ignored) {}
                }

                if (result != null && !result.m_41619_()) {
                    for (ItemStack hidden : toHide) {
                        // One match against any hidden stack is enough to hide the recipe, so the
                        // inner loop stops there.
                        if (ItemStack.m_41656_(result, hidden)) {
                            toRemove.add(recipe);
                            break;
                        }
                    }
                }
            }

            if (!toRemove.isEmpty()) {
                // All matches for a category are hidden in one call, and the call is skipped when
                // nothing matched.
                manager.hideRecipes(type, toRemove);
            }
        } catch (Exception ignored) {}
    }
}
