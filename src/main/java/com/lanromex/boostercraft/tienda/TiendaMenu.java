package com.lanromex.boostercraft.tienda;

import com.lanromex.boostercraft.registry.BoosterTienda;

import java.util.List;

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
 * Menú genérico de una tienda. La compra NO la hace el menú: la delega a la
 * {@link Tienda} (moneda, contador diario, nivel, recompensa…). El cliente solo dibuja
 * lo que viene en los {@link DataSlot}, sincronizado cada tick por vanilla.
 *
 * <p>Hasta {@value #MAX} productos visibles. Los slots son falsos (item en coordenada
 * imposible y desactivados): solo transportan el producto al cliente.
 */
public class TiendaMenu extends AbstractContainerMenu {

    public static final int MAX = 8;

    private final Container productos = new SimpleContainer(MAX);
    private final DataSlot[] precio = new DataSlot[MAX];
    private final DataSlot[] estado = new DataSlot[MAX];     // 0 comprar · 1 agotado · 2 nivel
    private final DataSlot[] nivelReq = new DataSlot[MAX];
    private final DataSlot cuantos = DataSlot.standalone();
    private final DataSlot contador = DataSlot.standalone();
    private final DataSlot nivel = DataSlot.standalone();
    private final DataSlot tipo = DataSlot.standalone();
    private final DataSlot dinero = DataSlot.standalone(); // dinero del jugador en la moneda de la tienda
    /** Cuántas compras han salido encantadas. */
    private final DataSlot encantados = DataSlot.standalone();

    private final Tienda tienda;        // null en el cliente
    private final ServerPlayer jugador;

    /** Cliente: menú sin tienda. */
    public TiendaMenu(int id, Inventory inventario) {
        // With no shop and no player, refrescar does nothing and stillValid always passes on the
        // client; the server decides when to close.
        this(id, null, null);
    }

    /** Servidor: menú real. */
    public TiendaMenu(int id, Tienda tienda, ServerPlayer jugador) {
        super(BoosterTienda.TIENDA.get(), id);
        this.tienda = tienda;
        this.jugador = jugador;

        for (int i = 0; i < MAX; i++) {
            // Off-screen, inactive slots that cannot be taken or filled; they exist only so
            // vanilla syncs the product stacks to the client.
            addSlot(new Slot(productos, i, -10000, -10000) {
                @Override public boolean mayPickup(Player player) { return false; }
                @Override public boolean mayPlace(ItemStack stack) { return false; }
                @Override public boolean isActive() { return false; }
            });
            // Client and server must register data slots in exactly the same order, since they are
            // matched by index: three per product, then the six shared ones.
            precio[i] = addDataSlot(DataSlot.standalone());
            estado[i] = addDataSlot(DataSlot.standalone());
            nivelReq[i] = addDataSlot(DataSlot.standalone());
        }
        addDataSlot(cuantos);
        addDataSlot(contador);
        addDataSlot(nivel);
        addDataSlot(tipo);
        addDataSlot(dinero);
        addDataSlot(encantados);
        refrescar();
    }

    /** Vuelca el estado actual de la tienda a los slots sincronizados. */
    private void refrescar() {
        if (tienda == null || jugador == null) return;
        List<Tienda.Producto> lista = tienda.productos();
        int n = Math.min(MAX, lista.size());
        cuantos.set(n);
        for (int i = 0; i < MAX; i++) {
            if (i < n) {
                // Shows a copy so the slot never shares the catalogue's ItemStack.
                productos.setItem(i, lista.get(i).muestra().copy());
                // Capped at 32000 because DataSlot values travel as shorts and larger numbers
                // would wrap around.
                precio[i].set(Math.min(32000, tienda.precio(jugador, i)));
                estado[i].set(tienda.estado(jugador, i));
                nivelReq[i].set(lista.get(i).nivel());
            } else {
                productos.setItem(i, ItemStack.EMPTY);
                precio[i].set(0);
                // Unused rows are marked sold out (AGOTADO), so the client can never offer a
                // purchase there.
                estado[i].set(Tienda.AGOTADO);
                nivelReq[i].set(0);
            }
        }
        contador.set(tienda.contador(jugador));
        nivel.set(tienda.nivel());
        tipo.set(tienda.tipo());
        // Creative players are shown the 32000 cap instead of their real balance.
        dinero.set(Math.min(32000, jugador.hasInfiniteMaterials()
                ? 32_000 : tienda.dinero(jugador)));
    }

    /** Botón {@code id} = índice del producto. La compra la hace la tienda en el servidor. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Button ids come from the client; the range check and the purchase itself are left to
        // Tienda.comprar on the server.
        if (tienda == null || !(player instanceof ServerPlayer sp)) return false;
        // A one-element array lets comprar report an enchanted result back to the menu.
        int[] enc = {0};
        tienda.comprar(sp, id, enc);
        if (enc[0] == 1) encantados.set(encantados.get() + 1);
        refrescar();   // el dinero y el contador han cambiado
        return true;
    }

    /** Servidor: antes de sincronizar, refresca SOLO el dinero (cambia fuera del menú,
     *  p. ej. al soltar esmeraldas mientras la tienda está abierta). El resto solo cambia
     *  al interactuar, y clickMenuButton ya refresca. */
    @Override
    public void broadcastChanges() {
        if (tienda != null && jugador != null) {
            // Only the balance is refreshed here each tick, since it can change outside the menu,
            // as in refrescar.
            dinero.set(Math.min(32000, jugador.hasInfiniteMaterials()
                    ? 32_000 : tienda.dinero(jugador)));
        }
        super.broadcastChanges();
    }

    // ---- lecturas (cliente y servidor) ----

    public ItemStack producto(int i) { return getSlot(i).getItem(); }

    public int cuantos() { return cuantos.get(); }

    public int precio(int i) { return precio[i].get(); }

    public int estado(int i) { return estado[i].get(); }

    public int nivelRequerido(int i) { return nivelReq[i].get(); }

    public int contador() { return contador.get(); }

    public int nivel() { return nivel.get(); }

    public int tipo() { return tipo.get(); }

    public int dinero() { return dinero.get(); }

    /** Compras que han salido encantadas desde que se abrió el menú. */
    public int encantados() { return encantados.get(); }

    // ---- plantilla obligatoria ----

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Always empty, so shift-click never moves anything out of the fake slots.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return tienda == null || tienda.sigue(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // The parent removal runs first, then the shop releases the villager.
        if (tienda != null) tienda.cerrada(player);
    }
}
