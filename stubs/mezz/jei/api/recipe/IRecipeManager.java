// Stand-in for JEI's IRecipeManager: the categories and the recipes that JEI shows now.
package mezz.jei.api.recipe;

import java.util.Collection;
import java.util.function.Supplier;
import java.util.stream.Stream;

import mezz.jei.api.recipe.category.IRecipeCategory;

public interface IRecipeManager {
    Supplier<Stream<IRecipeCategory<?>>> createRecipeCategoryLookup();

    <T> Supplier<Stream<T>> createRecipeLookup(RecipeType<T> recipeType);

    <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes);
}
