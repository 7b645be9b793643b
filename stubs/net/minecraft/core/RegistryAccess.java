// Stand-in for Minecraft's RegistryAccess: the registries a recipe result is read with.
package net.minecraft.core;

public class RegistryAccess {
    public static final RegistryAccess f_243945_ = new RegistryAccess();
}
