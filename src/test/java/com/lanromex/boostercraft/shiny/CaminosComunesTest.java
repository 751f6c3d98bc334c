/*
 * Covers rules shared by Shiny cards. Risky cards need a second sneak-use within
 * ShinyEfectos.VENTANA ticks, and a card is spent only when it works and never in creative.
 * ShinyTiempo.cuandoCargue gives up on a chunk that never loads after 300 ticks.
 */
package com.lanromex.boostercraft.shiny;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.Test;

class CaminosComunesTest extends ShinyPrueba {

    @Test
    void lasCartasDeRiesgoPidenUnSegundoToqueEnCincoSegundos() {
        BlockPos antes = yo().blockPosition();
        enMano(ShinyCartas.crear(Shiny.SALTO_LEJANO, RandomSource.create(1)));
        linea("use sneak");
        assertTrue(chat().get(0).startsWith("⚠ "), chat().toString());
        assertFalse(mano().isEmpty());
        juego.ticks(ShinyEfectos.VENTANA + 5);
        linea("use sneak");
        // Waiting five ticks past the window makes the next use warn again instead of confirming.
        assertEquals(2, chat().stream().filter(l -> l.startsWith("⚠ ")).count(), "pasado el plazo vuelve a avisar");
        linea("use sneak");
        assertTrue(mano().isEmpty(), "el segundo toque a tiempo la gasta");
        juego.ticks(3);
        // Three ticks after the confirmed use, the player is more than 1000 blocks from the start.
        assertTrue(yo().blockPosition().distSqr(antes) > 1000 * 1000);
    }

    @Test
    void soloSeGastaSiFuncionaYNuncaEnCreativo() {
        // A false result means the card was not spent: BILLETE_VUELTA has no trip to undo, and
        // BENDICION in creative leaves the level at 30.
        assertFalse(usar(Shiny.BILLETE_VUELTA));
        assertEquals("No tienes ningún viaje del que volver.", ultimo());
        yo().setGameMode(GameType.CREATIVE);
        assertFalse(usar(Shiny.BENDICION));
        assertEquals(30, yo().experienceLevel);
    }

    @Test
    void lasEsperasDeChunksSeRindenALos300Ticks() {
        ServerLevel sinCargar = new ServerLevel(juego.server, Level.NETHER, new DimensionType(true, 0, 256, 128), ChunkGenerator.nether(),
                new DimensionDataStorage(null, yo().registryAccess()));
        List<Boolean> resultado = new ArrayList<>();
        // The loaded level reports true within two ticks. The level whose chunk never loads
        // reports false only between ticks 300 and 302.
        ShinyTiempo.cuandoCargue(sinCargar, 10, 10, resultado::add);
        ShinyTiempo.cuandoCargue(yo().serverLevel(), 10, 10, resultado::add);
        juego.ticks(2);
        assertEquals(List.of(true), resultado);
        juego.ticks(298);
        assertEquals(List.of(true), resultado);
        juego.ticks(2);
        assertEquals(List.of(true, false), resultado);
    }
}
