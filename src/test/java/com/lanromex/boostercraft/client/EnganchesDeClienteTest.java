/*
 * Checks the client render hooks through what Minecraft records for each frame. Cards drawn on
 * screen are followed by their hidden item, and cards in the hand or on the ground get that item
 * drawn twice. The Scalper uses its edition's texture.
 */
package com.lanromex.boostercraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanromex.boostercraft.JuegoPrueba;
import com.lanromex.boostercraft.carta.Cartas;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class EnganchesDeClienteTest extends JuegoPrueba {

    @Test
    void unaCartaDibujadaEnPantallaLlevaSuObjetoEncimaUnaVez() {
        juego.comando("/boostercraft scalper end");
        linea("interact");
        assertInstanceOf(TiendaScreen.class, Minecraft.getInstance().screen);
        List<ItemStack> dibujados = Minecraft.getInstance().ultimoFotograma().objetos();
        int cartas = 0;
        // Walks the flat list of drawn items. For each card, the next entry must be its contained
        // item and the one after that must not repeat it, so the overlay is drawn exactly once.
        for (int i = 0; i < dibujados.size(); i++) {
            if (!Cartas.esCarta(dibujados.get(i))) continue;
            cartas++;
            ItemStack objeto = Cartas.contenido(dibujados.get(i));
            assertTrue(ItemStack.matches(objeto, dibujados.get(i + 1)), "tras la carta, su objeto");
            assertTrue(i + 2 == dibujados.size() || !ItemStack.matches(objeto, dibujados.get(i + 2)), "una sola vez");
        }
        assertTrue(cartas >= 3, "las cartas sueltas del Scalper");
    }

    @Test
    void unaCartaEnLaManoOEnElSueloDibujaSuObjetoEnSusDosCaras() {
        juego.comando("/boostercraft carta overworld 5");
        ItemStack carta = mano();
        ItemStack objeto = Cartas.contenido(carta);
        String cara = "GUI " + objeto.getCount() + " " + BuiltInRegistries.ITEM.getKey(objeto.getItem());
        String id = " 1 " + BuiltInRegistries.ITEM.getKey(carta.getItem());
        juego.ticks(1);
        // The expected world log is the card model in the right hand, then two GUI draws of its
        // item with count and registry id, one per face.
        assertEquals(List.of("FIRST_PERSON_RIGHT_HAND" + id, cara, cara), Minecraft.getInstance().ultimoMundo());
        yo().level().addFreshEntity(new ItemEntity(yo().level(), 3, 64, 3, carta.copy()));
        juego.ticks(1);
        // The dropped copy's entries follow the three logged for the hand, so indices 3 to 5 hold
        // the ground render.
        assertEquals(List.of("GROUND" + id, cara, cara), Minecraft.getInstance().ultimoMundo().subList(3, 6));
    }

    @Test
    void elScalperSeDibujaConLaPielDeSuEdicion() {
        juego.comando("/boostercraft scalper nether");
        juego.ticks(1);
        assertEquals(List.of("entity boostercraft:scalper boostercraft:textures/entity/scalper/nether.png"),
                Minecraft.getInstance().ultimoMundo());
    }
}
