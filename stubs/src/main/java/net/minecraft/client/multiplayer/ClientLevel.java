// Stand-in for Minecraft: the client's world; in one process it reads the same dimension of the integrated server.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    private final ServerLevel servidor;

    public ClientLevel(ServerLevel servidor) {
        super(true, servidor.dimension(), servidor.dimensionType(), servidor.getChunkSource().getGenerator());
        this.servidor = servidor;
    }

    /** La dimensión del servidor que este mundo refleja. */
    public ServerLevel servidor() { return servidor; }

    @Override public MinecraftServer getServer() { return servidor.getServer(); }

    @Override protected LevelChunk chunkDe(int x, int z) { return servidor.getChunkSource().chunk(x, z); }

    // Bloques y entidades llegan del servidor; el cliente no cambia nada por su cuenta.
    @Override public boolean setBlock(BlockPos p, BlockState state, int flags) { return false; }

    /**
     * Hands back the server's own block entity object instead of a client copy, unlike Minecraft,
     * where the client world keeps separate block entities filled from the server, so any change
     * made through it reaches the server.
     */
    @Override public BlockEntity getBlockEntity(BlockPos p) { return servidor.getBlockEntity(p); }

    @Override public boolean addFreshEntity(Entity e) { return false; }

    @Override public List<Entity> todasLasEntidades() { return servidor.todasLasEntidades(); }

    @Override public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filtro) {
        return servidor.getEntitiesOfClass(clazz, box, filtro);
    }

    @Override public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> filtro) {
        return servidor.getEntities(test, filtro);
    }

    @Override public long getDayTime() { return servidor.getDayTime(); }

    @Override public long getGameTime() { return servidor.getGameTime(); }

    @Override public boolean isRaining() { return servidor.isRaining(); }

    @Override public boolean isThundering() { return servidor.isThundering(); }
}
