/*
 * Checks the travel Shiny cards, each of which moves the player or refuses and keeps the card. The
 * long test walks through the cards in order, so each starts from wherever the previous one left
 * the player, and lejos measures horizontal distance from the starting block. Some moves land only
 * after a few ticks, so those checks wait 3 ticks first.
 */
package com.lanromex.boostercraft.shiny;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ViajesTest extends ShinyPrueba {

    /**
     * Ignores height, so a move that only changes Y counts as zero.
     */
    private double lejos(BlockPos desde) {
        return Math.hypot(yo().getX() - desde.getX(), yo().getZ() - desde.getZ());
    }

    @Test
    void lasDiezCartasDeViaje() {
        BlockPos casa = yo().blockPosition();
        assertTrue(usar(Shiny.SALTO_LEJANO));
        juego.ticks(3);
        // The long jump lands between 2900 and 10100 blocks away, on a position that
        // Viajes.esSeguro accepts.
        assertTrue(lejos(casa) > 2900 && lejos(casa) < 10100, "salto de " + lejos(casa));
        assertTrue(chatTiene("Has llegado al Overworld"), chat().toString());
        assertTrue(Viajes.esSeguro(yo().serverLevel(), yo().blockPosition()));

        // The return ticket brings the player back within 2 blocks of the start and cannot be used
        // again without a new trip.
        assertTrue(usar(Shiny.BILLETE_VUELTA));
        assertTrue(lejos(casa) < 2);
        assertFalse(usar(Shiny.BILLETE_VUELTA), "sin viaje no hay vuelta");

        linea("/tp 800 64 -1600");
        // From 800, -1600 the pocket portal lands in the Nether near 100, -200, the overworld
        // coordinates divided by 8, within 16 blocks.
        assertTrue(usar(Shiny.PORTAL_BOLSILLO));
        juego.ticks(3);
        assertEquals(Level.NETHER, yo().level().dimension());
        assertEquals(100, yo().getX(), 16);
        assertEquals(-200, yo().getZ(), 16);

        assertTrue(usar(Shiny.VIAJE_END));
        juego.ticks(3);
        assertEquals(Level.END, yo().level().dimension());

        assertTrue(usar(Shiny.A_CASA));
        assertEquals(Level.OVERWORLD, yo().level().dimension());
        // Without a respawn point A_CASA goes to world spawn; once a bed at 20 64 20 is set as
        // respawn, the player ends on the block above it.
        assertTrue(lejos(casa) < 2 && chatTiene("punto de aparición del mundo"));
        BlockPos cama = new BlockPos(20, 64, 20);
        yo().level().setBlock(cama, Blocks.RED_BED.defaultBlockState(), 3);
        yo().setRespawnPosition(Level.OVERWORLD, cama);
        assertTrue(usar(Shiny.A_CASA));
        assertEquals(cama.above(), yo().blockPosition());
        assertTrue(chatTiene("Has vuelto a tu punto de reaparición."));

        assertTrue(usar(Shiny.EXPLORADOR));
        juego.ticks(3);
        assertTrue(lejos(casa) > 16 && chatTiene("Destino del Explorador"), chat().toString());

        assertTrue(usar(Shiny.ATAJO_DIAMANTES));
        // The diamond shortcut must end at y -58, with night vision and on a position esSeguro
        // accepts.
        assertEquals(-58, yo().getBlockY());
        assertTrue(yo().hasEffect(MobEffects.NIGHT_VISION));
        assertTrue(Viajes.esSeguro(yo().serverLevel(), yo().blockPosition()));

        linea("/tp 0 64 0");
        assertTrue(usar(Shiny.COHETE));
        juego.ticks(10);
        // After 10 ticks the rocket must have lifted the player above y 70, with slow falling
        // active.
        assertTrue(yo().getY() > 70, "sube a " + yo().getY());
        assertTrue(yo().hasEffect(MobEffects.SLOW_FALLING));
    }

    @Test
    void dondeMoristeYConUnAmigoNecesitanUnSitioAlQueIr() {
        // Both cards need a target: no death has been recorded yet and no other player is online.
        assertFalse(usar(Shiny.DONDE_MORISTE));
        assertTrue(chatTiene("Todavía no has muerto nunca"));
        assertFalse(usar(Shiny.CON_UN_AMIGO));

        linea("/tp 300 64 300", "/kill");
        // After dying at 300 64 300 the player respawns within 100 blocks of the origin, and the
        // card later returns within 6 blocks of the death spot.
        assertTrue(yo().blockPosition().distSqr(BlockPos.ZERO) < 100 * 100, "renace en casa");
        assertTrue(usar(Shiny.DONDE_MORISTE));
        juego.ticks(3);
        assertTrue(yo().blockPosition().distSqr(new BlockPos(300, 64, 300)) < 36, "vuelve a " + yo().blockPosition());

        // A second player placed in the Nether gives CON_UN_AMIGO a target, reached across
        // dimensions to within 1 block.
        ServerPlayer amigo = juego.server.getPlayerList().placeNewPlayer("Amigo");
        amigo.teleportTo(juego.server.getLevel(Level.NETHER), 40.5, 64, 40.5, 0, 0);
        assertTrue(usar(Shiny.CON_UN_AMIGO));
        assertEquals(Level.NETHER, yo().level().dimension());
        assertTrue(yo().distanceToSqr(amigo) < 1);
    }

    @Test
    void sinSitioSeguroLaCartaVuelve() {
        Level nether = juego.server.getLevel(Level.NETHER);
        // Dying at 8.5 64 8.5 in the Nether records the death there; fire is then placed over x
        // and z from -16 to 31 at y 64 so no landing spot is accepted.
        yo().teleportTo((net.minecraft.server.level.ServerLevel) nether, 8.5, 64, 8.5, 0, 0);
        linea("/kill");
        for (int x = -16; x < 32; x++) {
            for (int z = -16; z < 32; z++) nether.setBlock(new BlockPos(x, 64, z), Blocks.FIRE.defaultBlockState(), 2);
        }
        usar(Shiny.DONDE_MORISTE);
        juego.ticks(3);
        assertEquals(Level.OVERWORLD, yo().level().dimension());
        assertTrue(chatTiene("la carta vuelve a tu inventario"), chat().toString());
        // The refused card goes back to the main hand, emptied when it was used, and the player
        // stays in the overworld.
        assertEquals(Shiny.DONDE_MORISTE, ShinyCartas.tipo(mano()), "vuelve a la mano, que había quedado libre");
    }
}
