// Stand-in for Minecraft: a world (one dimension): blocks by chunk, block entities, entities, time and weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Blocks come from chunks the subclass supplies through chunkDe, and block entities and entities
 * sit in plain maps. Sounds and events are only recorded as text in efectos, with no lighting,
 * neighbour updates or client sync.
 */
public abstract class Level implements WorldGenLevel {
    public static final ResourceKey<Level> OVERWORLD = clave("overworld");
    public static final ResourceKey<Level> NETHER = clave("the_nether");
    public static final ResourceKey<Level> END = clave("the_end");

    public final boolean isClientSide;
    protected final ResourceKey<Level> dimension;
    protected final DimensionType dimensionType;
    protected final ChunkGenerator generator;
    protected final RandomSource random = RandomSource.create();
    private final WorldBorder worldBorder = new WorldBorder();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected long dayTime;
    protected long gameTime;
    protected boolean raining;
    protected boolean thundering;
    /** Sonidos, partículas y eventos emitidos (los últimos), para quien quiera comprobarlos. */
    public final List<String> efectos = new ArrayList<>();

    protected Level(boolean clientSide, ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator) {
        this.isClientSide = clientSide;
        this.dimension = dimension;
        this.dimensionType = type;
        this.generator = generator;
    }

    private static ResourceKey<Level> clave(String id) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(id));
    }

    /** El chunk de esa columna (generado si hace falta). */
    protected abstract LevelChunk chunkDe(int chunkX, int chunkZ);

    public abstract MinecraftServer getServer();

    public boolean isClientSide() { return isClientSide; }

    public ResourceKey<Level> dimension() { return dimension; }

    public DimensionType dimensionType() { return dimensionType; }

    public RandomSource getRandom() { return random; }

    public RegistryAccess registryAccess() { return BuiltInRegistries.access(); }

    public FeatureFlagSet enabledFeatures() { return FeatureFlags.DEFAULT_FLAGS; }

    public long getDayTime() { return dayTime; }

    public long getGameTime() { return gameTime; }

    public boolean isRaining() { return raining; }

    public boolean isThundering() { return thundering; }

    public WorldBorder getWorldBorder() { return worldBorder; }

    public GameRules getGameRules() { return getServer().getGameRules(); }

    public Difficulty getDifficulty() { return getServer().getDifficulty(); }

    public int getMinBuildHeight() { return dimensionType.minY(); }

    @Override public int getMaxBuildHeight() { return dimensionType.minY() + dimensionType.height(); }

    public boolean isInWorldBounds(BlockPos p) {
        // An x or z of exactly 30,000,000 is allowed here, whereas the game's horizontal limit
        // excludes it.
        return p.getY() >= getMinBuildHeight() && p.getY() < getMaxBuildHeight()
                && Math.abs(p.getX()) <= 30_000_000 && Math.abs(p.getZ()) <= 30_000_000;
    }

    @Override public BlockState getBlockState(BlockPos p) {
        // Out-of-height positions give plain air here, where the game returns void air.
        if (p.getY() < getMinBuildHeight() || p.getY() >= getMaxBuildHeight()) return Blocks.AIR.defaultBlockState();
        return chunkDe(p.getX() >> 4, p.getZ() >> 4).getBlockState(p.getX(), p.getY(), p.getZ());
    }

    /**
     * The flags are ignored, so no neighbour updates or client syncing happen.
     */
    @Override public boolean setBlock(BlockPos p, BlockState state, int flags) {
        if (!isInWorldBounds(p)) return false;
        BlockPos pos = p.immutable();
        LevelChunk c = chunkDe(pos.getX() >> 4, pos.getZ() >> 4);
        if (c.getBlockState(pos.getX(), pos.getY(), pos.getZ()) == state) return false;
        c.setBlockState(pos.getX(), pos.getY(), pos.getZ(), state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock eb) blockEntities.put(pos, eb.newBlockEntity(pos, state));
        return true;
    }

    /** Quita el bloque; si {@code drop}, suelta su objeto. */
    public boolean destroyBlock(BlockPos p, boolean drop) {
        BlockState s = getBlockState(p);
        if (s.isAir()) return false;
        // One stack of the block's own item is dropped instead of its loot-table drops. No break
        // particles or sound are emitted.
        if (drop && !isClientSide && !s.getBlock().asItem().getDefaultInstance().isEmpty()) {
            addFreshEntity(new ItemEntity(this, p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5, new ItemStack(s.getBlock())));
        }
        return setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Aviso a los vecinos de un cambio: los bloques del sustituto no reaccionan. */
    public void blockUpdated(BlockPos p, Block block) {
    }

    public BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p); }

    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (type.isOpaque(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        }
        return getMinBuildHeight();
    }

    /**
     * Only x and z are used here, unlike the game's three-dimensional biome lookup.
     */
    public Holder<Biome> getBiome(BlockPos p) { return generator.bioma(p.getX(), p.getZ()); }

    /**
     * Only the world border is checked. The game's server level also applies spawn protection.
     */
    public boolean mayInteract(Player player, BlockPos p) { return worldBorder.isWithinBounds(p); }

    // --- entidades ---

    public boolean addFreshEntity(Entity e) {
        // This always succeeds and overwrites any entity with the same id. The game's server level
        // refuses a duplicate UUID.
        e.setLevel(this);
        entities.put(e.getId(), e);
        return true;
    }

    public void quitarEntidad(Entity e) { entities.remove(e.getId()); }

    public List<Entity> todasLasEntidades() { return new ArrayList<>(entities.values()); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) {
        return getEntitiesOfClass(clazz, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filtro) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (clazz.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filtro.test(clazz.cast(e))) out.add(clazz.cast(e));
        }
        return out;
    }

    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> filtro) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            T t = test.tryCast(e);
            if (t != null && !e.isRemoved() && filtro.test(t)) out.add(t);
        }
        return out;
    }

    // --- sonido y efectos ---

    private void anotar(String s) {
        efectos.add(s);
        if (efectos.size() > 500) efectos.remove(0);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only the sound id is recorded. Nothing is played, and except is ignored.
        anotar("sonido " + sound.getLocation());
    }

    public void playSound(Player except, BlockPos p, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void globalLevelEvent(int id, BlockPos p, int data) { anotar("evento " + id); }

    protected void anotarParticulas(String tipo, int n) { anotar("particulas " + tipo + " x" + n); }
}
