// Stand-in for Minecraft's MinecraftServer: its recipe manager and registries.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager m_129894_() {
        return recipeManager;
    }

    public RegistryAccess m_206579_() {
        return RegistryAccess.f_243945_;
    }
}
