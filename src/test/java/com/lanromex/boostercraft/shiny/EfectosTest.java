/*
 * Checks the potion effects of Shiny cards. Each effect card gives exactly its listed effects,
 * with the right amplifier and a duration within two ticks. The wings grant flight for 3600 ticks
 * and then slow falling, and the berserker leaves hunger when it ends.
 */
package com.lanromex.boostercraft.shiny;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class EfectosTest extends ShinyPrueba {

    /**
     * One expected effect: which effect, its duration in ticks and its amplifier.
     */
    private record E(Holder<MobEffect> efecto, int ticks, int nivel) {
    }

    @Test
    void lasCartasDeEfectoDanSusEfectos() {
        Map<Shiny, List<E>> tabla = Map.of(
                Shiny.MODO_MINERO, List.of(new E(MobEffects.DIG_SPEED, 6000, 1), new E(MobEffects.NIGHT_VISION, 6000, 0)),
                Shiny.MODO_TANQUE, List.of(new E(MobEffects.DAMAGE_RESISTANCE, 3600, 1), new E(MobEffects.ABSORPTION, 3600, 2)),
                Shiny.MODO_VELOCISTA, List.of(new E(MobEffects.MOVEMENT_SPEED, 3600, 2), new E(MobEffects.JUMP, 3600, 1)),
                Shiny.MODO_PEZ, List.of(new E(MobEffects.WATER_BREATHING, 12000, 0), new E(MobEffects.DOLPHINS_GRACE, 6000, 0),
                        new E(MobEffects.NIGHT_VISION, 12000, 0)),
                Shiny.MODO_FANTASMA, List.of(new E(MobEffects.INVISIBILITY, 6000, 0), new E(MobEffects.NIGHT_VISION, 6000, 0)),
                Shiny.IGNIFUGO, List.of(new E(MobEffects.FIRE_RESISTANCE, 12000, 0)),
                Shiny.BERSERKER, List.of(new E(MobEffects.DAMAGE_BOOST, 1800, 2), new E(MobEffects.MOVEMENT_SPEED, 1800, 1)),
                Shiny.INMORTAL, List.of(new E(MobEffects.DAMAGE_RESISTANCE, 600, 4), new E(MobEffects.FIRE_RESISTANCE, 600, 0),
                        new E(MobEffects.REGENERATION, 600, 1)),
                Shiny.HEROE, List.of(new E(MobEffects.HERO_OF_THE_VILLAGE, 12000, 4), new E(MobEffects.LUCK, 12000, 1)));
        tabla.forEach((tipo, efectos) -> {
            // Clears every active effect so each card is checked alone. The list is copied first
            // because removing effects changes the collection being walked.
            List.copyOf(yo().getActiveEffects()).forEach(e -> yo().removeEffect(e.getEffect()));
            assertTrue(usar(tipo), tipo.id);
            // The count must match too, so a card that adds an extra effect fails.
            assertEquals(efectos.size(), yo().getActiveEffects().size(), tipo.id);
            for (E e : efectos) {
                MobEffectInstance i = yo().getEffect(e.efecto());
                assertNotNull(i, tipo.id + " " + e);
                assertEquals(e.nivel(), i.getAmplifier(), tipo.id);
                // Durations are compared with a tolerance of two ticks.
                assertEquals(e.ticks(), i.getDuration(), 2, tipo.id);
            }
        });
    }

    @Test
    void lasAlasDuranTresMinutosYLuegoCaidaLenta() {
        assertTrue(usar(Shiny.ALAS));
        assertTrue(yo().getAbilities().mayfly);
        // At 3590 ticks flight is still allowed and the action bar counts down. After 20 more
        // ticks, past 3600, flight is gone, slow falling is applied and the landing warning
        // appears.
        juego.ticks(3590);
        assertTrue(yo().getAbilities().mayfly);
        assertTrue(barra().stream().anyMatch(l -> l.startsWith("Alas: quedan")), barra().toString());
        juego.ticks(20);
        assertFalse(yo().getAbilities().mayfly);
        assertTrue(yo().hasEffect(MobEffects.SLOW_FALLING));
        assertTrue(barra().contains("Se acabaron las alas: ¡busca dónde aterrizar!"), barra().toString());
    }

    @Test
    void elBerserkerDejaHambreAlAcabar() {
        assertTrue(usar(Shiny.BERSERKER));
        // At 1790 ticks, before the 1800-tick berserker ends, there is no hunger. At 1810 there is
        // hunger with amplifier 1.
        juego.ticks(1790);
        assertFalse(yo().hasEffect(MobEffects.HUNGER));
        juego.ticks(20);
        assertEquals(1, yo().getEffect(MobEffects.HUNGER).getAmplifier());
    }
}
