/*
 * Declares the mod's Forge config: three lists of item IDs (banned, illegal, restricted) and,
 * beside each, a list of per-item messages written as "itemId|text". The static block builds every
 * list under an "items" section and then builds SPEC from them. The event handlers and the JEI
 * plugin read the lists through the is* checks or directly. getStatus turns an ID into one status
 * string, and getCustomMessage and setMessage use that same string to pick which message list to
 * read or rewrite.
 */
package com.example.examplemod.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class IllegalConfig {

    /**
     * Built from all six values; holds every key defined in the static block.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BANNED_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ILLEGAL_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> RESTRICTED_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BANNED_MESSAGES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ILLEGAL_MESSAGES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> RESTRICTED_MESSAGES;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Every key defined between this push and the pop below sits in the "items" section of the
        // config file.
        builder.comment("Item Manager Configuration").push("items");

        // Every list starts empty, and its validator accepts only String elements.
        BANNED_ITEMS = builder.comment("Completely banned items. Format: 'modid:itemname'")
                .defineList("banned", new ArrayList<>(), o -> o instanceof String);

        BANNED_MESSAGES = builder.comment("Custom messages for banned items. Format: 'modid:itemname|Your message here'")
                .defineList("banned_messages", new ArrayList<>(), o -> o instanceof String);

        ILLEGAL_ITEMS = builder.comment("Illegal items. Cannot be held in hotbar, offhand or equipped.")
                .defineList("illegal", new ArrayList<>(), o -> o instanceof String);

        ILLEGAL_MESSAGES = builder.comment("Custom messages for illegal items. Format: 'modid:itemname|Your message here'")
                .defineList("illegal_messages", new ArrayList<>(), o -> o instanceof String);

        RESTRICTED_ITEMS = builder.comment("Restricted items. Cannot be crafted.")
                .defineList("restricted", new ArrayList<>(), o -> o instanceof String);

        RESTRICTED_MESSAGES = builder.comment("Custom messages for restricted items. Format: 'modid:itemname|Your message here'")
                .defineList("restricted_messages", new ArrayList<>(), o -> o instanceof String);

        builder.pop();
        SPEC = builder.build();
    }

    public static boolean isBanned(String itemId) {
        // Exact string match, so the ID must be written in full as namespace:path, for example
        // "minecraft:tnt".
        return BANNED_ITEMS.get().stream().anyMatch(s -> s.equals(itemId));
    }

    public static boolean isIllegal(String itemId) {
        return ILLEGAL_ITEMS.get().stream().anyMatch(s -> s.equals(itemId));
    }

    public static boolean isRestricted(String itemId) {
        return RESTRICTED_ITEMS.get().stream().anyMatch(s -> s.equals(itemId));
    }

    /**
     * Checks run in a fixed order: an ID listed as both banned and restricted gives "BANNED". Any
     * ID in none of the lists gives "NONE".
     */
    public static String getStatus(String itemId) {
        if (isBanned(itemId)) return "BANNED";
        if (isIllegal(itemId)) return "ILLEGAL";
        if (isRestricted(itemId)) return "RESTRICTED";
        return "NONE";
    }

    public static String getCustomMessage(String itemId, String status) {
        // A status with no message list, including "NONE", gives null, which makes the method
        // return null.
        ForgeConfigSpec.ConfigValue<List<? extends String>> messageList = switch (status) {
            case "BANNED" -> BANNED_MESSAGES;
            case "ILLEGAL" -> ILLEGAL_MESSAGES;
            case "RESTRICTED" -> RESTRICTED_MESSAGES;
            default -> null;
        };
        if (messageList == null) return null;

        for (Object entry : messageList.get()) {
            String s = entry.toString();
            // The prefix includes the "|", so with itemId "minecraft:tnt" the entry
            // "minecraft:tnt_minecart|x" does not match. For "minecraft:tnt|No explosives" the
            // substring starts just after the separator and returns "No explosives".
            if (s.startsWith(itemId + "|")) {
                // Only the first matching entry is returned; any later entries for the same ID are
                // ignored.
                return s.substring(itemId.length() + 1);
            }
        }
        return null;
    }

    /**
     * Replaces the message for one item under one status, and writes the change to disk with save.
     * A null or empty message only deletes entries, which is how removeMessage works. An unknown
     * status does nothing.
     */
    public static void setMessage(String itemId, String status, String message) {
        ForgeConfigSpec.ConfigValue<List<? extends String>> messageList = switch (status) {
            case "BANNED" -> BANNED_MESSAGES;
            case "ILLEGAL" -> ILLEGAL_MESSAGES;
            case "RESTRICTED" -> RESTRICTED_MESSAGES;
            default -> null;
        };
        if (messageList == null) return;

        // The stored list is copied into a new ArrayList so that removeIf and add can change it.
        List<String> list = new ArrayList<>(messageList.get().stream().map(Object::toString).toList());
        // Every earlier entry for this ID is dropped, so at most one entry per ID is left
        // afterwards.
        list.removeIf(s -> s.startsWith(itemId + "|"));
        if (message != null && !message.isEmpty()) {
            list.add(itemId + "|" + message);
        }
        messageList.set(list);
        messageList.save();
    }

    public static void removeMessage(String itemId, String status) {
        setMessage(itemId, status, null);
    }
}
