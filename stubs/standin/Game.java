// The stand-in game: plays the host's part as Forge does on a single-player world, so that the
// mod's jobs can be run from a console. It loads the mod, its SERVER config and its commands,
// starts a server with a few items and recipes, lets one player join, and then runs typed lines.
// It is no part of Minecraft or Forge; the README lists its verbs.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Game {
    private static final URL MODS_TOML = Game.class.getClassLoader().getResource("META-INF/mods.toml");

    static {
        for (String id : List.of("tnt", "gunpowder", "sand", "diamond", "diamond_sword", "stick", "oak_planks",
                "torch", "coal", "iron_chestplate", "shield", "chest")) {
            BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", id), new Item());
        }
    }

    private final PrintStream out;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final MinecraftServer server = new MinecraftServer();
    private final ServerPlayer player;

    public Game(Path runFolder, PrintStream out) throws Exception {
        this.out = out;
        // Forge keeps one game bus for the whole run; here each Game puts in a new one, so
        // listeners from an earlier Game no longer hear events.
        MinecraftForge.EVENT_BUS = new IEventBus();
        ModLoadingContext context = ModLoadingContext.begin();
        Config mods = TomlFormat.instance().createParser().parse(MODS_TOML);
        String modId = mods.<List<Config>>get("mods").get(0).get("modId");
        // Only the first mod entry in mods.toml is constructed; Forge constructs each mod the file
        // lists.
        for (Class<?> modClass : annotated(Mod.class)) {
            if (modClass.getAnnotation(Mod.class).value().equals(modId)) modClass.getConstructor().newInstance();
        }
        context.modEventBus.post(new FMLCommonSetupEvent());
        for (ModConfig config : context.configs) {
            // Forge keeps a SERVER config in the world's serverconfig folder; here it lives under
            // the run folder.
            config.spec().load(runFolder.resolve("serverconfig").resolve(config.fileName()));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        addRecipe("tnt", "gunpowder", "sand", "gunpowder", "sand", "gunpowder", "sand", "gunpowder", "sand", "gunpowder");
        addRecipe("diamond_sword", "diamond", "diamond", "stick");
        addRecipe("torch", "coal", "stick");
        addRecipe("stick", "oak_planks", "oak_planks");
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        player = new ServerPlayer(message -> out.println("[to player] " + message));
        out.println("Loaded mod " + modId + "; the player joined the world.");
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Game game = new Game(Path.of("run"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (System.console() == null) out.println("> " + line);
            if (line.equals("stop")) break;
            game.run(line);
        }
    }

    /** Runs one typed line: a verb of the player's, or else a console command. */
    public void run(String line) {
        String verb = line.split(" ", 2)[0];
        String rest = line.substring(verb.length()).stripLeading();
        try {
            switch (verb) {
                case "player" -> command(rest, 0);
                case "suggest" -> out.println("suggestions: " + String.join(" ",
                        dispatcher.getCompletionSuggestions(line.substring(verb.length() + 1), source(4)).join().getList()));
                case "give" -> give(rest.split(" "));
                case "tick" -> tick(rest.isEmpty() ? 20 : Integer.parseInt(rest));
                case "open" -> open(rest.split(" "));
                case "inv" -> inv();
                case "craft" -> craft(item(rest));
                case "recipes" -> server.m_129894_().byType().forEach((type, recipes) ->
                        recipes.forEach((id, recipe) -> out.println(id + ": " + describe(recipe))));
                case "tooltip" -> tooltip(item(rest));
                case "jei" -> jei();
                default -> command(line, 4);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("Error: " + e.getMessage());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private CommandSourceStack source(int permissionLevel) {
        return new CommandSourceStack(permissionLevel, out::println);
    }

    private void command(String command, int permissionLevel) {
        try {
            dispatcher.execute(command, source(permissionLevel));
        } catch (CommandSyntaxException e) {
            out.println(e.getMessage());
        }
    }

    private void addRecipe(String result, String... ingredients) {
        List<Item> items = Arrays.stream(ingredients).map(this::item).toList();
        server.m_129894_().add(RecipeType.CRAFTING, new ResourceLocation("minecraft", result), new Recipe<>(items, new ItemStack(item(result))));
    }

    private Item item(String id) {
        ResourceLocation key = ResourceLocation.m_135820_(id);
        Item item = key == null ? null : ForgeRegistries.ITEMS.getValue(key);
        if (item == null) throw new IllegalArgumentException("no such item: " + id);
        return item;
    }

    private static String id(ItemStack stack) {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }

    private static String describe(Recipe<?> recipe) {
        return recipe.ingredients().stream().map(ItemStack::new).map(Game::id).collect(Collectors.joining(" + "))
                + " -> " + id(recipe.result());
    }

    private static String contents(Container container) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            if (!container.m_8020_(i).m_41619_()) stacks.add(container.m_8020_(i));
        }
        return ids(stacks);
    }

    private static String ids(List<ItemStack> stacks) {
        return stacks.isEmpty() ? "nothing" : stacks.stream().map(Game::id).collect(Collectors.joining(", "));
    }

    /** Puts the stack in the first free slot of 0-35, or drops it when those are full. */
    private void pickUp(ItemStack stack) {
        // Stacks never merge into a matching stack as in Minecraft's inventory; each given or
        // crafted item takes its own free slot.
        for (int i = 0; i < 36; i++) {
            if (player.m_150109_().m_8020_(i).m_41619_()) {
                player.m_150109_().m_6836_(i, stack);
                return;
            }
        }
        player.m_36176_(stack, false);
    }

    private void give(String[] args) {
        ItemStack stack = new ItemStack(item(args[0]));
        if (args.length == 1) {
            pickUp(stack);
        } else {
            boolean number = args[1].matches("\\d+") && Integer.parseInt(args[1]) < 36;
            int slot = number ? Integer.parseInt(args[1]) : EquipmentSlot.valueOf(args[1].toUpperCase()).inventorySlot;
            player.m_150109_().m_6836_(slot, stack);
        }
        out.println("Gave " + args[0]);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.f_19797_++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        out.println("Ticked " + ticks + " times; tick count " + player.f_19797_);
    }

    private void open(String[] ids) {
        Container chest = new Container(27);
        for (int i = 0; i < ids.length; i++) chest.m_6836_(i, new ItemStack(item(ids[i])));
        AbstractContainerMenu menu = new AbstractContainerMenu(chest, player.m_150109_()) {};
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, menu));
        out.println("The chest holds: " + contents(chest));
    }

    private void inv() {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_()) out.println("slot " + i + ": " + id(stack));
        }
        out.println("dropped: " + ids(player.dropped));
    }

    private void craft(Item item) {
        Recipe<?> recipe = server.m_129894_().byType().values().stream().flatMap(byId -> byId.values().stream())
                .filter(r -> r.result().m_41720_() == item).findFirst().orElse(null);
        if (recipe == null) {
            out.println("No recipe makes " + id(new ItemStack(item)));
            return;
        }
        Container grid = new Container(9);
        for (int i = 0; i < recipe.ingredients().size(); i++) grid.m_6836_(i, new ItemStack(recipe.ingredients().get(i)));
        ItemStack result = recipe.m_8043_(server.m_206579_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, result, grid));
        // Unlike a real crafting grid, the ingredients are not used up afterwards, so the grid
        // shows only what listeners took out.
        if (!result.m_41619_()) pickUp(result);
        out.println("Crafted: " + (result.m_41619_() ? "nothing" : id(result)) + "; left in the grid: " + contents(grid));
    }

    private void tooltip(Item item) {
        String path = ForgeRegistries.ITEMS.getKey(item).path();
        // The name comes from the id's path, oak_planks giving Oak Planks, where Minecraft shows
        // the item's translated name.
        String name = Arrays.stream(path.split("_")).map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
        List<Component> lines = new ArrayList<>(List.of(Component.m_237113_(name)));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(item), lines));
        lines.forEach(out::println);
    }

    private void jei() throws Exception {
        JeiRuntime runtime = new JeiRuntime(server.m_129894_());
        // Only onRuntimeAvailable is called, on new plugin instances each time; JEI builds each
        // plugin once and calls its registration methods first.
        for (Class<?> plugin : annotated(JeiPlugin.class)) {
            ((IModPlugin) plugin.getConstructor().newInstance()).onRuntimeAvailable(runtime);
        }
        out.println("JEI items: " + ids(runtime.items));
        runtime.recipes.forEach((type, recipes) -> recipes.forEach(r -> out.println("JEI recipe " + type.uid() + ": " + describe((Recipe<?>) r))));
    }

    /** The classes beside META-INF/mods.toml that carry the annotation, as the loader and JEI find them. */
    private static List<Class<?>> annotated(Class<? extends Annotation> annotation) throws Exception {
        Path root = Path.of(MODS_TOML.toURI()).getParent().getParent();
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, Game.class.getClassLoader());
                if (type.isAnnotationPresent(annotation)) found.add(type);
            }
        }
        return found;
    }
}
