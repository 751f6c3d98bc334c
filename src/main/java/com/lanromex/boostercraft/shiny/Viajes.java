/*
 * Finds standing spots for the shiny cards' teleports, moves the player there, and records and
 * uses a return point in ShinyDatos. esSeguro is the test for a spot. buscarEnChunk scans one
 * chunk's columns nearest-first with it, buscarCerca widens the search to the eight neighbouring
 * chunks, and buscarLejos throws random points in a ring until one chunk yields a spot. plataforma
 * and superficieAgua produce a destination without running esSeguro. guardarVuelta stores
 * dimension, position and facing; volver reads them, clears them and hands them to llevar, which
 * does the teleport and its effects.
 */
package com.lanromex.boostercraft.shiny;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Mecánica de <b>viaje</b> entre dimensiones, compartida por las cartas
 * shiny: encontrar un lugar seguro, llevar al jugador hasta ahí y
 * guardar o usar su punto de vuelta. La espera de carga de chunks vive
 * en {@link ShinyTiempo}.
 */
public final class Viajes {

    private Viajes() {
    }

    // --- búsqueda de lugares seguros ---------------------------------------

    // *** Condición de lugar seguro: suelo sólido y parado libre ***
    public static boolean esSeguro(ServerLevel l, BlockPos pies) {
        // Rejects feet at or below the minimum build height and within two blocks of the top, so
        // the ground block and the two-block head space stay in range; with a top of 320, y=318 is
        // rejected and y=317 passes.
        if (pies.getY() <= l.getMinBuildHeight() || pies.getY() >= l.getMaxBuildHeight() - 2) return false;
        BlockPos abajo = pies.below();
        BlockState suelo = l.getBlockState(abajo);
        // The ground needs a sturdy top face and no fluid, which also excludes waterlogged blocks.
        if (!(suelo.isFaceSturdy(l, abajo, Direction.UP) && suelo.getFluidState().isEmpty())) return false;
        // Bedrock counts as bad ground only in dimensions with a ceiling, which keeps spots off
        // the bedrock layers there.
        if (suelo.is(Blocks.MAGMA_BLOCK) || suelo.is(Blocks.CAMPFIRE) || suelo.is(Blocks.SOUL_CAMPFIRE)
                || suelo.is(Blocks.CACTUS) || suelo.is(Blocks.POWDER_SNOW)
                || (suelo.is(Blocks.BEDROCK) && l.dimensionType().hasCeiling())) return false;
        // The feet block and the head block must both have no collision shape and no fluid.
        for (BlockPos p : new BlockPos[]{pies, pies.above()}) {
            BlockState s = l.getBlockState(p);
            if (!s.getCollisionShape(l, p).isEmpty() || !s.getFluidState().isEmpty()) return false;
            if (s.is(Blocks.FIRE) || s.is(Blocks.SOUL_FIRE) || s.is(Blocks.SWEET_BERRY_BUSH)
                    || s.is(Blocks.POWDER_SNOW) || s.is(Blocks.CACTUS) || s.is(Blocks.WITHER_ROSE)) return false;
        }
        return true;
    }

    // carga un chunk y busca un parado seguro, lo más cerca posible del punto pedido
    public static BlockPos buscarEnChunk(ServerLevel l, int x, int z) {
        // An arithmetic shift also works for negatives: x=-1 gives chunk -1, whose columns run
        // from -16 to -1.
        int cx = x >> 4, cz = z >> 4;
        l.getChunk(cx, cz); // cargar a la fuerza
        List<int[]> columnas = new ArrayList<>(256);
        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                columnas.add(new int[]{(cx << 4) + dx, (cz << 4) + dz});
            }
        }
        // Sorting by squared distance to (x, z) makes the first safe column found the nearest one
        // in the chunk; the square root isn't needed because it keeps the same order.
        columnas.sort(Comparator.comparingInt(c -> (c[0] - x) * (c[0] - x) + (c[1] - z) * (c[1] - z)));

        boolean techo = l.dimensionType().hasCeiling();
        for (int[] c : columnas) {
            if (techo) {
                // With a ceiling each column is scanned upward from y=32, so the lowest safe spot
                // wins; with min 0 and logical height 128 the limit is 120, so y runs 32..119.
                int arriba = Math.min(l.getMinBuildHeight() + l.getLogicalHeight() - 4, 120);
                for (int y = 32; y < arriba; y++) {
                    BlockPos p = new BlockPos(c[0], y, c[1]);
                    if (esSeguro(l, p)) return p;
                }
            } else {
                // Without a ceiling only the heightmap top is tried, the block above the highest
                // motion-blocking non-leaf block, so tree canopies don't count as ground; a column
                // that fails there is skipped, not searched lower.
                int y = l.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, c[0], c[1]);
                // A height at the minimum means the column has no blocks to stand on.
                if (y <= l.getMinBuildHeight()) continue;
                BlockPos p = new BlockPos(c[0], y, c[1]);
                if (esSeguro(l, p)) return p;
            }
        }
        return null;
    }

    // busca en el chunk del destino y, si no, en sus vecinos
    public static BlockPos buscarCerca(ServerLevel l, int x, int z) {
        BlockPos p = buscarEnChunk(l, x, z);
        if (p != null) return p;
        // Edge neighbours are tried before corners; each call loads a chunk, so a full failure
        // costs nine chunk loads.
        int[][] vecinos = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {-1, -1}, {1, -1}, {-1, 1}};
        for (int[] v : vecinos) {
            p = buscarEnChunk(l, x + v[0] * 16, z + v[1] * 16);
            if (p != null) return p;
        }
        return null;
    }

    // ¿el punto cae en un bioma con tierra firme?
    public static boolean biomaBueno(ServerLevel l, int x, int z) {
        // The biome is sampled only at y=64.
        Holder<Biome> b = l.getBiome(new BlockPos(x, 64, z));
        if (l.dimension() == Level.END) // islas flotantes del End
            return b.is(Biomes.END_HIGHLANDS) || b.is(Biomes.END_MIDLANDS);
        if (l.dimension() == Level.NETHER) return true; // cualquier rincón tiene suelo
        return !b.is(BiomeTags.IS_OCEAN) && !b.is(BiomeTags.IS_RIVER) && !b.is(BiomeTags.IS_BEACH);
    }

    // unos pocos candidatos tirados en un anillo entre min y max
    public static List<BlockPos> candidatosLejos(ServerLevel l, int x0, int z0,
                                                 int min, int max, RandomSource rnd, int n) {
        List<BlockPos> lista = new ArrayList<>();
        // Stops after 60 throws or n accepted points, so it can return fewer than n, even none;
        // points are only checked against border and biome, with y set to 64 rather than a checked
        // height.
        for (int intento = 0; intento < 60 && lista.size() < n; intento++) {
            double ang = rnd.nextDouble() * Math.PI * 2.0;
            // Math.max keeps nextInt's bound positive when max <= min, in which case dist is
            // always min; min 500 and max 2000 give a dist of 500..1999.
            int dist = min + rnd.nextInt(Math.max(1, max - min));
            int x = x0 + (int) (Math.cos(ang) * dist);
            int z = z0 + (int) (Math.sin(ang) * dist);
            if (!l.getWorldBorder().isWithinBounds(new BlockPos(x, 0, z))) continue;
            if (!biomaBueno(l, x, z)) continue;
            lista.add(new BlockPos(x, 64, z));
        }
        return lista;
    }

    // metas largas: tiros al azar hasta que uno resulte tierra seca
    public static BlockPos buscarLejos(ServerLevel l, int x0, int z0,
                                       int min, int max, RandomSource rnd) {
        int generados = 0;
        // Up to 40 throws, but only the first 5 that pass the border and biome checks get a chunk
        // search, which caps chunk loads at 5.
        for (int intento = 0; intento < 40 && generados < 5; intento++) {
            double ang = rnd.nextDouble() * Math.PI * 2.0;
            int dist = min + rnd.nextInt(Math.max(1, max - min));
            int x = x0 + (int) (Math.cos(ang) * dist);
            int z = z0 + (int) (Math.sin(ang) * dist);
            if (!l.getWorldBorder().isWithinBounds(new BlockPos(x, 0, z))) continue;
            if (!biomaBueno(l, x, z)) continue;
            generados++;
            BlockPos p = buscarEnChunk(l, x, z);
            if (p != null) return p;
        }
        return null;
    }

    // *** Plataforma: base de obsidiana y hueco de 3 bloques sobre los pies ***
    public static BlockPos plataforma(ServerLevel l, BlockPos pies) {
        // The clamp keeps the obsidian layer at y-1 and the air up to y+2 inside build range.
        int y = Mth.clamp(pies.getY(), l.getMinBuildHeight() + 2, l.getMaxBuildHeight() - 4);
        BlockPos base = new BlockPos(pies.getX(), y, pies.getZ());
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // Lays a 3x3 obsidian floor under the base, replacing whatever was there.
                l.setBlock(base.offset(dx, -1, dz), Blocks.OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
                for (int dy = 0; dy <= 2; dy++) {
                    BlockPos p = base.offset(dx, dy, dz);
                    // A negative destroy speed marks an unbreakable block such as bedrock, so
                    // those blocks are left in the head space.
                    if (l.getBlockState(p).getDestroySpeed(l, p) >= 0f) {
                        l.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }
        return base;
    }

    // la superficie más alta, agua incluida, como destino
    public static BlockPos superficieAgua(ServerLevel l, int x, int z) {
        // The chunk is loaded first so the heightmap reflects generated terrain; WORLD_SURFACE
        // counts water, so the spot can be on top of water.
        l.getChunk(x >> 4, z >> 4);
        int y = l.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
        return new BlockPos(x, y, z);
    }

    // --- la vuelta ---------------------------------------------------------

    public static void guardarVuelta(ServerPlayer p) {
        ShinyDatos datos = ShinyDatos.de(p.server);
        CompoundTag v = new CompoundTag();
        v.putString("dim", p.level().dimension().location().toString());
        v.putDouble("x", p.getX());
        v.putDouble("y", p.getY());
        v.putDouble("z", p.getZ());
        v.putFloat("yaw", p.getYRot());
        v.putFloat("pitch", p.getXRot());
        // Overwrites any earlier return point, so only the latest trip can be undone.
        datos.de(p.getUUID()).put(ShinyDatos.VUELTA, v);
        datos.setDirty();
    }

    public static boolean volver(ServerPlayer p) {
        ShinyDatos datos = ShinyDatos.de(p.server);
        if (!datos.tiene(p.getUUID(), ShinyDatos.VUELTA)) return false;
        CompoundTag v = datos.de(p.getUUID()).getCompound(ShinyDatos.VUELTA);
        // tryParse gives null for a malformed id, which ends up in the same branch as an unknown
        // dimension.
        ResourceLocation dim = ResourceLocation.tryParse(v.getString("dim"));
        ServerLevel l = dim == null ? null
                : p.server.getLevel(ResourceKey.create(Registries.DIMENSION, dim));
        if (l == null) return false; // su dimensión ya no existe: la vuelta queda intacta

        // The return point is removed before the teleport, so a second volver returns false.
        datos.de(p.getUUID()).remove(ShinyDatos.VUELTA);
        datos.setDirty();

        BlockPos pies = BlockPos.containing(v.getDouble("x"), v.getDouble("y"), v.getDouble("z"));
        // If the saved spot is no longer safe its chunk is searched; if that finds nothing, the
        // unsafe saved position is still used.
        if (!esSeguro(l, pies)) {
            BlockPos otro = buscarEnChunk(l, pies.getX(), pies.getZ());
            if (otro != null) pies = otro;
        }
        llevar(p, l, pies.getX() + 0.5, pies.getY(), pies.getZ() + 0.5,
                v.getFloat("yaw"), v.getFloat("pitch"));
        return true;
    }

    /** Lleva al jugador al centro del bloque, manteniendo hacia dónde mira. */
    public static void llevar(ServerPlayer p, ServerLevel destino, BlockPos pies) {
        llevar(p, destino, pies.getX() + 0.5, pies.getY(), pies.getZ() + 0.5, p.getYRot(), p.getXRot());
    }

    /**
     * Teletransporte completo: partículas en el sitio donde sale, sonido,
     * descanso de caída, resistencia breve y partículas de llegada.
     */
    public static void llevar(ServerPlayer p, ServerLevel destino,
                              double x, double y, double z, float yaw, float pitch) {
        ServerLevel origen = p.serverLevel();
        origen.sendParticles(ParticleTypes.REVERSE_PORTAL, p.getX(), p.getY() + 1, p.getZ(),
                60, 0.4, 0.8, 0.4, 0.05);
        origen.playSound(null, p.getX(), p.getY(), p.getZ(),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1f, 1f);

        if (p.isPassenger()) p.stopRiding();
        p.teleportTo(destino, x, y, z, yaw, pitch);
        // Resetting fall distance stops fall speed from before the jump from hurting on arrival;
        // Resistance amplifier 4 (level V) for 100 ticks, 5 seconds, blocks damage while landing.
        p.resetFallDistance();
        p.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 4));

        destino.sendParticles(ParticleTypes.PORTAL, x, y + 1, z, 80, 0.5, 1.0, 0.5, 0.5);
        destino.playSound(null, x, y, z, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1f, 1.2f);
    }
}
