// Stand-in for Minecraft: a dimension's chunks: which exist, which are loaded (around players and tickets).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    /** Radio (en chunks) cargado alrededor de cada jugador. */
    public static final int RADIO_JUGADOR = 4;

    private record Ticket(ChunkPos centro, int radio, long hasta) {
    }

    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Set<Long> cargados = new HashSet<>();
    private final List<Ticket> tickets = new ArrayList<>();

    public ServerChunkCache(ServerLevel level, ChunkGenerator generator) {
        this.level = level;
        this.generator = generator;
    }

    public ChunkGenerator getGenerator() { return generator; }

    /** El chunk, generándolo si hace falta (sin marcarlo como cargado). */
    public LevelChunk chunk(int x, int z) {
        return chunks.computeIfAbsent(ChunkPos.asLong(x, z), k -> new LevelChunk(new ChunkPos(x, z), generator,
                level.getMinBuildHeight(), level.getMaxBuildHeight() - level.getMinBuildHeight()));
    }

    /** Carga el chunk ya (lo genera si no existe). */
    public LevelChunk getChunk(int x, int z) {
        cargados.add(ChunkPos.asLong(x, z));
        return chunk(x, z);
    }

    /** El chunk si ya está cargado, sin cargarlo. */
    public LevelChunk getChunkNow(int x, int z) {
        return cargados.contains(ChunkPos.asLong(x, z)) ? chunk(x, z) : null;
    }

    public boolean hasChunk(int x, int z) { return cargados.contains(ChunkPos.asLong(x, z)); }

    /** Pide que se carguen los chunks en ese radio; se cargan en el siguiente tick y duran lo que dure el ticket. */
    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) {
        long hasta = type.timeout() > 0 ? level.getGameTime() + type.timeout() : Long.MAX_VALUE;
        tickets.add(new Ticket(pos, radius, hasta));
    }

    /** Cada tick: quedan cargados los chunks cerca de los jugadores y de los tickets vigentes. */
    public void tick() {
        long ahora = level.getGameTime();
        tickets.removeIf(t -> t.hasta() < ahora);
        Set<Long> nuevos = new HashSet<>();
        // Each player keeps a fixed radius of 4 chunks loaded, not the server view distance that
        // Minecraft uses.
        for (ServerPlayer p : level.players()) marcar(nuevos, new ChunkPos(p.blockPosition()), RADIO_JUGADOR);
        for (Ticket t : tickets) marcar(nuevos, t.centro(), t.radio());
        cargados.clear();
        cargados.addAll(nuevos);
        for (long k : nuevos) chunk((int) k, (int) (k >> 32));
    }

    private static void marcar(Set<Long> set, ChunkPos c, int radio) {
        for (int dx = -radio; dx <= radio; dx++) {
            for (int dz = -radio; dz <= radio; dz++) set.add(ChunkPos.asLong(c.x + dx, c.z + dz));
        }
    }
}
