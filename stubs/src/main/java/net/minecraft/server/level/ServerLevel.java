// Stand-in for Minecraft: a dimension on the server: ticks time, weather, chunks and entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private int clearWeatherTime;
    private int rainTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator,
                       DimensionDataStorage dataStorage) {
        super(false, dimension, type, generator);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this, generator);
        this.dataStorage = dataStorage;
    }

    @Override public MinecraftServer getServer() { return server; }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    @Override protected LevelChunk chunkDe(int x, int z) { return chunkSource.chunk(x, z); }

    public LevelChunk getChunk(int x, int z) { return chunkSource.getChunk(x, z); }

    public boolean hasChunk(int x, int z) { return chunkSource.hasChunk(x, z); }

    public int getLogicalHeight() { return dimensionType.logicalHeight(); }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }

    public void setDayTime(long t) { dayTime = t; }

    public void setGameTime(long t) { gameTime = t; }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        // Only notes the particle name and count and returns the number of every player in the
        // dimension, with no distance check, while Minecraft sends packets and counts only the
        // players it reached.
        anotarParticulas(String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(type.getType())), count);
        return players().size();
    }

    /** Un tick del mundo: reloj, tiempo atmosférico, chunks y entidades. */
    public void tick() {
        gameTime++;
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) dayTime++;
        // Weather only runs down here: rain and thunder never start again and the weather cycle
        // game rule is not checked, unlike Minecraft.
        if (clearWeatherTime > 0) {
            clearWeatherTime--;
        } else if (rainTime > 0 && --rainTime == 0) {
            raining = false;
            thundering = false;
        }
        chunkSource.tick();
        for (Entity e : new ArrayList<>(entities.values())) {
            if (!e.isRemoved() && e.level() == this) e.tick();
        }
        entities.values().removeIf(Entity::isRemoved);
    }
}
