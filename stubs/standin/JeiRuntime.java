// Stand-in for JEI's runtime, as the stand-in game hands it to the plug-ins: one stack of every
// registered item, and the server's recipes by category.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;

/**
 * Acts as runtime and both managers at once, copying one stack per registered item and each type's
 * recipes into lists that the remove and hide calls edit.
 */
class JeiRuntime implements IJeiRuntime, IIngredientManager, IRecipeManager {
    private static final IIngredientType<ItemStack> ITEM_STACK = () -> ItemStack.class;

    final List<ItemStack> items = new ArrayList<>();
    final Map<RecipeType<Object>, List<Object>> recipes = new LinkedHashMap<>();

    JeiRuntime(RecipeManager recipeManager) {
        for (Item item : BuiltInRegistries.f_257033_) items.add(new ItemStack(item));
        recipeManager.byType().forEach((type, byId) -> recipes.put(
                new RecipeType<>(ResourceLocation.m_135820_(type.id()), Object.class), new ArrayList<>(byId.values())));
    }

    @Override
    public IIngredientManager getIngredientManager() {
        return this;
    }

    @Override
    public IRecipeManager getRecipeManager() {
        return this;
    }

    @Override
    public Collection<IIngredientType<?>> getRegisteredIngredientTypes() {
        return List.of(ITEM_STACK);
    }

    @Override
    public <V> void removeIngredientsAtRuntime(IIngredientType<V> ingredientType, Collection<V> ingredients) {
        items.removeIf(shown -> ingredients.stream().anyMatch(i -> i instanceof ItemStack stack && ItemStack.m_41656_(stack, shown)));
    }

    @Override
    public Supplier<Stream<IRecipeCategory<?>>> createRecipeCategoryLookup() {
        return () -> recipes.keySet().stream().<IRecipeCategory<?>>map(type -> () -> type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Supplier<Stream<T>> createRecipeLookup(RecipeType<T> recipeType) {
        return () -> recipes.getOrDefault(recipeType, List.of()).stream().map(recipe -> (T) recipe);
    }

    @Override
    public <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> hidden) {
        // Unlike JEI, which keeps hidden recipes registered, this deletes them outright.
        recipes.get(recipeType).removeAll(hidden);
    }
}
