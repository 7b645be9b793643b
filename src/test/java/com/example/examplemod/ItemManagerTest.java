/*
 * Drives the mod through a Game from the standin package by feeding it typed lines, as a user
 * would type them, and checks both the printed text and the server config file. Each play call
 * builds a fresh Game over the same temporary run folder. A later call in one test therefore
 * starts from the config that an earlier call saved or that the test wrote by hand. Output is
 * captured as UTF-8 so the '§' format codes and the symbols in replies compare exactly.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Runs the mod in the stand-in game, line by line, as a user does from the README's start command. */
class ItemManagerTest {
    /**
     * JUnit gives each test its own empty folder, so no test sees a config that another test
     * saved.
     */
    @TempDir
    Path run;

    private Path configFile() {
        // Tests read this file after commands to check what was saved, and write it before the
        // first play to start the mod with chosen lists.
        return run.resolve("serverconfig/itemmanager-server.toml");
    }

    private String play(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Game game = new Game(run, new PrintStream(bytes, true, StandardCharsets.UTF_8));
        // Lines run in order against one Game, so list entries, inventory and tick count carry
        // from line to line.
        for (String line : lines) game.run(line);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** What the game printed after the last line that contains marker. */
    private static String after(String output, String marker) {
        // lastIndexOf picks the last occurrence. A marker that never appears gives -1, and
        // substring then throws, which fails the test.
        return output.substring(output.lastIndexOf(marker));
    }

    @Test
    void loadsFromMetadataWritesTheConfigAndReadsAHandEditedList() throws Exception {
        // The run folder starts empty, so this first start has to create the config file itself.
        String output = play("itemmanager list");
        assertTrue(output.contains("Loaded mod itemmanager"));
        String config = Files.readString(configFile());
        for (String key : new String[] {"banned", "banned_messages", "illegal", "illegal_messages", "restricted", "restricted_messages"}) {
            assertTrue(config.contains(key + " = []"), key);
        }
        assertTrue(config.contains("#Restricted items. Cannot be crafted."));

        // Replaces the whole file and leaves out every key except banned, and the next start still
        // has to read it.
        Files.writeString(configFile(), "[items]\nbanned = [\"minecraft:sand\"]\n");
        assertTrue(play("itemmanager list").contains("§c§lBANNED: §r[minecraft:sand]"));
    }

    @Test
    void commandsReplyAndSaveTheirChanges() throws Exception {
        // Category names match in any case and the id is lowercased. Only the first '|' splits the
        // id from the message, with the spaces around it trimmed, so 'minecraft:TNT | No | way'
        // gives id minecraft:tnt and message 'No | way'.
        String output = play("itemmanager add Banned minecraft:TNT | No | way", "itemmanager add illegal minecraft:shield",
                "itemmanager check minecraft:tnt", "itemmanager setmessage illegal minecraft:shield Keep it away",
                "itemmanager remove illegal minecraft:shield", "itemmanager list");
        assertTrue(output.contains("§a[+] §fAdded §eminecraft:tnt §fto §cBANNED§f.\n§7  Message: §fNo | way"));
        assertTrue(output.contains("§fItem §eminecraft:tnt §fstatus: §cBANNED\n§7  Message: §fNo | way"));
        assertTrue(output.contains("§a[✔] §fMessage set for §eminecraft:shield§f:\n§7  Keep it away"));
        assertTrue(output.contains("§c[-] §fRemoved §eminecraft:shield §ffrom §6ILLEGAL§f."));
        assertTrue(output.contains("§6§lILLEGAL: §r[]"));
        String config = Files.readString(configFile());
        assertTrue(config.contains("banned = [\"minecraft:tnt\"]"));
        // The message is saved as id, '|' and message in one string, the same form the add command
        // accepts.
        assertTrue(config.contains("banned_messages = [\"minecraft:tnt|No | way\"]"));
        // Removing the entry drops its message too.
        assertTrue(config.contains("illegal = []") && config.contains("illegal_messages = []"));

        // This second play reads back what the first one saved, so tnt is still banned with its
        // message.
        output = play("itemmanager clearmessage banned minecraft:tnt", "itemmanager check minecraft:tnt");
        assertTrue(output.contains("§c[✖] §fMessage cleared for §eminecraft:tnt§f."));
        // The reply ends right after the status, which shows that no Message line follows once the
        // message is cleared.
        assertTrue(output.endsWith("status: §cBANNED\n"));
        assertTrue(Files.readString(configFile()).contains("banned_messages = []"));
    }

    @Test
    void commandMistakesGetTheirReplies() throws Exception {
        // One line per mistake: an id with no namespace, an unknown category, a duplicate add,
        // removing an absent entry, an unknown category on remove, and an add with no item, which
        // no command path accepts.
        String output = play("itemmanager add banned tnt", "itemmanager add forbidden minecraft:tnt",
                "itemmanager add restricted minecraft:tnt", "itemmanager add restricted minecraft:tnt",
                "itemmanager remove banned minecraft:tnt", "itemmanager remove nosuch minecraft:tnt", "itemmanager add banned");
        assertTrue(output.contains("§cInvalid format. Use: §eminecraft:tnt §7or §eminecraft:tnt|Custom message"));
        assertTrue(output.contains("§cUnknown category. Use: banned, illegal, restricted"));
        assertTrue(output.contains("§eminecraft:tnt §fis already restricted."));
        assertTrue(output.contains("§eminecraft:tnt §fnot found in banned list."));
        // Splitting with limit -1 keeps trailing empty parts, so the number of pieces minus one is
        // the number of occurrences: 'forbidden' on add and 'nosuch' on remove make 2.
        assertEquals(2, output.split("Unknown category", -1).length - 1);
        assertTrue(output.contains("Unknown or incomplete command: itemmanager add banned"));
        // Only one restricted entry is saved, although the add ran twice.
        assertTrue(Files.readString(configFile()).contains("restricted = [\"minecraft:tnt\"]"));
    }

    @Test
    void onlyAnOperatorMayUseTheCommand() throws Exception {
        // The 'player' prefix runs the line without operator rights. The permission check then
        // hides the command entirely, so it reads as unknown and nothing is listed.
        String output = play("player itemmanager list");
        assertTrue(output.contains("Unknown or incomplete command: itemmanager list"));
        assertFalse(output.contains("BANNED"));
    }

    @Test
    void suggestionsComeFromTheProviders() throws Exception {
        // Trailing spaces matter. 'add ' ends in an empty token, which every category starts with,
        // while 'check minecraft:d' completes only ids that start with that text, in registry
        // order.
        String output = play("itemmanager add banned minecraft:tnt|Boom", "itemmanager add banned minecraft:sand",
                "suggest itemmanager add ", "suggest itemmanager check minecraft:d",
                "suggest itemmanager remove banned ", "suggest itemmanager setmessage banned minecraft:s",
                "suggest itemmanager remove nosuch ");
        assertTrue(output.contains("suggestions: banned illegal restricted\n"));
        assertTrue(output.contains("suggestions: minecraft:diamond minecraft:diamond_sword\n"));
        // List entries come in the order they were added, and tnt appears without its '|Boom'
        // message.
        assertTrue(output.contains("suggestions: minecraft:tnt minecraft:sand\n"));
        assertTrue(output.contains("suggestions: minecraft:sand\n"));
        // An unknown category offers nothing, which leaves the line empty after 'suggestions: '.
        assertTrue(output.endsWith("suggestions: \n"));
    }

    @Test
    void bannedItemsAreDestroyedOnTheTwentiethTick() throws Exception {
        // Slot 20 is in the main inventory and 'head' is the armor slot printed below as 39, so
        // the check has to reach both places.
        String output = play("itemmanager add banned minecraft:tnt", "give minecraft:tnt 20", "give minecraft:tnt head",
                "tick 19", "inv", "tick 1", "inv");
        // After 19 ticks both stacks are still held.
        assertTrue(after(output, "Ticked 19").startsWith("Ticked 19 times; tick count 19\nslot 20: minecraft:tnt\nslot 39: minecraft:tnt\n"));
        String last = after(output, "Ticked 19");
        // Counts the removal notices after the twentieth tick: one for each of the two stacks.
        assertEquals(2, last.split("§eminecraft:tnt\n§7  ⚠ Eliminado del inventario · Removed from inventory", -1).length - 1);
        // The space after 'Ticked 1' keeps 'Ticked 19' from matching, so only the text after the
        // last single tick is checked, and no slot is left in it.
        assertFalse(after(output, "Ticked 1 ").contains("slot"));
    }

    @Test
    void bannedItemsAreTakenOutOfAnOpenedChest() throws Exception {
        // The chest opens with three items, and only the banned one is taken out while the other
        // two keep their order.
        String output = play("itemmanager add banned minecraft:tnt", "open minecraft:diamond minecraft:tnt minecraft:sand");
        assertTrue(output.contains("§e" + "minecraft:tnt\n§7  ⚠ Eliminado del contenedor · Removed from container"));
        assertTrue(output.endsWith("The chest holds: minecraft:diamond, minecraft:sand\n"));
    }

    @Test
    void illegalItemsLeaveTheHotbarOffhandAndArmor() throws Exception {
        // The diamond fills slot 9, the first main-inventory slot, so the moved items have to skip
        // it.
        String output = play("itemmanager add illegal minecraft:shield", "itemmanager add illegal minecraft:iron_chestplate",
                "give minecraft:diamond 9", "give minecraft:shield 4", "give minecraft:shield offhand",
                "give minecraft:iron_chestplate chest", "tick", "inv");
        assertTrue(output.contains("↩ Movido al inventario · Moved to inventory"));
        assertTrue(output.contains("↩ Quitado de la mano secundaria · Removed from offhand"));
        assertTrue(output.contains("↩ Desequipado · Unequipped"));
        // The shield from hotbar slot 4, the offhand shield and the chestplate land in slots 10,
        // 11 and 12 in that order, and nothing is dropped.
        assertTrue(after(output, "Ticked").endsWith("slot 9: minecraft:diamond\nslot 10: minecraft:shield\n"
                + "slot 11: minecraft:shield\nslot 12: minecraft:iron_chestplate\ndropped: nothing\n"));
    }

    @Test
    void illegalItemsAreDroppedWhenTheInventoryIsFull() throws Exception {
        String[] lines = new String[31];
        lines[0] = "itemmanager add illegal minecraft:shield";
        // lines[slot - 8] maps slots 9 to 35 onto indexes 1 to 27, which fills every
        // main-inventory slot with sand.
        for (int slot = 9; slot < 36; slot++) lines[slot - 8] = "give minecraft:sand " + slot;
        // The shield goes into hotbar slot 0, with no free main slot left to move it into.
        lines[28] = "give minecraft:shield 0";
        lines[29] = "tick";
        lines[30] = "inv";
        String output = play(lines);
        // With the main inventory full, the shield is dropped instead of moved, and slot 0 ends
        // empty.
        assertTrue(output.endsWith("slot 35: minecraft:sand\ndropped: minecraft:shield\n"));
        assertFalse(output.contains("slot 0:"));
    }

    @Test
    void restrictedItemsLoseTheirRecipesAtTheStart() throws Exception {
        // The folder has to exist before the file is written. The config is in place before the
        // first start, so the restricted list applies from loading on.
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), "[items]\nrestricted = [\"minecraft:tnt\"]\n");
        // Crafting the stick is the control case: other recipes still work.
        String output = play("recipes", "craft minecraft:tnt", "craft minecraft:stick", "inv");
        assertFalse(output.contains("-> minecraft:tnt"));
        assertTrue(output.contains("minecraft:torch: minecraft:coal + minecraft:stick -> minecraft:torch"));
        assertTrue(output.contains("No recipe makes minecraft:tnt"));
        assertTrue(output.contains("Crafted: minecraft:stick; left in the grid: minecraft:oak_planks, minecraft:oak_planks"));
        assertTrue(output.contains("slot 0: minecraft:stick"));
    }

    @Test
    void aRestrictedItemIsCraftedToNothing() throws Exception {
        // Here the restriction is added after the start, so the torch recipe still exists and the
        // craft itself has to come out empty.
        String output = play("itemmanager add restricted minecraft:torch", "craft minecraft:torch", "inv");
        assertTrue(output.contains("§e⚠ §eRESTRICTED §8| §eminecraft:torch\n§7  ✖ No se puede fabricar · Cannot be crafted"));
        assertTrue(output.contains("Crafted: nothing; left in the grid: nothing"));
        assertTrue(after(output, "Crafted").endsWith("left in the grid: nothing\ndropped: nothing\n"));
    }

    @Test
    void tooltipsCarryTheStatusBlock() throws Exception {
        // tnt is banned and then also made illegal. The torch message uses '&' codes, including
        // '&z', which is not a format code.
        String output = play("itemmanager add banned minecraft:tnt", "itemmanager add illegal minecraft:shield",
                "itemmanager add restricted minecraft:torch|&cNo &lway &zX", "itemmanager add illegal minecraft:tnt",
                "tooltip minecraft:tnt", "tooltip minecraft:shield", "tooltip minecraft:torch", "tooltip minecraft:stick");
        // tnt shows only the banned block, although it is in the illegal list too.
        assertTrue(output.contains("Tnt\n\n§c§l✖ BANNED ITEM\n§4⚠ Eliminado automáticamente del inventario\n§c⚠ Automatically removed from inventory\n"));
        assertTrue(output.contains("Shield\n\n§6§l⚠ ILLEGAL ITEM\n§e↩ No puede estar en la barra rápida ni equipado\n§6↩ Cannot be in hotbar or equipped\n"));
        // '&c' and '&l' become '§' codes while '&z' stays as typed. stick has no status, so its
        // tooltip is only its name.
        assertTrue(output.contains("Torch\n\n§e§l⚠ RESTRICTED ITEM\n§cNo §lway &zX\nStick\n"));
        assertTrue(output.endsWith("Stick\n"));
    }

    @Test
    void jeiHidesRestrictedItemsAndTheirRecipes() throws Exception {
        // An id that names no registered item is restricted as well, and the JEI listing must
        // still come out.
        String output = play("itemmanager add restricted minecraft:torch", "itemmanager add restricted minecraft:no_such_item", "jei");
        String jei = after(output, "JEI items");
        assertFalse(jei.contains("minecraft:torch"));
        // coal and tnt stay listed, because only restricted items are hidden.
        assertTrue(jei.contains("minecraft:coal, ") && jei.contains("minecraft:tnt, "));
        assertTrue(jei.contains("JEI recipe minecraft:crafting: minecraft:oak_planks + minecraft:oak_planks -> minecraft:stick"));
    }
}
