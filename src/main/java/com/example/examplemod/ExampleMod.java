/*
 * Sets up the itemmanager mod as it loads. The constructor registers IllegalConfig.SPEC as a
 * server config and adds an empty common-setup listener on the mod bus. It also registers five
 * item handlers and this instance on the Forge event bus. Registering this instance is what lets
 * onRegisterCommands install the command tree when commands are registered.
 */
package com.example.examplemod;

import com.example.examplemod.command.IllegalCommands;
import com.example.examplemod.config.IllegalConfig;
import com.example.examplemod.event.BannedItemHandler;
import com.example.examplemod.event.IllegalItemHandler;
import com.example.examplemod.event.RecipeReloadHandler;
import com.example.examplemod.event.RestrictedItemHandler;
import com.example.examplemod.event.TooltipHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("itemmanager")
public class ExampleMod {
    public static final String MOD_ID = "itemmanager";

    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);

        // Uses the SERVER type with an explicit file name, so the values IllegalConfig exposes
        // load from itemmanager-server.toml.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, IllegalConfig.SPEC, "itemmanager-server.toml");

        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new BannedItemHandler());
        MinecraftForge.EVENT_BUS.register(new IllegalItemHandler());
        MinecraftForge.EVENT_BUS.register(new RecipeReloadHandler());
        MinecraftForge.EVENT_BUS.register(new RestrictedItemHandler());
        MinecraftForge.EVENT_BUS.register(new TooltipHandler());
    }

    private void commonSetup(FMLCommonSetupEvent event) {}

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Hands the dispatcher to IllegalCommands.register, which adds the itemmanager root and
        // all of its subcommands.
        IllegalCommands.register(event.getDispatcher());
    }
}
