package com.lanromex.boostercraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanromex.boostercraft.JuegoPrueba;
import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.registry.BoosterTienda;
import com.lanromex.boostercraft.tienda.Scalper;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemDisplayContext;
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
    void unaCartaEnElMundoDibujaSuObjetoEnSusDosCaras() {
        juego.comando("/boostercraft carta overworld 5");
        ItemStack carta = mano();
        var render = Minecraft.getInstance().getItemRenderer();
        render.renderStatic(carta, ItemDisplayContext.GROUND, 15, 0, new PoseStack(), null, yo().level(), 0);
        String objeto = "GUI " + Cartas.contenido(carta).getCount() + " " + net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(Cartas.contenido(carta).getItem());
        List<String> d = render.dibujados();
        assertEquals(List.of(objeto, objeto), d.subList(d.size() - 2, d.size()));
    }

    @Test
    void elRenderizadorDelScalperVisteSuEdicion() {
        juego.comando("/boostercraft scalper nether");
        Scalper s = yo().serverLevel().getEntities(BoosterTienda.SCALPER.get(), x -> true).get(0);
        ScalperRenderer r = assertInstanceOf(ScalperRenderer.class, Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(s));
        assertEquals("boostercraft:textures/entity/scalper/nether.png", r.getTextureLocation(s).toString());
        assertEquals(Edicion.NETHER, s.edicion());
    }
}
