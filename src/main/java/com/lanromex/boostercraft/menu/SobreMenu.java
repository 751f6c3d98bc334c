package com.lanromex.boostercraft.menu;

import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.registry.BoosterMenus;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menú con las cartas de un sobre recién abierto. Al cerrarlo, las cartas que queden en los slots
 * pasan al jugador.
 */
public class SobreMenu extends AbstractContainerMenu {

    /**
     * Fixed slot count shared by the server and client constructors; both sides must agree for
     * slot sync.
     */
    public static final int CARTAS = 6;

    private final Container cartas;
    /**
     * A data slot carries the enchanted flag to the client, which builds its menu with false.
     */
    private final DataSlot encantado = DataSlot.standalone();

    /** Cliente: los contenidos llegan en la apertura, como cualquier otro menú. */
    public SobreMenu(int id, Inventory inventario) {
        this(id, new SimpleContainer(CARTAS), false);
    }

    /** Servidor: arranca con las cartas ya tiradas. */
    public SobreMenu(int id, Inventory inventario, List<ItemStack> lista, boolean encantado) {
        this(id, contenedor(lista), encantado);
    }

    private SobreMenu(int id, Container cartas, boolean encantado) {
        super(BoosterMenus.SOBRE.get(), id);
        this.cartas = cartas;
        // Encoded as 1 or 0; encantado() treats only 1 as true.
        this.encantado.set(encantado ? 1 : 0);
        addDataSlot(this.encantado); // la pantalla necesita saberlo
        for (int i = 0; i < CARTAS; i++) {
            // Slots sit at an off-screen position and reject pickup and placing, so only the
            // screen's own drawing shows the cards.
            addSlot(new Slot(cartas, i, NO_SALE, NO_SALE) {
                @Override public boolean mayPickup(Player player) { return false; }
                @Override public boolean mayPlace(ItemStack stack) { return false; }
                @Override public boolean isActive() { return false; } // no se pintan aparte: la pantalla las dibuja
            });
        }
    }

    private static final int NO_SALE = -10000;

    private static Container contenedor(List<ItemStack> lista) {
        SimpleContainer c = new SimpleContainer(CARTAS);
        // Extra cards past CARTAS are ignored; a shorter list leaves trailing slots empty.
        for (int i = 0; i < Math.min(CARTAS, lista.size()); i++) c.setItem(i, lista.get(i));
        return c;
    }

    /** Si es un sobre encantado. */
    public boolean encantado() { return encantado.get() == 1; }

    public ItemStack carta(int i) { return getSlot(i).getItem(); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Las cartas no se mueven con shift-click.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) { return true; }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (player instanceof ServerPlayer jugador) {
            // Announce before clearing: clearContainer empties the slots, and after it nothing
            // would be left to read.
            anunciar(jugador);
            // Hands the remaining cards to the player on close, so cards are kept even though the
            // slots forbid pickup.
            clearContainer(jugador, cartas);
        }
    }

    /** Anuncia a todo el servidor cada carta holo del sobre. */
    private void anunciar(ServerPlayer jugador) {
        // Skip announcing when no server is attached.
        if (jugador.getServer() == null) return;
        for (int i = 0; i < cartas.getContainerSize(); i++) {
            ItemStack c = cartas.getItem(i);
            Rareza r = Cartas.rareza(c);
            if (c.isEmpty() || !r.holo()) continue;
            Component msg = Component.translatable("chat.boostercraft.saco",
                    jugador.getDisplayName(), r.etiquetaFija(), Cartas.nombreParaMensaje(c));
            jugador.getServer().getPlayerList().broadcastSystemMessage(msg, false);
        }
    }
}
