/*
 * Exercises the utility Shiny cards through the inherited usar helper, which builds a card, uses
 * it while sneaking and reports whether the hand was emptied, so true means the card was spent.
 * Each test chains several cards on one player, so later assertions rest on the inventory,
 * experience, time of day and chat left by earlier steps. Success is checked on the effect in the
 * world, and a refusal is checked by the card staying in hand, often with a chat line.
 */
package com.lanromex.boostercraft.shiny;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.registry.BoosterItems;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.GameRules;

import org.junit.jupiter.api.Test;

class EspecialesTest extends ShinyPrueba {

    /**
     * Puts the target item in the off hand, where the encantamiento and duplicador steps place
     * what the card should act on.
     */
    private void otraMano(ItemStack s) { yo().setItemInHand(InteractionHand.OFF_HAND, s); }

    @Test
    void reparacionEncantamientoBendicionYTresSobres() {
        assertFalse(usar(Shiny.REPARACION), "nada que reparar: la carta se queda");
        // A diamond pickaxe with 500 damage sits in slot 5 rather than a hand, and the card must
        // still bring its damage back to 0.
        ItemStack pico = new ItemStack(Items.DIAMOND_PICKAXE);
        pico.setDamageValue(500);
        yo().getInventory().setItem(5, pico);
        assertTrue(usar(Shiny.REPARACION));
        assertEquals(0, pico.getDamageValue());

        // With an empty off hand there is nothing to enchant, so the card must stay unspent.
        assertFalse(usar(Shiny.ENCANTAMIENTO));
        otraMano(new ItemStack(Items.DIAMOND_PICKAXE));
        assertTrue(usar(Shiny.ENCANTAMIENTO));
        assertTrue(yo().getOffhandItem().isEnchanted());
        otraMano(new ItemStack(Items.BOOK));
        assertTrue(usar(Shiny.ENCANTAMIENTO));
        assertTrue(yo().getOffhandItem().is(Items.ENCHANTED_BOOK) && yo().getOffhandItem().has(DataComponents.STORED_ENCHANTMENTS));
        // From a stack of 3 books only one is enchanted: 2 stay in the off hand, a single
        // enchanted book reaches the inventory, and the chat names the enchanted book that was
        // given.
        otraMano(new ItemStack(Items.BOOK, 3));
        assertTrue(usar(Shiny.ENCANTAMIENTO), "de una pila, uno");
        assertEquals(2, yo().getOffhandItem().getCount());
        assertEquals(1, yo().getInventory().countItem(Items.ENCHANTED_BOOK));
        assertTrue(chatTiene("Encantado: Enchanted Book"), "el nombre del que se da");

        assertTrue(usar(Shiny.BENDICION));
        assertEquals(30, yo().experienceLevel);

        assertTrue(usar(Shiny.TRES_SOBRES));
        // Expects exactly one booster for each value of Edicion, so a new edition is covered
        // without changing the test.
        for (Edicion e : Edicion.values()) assertEquals(1, yo().getInventory().countItem(BoosterItems.sobre(e)));
    }

    @Test
    void duplicadorCopiaLaOtraManoSalvoShinyYContenedoresLlenos() {
        // The whole off-hand stack is doubled, so 12 emeralds become 24.
        otraMano(new ItemStack(Items.EMERALD, 12));
        assertTrue(usar(Shiny.DUPLICADOR));
        assertEquals(24, yo().getInventory().countItem(Items.EMERALD));
        // A Shiny card and a jukebox whose container component holds a diamond are both refused,
        // and the card stays in hand.
        otraMano(ShinyCartas.crear(Shiny.THOR, RandomSource.create(1)));
        assertFalse(usar(Shiny.DUPLICADOR));
        ItemStack lleno = new ItemStack(Items.JUKEBOX);
        lleno.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.DIAMOND))));
        otraMano(lleno);
        assertFalse(usar(Shiny.DUPLICADOR));
        assertTrue(chatTiene("Eso no se puede duplicar"));
    }

    @Test
    void cambioDeTiempoSegunSuVariante() {
        // Each variant is forced into the VARIANTE field of a fresh card, so every branch runs
        // whatever variant the seed picked.
        for (String v : ShinyCartas.VARIANTES_TIEMPO) {
            ItemStack carta = ShinyCartas.crear(Shiny.CAMBIO_TIEMPO, RandomSource.create(1));
            var d = ShinyCartas.datos(carta);
            d.putString(ShinyCartas.VARIANTE, v);
            ShinyCartas.guardar(carta, d);
            // The time is read before use so the checks can require the clock to move forward, and
            // the name is read before the card leaves the hand.
            long antes = juego.server.overworld().getDayTime();
            String nombre = ShinyCartas.nombre(carta).getString();
            enMano(carta);
            linea("use sneak");
            long hora = juego.server.overworld().getDayTime();
            switch (v) {
                // Modulo 24000 gives the time within the day: 1001 for day and 13001 for night,
                // while hora > antes rules out a rewind. From a start of 30000, day must give
                // 49001 and night 37001.
                case "dia" -> assertTrue(hora % 24000 == 1001 && hora > antes, "día " + hora);
                case "noche" -> assertTrue(hora % 24000 == 13001 && hora > antes, "noche " + hora);
                case "tormenta" -> assertTrue(juego.server.overworld().isThundering());
                // Any variant other than the three named ones is expected to leave the weather
                // without rain.
                default -> assertFalse(juego.server.overworld().isRaining());
            }
            assertTrue(chatTiene("ha usado la carta " + nombre), chat().toString());
        }
    }

    @Test
    void segundaVidaGuardaElInventarioEnUnaMuerte() {
        assertTrue(usar(Shiny.SEGUNDA_VIDA));
        // While a charge is active a second card is refused, so only one charge is held at a time.
        assertFalse(usar(Shiny.SEGUNDA_VIDA), "no se acumula");
        yo().getInventory().setItem(3, new ItemStack(Items.DIAMOND, 5));
        yo().giveExperienceLevels(7);
        // The death happens with 5 diamonds and 7 levels; both must come back and no item entity
        // may remain within 8 blocks.
        linea("/kill");
        assertEquals(5, yo().getInventory().countItem(Items.DIAMOND));
        assertEquals(7, yo().experienceLevel);
        assertTrue(chatTiene("Tu Segunda vida te ha devuelto"));
        assertTrue(yo().serverLevel().getEntitiesOfClass(ItemEntity.class, yo().getBoundingBox().inflate(8)).isEmpty());

        // The charge covers one death only; after it the card can be used again.
        linea("/kill");
        assertEquals(0, yo().getInventory().countItem(Items.DIAMOND), "la siguiente muerte ya no se salva");
        assertTrue(usar(Shiny.SEGUNDA_VIDA), "y se puede volver a usar");

        // With keepInventory on, the death keeps the 2 diamonds and the charge is not consumed, so
        // a new card is still refused.
        juego.server.getGameRules().getRule(GameRules.RULE_KEEPINVENTORY).set(true, juego.server);
        yo().getInventory().setItem(3, new ItemStack(Items.DIAMOND, 2));
        linea("/kill");
        assertEquals(2, yo().getInventory().countItem(Items.DIAMOND));
        assertFalse(usar(Shiny.SEGUNDA_VIDA), "con keepInventory la carga no se gasta");
    }

    @Test
    void elImanAtraeObjetosYOrbesDuranteDosMinutos() {
        assertTrue(usar(Shiny.IMAN));
        var l = yo().serverLevel();
        // Bones 8 blocks east and an orb worth 5 experience 8 blocks west must both reach the
        // player within 20 ticks.
        ItemEntity item = new ItemEntity(l, yo().getX() + 8, yo().getY(), yo().getZ(), new ItemStack(Items.BONE, 3));
        l.addFreshEntity(item);
        ExperienceOrb orbe = new ExperienceOrb(l, yo().getX() - 8, yo().getY(), yo().getZ(), 5);
        l.addFreshEntity(orbe);
        juego.ticks(20);
        assertEquals(3, yo().getInventory().countItem(Items.BONE));
        assertTrue(orbe.isRemoved() && yo().totalExperience == 5);

        // 20 plus 2400 ticks passes two minutes at 20 ticks per second, so the magnet must have
        // switched off and said so.
        juego.ticks(2400);
        assertTrue(barra().contains("El imán se ha apagado."), barra().toString());
        ItemEntity lejos = new ItemEntity(l, yo().getX() + 8, yo().getY(), yo().getZ(), new ItemStack(Items.BONE));
        l.addFreshEntity(lejos);
        juego.ticks(20);
        // A new item 8 blocks away must still be about 8 blocks away, within 0.5, after 20 ticks,
        // so no pull remains.
        assertEquals(8, lejos.getX() - yo().getX(), 0.5);
    }
}
