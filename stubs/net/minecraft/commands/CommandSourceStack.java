// Stand-in for Minecraft's CommandSourceStack: who runs a command, at what permission level,
// and where its replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final int permissionLevel;
    private final Consumer<Component> replies;

    public CommandSourceStack(int permissionLevel, Consumer<Component> replies) {
        this.permissionLevel = permissionLevel;
        this.replies = replies;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_81352_(Component message) {
        replies.accept(message);
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        replies.accept(message.get());
    }
}
