/*
 * Builds a command tree under the itemmanager literal for editing three item lists held in
 * IllegalConfig: banned, illegal and restricted. It also manages optional per-item messages keyed
 * by item id and an uppercase category name. register wires each branch's argument parsing and tab
 * suggestions, then passes the lowercased values to one private handler per action. The add and
 * remove handlers copy a config list, edit the copy, set it back and save it, then update the
 * message store; the message handlers write to that store directly. Handlers return 1 after
 * reporting success, and add and remove return 0 on rejected input or a caught exception.
 */
package com.example.examplemod.command;

import com.example.examplemod.config.IllegalConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class IllegalCommands {

    /**
     * The single requires predicate sits on the root node, so it gates every branch below it: add,
     * remove, setmessage, clearmessage, list and check.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("itemmanager")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("category", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(List.of("banned", "illegal", "restricted"), builder))
                                .then(Commands.m_82129_("item_and_message", StringArgumentType.greedyString())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(
                                                StreamSupport.stream(BuiltInRegistries.f_257033_.spliterator(), false)
                                                        .map(item -> BuiltInRegistries.f_257033_.m_7981_(item).toString())
                                                        .collect(Collectors.toList()), builder))
                                        .executes(ctx -> {
                                            // The category is lowercased so Banned or BANNED reach
                                            // the same switch case in addItem; word() accepts only
                                            // a single unquoted token.
                                            String category = StringArgumentType.getString(ctx, "category").toLowerCase();
                                            // The greedy argument takes the rest of the input, so
                                            // the id and a message containing spaces arrive as one
                                            // string; trimming removes the outer spaces before the
                                            // split.
                                            String raw = StringArgumentType.getString(ctx, "item_and_message").trim();

                                            String item;
                                            // Stays null when there is no '|', which tells addItem
                                            // not to store any message and not to print a message
                                            // line.
                                            String message = null;

                                            // Optional custom message follows the item id after '|'
                                            if (raw.contains("|")) {
                                                // Limit 2 splits only at the first '|', so
                                                // 'minecraft:tnt | No | TNT' gives item
                                                // 'minecraft:tnt' and message 'No | TNT'. A trailing
                                                // '|' keeps an empty, non-null message.
                                                String[] parts = raw.split("\\|", 2);
                                                // Only the id is lowercased; the message keeps the
                                                // case it was typed in.
                                                item = parts[0].trim().toLowerCase();
                                                message = parts[1].trim();
                                            } else {
                                                // Without a '|', the whole trimmed input is the id,
                                                // so any spaces inside it stay part of it.
                                                item = raw.toLowerCase();
                                            }

                                            return addItem(ctx.getSource(), category, item, message);
                                        })
                                )
                        )
                )

                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("category", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(List.of("banned", "illegal", "restricted"), builder))
                                .then(Commands.m_82129_("item", StringArgumentType.greedyString())
                                        .suggests((ctx, builder) -> {
                                            // Reading the category throws when it is not yet in
                                            // the context; empty suggestions are returned instead,
                                            // so completion does not fail.
                                            String cat;
                                            try {
                                                cat = StringArgumentType.getString(ctx, "category").toLowerCase();
                                            } catch (Exception e) {
                                                return builder.buildFuture();
                                            }
                                            // Suggests only ids already on the chosen list,
                                            // converted with toString; an unrecognised category
                                            // gives an empty list and so no suggestions.
                                            List<String> items = switch (cat) {
                                                case "banned" -> IllegalConfig.BANNED_ITEMS.get().stream().map(Object::toString).toList();
                                                case "illegal" -> IllegalConfig.ILLEGAL_ITEMS.get().stream().map(Object::toString).toList();
                                                case "restricted" -> IllegalConfig.RESTRICTED_ITEMS.get().stream().map(Object::toString).toList();
                                                default -> List.of();
                                            };
                                            return SharedSuggestionProvider.m_82970_(items, builder);
                                        })
                                        .executes(ctx -> {
                                            // Lowercased and trimmed the same way addItem stores
                                            // ids, so typing MINECRAFT:TNT matches a stored
                                            // minecraft:tnt.
                                            String category = StringArgumentType.getString(ctx, "category").toLowerCase();
                                            String item = StringArgumentType.getString(ctx, "item").toLowerCase().trim();
                                            return removeItem(ctx.getSource(), category, item);
                                        })
                                )
                        )
                )

                .then(Commands.m_82127_("setmessage")
                        .then(Commands.m_82129_("category", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(List.of("banned", "illegal", "restricted"), builder))
                                .then(Commands.m_82129_("item", ResourceLocationArgument.m_106984_())
                                        .suggests((ctx, builder) -> {
                                            // Same category-driven suggestions as the remove
                                            // branch, here feeding a resource-location argument
                                            // instead of free text.
                                            String cat;
                                            try {
                                                cat = StringArgumentType.getString(ctx, "category").toLowerCase();
                                            } catch (Exception e) {
                                                return builder.buildFuture();
                                            }
                                            List<String> items = switch (cat) {
                                                case "banned" -> IllegalConfig.BANNED_ITEMS.get().stream().map(Object::toString).toList();
                                                case "illegal" -> IllegalConfig.ILLEGAL_ITEMS.get().stream().map(Object::toString).toList();
                                                case "restricted" -> IllegalConfig.RESTRICTED_ITEMS.get().stream().map(Object::toString).toList();
                                                default -> List.of();
                                            };
                                            return SharedSuggestionProvider.m_82970_(items, builder);
                                        })
                                        .then(Commands.m_82129_("message", StringArgumentType.greedyString())
                                                .executes(ctx -> {
                                                    String category = StringArgumentType.getString(ctx, "category").toLowerCase();
                                                    // The id is parsed as a resource location, turned
                                                    // back into a string and then lowercased and trimmed
                                                    // like the other branches.
                                                    String item = ResourceLocationArgument.m_107011_(ctx, "item").toString().toLowerCase().trim();
                                                    // The greedy message is used exactly as typed, with
                                                    // no trimming or lowercasing.
                                                    String message = StringArgumentType.getString(ctx, "message");
                                                    return setMessage(ctx.getSource(), category, item, message);
                                                })
                                        )
                                )
                        )
                )

                .then(Commands.m_82127_("clearmessage")
                        .then(Commands.m_82129_("category", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(List.of("banned", "illegal", "restricted"), builder))
                                .then(Commands.m_82129_("item", StringArgumentType.greedyString())
                                        .suggests((ctx, builder) -> {
                                            // Same guarded lookup as the remove branch: a category
                                            // that cannot be read yields no suggestions, and an
                                            // unknown one yields an empty list.
                                            String cat;
                                            try {
                                                cat = StringArgumentType.getString(ctx, "category").toLowerCase();
                                            } catch (Exception e) {
                                                return builder.buildFuture();
                                            }
                                            List<String> items = switch (cat) {
                                                case "banned" -> IllegalConfig.BANNED_ITEMS.get().stream().map(Object::toString).toList();
                                                case "illegal" -> IllegalConfig.ILLEGAL_ITEMS.get().stream().map(Object::toString).toList();
                                                case "restricted" -> IllegalConfig.RESTRICTED_ITEMS.get().stream().map(Object::toString).toList();
                                                default -> List.of();
                                            };
                                            return SharedSuggestionProvider.m_82970_(items, builder);
                                        })
                                        .executes(ctx -> {
                                            String category = StringArgumentType.getString(ctx, "category").toLowerCase();
                                            // Normalised like remove, so the uppercase key built
                                            // in clearMessage pairs with the same id form that add
                                            // stored.
                                            String item = StringArgumentType.getString(ctx, "item").toLowerCase().trim();
                                            return clearMessage(ctx.getSource(), category, item);
                                        })
                                )
                        )
                )

                .then(Commands.m_82127_("list")
                        .executes(ctx -> listItems(ctx.getSource()))
                )

                .then(Commands.m_82127_("check")
                        .then(Commands.m_82129_("item", StringArgumentType.greedyString())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(
                                        StreamSupport.stream(BuiltInRegistries.f_257033_.spliterator(), false)
                                                .map(item -> BuiltInRegistries.f_257033_.m_7981_(item).toString())
                                                .collect(Collectors.toList()), builder))
                                .executes(ctx -> {
                                    // check normalises its input the same way, so lookups see ids
                                    // in the form add and remove store them.
                                    String item = StringArgumentType.getString(ctx, "item").toLowerCase().trim();
                                    return checkItem(ctx.getSource(), item);
                                })
                        )
                )
        );
    }

    /**
     * Rejects any id without a ':' before touching config: 'tnt' returns 0, while 'minecraft:tnt'
     * goes on. Each category case refuses a duplicate with 0, appends the id, then sets and saves
     * the list. Only after that does it store the optional message under the uppercase category
     * key. Any exception thrown inside the switch is reported with its message and returns 0.
     */
    private static int addItem(CommandSourceStack source, String category, String item, String message) {
        if (!item.contains(":")) {
            source.m_81352_(Component.m_237113_("§cInvalid format. Use: §eminecraft:tnt §7or §eminecraft:tnt|Custom message"));
            return 0;
        }

        try {
            switch (category) {
                case "banned":
                    // Mapping entries through toString into a new ArrayList gives a list of plain
                    // strings that can be compared and appended to before it is written back.
                    List<String> bannedList = new ArrayList<>(IllegalConfig.BANNED_ITEMS.get().stream().map(Object::toString).toList());
                    // Exact string match; because both sides are lowercased ids, case variants
                    // count as duplicates.
                    if (bannedList.contains(item)) {
                        source.m_81352_(Component.m_237113_("§e" + item + " §fis already banned."));
                        return 0;
                    }
                    bannedList.add(item);
                    // set replaces the stored list and save writes it out; the message is stored
                    // only after this succeeds, so a save failure leaves no orphan message.
                    IllegalConfig.BANNED_ITEMS.set(bannedList);
                    IllegalConfig.BANNED_ITEMS.save();
                    if (message != null) IllegalConfig.setMessage(item, "BANNED", message);
                    // The success text adds a Message line only when a message was given; an empty
                    // message from a trailing '|' still adds the line.
                    source.m_288197_(() -> Component.m_237113_("§a[+] §fAdded §e" + item + " §fto §cBANNED§f." + (message != null ? "\n§7  Message: §f" + message : "")), true);
                    return 1;

                case "illegal":
                    List<String> illegalList = new ArrayList<>(IllegalConfig.ILLEGAL_ITEMS.get().stream().map(Object::toString).toList());
                    if (illegalList.contains(item)) {
                        source.m_81352_(Component.m_237113_("§e" + item + " §fis already illegal."));
                        return 0;
                    }
                    illegalList.add(item);
                    IllegalConfig.ILLEGAL_ITEMS.set(illegalList);
                    IllegalConfig.ILLEGAL_ITEMS.save();
                    if (message != null) IllegalConfig.setMessage(item, "ILLEGAL", message);
                    source.m_288197_(() -> Component.m_237113_("§a[+] §fAdded §e" + item + " §fto §6ILLEGAL§f." + (message != null ? "\n§7  Message: §f" + message : "")), true);
                    return 1;

                case "restricted":
                    List<String> restrictedList = new ArrayList<>(IllegalConfig.RESTRICTED_ITEMS.get().stream().map(Object::toString).toList());
                    if (restrictedList.contains(item)) {
                        source.m_81352_(Component.m_237113_("§e" + item + " §fis already restricted."));
                        return 0;
                    }
                    restrictedList.add(item);
                    IllegalConfig.RESTRICTED_ITEMS.set(restrictedList);
                    IllegalConfig.RESTRICTED_ITEMS.save();
                    if (message != null) IllegalConfig.setMessage(item, "RESTRICTED", message);
                    source.m_288197_(() -> Component.m_237113_("§a[+] §fAdded §e" + item + " §fto §eRESTRICTED§f." + (message != null ? "\n§7  Message: §f" + message : "")), true);
                    return 1;

                // Any other category word ends here and changes neither the lists nor the
                // messages.
                default:
                    source.m_81352_(Component.m_237113_("§cUnknown category. Use: banned, illegal, restricted"));
                    return 0;
            }
        } catch (Exception e) {
            // Catches failures from config get, set, save or setMessage; a null exception message
            // is printed as the text 'null'.
            source.m_81352_(Component.m_237113_("§cError: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Mirrors addItem without the ':' check. List.remove(Object) returns false when the id is
     * absent, which is reported and returns 0; otherwise it removes only the first equal entry.
     * After the shortened list is set and saved, removeMessage drops any message stored for that
     * item under the uppercase category.
     */
    private static int removeItem(CommandSourceStack source, String category, String item) {
        try {
            switch (category) {
                case "banned":
                    List<String> bannedList = new ArrayList<>(IllegalConfig.BANNED_ITEMS.get().stream().map(Object::toString).toList());
                    if (!bannedList.remove(item)) {
                        source.m_81352_(Component.m_237113_("§e" + item + " §fnot found in banned list."));
                        return 0;
                    }
                    IllegalConfig.BANNED_ITEMS.set(bannedList);
                    IllegalConfig.BANNED_ITEMS.save();
                    // The message is cleared only after the list is saved, so a failed save keeps
                    // the item and its message together.
                    IllegalConfig.removeMessage(item, "BANNED");
                    source.m_288197_(() -> Component.m_237113_("§c[-] §fRemoved §e" + item + " §ffrom §cBANNED§f."), true);
                    return 1;

                case "illegal":
                    List<String> illegalList = new ArrayList<>(IllegalConfig.ILLEGAL_ITEMS.get().stream().map(Object::toString).toList());
                    if (!illegalList.remove(item)) {
                        source.m_81352_(Component.m_237113_("§e" + item + " §fnot found in illegal list."));
                        return 0;
                    }
                    IllegalConfig.ILLEGAL_ITEMS.set(illegalList);
                    IllegalConfig.ILLEGAL_ITEMS.save();
                    IllegalConfig.removeMessage(item, "ILLEGAL");
                    source.m_288197_(() -> Component.m_237113_("§c[-] §fRemoved §e" + item + " §ffrom §6ILLEGAL§f."), true);
                    return 1;

                case "restricted":
                    List<String> restrictedList = new ArrayList<>(IllegalConfig.RESTRICTED_ITEMS.get().stream().map(Object::toString).toList());
                    if (!restrictedList.remove(item)) {
                        source.m_81352_(Component.m_237113_("§e" + item + " §fnot found in restricted list."));
                        return 0;
                    }
                    IllegalConfig.RESTRICTED_ITEMS.set(restrictedList);
                    IllegalConfig.RESTRICTED_ITEMS.save();
                    IllegalConfig.removeMessage(item, "RESTRICTED");
                    source.m_288197_(() -> Component.m_237113_("§c[-] §fRemoved §e" + item + " §ffrom §eRESTRICTED§f."), true);
                    return 1;

                default:
                    source.m_81352_(Component.m_237113_("§cUnknown category. Use: banned, illegal, restricted"));
                    return 0;
            }
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cError: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Uppercases the category to the key form add and remove use, e.g. banned becomes BANNED. It
     * stores the message without checking that the item is on that list, and it always returns 1.
     */
    private static int setMessage(CommandSourceStack source, String category, String item, String message) {
        IllegalConfig.setMessage(item, category.toUpperCase(), message);
        source.m_288197_(() -> Component.m_237113_("§a[✔] §fMessage set for §e" + item + "§f:\n§7  " + message), true);
        return 1;
    }

    /**
     * Uses the same uppercase key as setMessage, e.g. restricted becomes RESTRICTED. It returns 1
     * whether or not a message existed.
     */
    private static int clearMessage(CommandSourceStack source, String category, String item) {
        IllegalConfig.removeMessage(item, category.toUpperCase());
        source.m_288197_(() -> Component.m_237113_("§c[✖] §fMessage cleared for §e" + item + "§f."), true);
        return 1;
    }

    /**
     * Prints each list's current config value through its own toString, one line per category in
     * the order banned, illegal, restricted. It always returns 1.
     */
    private static int listItems(CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237113_("§c§lBANNED: §r" + IllegalConfig.BANNED_ITEMS.get()), true);
        source.m_288197_(() -> Component.m_237113_("§6§lILLEGAL: §r" + IllegalConfig.ILLEGAL_ITEMS.get()), true);
        source.m_288197_(() -> Component.m_237113_("§e§lRESTRICTED: §r" + IllegalConfig.RESTRICTED_ITEMS.get()), true);
        return 1;
    }

    /**
     * Looks up the item's status, then the custom message stored for that item and status. A null
     * message leaves out the Message line.
     */
    private static int checkItem(CommandSourceStack source, String item) {
        String status = IllegalConfig.getStatus(item);
        String customMsg = IllegalConfig.getCustomMessage(item, status);

        // The status picks the colour code: ILLEGAL gives §6, for example, and any status other
        // than the three listed uses §a.
        String color = switch (status) {
            case "BANNED" -> "§c";
            case "ILLEGAL" -> "§6";
            case "RESTRICTED" -> "§e";
            default -> "§a";
        };

        source.m_288197_(() -> Component.m_237113_("§fItem §e" + item + " §fstatus: " + color + status
                + (customMsg != null ? "\n§7  Message: §f" + customMsg : "")), false);
        return 1;
    }
}
