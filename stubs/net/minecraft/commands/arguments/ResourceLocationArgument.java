// Stand-in for Minecraft's ResourceLocationArgument: one id 'namespace:path' as a command argument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {

    public static ResourceLocationArgument m_106984_() {
        return new ResourceLocationArgument();
    }

    public static ResourceLocation m_107011_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }

    /** The token up to the next space; none when it is no valid id. */
    @Override
    public int length(String rest) {
        int space = rest.indexOf(' ');
        int end = space < 0 ? rest.length() : space;
        return parse(rest.substring(0, end)) == null ? 0 : end;
    }

    @Override
    public ResourceLocation parse(String token) {
        return ResourceLocation.m_135820_(token);
    }
}
