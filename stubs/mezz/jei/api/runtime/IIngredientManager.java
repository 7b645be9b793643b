// Stand-in for JEI's IIngredientManager: the ingredients that JEI lists.
package mezz.jei.api.runtime;

import java.util.Collection;

import mezz.jei.api.ingredients.IIngredientType;

public interface IIngredientManager {
    Collection<IIngredientType<?>> getRegisteredIngredientTypes();

    <V> void removeIngredientsAtRuntime(IIngredientType<V> ingredientType, Collection<V> ingredients);
}
