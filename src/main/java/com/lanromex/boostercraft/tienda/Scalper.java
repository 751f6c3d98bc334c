package com.lanromex.boostercraft.tienda;

import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.carta.Tabla;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Un Scalper de Cartas: un comerciante ambulante que vende sobres y cajas de su edición (la de su dimensión) y unas pocas cartas
 * sueltas, y se marcha pasado un rato.
 *
 * <p>Su surtido se decide en {@link #preparar} (lo llama el {@link ScalperSpawner} al hacerlo aparecer) y se guarda con la entidad:
 * dos cartas raras, una épica y, a veces, una legendaria, cada una con su precio.</p>
 */
public class Scalper extends WanderingTrader {
    /**
     * The variant is synced so the client can read edicion() for the name and shop type; it stores
     * the edition ordinal.
     */
    private static final EntityDataAccessor<Integer> VARIANTE =
            SynchedEntityData.defineId(Scalper.class, EntityDataSerializers.INT);

    /** Ticks que se queda antes de marcharse: medio día de juego. */
    public static final int DURACION = 12_000;
    /** Sobres en stock al prepararse (una caja descuenta 8). */
    public static final int STOCK = 8;

    private int stock = STOCK;
    private int precioSobre;
    private int precioCaja;
    private final List<ItemStack> cartas = new ArrayList<>();
    private final List<Integer> preciosCartas = new ArrayList<>();
    /**
     * The three lists are kept index-aligned: an entry is added to all three or to none, and a
     * card's product index is its list index plus 2.
     */
    private final List<Boolean> vendidas = new ArrayList<>(); // a la par que cartas

    /** La tienda que abre al interactuar: {@link Tienda#comprar} + el contador de la pantalla. */
    private final TiendaScalper tienda = new TiendaScalper();

    // Si ya se preparó el surtido (se guarda); y si el guardado traía variante y espera propias (no se guardan).
    private boolean preparado;
    /**
     * Set only on load; with no "Variante" in the save, tick picks the edition from the dimension
     * instead of trusting the default 0.
     */
    private boolean varianteDada;
    /**
     * Set only on load; with a saved "DespawnDelay", tick keeps that remaining wait instead of
     * resetting to DURACION.
     */
    private boolean despawnDado;

    public Scalper(EntityType<? extends Scalper> tipo, Level level) {
        super(tipo, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder b) {
        super.defineSynchedData(b);
        b.define(VARIANTE, 0);
    }

    public Edicion edicion() {
        Edicion[] e = Edicion.values();
        // floorMod keeps any stored value in range, so a bad or negative variant from a save still
        // maps to an edition instead of throwing.
        return e[Math.floorMod(entityData.get(VARIANTE), e.length)];
    }

    /**
     * Prepara el surtido: precio del sobre según la edición, la caja con su descuento y las cartas sueltas.
     *
     * @param e la edición (= su dimensión, la decide el {@link ScalperSpawner})
     * @param r fuente de azar
     */
    public void preparar(Edicion e, RandomSource r) {
        entityData.set(VARIANTE, e.ordinal());
        stock = STOCK;
        int[] rango = switch (e) {
            case OVERWORLD -> new int[] { 8, 14 };
            case NETHER -> new int[] { 12, 20 };
            case END -> new int[] { 16, 24 };
        };
        // Inclusive range: for OVERWORLD, 8 + nextInt(7) gives 8 to 14.
        precioSobre = rango[0] + r.nextInt(rango[1] - rango[0] + 1);
        // A box counts as STOCK packs at a 10% discount, e.g. a pack at 10 gives round(10 * 8 *
        // 0.9) = 72.
        precioCaja = Math.round(precioSobre * STOCK * 0.90f);

        // Clearing all three lists together keeps them aligned when preparar runs again on an
        // already stocked scalper.
        cartas.clear();
        preciosCartas.clear();
        vendidas.clear();
        // Dos raras y una épica; con un 15% de probabilidad, además una legendaria.
        ponerCarta(e, Rareza.RARA, 4 + r.nextInt(5), r);
        ponerCarta(e, Rareza.RARA, 4 + r.nextInt(5), r);
        ponerCarta(e, Rareza.EPICA, 12 + r.nextInt(9), r);
        if (r.nextFloat() < 0.15f) {
            ponerCarta(e, Rareza.LEGENDARIA, 40 + r.nextInt(25), r);
        }
        // preparar always resets the stay to the full duration; tick restores a saved wait
        // afterwards when there is one.
        setDespawnDelay(DURACION);
        preparado = true;
    }

    @Override
    public void tick() {
        super.tick();
        // En el servidor, un scalper sin surtido (aparecido por otra vía o cargado sin él) se prepara aquí.
        if (!preparado && !level().isClientSide) {
            Edicion e = varianteDada ? edicion() : edicionDe(level());
            // Read before preparar overwrites it.
            int espera = getDespawnDelay(); // preparar la rehace a la duración entera; si había una guardada, se conserva
            preparar(e, getRandom());
            if (despawnDado) {
                setDespawnDelay(espera);
            }
        }
    }

    /** La edición que toca en esta dimensión; por defecto, la del overworld. */
    public static Edicion edicionDe(Level l) {
        for (Edicion e : Edicion.values()) {
            if (ScalperSpawner.dimension(e) == l.dimension()) return e;
        }
        return Edicion.OVERWORLD;
    }

    private void ponerCarta(Edicion e, Rareza rareza, int precio, RandomSource r) {
        Tabla.Entrada entrada = Tabla.alAzar(e, rareza, r, level().enabledFeatures());
        // A missing entry, or an empty created stack, adds nothing, so the price and sold lists
        // never get an entry without a card.
        if (entrada == null) return; // sin entrada para esa rareza: no se pone carta
        ItemStack carta = Cartas.crear(entrada, level().registryAccess());
        if (!carta.isEmpty()) {
            cartas.add(carta);
            preciosCartas.add(precio);
            vendidas.add(false);
        }
    }

    /** Sin ofertas de comerciante: vende por su propia tienda. */
    @Override
    protected void updateTrades() {
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Busy, dead or baby scalpers fall back to the default trader behaviour, so only one
        // player shops at a time.
        if (!isAlive() || isTrading() || isBaby()) return super.mobInteract(player, hand);
        if (!level().isClientSide && player instanceof ServerPlayer sp) {
            // The trading player is what TiendaScalper.sigue checks and cerrada clears, tying the
            // open menu to this one player.
            setTradingPlayer(sp);
            sp.openMenu(new SimpleMenuProvider((id, inv, p) -> new TiendaMenu(id, tienda, sp), tienda.titulo()));
        }
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    /** El nombre según su edición. */
    @Override
    protected Component getTypeName() {
        return Component.translatable("entity.boostercraft.scalper." + edicion().id);
    }

    @Override
    public boolean shouldShowName() {
        return true;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Variante", entityData.get(VARIANTE));
        tag.putBoolean("Preparado", preparado);
        tag.putInt("Stock", stock);
        tag.putInt("PrecioSobre", precioSobre);
        tag.putInt("PrecioCaja", precioCaja);
        ListTag lista = new ListTag();
        for (int i = 0; i < cartas.size(); i++) {
            CompoundTag c = new CompoundTag();
            c.put("Carta", cartas.get(i).save(registryAccess()));
            c.putInt("Precio", preciosCartas.get(i));
            c.putBoolean("Vendida", vendidas.get(i));
            lista.add(c);
        }
        tag.put("Cartas", lista);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        varianteDada = tag.contains("Variante");
        despawnDado = tag.contains("DespawnDelay");
        entityData.set(VARIANTE, tag.getInt("Variante"));
        stock = tag.getInt("Stock");
        precioSobre = tag.getInt("PrecioSobre");
        precioCaja = tag.getInt("PrecioCaja");
        // Sin "Preparado" se da por preparado si ya tenía precio.
        preparado = tag.contains("Preparado") ? tag.getBoolean("Preparado") : precioSobre > 0;
        cartas.clear();
        preciosCartas.clear();
        vendidas.clear();
        // Empty or unparsable stacks are dropped along with their price and sold flag, keeping the
        // lists aligned.
        ListTag lista = tag.getList("Cartas", Tag.TAG_COMPOUND);
        for (int i = 0; i < lista.size(); i++) {
            CompoundTag c = lista.getCompound(i);
            ItemStack carta = ItemStack.parseOptional(registryAccess(), c.getCompound("Carta"));
            if (!carta.isEmpty()) {
                cartas.add(carta);
                preciosCartas.add(c.getInt("Precio"));
                vendidas.add(c.getBoolean("Vendida"));
            }
        }
    }

    /**
     * La tienda del scalper: {@link Producto.Tipo#SOBRE} y {@link Producto.Tipo#CAJA} de su edición (el stock es en sobres: la caja
     * descuenta 8) y las {@link Producto.Tipo#CARTA}s sueltas, una vez cada una (índice de producto = 2 + índice de carta).
     * Cobra en lingotes de oro en el Nether y en esmeraldas en las demás.
     */
    private class TiendaScalper extends Tienda {
        @Override
        public List<Producto> productos() {
            List<Producto> l = new ArrayList<>();
            Item moneda = moneda();
            l.add(new Producto(sobre(edicion()), moneda, precioSobre, Producto.Tipo.SOBRE, 0));
            l.add(new Producto(caja(edicion()), moneda, precioCaja, Producto.Tipo.CAJA, 0));
            for (int i = 0; i < cartas.size(); i++) {
                l.add(new Producto(cartas.get(i), moneda, preciosCartas.get(i), Producto.Tipo.CARTA, 0));
            }
            return l;
        }

        @Override
        public int estado(ServerPlayer p, int i) {
            Producto pr = productos().get(i);
            if (pr.tipo() == Producto.Tipo.CARTA) {
                // Cards start at product index 2, after the pack and the box, so i - 2 is the
                // card's index in vendidas.
                return vendidas.get(i - 2) ? AGOTADO : DISPONIBLE;
            }
            // A box needs 8 packs of stock, so it shows sold out once fewer than 8 remain while
            // single packs may still sell.
            return stock >= pr.sobres() ? DISPONIBLE : AGOTADO;
        }

        @Override
        public int contador(ServerPlayer p) {
            return stock;
        }

        @Override
        public int nivel() {
            return 0;
        }

        @Override
        public int tipo() {
            return Tienda.SCALPER_OVERWORLD + edicion().ordinal();
        }

        @Override
        public Component titulo() {
            return Scalper.this.getDisplayName();
        }

        @Override
        public Item moneda() {
            return edicion() == Edicion.NETHER ? Items.GOLD_INGOT : Items.EMERALD;
        }

        @Override
        public boolean sigue(Player p) {
            // 64.0 is squared distance, so the session ends beyond 8 blocks.
            return Scalper.this.isAlive() && Scalper.this.getTradingPlayer() == p && p.distanceToSqr(Scalper.this) < 64.0;
        }

        @Override
        public void cerrada(Player p) {
            if (Scalper.this.getTradingPlayer() == p) Scalper.this.setTradingPlayer(null);
        }

        @Override
        protected void vendido(ServerPlayer p, Producto producto) {
            if (producto.tipo() == Producto.Tipo.CARTA) {
                // indexOf finds the first card equal to the product's sample; the sample comes
                // from productos(), built from these same lists.
                int i = cartas.indexOf(producto.muestra());
                if (i >= 0) vendidas.set(i, true);
            } else {
                // Deducts 1 per pack and 8 per box.
                stock -= producto.sobres();
                // El stock no se repone.
            }
        }
    }
}
