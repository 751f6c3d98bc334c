// Stand-in for Minecraft: the client's side of the player's actions; here it calls the server directly.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** El clic en un botón del menú abierto: lo recibe el menú del servidor si el id coincide. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer sp = minecraft.jugadorServidor();
        if (sp == null) return;
        AbstractContainerMenu m = sp.containerMenu;
        // Minecraft sends a packet; this calls the server menu directly.
        if (m.containerId != containerId) return;
        m.clickMenuButton(sp, buttonId);
        m.broadcastChanges();
    }
}
