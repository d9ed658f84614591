// Stand-in for the client's player: chat lines are printed.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    /**
     * overlay is ignored here; Minecraft shows such messages above the hotbar, not in chat.
     */
    public void displayClientMessage(Component message, boolean overlay) {
        System.out.println(message.getString());
    }
}
