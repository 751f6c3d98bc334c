/*
 * Checks Shiny cards that build or reshape blocks. Area cards take corners from successive clicks
 * on blocks and act after the second corner or on a further click, while the other cards work on
 * the terrain around the player. Tests teleport between distant spots so the work of one card
 * cannot reach another's. The helpers read and set blocks by coordinates in the player's current
 * level, setting with flag 3.
 */
package com.lanromex.boostercraft.shiny;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;

import org.junit.jupiter.api.Test;

class ObrasTest extends ShinyPrueba {

    private ServerLevel l() { return yo().serverLevel(); }

    private Block en(int x, int y, int z) { return l().getBlockState(new BlockPos(x, y, z)).getBlock(); }

    private void poner(int x, int y, int z, Block b) { l().setBlock(new BlockPos(x, y, z), b.defaultBlockState(), 3); }

    @Test
    void rellenoExcavadoraYClonadorTrabajanPorEsquinas() {
        enMano(ShinyCartas.crear(Shiny.RELLENO, RandomSource.create(3)));
        // The fill block is read from the card itself, so the assertions hold whichever block seed
        // 3 produced.
        Block bloque = ShinyCartas.bloqueRelleno(mano());
        // From x 2 to 40 the area is 39 blocks wide and is rejected as too big; the next corner at
        // 4 65 4 then completes a valid area and spends the card.
        linea("useon 2 63 2", "useon 40 63 4");
        assertTrue(chatTiene("Demasiado grande"), chat().toString());
        linea("useon 4 65 4");
        assertTrue(mano().isEmpty());
        // Filled blocks are expected one above each clicked corner, while the grass at 3 63 3
        // inside the area is left as it was.
        assertEquals(bloque, en(2, 64, 2));
        assertEquals(bloque, en(4, 66, 4));
        assertEquals(Blocks.GRASS_BLOCK, en(3, 63, 3), "solo los huecos");

        enMano(ShinyCartas.crear(Shiny.EXCAVADORA, RandomSource.create(1)));
        // The two corner clicks only announce the count; the dirt at 3 62 3 stays until that block
        // is clicked again to confirm.
        linea("useon 2 64 2", "useon 3 62 3");
        assertTrue(chatTiene("Se quitarán 8 bloques") || chatTiene("Se quitarán"), chat().toString());
        assertEquals(Blocks.DIRT, en(3, 62, 3));
        linea("useon 3 62 3");
        assertTrue(mano().isEmpty());
        assertEquals(Blocks.AIR, en(3, 62, 3));
        assertEquals(Blocks.AIR, en(2, 64, 2));

        // Source area: planks with a jukebox on top and diamond ore beside them.
        poner(10, 64, 10, Blocks.OAK_PLANKS);
        poner(10, 65, 10, Blocks.JUKEBOX);
        poner(11, 64, 10, Blocks.DIAMOND_ORE);
        enMano(ShinyCartas.crear(Shiny.CLONADOR, RandomSource.create(1)));
        // After two corners the card stays in hand; the click at 20 63 20 pastes, putting the
        // planks one above the clicked block while the jukebox and ore spots stay air.
        linea("useon 10 64 10", "useon 11 65 10");
        assertFalse(mano().isEmpty(), "la segunda esquina solo marca el origen");
        linea("useon 20 63 20");
        assertTrue(mano().isEmpty());
        assertEquals(Blocks.OAK_PLANKS, en(20, 64, 20));
        assertEquals(Blocks.AIR, en(20, 65, 20), "no copia bloques con entidad");
        assertEquals(Blocks.AIR, en(21, 64, 20), "ni valiosos");
    }

    @Test
    void refugioBosqueCosechaYAplanadoraObranAlrededor() {
        // Fixed spots around 100 64 100 are checked: door, bed, roof height and a corner log.
        linea("/tp 100 64 100");
        assertTrue(usar(Shiny.REFUGIO));
        assertEquals(Blocks.OAK_DOOR, en(100, 64, 103));
        assertEquals(Blocks.RED_BED, en(98, 64, 99));
        assertEquals(Blocks.SPRUCE_PLANKS, en(100, 67, 100));
        assertEquals(Blocks.OAK_LOG, en(103, 65, 103));

        linea("/tp -100 64 -100");
        assertTrue(usar(Shiny.BOSQUE));
        int troncos = 0;
        // Counts log blocks in the 25 by 25 square at y 64 around -100 -100, counting any block
        // whose name contains _log.
        for (BlockPos p : BlockPos.betweenClosed(-112, 64, -112, -88, 64, -88)) if (l().getBlockState(p).is(Blocks.OAK_LOG) || l().getBlockState(p).getBlock().toString().contains("_log")) troncos++;
        assertTrue(troncos > 0 && chatTiene("árboles a tu alrededor"), chat().toString());

        linea("/tp 200 64 200");
        // Wheat, a berry bush and an oak sapling are placed; one use must ripen the crops fully
        // (bush age 3) and grow the sapling into a tree, after which a second use finds nothing to
        // do.
        poner(202, 64, 200, Blocks.WHEAT);
        poner(198, 64, 200, Blocks.SWEET_BERRY_BUSH);
        poner(200, 64, 205, Blocks.OAK_SAPLING);
        assertTrue(usar(Shiny.COSECHA));
        assertTrue(((CropBlock) Blocks.WHEAT).isMaxAge(l().getBlockState(new BlockPos(202, 64, 200))));
        assertEquals(3, l().getBlockState(new BlockPos(198, 64, 200)).getValue(SweetBerryBushBlock.AGE));
        assertTrue(l().getBlockState(new BlockPos(200, 64, 205)).is(Blocks.OAK_LOG), "el brinzal crece en árbol");
        assertFalse(usar(Shiny.COSECHA), "ya no queda nada que madurar");
        // Wheat at x 29999986 lies past the world border, so it must stay unripe and the card
        // unspent.
        linea("/tp 29999975 64 0");
        poner(29999986, 64, 0, Blocks.WHEAT);
        assertFalse(usar(Shiny.COSECHA), "tras el borde del mundo no se puede tocar");
        assertFalse(((CropBlock) Blocks.WHEAT).isMaxAge(l().getBlockState(new BlockPos(29999986, 64, 0))));

        linea("/tp 300 64 300");
        // Stone above ground at two spots must be removed, and an air hole at y 63 refilled with
        // grass over a block tagged as dirt.
        poner(302, 64, 300, Blocks.STONE);
        poner(300, 70, 305, Blocks.STONE);
        l().setBlock(new BlockPos(304, 63, 304), Blocks.AIR.defaultBlockState(), 3);
        assertTrue(usar(Shiny.APLANADORA));
        assertEquals(Blocks.AIR, en(302, 64, 300));
        assertEquals(Blocks.AIR, en(300, 70, 305));
        assertEquals(Blocks.GRASS_BLOCK, en(304, 63, 304));
        assertTrue(l().getBlockState(new BlockPos(304, 62, 304)).is(BlockTags.DIRT));
    }
}
