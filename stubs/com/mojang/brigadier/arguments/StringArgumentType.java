// Stand-in for Brigadier's StringArgumentType: a word of the characters an unquoted string allows,
// or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/**
 * Covers only word() and greedyString(); Brigadier's string(), which also reads quoted phrases,
 * has no counterpart here.
 */
public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public int length(String rest) {
        if (greedy) return rest.length();
        int end = 0;
        while (end < rest.length() && isAllowedInUnquotedString(rest.charAt(end))) end++;
        return end;
    }

    @Override
    public String parse(String token) {
        return token;
    }

    private static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }
}
