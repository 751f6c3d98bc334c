package com.lanromex.boostercraft.tienda;

import com.lanromex.boostercraft.Constants;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.registry.BoosterTienda;
import com.lanromex.boostercraft.shiny.Viajes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Hace aparecer Scalpers: cada {@link #CADA} ticks, por cada edición cuya dimensión tenga jugadores y no tenga ya un Scalper vivo,
 * hay un {@link #PROBABILIDAD} de que aparezca uno cerca de un jugador al azar.
 */
public final class ScalperSpawner {
    /** Cada cuánto se tira el dado: medio día de juego. */
    public static final int CADA = Scalper.DURACION;
    /** Probabilidad por edición y tirada de que aparezca uno. */
    public static final float PROBABILIDAD = 0.30f;

    private ScalperSpawner() {}

    /** Servidor, una vez por tick: en cada ventana, una tirada por dimensión. */
    public static void tick(MinecraftServer server) {
        // Fires once every CADA ticks, skipping tick 0 so nothing appears the moment the server
        // starts.
        if (server.getTickCount() % CADA != 0 || server.getTickCount() == 0) return;
        // Respects the same game rule that turns off vanilla wandering traders.
        if (!server.getGameRules().getBoolean(GameRules.RULE_DO_TRADER_SPAWNING)) return;
        RandomSource r = server.overworld().getRandom();
        for (Edicion e : Edicion.values()) {
            ServerLevel l = server.getLevel(dimension(e));
            if (l == null || l.players().isEmpty()) continue; // sin jugadores en esa dimensión, nada
            // Checked before the roll, so a dimension that already has a live scalper spends no
            // random draw.
            if (hay(l, e)) continue; // como mucho uno por edición
            if (r.nextFloat() >= PROBABILIDAD) continue;
            // Chooses a random player from this dimension's list as the spawn anchor.
            aparecer(l, e, l.players().get(r.nextInt(l.players().size())));
        }
    }

    /** La dimensión de cada edición. */
    public static ResourceKey<Level> dimension(Edicion e) {
        return switch (e) {
            case OVERWORLD -> Level.OVERWORLD;
            case NETHER -> Level.NETHER;
            case END -> Level.END;
        };
    }

    /** ¿Ya hay un Scalper vivo de esa edición en esta dimensión? */
    public static boolean hay(ServerLevel l, Edicion e) {
        // Matches by edition as well, so only a scalper of this dimension's edition blocks a new
        // one.
        return !l.getEntities(BoosterTienda.SCALPER.get(), s -> s.isAlive() && s.edicion() == e).isEmpty();
    }

    /** Hace aparecer uno cerca del jugador, con sonido y aviso en la actionbar a quien esté cerca; null si no hay sitio o falla. */
    public static Scalper aparecer(ServerLevel l, Edicion e, ServerPlayer cerca) {
        // Returns null after 24 failed tries, and then nothing is spawned.
        BlockPos pos = sitio(l, cerca, l.getRandom());
        if (pos == null) return null;
        // El surtido se prepara al crearlo, antes de añadirlo al mundo.
        Scalper s = BoosterTienda.SCALPER.get().spawn(l, x -> x.preparar(e, l.getRandom()), pos, MobSpawnType.EVENT, false, false);
        if (s == null) return null;
        l.playSound(null, pos, SoundEvents.WANDERING_TRADER_REAPPEARED, SoundSource.NEUTRAL, 1.2f, 1.0f);
        // Aviso a los jugadores a menos de 48 bloques.
        List<ServerPlayer> avisar = new ArrayList<>(l.players());
        for (ServerPlayer p : avisar) {
            if (p.distanceToSqr(s) < 48 * 48) p.displayClientMessage(Component.literal("✦ ").append(
                    Component.translatable("msg.boostercraft.scalper_llega", s.getDisplayName())).withColor(0xE3B341), true);
        }
        Constants.LOG.info("Llega un Scalper ({}) en {} {}", e.id, l.dimension().location(), pos.toShortString());
        return s;
    }

    /**
     * Busca un sitio a entre 12 y 28 bloques del jugador, en chunks ya cargados. En dimensiones con techo se prueba a su altura
     * (de 6 por encima a 6 por debajo); en las demás, sobre el heightmap y a menos de 24 bloques de su altura.
     */
    private static BlockPos sitio(ServerLevel l, ServerPlayer p, RandomSource r) {
        for (int i = 0; i < 24; i++) {
            double ang = r.nextDouble() * Math.PI * 2;
            // nextInt(17) yields 0 to 16, so the distance is 12 to 28 blocks.
            int distancia = 12 + r.nextInt(17);
            int x = p.getBlockX() + (int) Math.round(Math.cos(ang) * distancia);
            int z = p.getBlockZ() + (int) Math.round(Math.sin(ang) * distancia);
            // Chunk coordinates are block coordinates shifted right by 4; unloaded chunks are
            // skipped rather than loaded.
            if (!l.hasChunk(x >> 4, z >> 4)) continue; // nada de cargar chunks: el destino tiene que estar ya
            if (l.dimensionType().hasCeiling()) {
                // Con techo: se prueba de arriba abajo alrededor de la altura del jugador.
                for (int dy = 6; dy >= -6; dy--) {
                    BlockPos q = new BlockPos(x, p.getBlockY() + dy, z);
                    if (Viajes.esSeguro(l, q) && libre(l, q)) return q;
                }
            } else {
                // Sin techo: la superficie del heightmap.
                int y = l.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                BlockPos q = new BlockPos(x, y, z);
                // The height limit stops spawns far above or below the player, such as on a cliff
                // top.
                if (Math.abs(y - p.getBlockY()) < 24 && Viajes.esSeguro(l, q) && libre(l, q)) return q;
            }
        }
        return null;
    }

    /** Que el bloque dos por encima de los pies no tenga colisión. */
    private static boolean libre(ServerLevel l, BlockPos pies) {
        // Checks only the block two above the feet.
        return l.getBlockState(pies.above(2)).getCollisionShape(l, pies.above(2)).isEmpty();
    }
}
