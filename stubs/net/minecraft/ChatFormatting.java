// Stand-in for Minecraft's ChatFormatting: the formats the mod uses, with their '§' codes.
package net.minecraft;

public enum ChatFormatting {
    RED('c'), DARK_RED('4'), GOLD('6'), YELLOW('e'), BOLD('l');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
