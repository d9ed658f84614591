/*
 * Starts the mod on the NeoForge client. The constructor passes the config instance to the shared
 * core, points shader-pack handling at the game directory, registers the client config with a
 * generic settings screen, and hooks up client commands and a per-tick update.
 */
package net.lorviro.pitchblackdarkness.neoforge;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.lorviro.pitchblackdarkness.Pbd;
import net.lorviro.pitchblackdarkness.client.PbdState;
import net.lorviro.pitchblackdarkness.core.PbdCommands;
import net.lorviro.pitchblackdarkness.core.PbdShaderPacks;

@Mod(value = "pitchblackdarkness", dist = Dist.CLIENT)
public final class PbdNeoForge {

    public PbdNeoForge(ModContainer container) {
        Pbd.init(PbdNeoForgeConfig.INSTANCE);
        PbdShaderPacks.init(FMLPaths.GAMEDIR.get());
        container.registerConfig(ModConfig.Type.CLIENT, PbdNeoForgeConfig.SPEC);
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                ConfigurationScreen::new);
        NeoForge.EVENT_BUS.addListener(RegisterClientCommandsEvent.class,
                event -> PbdCommands.register(event.getDispatcher()));
        // Runs after each client tick, so the state refresh and the shader auto-darken check
        // happen once per tick.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> onClientTick());
    }

    private static void onClientTick() {
        PbdState.refresh();
        // autoTick returns a chat message or null. A message that arrives while there is no
        // player, such as on the title screen, is dropped.
        String message = PbdShaderPacks.autoTick();
        var player = Minecraft.getInstance().player;
        if (message != null && player != null) {
            // The false flag sends the message to chat instead of the action bar.
            player.displayClientMessage(Component.literal(message), false);
        }
    }
}
