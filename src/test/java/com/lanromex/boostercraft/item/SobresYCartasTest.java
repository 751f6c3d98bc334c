/*
 * Tests packs, boxes and cards end to end. Using a pack opens SobreMenu with its rolled cards, and
 * closing it hands them over; rolls keep their rarity order and guarantees; a box yields eight
 * packs tracked by TiendaDatos. The pack screen is clicked through card by card, cards are viewed
 * with a click or redeemed while sneaking, and tooltips and the creative tab have fixed content
 * and order.
 */
package com.lanromex.boostercraft.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanromex.boostercraft.JuegoPrueba;
import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.carta.Tabla;
import com.lanromex.boostercraft.client.CartaScreen;
import com.lanromex.boostercraft.client.SobreScreen;
import com.lanromex.boostercraft.menu.SobreMenu;
import com.lanromex.boostercraft.registry.BoosterItems;
import com.lanromex.boostercraft.shiny.Shiny;
import com.lanromex.boostercraft.shiny.ShinyCartas;
import com.lanromex.boostercraft.tienda.TiendaDatos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class SobresYCartasTest extends JuegoPrueba {

    /**
     * Text drawn in the last recorded frame, used to follow what the pack screen shows.
     */
    private List<String> texto() { return Minecraft.getInstance().ultimoFotograma().textos(); }

    private List<String> tooltip(ItemStack s) {
        return s.getTooltipLines(Item.TooltipContext.EMPTY, yo(), TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void abrirUnSobreAbreSuMenuYAlCerrarDaLasCartas() {
        enMano(SobreItem.crear(Edicion.OVERWORLD, 2, false, null));
        yo().getRandom().setSeed(1); // sin la tirada de sobre divino (1 de 200), que cambia las rarezas
        linea("use");
        SobreMenu m = assertInstanceOf(SobreMenu.class, yo().containerMenu);
        assertEquals(1, mano().getCount(), "se gasta un sobre");
        List<ItemStack> cartas = new ArrayList<>();
        // Reads cards up to SobreMenu.CARTAS or the first empty slot. Copying them keeps the later
        // checks independent of the menu's stacks once it closes.
        for (int i = 0; i < SobreMenu.CARTAS && !m.carta(i).isEmpty(); i++) cartas.add(m.carta(i).copy());
        // A normal pack is three commons, then an uncommon or better, then a rare or better.
        for (int i = 0; i < 3; i++) assertEquals(Rareza.COMUN, Cartas.rareza(cartas.get(i)));
        assertTrue(Cartas.rareza(cartas.get(3)).alMenos(Rareza.POCO_COMUN));
        assertTrue(Cartas.rareza(cartas.get(4)).alMenos(Rareza.RARA));
        linea("esc");
        assertNull(Minecraft.getInstance().screen);
        // After closing, the occupied slots are the cards plus the one pack left over: two packs
        // were held and one was spent.
        assertEquals(cartas.size() + 1, yo().getInventory().getContainerSize() - vacios());
    }

    private int vacios() {
        int n = 0;
        for (int i = 0; i < yo().getInventory().getContainerSize(); i++) if (yo().getInventory().getItem(i).isEmpty()) n++;
        return n;
    }

    @Test
    void lasTiradasSiguenSusReglas() {
        RandomSource r = RandomSource.create(7);
        for (int i = 0; i < 300; i++) {
            // i % 3 chooses both the edition and the flags, so the first edition is always rolled
            // with divino, the second with legendaria and the third with neither.
            boolean divino = i % 3 == 0, legendaria = i % 3 == 1;
            List<Tabla.Entrada> t = Tabla.tirarSobre(Edicion.values()[i % 3], r, FeatureFlags.DEFAULT_FLAGS, divino, legendaria);
            assertEquals(5, t.size());
            // The five results come sorted by rarity and never step down.
            for (int k = 1; k < 5; k++) assertTrue(t.get(k).rareza().alMenos(t.get(k - 1).rareza()), "ordenadas");
            if (divino) {
                assertTrue(t.stream().allMatch(e -> e.rareza().alMenos(Rareza.EPICA)));
            } else {
                assertEquals(Rareza.COMUN, t.get(2).rareza());
                assertTrue(t.get(3).rareza().alMenos(Rareza.POCO_COMUN) && t.get(4).rareza().alMenos(Rareza.RARA));
            }
            // legendaria forces the last, highest card to be legendary or better.
            if (legendaria) assertTrue(t.get(4).rareza().alMenos(Rareza.LEGENDARIA));
        }
    }

    @Test
    void alCerrarSeAnuncianLasHoloYLoQueNoCabeCaeAlSuelo() {
        // Filling all 36 slots with full bone stacks leaves no room, so every card from the pack
        // has to drop as an item entity.
        for (int i = 0; i < 36; i++) yo().getInventory().setItem(i, new ItemStack(Items.BONE, 64));
        juego.comando("/boostercraft sobre end divino");
        SobreMenu m = (SobreMenu) yo().containerMenu;
        long holo = 0;
        for (int i = 0; i < SobreMenu.CARTAS; i++) if (!m.carta(i).isEmpty() && Cartas.rareza(m.carta(i)).holo()) holo++;
        yo().closeContainer();
        // Each holo card is announced in chat once, so the count of announcements equals the holo
        // cards in the menu.
        assertEquals(holo, chat().stream().filter(l -> l.startsWith("Jugador ha sacado una carta")).count());
        // Six dropped entities: the five cards plus the Shiny card a divino pack carries.
        assertEquals(6, yo().serverLevel().getEntitiesOfClass(ItemEntity.class, yo().getBoundingBox().inflate(3)).size());
    }

    @Test
    void elUltimoSobreDeUnaCajaSinLegendariaLaAsegura() {
        TiendaDatos d = TiendaDatos.de(juego.server);
        d.nuevaCaja("caja-1");
        // Seven packs of caja-1 are recorded as opened without a legendary, so the pack used next
        // is the eighth and last.
        for (int i = 0; i < 7; i++) {
            assertFalse(d.abrirSobreDeCaja("caja-1"));
            d.despuesDeAbrir("caja-1", false);
        }
        enMano(SobreItem.crear(Edicion.NETHER, 1, false, "caja-1"));
        linea("use");
        assertTrue(Cartas.rareza(((SobreMenu) yo().containerMenu).carta(4)).alMenos(Rareza.LEGENDARIA));
        // After its last pack the box is removed, so asking about it again returns false.
        assertFalse(d.abrirSobreDeCaja("caja-1"), "la caja vacía se borra");
    }

    @Test
    void laPantallaDelSobreSeCortaYEnseñaLasCartasUnaAUna() {
        enMano(SobreItem.crear(Edicion.OVERWORLD, 1, true, null));
        linea("use");
        SobreScreen s = assertInstanceOf(SobreScreen.class, Minecraft.getInstance().screen);
        juego.ticks(20);
        assertTrue(texto().contains("✦ ¡Sobre encantado! ✦"), texto().toString());
        SobreMenu m = (SobreMenu) yo().containerMenu;
        // The click at 427, 240 cuts the pack open. After 50 ticks the screen shows the first of
        // six cards.
        linea("click 427 240");
        juego.ticks(50);
        assertTrue(texto().contains("Carta 1 de 6"), texto().toString());
        // Keeps clicking, at most twelve times, while the same screen is open and the final text
        // has not appeared. Each click gets 20 ticks to show its card.
        for (int i = 0; i < 12 && Minecraft.getInstance().screen == s && !texto().contains("¡Sobre abierto!"); i++) {
            linea("click 427 240");
            juego.ticks(20);
        }
        assertTrue(texto().contains("¡Sobre abierto!"), texto().toString());
        List<ItemStack> dibujados = Minecraft.getInstance().ultimoFotograma().objetos();
        // The summary frame draws the contained item of each of the five regular cards.
        for (int i = 0; i < 5; i++) {
            Item objeto = Cartas.contenido(m.carta(i)).getItem();
            assertTrue(dibujados.stream().anyMatch(x -> x.is(objeto)), "se dibuja " + objeto);
        }
        // Twelve more ticks pass before the last click, which closes the screen.
        juego.ticks(12);
        linea("click 427 240");
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void abrirUnaCajaDaOchoSobresDeLaMismaCaja() {
        // With two boxes in hand, using one leaves one. The eight packs it yields land in slot 1
        // as a single stack carrying the box id.
        enMano(CajaItem.crear(Edicion.END, false).copyWithCount(2));
        linea("use");
        assertEquals(1, mano().getCount());
        ItemStack sobres = yo().getInventory().getItem(1);
        assertEquals(8, sobres.getCount());
        String id = SobreItem.caja(sobres);
        TiendaDatos d = TiendaDatos.de(juego.server);
        // TiendaDatos registers that id with eight packs: the first seven openings return false
        // and the eighth returns true.
        for (int i = 0; i < 7; i++) assertFalse(d.abrirSobreDeCaja(id));
        assertTrue(d.abrirSobreDeCaja(id), "registrada con ocho");

        enMano(CajaItem.crear(Edicion.END, true));
        linea("use");
        // A single enchanted box empties the hand, so the packs take its place. Seven normal packs
        // stay in the hand and one enchanted pack goes to slot 2, both with the same box id.
        assertEquals(7, mano().getCount(), "la última caja deja los sobres en la mano");
        assertFalse(SobreItem.esEncantado(mano()));
        assertTrue(SobreItem.esEncantado(yo().getInventory().getItem(2)));
        assertEquals(SobreItem.caja(mano()), SobreItem.caja(yo().getInventory().getItem(2)));
    }

    @Test
    void unaCartaSeMiraConClicYSeCanjeaAgachado() {
        juego.comando("/boostercraft carta end 11");
        // Holding two copies lets the test see exactly one of them consumed.
        ItemStack carta = mano().copyWithCount(2);
        enMano(carta);
        linea("use");
        assertInstanceOf(CartaScreen.class, Minecraft.getInstance().screen);
        linea("click 10 10");
        assertNull(Minecraft.getInstance().screen);

        ItemStack objeto = Cartas.contenido(carta);
        linea("use sneak");
        assertEquals(1, mano().getCount());
        // Redeeming puts the card's contained item into slot 1 and reports it on the action bar.
        assertTrue(ItemStack.matches(objeto, yo().getInventory().getItem(1)));
        assertEquals("Carta canjeada: " + Cartas.nombreParaMensaje(carta).getString(), barra().get(0));
        assertTrue(yo().level().efectos.contains("sonido minecraft:entity.player.levelup"), "sonido holo");

        yo().setGameMode(GameType.CREATIVE);
        linea("use sneak");
        // In creative mode, redeeming does not consume the card.
        assertEquals(1, mano().getCount(), "en creativo no se gasta");
    }

    @Test
    void laUltimaCartaDejaEnLaManoUnMontonYElRestoEnElInventario() {
        ItemStack carta = new ItemStack(BoosterItems.carta(Rareza.COMUN));
        // A card holding 100 bones, more than one full stack.
        carta.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.BONE, 100))));
        enMano(carta);
        linea("use sneak");
        // The hand keeps a full stack of 64, and the other 36 go to the next free slot.
        assertTrue(ItemStack.matches(new ItemStack(Items.BONE, 64), mano()));
        assertTrue(ItemStack.matches(new ItemStack(Items.BONE, 36), yo().getInventory().getItem(1)));

        enMano(new ItemStack(BoosterItems.carta(Rareza.RARA)));
        // A card with no contained item neither redeems nor opens a screen.
        linea("use sneak", "use");
        assertEquals(1, mano().getCount(), "sin objeto no hace nada");
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void nombresYTooltipsDeCartasSobresCajasYShiny() {
        juego.comando("/boostercraft carta overworld 1");
        ItemStack carta = mano();
        // Tooltip lines in order: item name with count, rarity, the edition with a zero-padded
        // number over the edition total, and the two usage hints.
        assertEquals(List.of(Cartas.nombreConCantidad(Cartas.contenido(carta)).getString(), "◆ Común",
                "Edición Overworld · 001/" + String.format("%03d", Tabla.total(Edicion.OVERWORLD)),
                "Clic derecho: ver la carta", "Shift + clic derecho: canjear"), tooltip(carta));

        List<String> caja = tooltip(CajaItem.crear(Edicion.NETHER, true));
        assertTrue(caja.get(0).contains("encantada") && caja.contains("✦ Encantada: un sobre trae carta Shiny"), caja.toString());
        assertTrue(tooltip(SobreItem.crear(Edicion.END, 1, true, null)).contains("✦ Encantado: trae una carta Shiny"));

        ItemStack viaje = ShinyCartas.crear(Shiny.SALTO_LEJANO, RandomSource.create(1));
        List<String> t = tooltip(viaje);
        assertEquals(ShinyCartas.nombre(viaje).getString(), t.get(0));
        // Tooltip text is wrapped so that no line containing spaces exceeds 38 characters. The
        // SALTO_LEJANO card also shows a warning line and its number out of 42.
        assertTrue(t.stream().allMatch(l -> l.length() <= 38 || !l.contains(" ")), t.toString());
        assertTrue(t.stream().anyMatch(l -> l.startsWith("⚠ ")), "aviso");
        assertTrue(t.contains("Carta ✦ 01/42"), t.toString());

        enMano(ShinyCartas.crear(Shiny.RELLENO, RandomSource.create(1)));
        // Using the RELLENO card on the block at 3, 63, 3 stores 3, 64, 3 as the first corner,
        // which then shows in its tooltip.
        linea("useon 3 63 3");
        assertTrue(tooltip(mano()).contains("Esquina 1: 3, 64, 3"), tooltip(mano()).toString());
    }

    @Test
    void laPestanaCreativaListaTodoEnSuOrden() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(net.minecraft.resources.ResourceLocation.parse("boostercraft:general"));
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, true, yo().registryAccess()));
        List<ItemStack> l = tab.getDisplayItems();
        int cartas = 0;
        for (Edicion e : Edicion.values()) cartas += Tabla.total(e);
        // The tab holds 3 packs, 3 enchanted packs, 3 boxes, 3 enchanted boxes and one block item.
        // Then come the 42 Shiny cards in enum order from index 13, then every edition's cards, so
        // index 55 is card number 1.
        assertEquals(3 + 3 + 3 + 3 + 1 + 42 + cartas, l.size());
        assertTrue(l.get(0).is(BoosterItems.sobre(Edicion.OVERWORLD)) && !SobreItem.esEncantado(l.get(0)));
        assertTrue(SobreItem.esEncantado(l.get(3)) && l.get(6).is(BoosterItems.caja(Edicion.OVERWORLD)));
        assertTrue(CajaItem.esEncantada(l.get(9)) && l.get(12).getItem() instanceof net.minecraft.world.item.BlockItem);
        for (Shiny s : Shiny.values()) assertEquals(s, ShinyCartas.tipo(l.get(13 + s.ordinal())));
        assertEquals(1, Cartas.numero(l.get(55)));
        // The list ends with an End card.
        assertEquals(Edicion.END, Cartas.edicion(l.get(l.size() - 1)));
    }
}
