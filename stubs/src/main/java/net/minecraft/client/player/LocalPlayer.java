// Stand-in for Minecraft: the client's player; shares the server player's inventory and follows its state.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer servidor;

    public LocalPlayer(ClientLevel level, ServerPlayer servidor) {
        super(level, servidor.getName().getString(), servidor.getInventory());
        this.servidor = servidor;
        setUUID(servidor.getUUID());
        seguir();
    }

    /** Copia del servidor la posición, la mirada, el movimiento y la experiencia. */
    public void seguir() {
        moveTo(servidor.getX(), servidor.getY(), servidor.getZ(), servidor.getYRot(), servidor.getXRot());
        setDeltaMovement(servidor.getDeltaMovement());
        experienceLevel = servidor.experienceLevel;
        totalExperience = servidor.totalExperience;
        experienceProgress = servidor.experienceProgress;
        setHealth(servidor.getHealth());
    }

    /** El cliente no simula: sigue al servidor. */
    @Override public void tick() {
        // This only copies server state, unlike Minecraft, where the local player runs its own
        // movement every tick.
        seguir();
    }

    @Override public boolean isShiftKeyDown() { return servidor.isShiftKeyDown(); }

    @Override public Abilities getAbilities() { return servidor.getAbilities(); }

    @Override public boolean hasInfiniteMaterials() { return servidor.hasInfiniteMaterials(); }

    @Override public boolean mayBuild() { return servidor.mayBuild(); }

    /** En el cliente, el mensaje sale directamente en el chat o en la barra de acción. */
    @Override public void displayClientMessage(Component c, boolean actionBar) {
        Minecraft.getInstance().mensaje(c, actionBar);
    }
}
