package com.lanromex.boostercraft.tienda;

import com.lanromex.boostercraft.Constants;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.item.CajaItem;
import com.lanromex.boostercraft.item.SobreItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Una tienda de BoosterCraft: una lista de {@link Producto}s con su estado por jugador, una moneda y la compra común en
 * {@link #comprar}, que pinta el {@link TiendaMenu}. Cada tienda concreta da sus productos, el estado, el contador, el nivel,
 * el tipo, el título, la moneda, cuándo sigue abierta la sesión y qué hacer al vender.
 */
public abstract class Tienda {
    /**
     * Status codes returned by estado; comprar treats any value other than BLOQUEADO and AGOTADO
     * as buyable.
     */
    public static final int DISPONIBLE = 0;
    public static final int AGOTADO = 1;
    public static final int BLOQUEADO = 2;

    /** Probabilidad de que un sobre comprado salga encantado. */
    public static final float PROB_SOBRE_ENCANTADO = 0.05f;

    /**
     * Chance that a bought box comes enchanted.
     */
    public static final float PROB_CAJA_ENCANTADA = 0.02f;

    /** Los tipos de tienda. */
    public static final int SCALPER_OVERWORLD = 0;
    public static final int SCALPER_NETHER = 1;
    public static final int SCALPER_END = 2;
    public static final int COLECCIONISTA = 3;

    /**
     * Un producto de la tienda. El {@code nivel} es el que se muestra al estar bloqueado; el {@link Tipo} dice qué es, y
     * {@link #sobres()} cuántos sobres cuenta.
     */
    public record Producto(ItemStack muestra, Item moneda, int precio, Tipo tipo, int nivel) {
        public enum Tipo {
            SOBRE,
            CAJA,
            CARTA
        }

        /** Sobres que cuenta el producto: un sobre, uno; una caja, ocho; una carta, ninguno. */
        public int sobres() {
            return switch (tipo) {
                case SOBRE -> 1;
                case CAJA -> TiendaDatos.SOBRES_POR_CAJA;
                case CARTA -> 0;
            };
        }
    }

    /** Los productos, en el orden fijo que ve el menú (el botón del slot i = el producto i). */
    public abstract List<Producto> productos();

    /** El estado del producto i para ese jugador (disponible, agotado, bloqueado). */
    public abstract int estado(ServerPlayer quien, int producto);

    /** El contador de la pantalla (en el scalper, lo que queda de stock). */
    public abstract int contador(ServerPlayer quien);

    /** El nivel de la tienda. */
    public abstract int nivel();
    /**
     * The shop type code; the scalper one is SCALPER_OVERWORLD plus the edition ordinal, so the
     * three scalper values must stay consecutive and in Edicion order.
     */
    public abstract int tipo();
    public abstract Component titulo();
    public abstract Item moneda();

    /** ¿Sigue abierta la sesión? (lo mira el {@link TiendaMenu}) */
    public abstract boolean sigue(Player p);
    /** El jugador ha cerrado la ventana. */
    public abstract void cerrada(Player p);

    /** Lo que cuesta el producto para ese jugador; base: su precio. */
    public int precio(ServerPlayer p, int producto) {
        return productos().get(producto).precio();
    }

    /** Aviso rojo en la actionbar con sonido de rechazo. */
    protected static void avisar(ServerPlayer quien, Component mensaje) {
        quien.displayClientMessage(mensaje.copy().withStyle(ChatFormatting.RED), true);
        quien.playNotifySound(SoundEvents.VILLAGER_NO, SoundSource.NEUTRAL, 0.8f, 1.0f);
    }

    /**
     * El jugador compra el producto i: comprueba estado y dinero, cobra (salvo con materiales infinitos) y entrega una copia de la
     * muestra. Un sobre o una caja pueden salir encantados; entonces se marca {@code encantados[0] = 1}, suenan los efectos y se
     * anuncia en el chat a todo el servidor.
     *
     * @return true si se ha cerrado la compra; false si no se ha podido
     */
    public boolean comprar(ServerPlayer quien, int producto, int[] encantados) {
        List<Producto> ps = productos();
        // Out-of-range indexes from the menu are refused without a message.
        if (producto < 0 || producto >= ps.size()) return false;
        Producto p = ps.get(producto);
        int estado = estado(quien, producto);
        if (estado == BLOQUEADO) {
            avisar(quien, Component.translatable("tienda.boostercraft.bloqueado", p.nivel()));
            return false;
        }
        if (estado == AGOTADO) {
            avisar(quien, Component.translatable(
                    p.sobres() > 0 && tipo() == Tienda.COLECCIONISTA
                            ? "tienda.boostercraft.limite" : "tienda.boostercraft.agotado",
                    TiendaDatos.LIMITE_DIARIO));
            return false;
        }
        int precio = precio(quien, producto);
        int dinero = dinero(quien);
        // Creative players skip both the money check and the charge.
        if (!quien.hasInfiniteMaterials() && dinero < precio) {
            avisar(quien, Component.translatable("tienda.boostercraft.falta", precio - dinero, moneda().getDefaultInstance().getHoverName()));
            return false;
        }
        // El cobro.
        if (!quien.hasInfiniteMaterials()) quien.getInventory().clearOrCountMatchingItems(
                s -> s.is(moneda()), precio, quien.inventoryMenu.getCraftSlots());
        // A copy is handed over so the displayed sample stays intact for later sales.
        ItemStack entregado = p.muestra().copy();
        boolean encantado = false;
        // La lotería: el sobre o la caja se cambian por uno encantado de la misma edición.
        if (p.tipo() == Producto.Tipo.SOBRE && entregado.getItem() instanceof SobreItem s && quien.getRandom().nextFloat() < PROB_SOBRE_ENCANTADO) {
            entregado = SobreItem.crear(s.edicion, 1, true, null);
            encantado = true;
        } else if (p.tipo() == Producto.Tipo.CAJA && entregado.getItem() instanceof CajaItem c && quien.getRandom().nextFloat() < PROB_CAJA_ENCANTADA) {
            entregado = CajaItem.crear(c.edicion, true);
            encantado = true;
        }
        // The sale is recorded before the item is handed over, so stock and sold flags already
        // reflect it.
        vendido(quien, p);
        // Read after the swap, so the enchanted name and the log use the item actually handed
        // over.
        Item item = entregado.getItem();
        quien.getInventory().placeItemBackInInventory(entregado);
        quien.level().playSound(null, quien.getX(), quien.getY(), quien.getZ(), SoundEvents.VILLAGER_YES, SoundSource.NEUTRAL, 0.8f, 1.1f);
        quien.level().playSound(null, quien.getX(), quien.getY(), quien.getZ(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.6f, 1.3f);
        if (encantado) {
            // encantados is an out-parameter; only index 0 is written, and only on an enchanted
            // result, otherwise it is left unchanged.
            encantados[0] = 1;
            quien.level().playSound(null, quien.getX(), quien.getY(), quien.getZ(), SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 1f, 1.4f);
            quien.level().playSound(null, quien.getX(), quien.getY(), quien.getZ(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.8f, 1.6f);
            Component premio = Component.translatable(item instanceof CajaItem
                            ? "nombre.boostercraft.encantada" : "nombre.boostercraft.encantado",
                    Component.translatable(item.getDescriptionId()));
            Component grito = Component.literal("✦ ").append(Component.translatable("chat.boostercraft.encantado", quien.getDisplayName(), premio));
            quien.server.getPlayerList().broadcastSystemMessage(Rareza.SHINY.pintarFijo(grito), false);
        }
        Constants.LOG.info("{} compra en {}: {} por {} {}{}", quien.getName().getString(),
                titulo().getString(), item, precio, moneda(), encantado ? " (ENCANTADO)" : "");
        return true;
    }

    /** Anota en la tienda la venta del producto (se llama desde {@link #comprar}, antes de entregarlo). */
    protected abstract void vendido(ServerPlayer quien, Producto p);

    // --- utilidades compartidas ------------------------

    public int dinero(ServerPlayer p) {
        return p.getInventory().countItem(moneda());
    }

    protected static ItemStack sobre(Edicion edicion) {
        return SobreItem.crear(edicion, 1, false, null);
    }

    protected static ItemStack caja(Edicion edicion) {
        return CajaItem.crear(edicion, false);
    }
}
