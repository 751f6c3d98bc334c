/*
 * Runs the Coleccionista villager's shop: a fixed catalog of packs and boxes for each edition,
 * sold for emeralds and gated by the villager's own level and by a per-player daily pack limit
 * kept in TiendaDatos. abrir wraps the villager in a new shop, makes the player its trader and
 * opens a TiendaMenu, which reads precio, estado, contador and nivel for each row and calls sigue
 * and cerrada. vendido adds the sold packs to today's count and gives the villager xp, which can
 * raise its level.
 */
package com.lanromex.boostercraft.tienda;

import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.registry.BoosterTienda;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Tienda fija: el aldeano Coleccionista. Sube de nivel CON LAS VENTAS, como un villager de verdad.
 */
public class TiendaColeccionista extends Tienda {

    /** Catálogo fijo: sobres y cajas de cada edición, precio en esmeraldas y nivel requerido. */
    private static List<Producto> productosFijos;
    /**
     * The catalog is built on first use and then shared by every Coleccionista shop.
     */
    private static List<Producto> lista() {
        if (productosFijos == null) productosFijos = crearProductos();
        return productosFijos;
    }
    private static List<Producto> crearProductos() {
        return List.of(
                new Producto(sobre(Edicion.OVERWORLD), Items.EMERALD,  6, Producto.Tipo.SOBRE, 1),
                new Producto(sobre(Edicion.NETHER),    Items.EMERALD,  9, Producto.Tipo.SOBRE, 2),
                new Producto(sobre(Edicion.END),       Items.EMERALD, 12, Producto.Tipo.SOBRE, 3),
                new Producto(caja(Edicion.OVERWORLD),  Items.EMERALD, 42, Producto.Tipo.CAJA,  2),
                new Producto(caja(Edicion.NETHER),     Items.EMERALD, 63, Producto.Tipo.CAJA,  3),
                new Producto(caja(Edicion.END),        Items.EMERALD, 84, Producto.Tipo.CAJA,  4));
    }

    private final Villager aldeano;

    public TiendaColeccionista(Villager aldeano) {
        this.aldeano = aldeano;
    }

    /**
     * A null registry entry means no villager counts as a Coleccionista.
     */
    public static boolean es(Villager v) {
        return BoosterTienda.COLECCIONISTA != null
                && v.getVillagerData().getProfession() == BoosterTienda.COLECCIONISTA.get();
    }

    public static void abrir(Villager v, ServerPlayer p) {
        TiendaColeccionista t = new TiendaColeccionista(v);
        // The player is set as trader before the menu opens, since sigue requires that link.
        v.setTradingPlayer(p);
        p.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> new TiendaMenu(id, t, p), t.titulo()));
    }

    @Override public List<Producto> productos() { return lista(); }

    /**
     * Example at level 5: a base price of 42 gives floor(37.8) = 37, and 6 gives 5; the minimum is
     * 1.
     */
    @Override public int precio(ServerPlayer p, int i) {
        int base = lista().get(i).precio();
        // A nivel 5 el aldeano rebaja el precio un 10 %.
        return nivel() >= 5 ? Math.max(1, (int) Math.floor(base * 0.90)) : base;
    }

    @Override public int estado(ServerPlayer p, int i) {
        Producto pr = lista().get(i);
        // Checks run in order: the level lock (BLOQUEADO) wins over the daily limit (AGOTADO), so a
        // locked product shows as locked even when the limit is used up.
        if (nivel() < pr.nivel()) return BLOQUEADO;
        // contador gives the packs left today, so a product is sold out when fewer remain than it
        // contains, e.g. 5 left against a product of 8 packs.
        if (contador(p) < pr.sobres()) return AGOTADO;
        return DISPONIBLE;
    }

    @Override public int contador(ServerPlayer p) {
        // The count is keyed by game day, so it starts again when the day number changes.
        return TiendaDatos.de(p.server).quedanHoy(p.getUUID(), TiendaDatos.hoy(p.server));
    }

    @Override public int nivel() { return aldeano.getVillagerData().getLevel(); }

    @Override public int tipo() { return COLECCIONISTA; }

    @Override public Component titulo() { return aldeano.getDisplayName(); }

    @Override public Item moneda() { return Items.EMERALD; }

    @Override public boolean sigue(Player p) {
        // 64.0 is a squared distance, so the player must stay within 8 blocks.
        return aldeano.isAlive() && aldeano.getTradingPlayer() == p && p.distanceToSqr(aldeano) < 64.0;
    }

    @Override public void cerrada(Player p) {
        // The trader is cleared only if it is still this player, leaving another player's session
        // untouched.
        if (aldeano.getTradingPlayer() == p) aldeano.setTradingPlayer(null);
    }

    /** Sube de nivel con la actividad: sobres de a uno (3xp), cajas grandes (24xp). */
    @Override protected void vendido(ServerPlayer p, Producto prod) {
        // Packs count against the daily limit for both types, by their pack count.
        TiendaDatos.de(p.server).sumarCompra(p.getUUID(), TiendaDatos.hoy(p.server), prod.sobres());
        int xp = aldeano.getVillagerXp()
                + (prod.tipo() == Producto.Tipo.CAJA ? 24 : 3);
        aldeano.setVillagerXp(xp);
        VillagerData d = aldeano.getVillagerData();
        int nivel = d.getLevel();
        boolean subio = false;
        // The loop can climb several levels from one sale, and canLevelUp stops it at the top
        // level.
        while (VillagerData.canLevelUp(nivel) && xp >= VillagerData.getMaxXpPerLevel(nivel)) {
            nivel++;
            subio = true;
        }
        if (subio) {
            aldeano.setVillagerData(d.setLevel(nivel));
            aldeano.level().playSound(null, aldeano.blockPosition(),
                    SoundEvents.VILLAGER_CELEBRATE, SoundSource.NEUTRAL, 1f, 1f);
            // Particles can only be sent from a server-side level.
            if (aldeano.level() instanceof ServerLevel sl) {
                sl.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                        aldeano.getX(), aldeano.getY() + 1.8, aldeano.getZ(), 16, 0.4, 0.4, 0.4, 0);
            }
            p.sendSystemMessage(Component
                    .literal("✦ ")
                    .append(Component.translatable("tienda.boostercraft.nivel", nivel))
                    .withColor(0x9BE89A));
        }
    }
}
