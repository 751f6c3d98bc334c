// Stand-in for Minecraft: the server's end of a player's connection; here it hands things straight to the client in the same process.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerGamePacketListenerImpl {
    /** El cliente del mismo proceso (si lo hay). */
    public interface Cliente {
        void mensaje(Component texto, boolean actionBar);

        void abrirMenu(ServerPlayer jugador, AbstractContainerMenu menu, Component titulo);

        void cerrarMenu();
    }

    public static Cliente cliente;

    public ServerPlayer player;
    private boolean desconectado;
    /** Lo que le ha llegado al jugador, en orden (chat y barra de acción). */
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Every other packet is dropped, and nothing goes over a network.
     */
    public void send(Packet<?> p) {
        // El cliente mueve a su propio jugador: aplica el impulso recibido.
        if (p instanceof ClientboundSetEntityMotionPacket m && m.id() == player.getId()) player.setDeltaMovement(m.motion());
    }

    public void mensaje(Component c, boolean barra) {
        (barra ? actionBar : chat).add(c);
        if (cliente != null) cliente.mensaje(c, barra);
    }

    public void abrirMenu(AbstractContainerMenu menu, Component titulo) {
        if (cliente != null) cliente.abrirMenu(player, menu, titulo);
    }

    public void cerrarMenu() {
        if (cliente != null) cliente.cerrarMenu();
    }

    public boolean isDesconectado() { return desconectado; }
}
