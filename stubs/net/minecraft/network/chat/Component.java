// Stand-in for Minecraft's Component: a line of chat or tooltip text.
package net.minecraft.network.chat;

public abstract class Component {

    public static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    public static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    /** The text with its formats as leading '§' codes, as the stand-in game prints it. */
    @Override
    public abstract String toString();
}
