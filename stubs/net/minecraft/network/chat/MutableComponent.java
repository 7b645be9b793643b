// Stand-in for Minecraft's MutableComponent: a text component whose formats can be added.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent extends Component {
    private final String text;
    private String formats = "";

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // Codes pile up here; Minecraft merges them into one style.
        formats += format;
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) m_130940_(format);
        return this;
    }

    @Override
    public String toString() {
        return formats + text;
    }
}
