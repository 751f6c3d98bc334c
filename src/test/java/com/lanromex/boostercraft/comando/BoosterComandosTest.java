/*
 * Runs each /boostercraft subcommand through juego.comando and checks the returned result: 1 or a
 * count on success, 0 on failure with the explanation as the last chat line. Covers verifying the
 * tables, giving cards, Shiny cards, packs and boxes, opening a pack menu, resetting the shop
 * quota, spawning the Scalper and the collector villager, and the permission level and target
 * selectors.
 */
package com.lanromex.boostercraft.comando;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanromex.boostercraft.JuegoPrueba;
import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.carta.Tabla;
import com.lanromex.boostercraft.item.CajaItem;
import com.lanromex.boostercraft.item.SobreItem;
import com.lanromex.boostercraft.menu.SobreMenu;
import com.lanromex.boostercraft.registry.BoosterTienda;
import com.lanromex.boostercraft.shiny.Shiny;
import com.lanromex.boostercraft.shiny.ShinyCartas;
import com.lanromex.boostercraft.tienda.Scalper;
import com.lanromex.boostercraft.tienda.TiendaDatos;

import java.util.Arrays;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class BoosterComandosTest extends JuegoPrueba {

    /**
     * Collects the non-empty stacks of the first 36 inventory slots in slot order, so get(0) is
     * the first item a command handed out.
     */
    private List<ItemStack> inventario() {
        List<ItemStack> l = new java.util.ArrayList<>();
        for (int i = 0; i < 36; i++) if (!yo().getInventory().getItem(i).isEmpty()) l.add(yo().getInventory().getItem(i));
        return l;
    }

    @Test
    void verificarCompruebaTodaLaTablaYLasShiny() {
        // verificar returns the number of cards checked, which is the sum of Tabla.total over
        // every edition.
        int total = Arrays.stream(Edicion.values()).mapToInt(Tabla::total).sum();
        assertEquals(total, juego.comando("/boostercraft verificar"));
        assertTrue(chat().contains("BoosterCraft: 42/42 shiny bien."), chat().toString());
        assertTrue(chat().contains("BoosterCraft: " + total + " cartas bien, 0 con errores."), chat().toString());
    }

    @Test
    void cartaDaLaCartaPedidaOExplicaElError() {
        assertEquals(1, juego.comando("/boostercraft carta nether 2"));
        ItemStack c = inventario().get(0);
        assertEquals(Edicion.NETHER, Cartas.edicion(c));
        assertEquals(2, Cartas.numero(c));
        assertEquals("Carta nether #2: " + Cartas.nombreParaMensaje(c).getString(), ultimo());

        // Number 99 is past the nether total, and an unknown edition name lists the valid ones.
        // Neither failed call adds a card, so the inventory still holds one.
        assertEquals(0, juego.comando("/boostercraft carta nether 99"));
        assertEquals("La edicion nether tiene " + Tabla.total(Edicion.NETHER) + " cartas", ultimo());
        assertEquals(0, juego.comando("/boostercraft carta marte 1"));
        assertEquals("Edicion desconocida: marte (overworld, nether, end)", ultimo());
        assertEquals(1, inventario().size());
    }

    @Test
    void shinyDaLaCartaDeEseTipo() {
        assertEquals(1, juego.comando("/boostercraft shiny thor"));
        assertEquals(Shiny.THOR, ShinyCartas.tipo(inventario().get(0)));
        assertEquals(0, juego.comando("/boostercraft shiny nada"));
        assertEquals("Shiny desconocida: nada", ultimo());
    }

    @Test
    void darEntregaSobresYCajasNormalesOEncantados() {
        juego.comando("/boostercraft dar sobre overworld encantado");
        juego.comando("/boostercraft dar caja nether normal");
        ItemStack sobre = inventario().get(0), caja = inventario().get(1);
        assertInstanceOf(SobreItem.class, sobre.getItem());
        assertTrue(SobreItem.esEncantado(sobre) && sobre.hasFoil());
        assertEquals(Edicion.NETHER, ((CajaItem) caja.getItem()).edicion);
        assertFalse(CajaItem.esEncantada(caja) || caja.hasFoil());

        // cofre is not a valid kind, so the command fails and prints its usage line.
        assertEquals(0, juego.comando("/boostercraft dar cofre end normal"));
        assertTrue(ultimo().startsWith("Uso: /boostercraft dar <sobre|caja>"), ultimo());
    }

    @Test
    void sobreAbreElMenuConLasCartasTiradas() {
        assertEquals(1, juego.comando("/boostercraft sobre end divino"));
        SobreMenu m = assertInstanceOf(SobreMenu.class, yo().containerMenu);
        // divino makes the five rolled cards epic or better, and the sixth slot then holds a Shiny
        // card.
        for (int i = 0; i < 5; i++) assertTrue(Cartas.rareza(m.carta(i)).alMenos(Rareza.EPICA));
        assertTrue(Cartas.esShiny(m.carta(5)), "todas épicas o más: lleva Shiny");

        yo().closeContainer();
        juego.comando("/boostercraft sobre overworld encantado");
        m = (SobreMenu) yo().containerMenu;
        // An encantado pack also carries a Shiny card in slot 5.
        assertTrue(m.encantado() && Cartas.esShiny(m.carta(5)));

        assertEquals(0, juego.comando("/boostercraft sobre overworld raro"));
        assertTrue(ultimo().startsWith("Uso: /boostercraft sobre"), ultimo());
    }

    @Test
    void tiendaReiniciarDevuelveElCupoDelDia() {
        TiendaDatos d = TiendaDatos.de(juego.server);
        // Ten purchases are recorded for today first, so the check only passes if reiniciar
        // restores the full daily limit.
        d.sumarCompra(yo().getUUID(), TiendaDatos.hoy(juego.server), 10);
        juego.comando("/boostercraft tienda reiniciar @s");
        assertEquals(TiendaDatos.LIMITE_DIARIO, d.quedanHoy(yo().getUUID(), TiendaDatos.hoy(juego.server)));
    }

    @Test
    void scalperApareceDelanteOLlegaCerca() {
        assertEquals(1, juego.comando("/boostercraft scalper nether"));
        Scalper s = yo().serverLevel().getEntities(BoosterTienda.SCALPER.get(), x -> true).get(0);
        assertEquals(Edicion.NETHER, s.edicion());
        // Without llegada, the Scalper spawns about two blocks away, give or take 0.8.
        assertEquals(2.0, Math.sqrt(s.distanceToSqr(yo())), 0.8);

        assertEquals(1, juego.comando("/boostercraft scalper end llegada"));
        Scalper l = yo().serverLevel().getEntities(BoosterTienda.SCALPER.get(), x -> x.edicion() == Edicion.END).get(0);
        double d = Math.sqrt(l.distanceToSqr(yo()));
        // With llegada, it arrives from farther out, between 11 and 29 blocks, and announces
        // itself on the action bar.
        assertTrue(d >= 11 && d <= 29, "a " + d);
        assertTrue(barra().get(0).contains("Scalper"), barra().toString());

        // At height 150 the command finds no safe spot nearby, so the arrival fails with that
        // message and returns 0.
        yo().teleportTo(yo().serverLevel(), 0.5, 150, 0.5, 0, 0);
        assertEquals(0, juego.comando("/boostercraft scalper end llegada"));
        assertEquals("No hay sitio seguro cerca para el Scalper", ultimo());
    }

    @Test
    void coleccionistaApareceConSuNivelYSuExperiencia() {
        assertEquals(1, juego.comando("/boostercraft coleccionista 3"));
        Villager v = yo().serverLevel().getEntitiesOfClass(Villager.class, yo().getBoundingBox().inflate(4)).get(0);
        assertEquals(BoosterTienda.COLECCIONISTA.get(), v.getVillagerData().getProfession());
        assertEquals(3, v.getVillagerData().getLevel());
        // Both the villager's level and its experience are set: the experience reaches at least
        // the minimum for level 3.
        assertTrue(v.getVillagerXp() >= VillagerData.getMinXpPerLevel(3));
        assertEquals(0, juego.comando("/boostercraft coleccionista 6"));
        // Level 6 is refused by the integer argument's range check, and the parser's own message
        // is the last chat line.
        assertTrue(ultimo().startsWith("Integer must not be more than 5, found 6"), ultimo());
    }

    @Test
    void hacePermisoDosYAceptaSelectoresYNombres() {
        // A source with permission level 0 does not see the command, so parsing fails with the
        // unknown-command message.
        CommandSourceStack sinPermiso = new CommandSourceStack(juego.server, yo(), 0);
        assertEquals(0, juego.server.getCommands().performPrefixedCommand(sinPermiso, "/boostercraft shiny thor"));
        assertTrue(ultimo().startsWith("Unknown or incomplete command"), ultimo());
        // Each selector and the player's name resolve to the one player, so the four calls add
        // four cards. An unknown name returns 0.
        for (String quien : List.of("@a", "@p", "@s", "Jugador")) {
            assertEquals(1, juego.comando("/boostercraft shiny alas " + quien), quien);
        }
        assertEquals(4, inventario().size());
        assertEquals(0, juego.comando("/boostercraft shiny alas Nadie"));
    }
}
