/*
 * Covers Shiny cards that summon creatures or effects around the player. Each check finds the
 * result with cerca and takes the first match, so the tests rely on the summoned entity being the
 * only one of its class nearby. One test uses several cards in turn, each looked up by a different
 * class.
 */
package com.lanromex.boostercraft.shiny;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;

import org.junit.jupiter.api.Test;

class InvocacionesTest extends ShinyPrueba {

    /**
     * Returns entities of class c in the player's box grown by 12 blocks each way; the boss test
     * passes the bare Mob class.
     */
    private <T extends Entity> List<T> cerca(Class<T> c) {
        return yo().serverLevel().getEntitiesOfClass(c, yo().getBoundingBox().inflate(12));
    }

    @Test
    void monturaMascotaGuardaespaldasYAldeano() {
        assertTrue(usar(Shiny.MONTURA));
        Horse h = cerca(Horse.class).get(0);
        assertTrue(h.isTamed() && h.isSaddled() && h.isPersistenceRequired());
        assertEquals(yo().getUUID(), h.getOwnerUUID());
        // The summoned horse must be tamed, saddled, persistent, owned by the player and at 30
        // health.
        assertEquals(30f, h.getHealth());

        assertTrue(usar(Shiny.MASCOTA));
        assertEquals(yo().getUUID(), cerca(TamableAnimal.class).get(0).getOwnerUUID());

        assertTrue(usar(Shiny.GUARDAESPALDAS));
        assertTrue(cerca(IronGolem.class).get(0).isPlayerCreated());

        assertTrue(usar(Shiny.ALDEANO));
        Villager v = cerca(Villager.class).get(0);
        // Level 5, the minimum xp for level 5 and more than two offers mean the villager starts as
        // a master with trades from several levels.
        assertEquals(5, v.getVillagerData().getLevel());
        assertTrue(v.getVillagerData().getProfession() != VillagerProfession.NONE);
        assertTrue(v.getOffers().size() > 2, "ofertas de varios niveles");
        assertEquals(VillagerData.getMinXpPerLevel(5), v.getVillagerXp());
    }

    @Test
    void thorLanzaTresRayosLejosDondeMiras() {
        // Pitch 0 looks level so no block is hit, pitch 70 looks steeply down at a block too
        // close, and pitch 12 reaches ground far enough away.
        yo().setXRot(0);
        assertFalse(usar(Shiny.THOR));
        assertTrue(chatTiene("Mira a un bloque"));
        yo().setXRot(70);
        assertFalse(usar(Shiny.THOR));
        assertTrue(chatTiene("Demasiado cerca"));
        yo().setXRot(12);
        assertTrue(usar(Shiny.THOR));
        juego.ticks(16);
        // After 16 ticks exactly three lightning effects are expected, and no bolt may be within 6
        // blocks (squared distance 36) of the player.
        List<String> truenos = yo().level().efectos.stream().filter(e -> e.contains("lightning_bolt")).toList();
        assertEquals(3, truenos.size());
        assertTrue(yo().level().todasLasEntidades().stream().noneMatch(e -> e instanceof LightningBolt && e.distanceToSqr(yo()) < 36));
    }

    @Test
    void elJefeSeAnunciaCuentaYLlegaSalvoEnPacifico() {
        // Peaceful difficulty refuses the boss and keeps the card; normal difficulty accepts it.
        juego.server.setDifficulty(Difficulty.PEACEFUL);
        assertFalse(usar(Shiny.JEFE));
        assertTrue(chatTiene("dificultad pacífica"));

        juego.server.setDifficulty(Difficulty.NORMAL);
        assertTrue(usar(Shiny.JEFE));
        assertTrue(chatTiene("ha invocado a un jefe"), chat().toString());
        // After 60 ticks the countdown reads 2, and 45 ticks later, 105 in all, the boss has
        // arrived.
        juego.ticks(60);
        assertTrue(barra().contains("El jefe llega en 2..."), barra().toString());
        juego.ticks(45);
        assertTrue(barra().contains("¡Ha llegado el jefe!"));
        Mob jefe = cerca(Mob.class).get(0);
        // Either boss passes: a Wither still in its invulnerable spawn phase, or a Warden with
        // anger of at least 100 toward the player.
        assertTrue(jefe instanceof WitherBoss w && w.getInvulnerableTicks() > 0 || jefe instanceof Warden wa && wa.getAngerAt(yo()) >= 100, jefe.toString());
    }

    @Test
    void laFiestaLanzaCohetesYPoneUnaGramola() {
        assertTrue(usar(Shiny.FIESTA));
        JukeboxBlockEntity gramola = null;
        // Scans x and z from -3 to 3 at heights 63 and 64 for the placed jukebox, which must hold
        // an item.
        for (BlockPos p : BlockPos.betweenClosed(-3, 63, -3, 3, 64, 3)) {
            if (yo().level().getBlockState(p).is(Blocks.JUKEBOX)) gramola = assertInstanceOf(JukeboxBlockEntity.class, yo().level().getBlockEntity(p));
        }
        assertFalse(gramola.getTheItem().isEmpty());
        juego.ticks(8);
        // Within 8 ticks at least two rockets must be in the air nearby.
        assertTrue(cerca(FireworkRocketEntity.class).size() >= 2);
    }
}
