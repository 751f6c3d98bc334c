/*
 * Tests the two card shops. The collector is a villager whose menu lists boosters and boxes for
 * each edition, with level requirements, emerald prices and a per-player daily quota kept in
 * TiendaDatos; purchases give it experience and can raise its level. The scalper is a seller
 * spawned by ScalperSpawner, with its own stock counter, cards sold once, a despawn timer and
 * state saved with the world. Purchases go through the drawn screen: comprar finds where a product
 * is rendered and clicks it, the same path a player takes.
 */
package com.lanromex.boostercraft.tienda;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanromex.boostercraft.JuegoPrueba;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.client.TiendaScreen;
import com.lanromex.boostercraft.item.CajaItem;
import com.lanromex.boostercraft.registry.BoosterItems;
import com.lanromex.boostercraft.registry.BoosterTienda;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Juego;

class TiendasTest extends JuegoPrueba {

    /**
     * Spawns a collector at the given level by command, takes the villager within 4 blocks of the
     * player and sets its xp, relying on it being the only one there.
     */
    private Villager coleccionista(int nivel, int xp) {
        juego.comando("/boostercraft coleccionista " + nivel);
        Villager v = yo().serverLevel().getEntitiesOfClass(Villager.class, yo().getBoundingBox().inflate(4)).get(0);
        v.setVillagerXp(xp);
        return v;
    }

    /**
     * Interaction must open both the client TiendaScreen and the server TiendaMenu; the menu is
     * returned for price and state checks.
     */
    private TiendaMenu abrir() {
        linea("interact");
        assertInstanceOf(TiendaScreen.class, Minecraft.getInstance().screen);
        return assertInstanceOf(TiendaMenu.class, yo().containerMenu);
    }

    /** Clic en el producto tal como lo dibuja la pantalla. */
    private void comprar(ItemStack muestra) {
        // Matches products by item and components, then clicks 8 pixels in from the top-left of
        // the drawn icon, the middle of a 16 pixel item; fails if no drawn item matches.
        for (GuiGraphics.Fotograma.Objeto o : Minecraft.getInstance().ultimoFotograma().objetosConPosicion()) {
            if (ItemStack.isSameItemSameComponents(o.stack(), muestra)) {
                linea("click " + (o.x() + 8) + " " + (o.y() + 8));
                return;
            }
        }
        throw new AssertionError("no se dibuja " + muestra);
    }

    /**
     * Quota left for this player on the current in-game day.
     */
    private int quedanHoy() { return TiendaDatos.de(juego.server).quedanHoy(yo().getUUID(), TiendaDatos.hoy(juego.server)); }

    @Test
    void elColeccionistaVendeSobresYCajasYSubeDeNivel() {
        Villager v = coleccionista(2, 130);
        juego.comando("/give minecraft:emerald 50");
        TiendaMenu m = abrir();
        assertEquals(6, m.cuantos());
        // Each box costs seven times the booster of its edition (6, 9, 12 against 42, 63, 84) and
        // needs one level more.
        assertEquals(List.of(6, 9, 12, 42, 63, 84), List.of(m.precio(0), m.precio(1), m.precio(2), m.precio(3), m.precio(4), m.precio(5)));
        assertEquals(List.of(1, 2, 3, 2, 3, 4), List.of(m.nivelRequerido(0), m.nivelRequerido(1), m.nivelRequerido(2),
                m.nivelRequerido(3), m.nivelRequerido(4), m.nivelRequerido(5)));

        yo().getRandom().setSeed(1); // sin la lotería de caja encantada (2 %), que añade otra línea ✦
        // 50 emeralds minus 42 for the overworld box leaves 8, the box takes 8 of the quota
        // leaving 8, and the villager goes from 130 to 154 xp.
        comprar(CajaItem.crear(Edicion.OVERWORLD, false));
        assertEquals(8, yo().getInventory().countItem(Items.EMERALD));
        assertEquals(8, quedanHoy());
        assertEquals(4, v.getVillagerData().getLevel(), "una caja de 24 xp sube de 2 a 4");
        assertEquals(1, chat().stream().filter(l -> l.startsWith("✦ ")).count());
        assertEquals(1, yo().getInventory().countItem(BoosterItems.caja(Edicion.OVERWORLD)));

        // The booster costs 6, leaving 2 emeralds, takes 1 of the quota (7 left) and adds 3 xp:
        // 154 plus 3 is 157.
        comprar(new ItemStack(BoosterItems.sobre(Edicion.OVERWORLD)));
        assertEquals(2, yo().getInventory().countItem(Items.EMERALD));
        assertEquals(7, quedanHoy());
        assertEquals(157, v.getVillagerXp());

        comprar(CajaItem.crear(Edicion.NETHER, false));
        // With 7 of the quota left the Nether box, needing 8, is refused, and the last action-bar
        // message must mention 16.
        assertTrue(barra().get(barra().size() - 1).contains("16"), "sin ocho sobres de cupo: " + barra());
        // The End booster costs 12 against the 2 emeralds held, so the message must show the 10
        // missing.
        comprar(new ItemStack(BoosterItems.sobre(Edicion.END)));
        assertTrue(barra().get(barra().size() - 1).contains("10"), "faltan esmeraldas: " + barra());
    }

    @Test
    void estadosPrecioDeNivelCincoYCupoDiario() {
        Villager v = coleccionista(1, 0);
        TiendaColeccionista t = new TiendaColeccionista(v);
        TiendaDatos d = TiendaDatos.de(juego.server);
        // States read as 0 available, 1 quota used up and 2 locked by level; with 9 already bought
        // at level 1 only product 0 is open.
        d.sumarCompra(yo().getUUID(), TiendaDatos.hoy(juego.server), 9);
        assertEquals(List.of(0, 2, 2, 2, 2, 2), List.of(t.estado(yo(), 0), t.estado(yo(), 1), t.estado(yo(), 2),
                t.estado(yo(), 3), t.estado(yo(), 4), t.estado(yo(), 5)));
        v.setVillagerData(v.getVillagerData().setLevel(2));
        assertEquals(1, t.estado(yo(), 3), "una caja necesita ocho sobres de cupo");
        // Another 7 use up the quota; product 2 still needs level 3 and reports locked rather than
        // used up, while product 0 is now used up.
        d.sumarCompra(yo().getUUID(), TiendaDatos.hoy(juego.server), 7);
        assertEquals(2, t.estado(yo(), 2), "bloqueado gana a agotado");
        assertEquals(1, t.estado(yo(), 0));

        // Adding 24000 ticks moves to the next day, and the quota is back to LIMITE_DIARIO.
        juego.server.overworld().setDayTime(juego.server.overworld().getDayTime() + 24000);
        assertEquals(TiendaDatos.LIMITE_DIARIO, quedanHoy(), "el cupo vuelve al cambiar el día");

        v.setVillagerData(v.getVillagerData().setLevel(5));
        // At level 5 prices drop: 6 to 5 for the first booster and 84 to 75 for the last box.
        assertEquals(5, t.precio(yo(), 0));
        assertEquals(75, t.precio(yo(), 5));
    }

    @Test
    void laTiendaSeCierraLejosOSiElAldeanoMuereYLoLibera() {
        Villager v = coleccionista(1, 0);
        abrir();
        assertEquals(yo(), v.getTradingPlayer());
        // Moving 20 blocks away closes the screen and frees the villager; the villager dying
        // closes it too after one tick.
        linea("/tp 20 64 20");
        assertNull(Minecraft.getInstance().screen);
        assertNull(v.getTradingPlayer());

        linea("/tp 0 64 0", "interact");
        v.die();
        juego.tick();
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void unAldeanoSinOficioJuntoAlMostradorSeHaceColeccionista() {
        PoiType poi = BuiltInRegistries.POINT_OF_INTEREST_TYPE.get(ResourceLocation.parse("boostercraft:coleccionista"));
        // The point of interest must match every block state of the counter, so any orientation or
        // state counts.
        assertEquals(BoosterTienda.MOSTRADOR.get().getStateDefinition().getPossibleStates().size(), poi.matchingStates().size());
        // A villager summoned at 3 64 3 beside the counter at 2 63 2 must become a collector
        // within 40 ticks; the one at 20 64 20 keeps no profession.
        linea("/give boostercraft:mostrador_cartas", "useon 2 63 2", "/summon minecraft:villager 3 64 3", "/summon minecraft:villager 20 64 20");
        juego.ticks(40);
        for (Villager v : yo().serverLevel().getEntities(EntityType.VILLAGER, v -> true)) {
            assertEquals(v.getX() < 10 ? BoosterTienda.COLECCIONISTA.get() : VillagerProfession.NONE, v.getVillagerData().getProfession());
        }
        abrir();
    }

    private List<Scalper> scalpers(ServerLevel l) { return l.getEntities(BoosterTienda.SCALPER.get(), s -> s.isAlive()); }

    /** Una semilla cuya primera tirada sale por debajo de 0,3. */
    private static long semillaQueSale() {
        // Searches seeds upward from 0 for one whose first float is below PROBABILIDAD; each
        // candidate uses a fresh RandomSource, so every run finds the same seed.
        long s = 0;
        while (RandomSource.create(s).nextFloat() >= ScalperSpawner.PROBABILIDAD) s++;
        return s;
    }

    @Test
    void elScalperLlegaCadaMedioDiaSiToca() {
        // A new game with no save folder starts again from tick 0, where ScalperSpawner.tick must
        // not roll.
        juego.parar();
        juego = new Juego(null);
        ServerLevel ow = juego.server.overworld();
        ow.getRandom().setSeed(semillaQueSale());
        ScalperSpawner.tick(juego.server);
        assertTrue(scalpers(ow).isEmpty(), "en el tick 0 no hay tirada");
        juego.server.getGameRules().getRule(GameRules.RULE_DO_TRADER_SPAWNING).set(false, juego.server);
        // Runs up to tick CADA, the first roll, with trader spawning off, so nothing appears.
        juego.ticks(ScalperSpawner.CADA - juego.server.getTickCount());
        assertTrue(scalpers(ow).isEmpty(), "regla apagada");

        juego.server.getGameRules().getRule(GameRules.RULE_DO_TRADER_SPAWNING).set(true, juego.server);
        // Stops one tick short of the roll at 2·CADA so the seed is set just before it, making the
        // roll succeed.
        juego.ticks(ScalperSpawner.CADA - 1);
        ow.getRandom().setSeed(semillaQueSale());
        juego.tick();
        Scalper s = scalpers(ow).get(0);
        assertEquals(Edicion.OVERWORLD, s.edicion());
        double d = Math.sqrt(s.distanceToSqr(yo()));
        // The scalper appears between 11 and 29 blocks away and its name is announced; the Nether
        // has no players, so it gets no roll.
        assertTrue(d >= 11 && d <= 29, "a " + d);
        assertTrue(barra().get(0).contains(s.getDisplayName().getString()), barra().toString());
        assertTrue(scalpers(juego.server.getLevel(Level.NETHER)).isEmpty(), "sin jugadores no hay tirada");

        juego.ticks(ScalperSpawner.CADA - 1);
        ow.getRandom().setSeed(semillaQueSale());
        juego.tick();
        // Another successful roll at 3·CADA must not add a second overworld scalper.
        assertEquals(1, scalpers(ow).size(), "como mucho uno por edición");
    }

    @Test
    void elScalperVendeSuStockYSusCartasUnaVez() {
        juego.comando("/boostercraft scalper nether");
        Scalper s = scalpers(yo().serverLevel()).get(0);
        assertTrue(s.getDisplayName().getString().contains("Nether"), s.getDisplayName().getString());
        juego.comando("/give minecraft:gold_ingot 640");
        TiendaMenu m = abrir();
        assertTrue(m.cuantos() == 5 || m.cuantos() == 6, "sobre, caja y 3 o 4 cartas");
        // The box costs eight boosters less 10 %, rounded: a booster of 10 gives a box of 72.
        assertEquals(Math.round(m.precio(0) * 8 * 0.9f), m.precio(1));
        // The stock counter starts at 8 and drops by one per booster; at 7 the box, needing 8,
        // shows as sold out.
        assertEquals(8, m.contador());
        int oro = yo().getInventory().countItem(Items.GOLD_INGOT);
        comprar(m.producto(0));
        assertEquals(oro - m.precio(0), yo().getInventory().countItem(Items.GOLD_INGOT), "cobra en oro en el Nether");
        assertEquals(7, m.contador());
        assertEquals(Tienda.AGOTADO, m.estado(1), "la caja necesita ocho");
        // The card is copied before buying so the second click targets the same product, and the
        // inventory must still hold only one.
        ItemStack carta = m.producto(2).copy();
        comprar(carta);
        assertEquals(Tienda.AGOTADO, m.estado(2));
        comprar(carta);
        assertEquals(1, yo().getInventory().countItem(carta.getItem()), "cada carta se vende una vez");

        // The despawn delay stays frozen while the menu is open; after closing, the scalper
        // survives espera - 10 ticks and is gone 20 ticks later.
        int espera = s.getDespawnDelay();
        juego.ticks(100);
        assertEquals(espera, s.getDespawnDelay(), "mientras comercia no cuenta");
        linea("esc");
        juego.ticks(espera - 10);
        assertTrue(s.isAlive());
        juego.ticks(20);
        assertFalse(s.isAlive(), "se marcha");
    }

    @Test
    void elScalperSeGuardaConElMundo(@TempDir Path mundo) {
        juego.parar();
        // The same save folder is reused across restarts, and a new console is built for each new
        // game.
        juego = new Juego(mundo);
        juego.comando("/boostercraft scalper end");
        juego.comando("/give minecraft:emerald 640");
        consola = new standin.host.Consola(juego);
        TiendaMenu m = abrir();
        // Buys booster 0 and card 2, then records the prices and card 3 to compare after
        // reloading.
        comprar(m.producto(0));
        comprar(m.producto(2));
        List<Integer> precios = List.of(m.precio(0), m.precio(1), m.precio(2), m.precio(3), m.precio(4));
        ItemStack carta = m.producto(3).copy();
        linea("esc");
        juego.parar();

        juego = new Juego(mundo);
        consola = new standin.host.Consola(juego);
        juego.tick();
        Scalper s = scalpers(juego.server.overworld()).get(0);
        assertEquals(Edicion.END, s.edicion());
        m = abrir();
        // After reloading, the prices, the counter at 7, the sold card 2 and the unsold card 3
        // with matching item data must all remain.
        assertEquals(precios, List.of(m.precio(0), m.precio(1), m.precio(2), m.precio(3), m.precio(4)));
        assertEquals(7, m.contador());
        assertEquals(Tienda.AGOTADO, m.estado(2));
        assertEquals(Tienda.DISPONIBLE, m.estado(3));
        assertTrue(ItemStack.matches(carta, m.producto(3)));
    }

    @Test
    void unScalperSinSurtidoSePreparaConLaEdicionDeSuDimension() {
        ServerLevel nether = juego.server.getLevel(Level.NETHER);
        // A scalper added directly with no stock must take the Nether edition from its dimension
        // on the first level tick and get a non-zero despawn delay.
        Scalper s = BoosterTienda.SCALPER.get().create(nether);
        s.moveTo(0.5, 64, 0.5, 0, 0);
        nether.addFreshEntity(s);
        nether.tick();
        assertEquals(Edicion.NETHER, s.edicion());
        assertNotEquals(0, s.getDespawnDelay());
    }
}
