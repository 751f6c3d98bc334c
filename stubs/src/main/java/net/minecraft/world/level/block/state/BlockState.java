// Stand-in for Minecraft: one state of a block (block + property values) and what the world asks of it.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> valores;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> tabla;

    BlockState(Block block, Map<Property<?>, Comparable<?>> valores, Map<Map<Property<?>, Comparable<?>>, BlockState> tabla) {
        this.block = block;
        this.valores = valores;
        this.tabla = tabla;
    }

    public Block getBlock() { return block; }

    public boolean is(Block b) { return block == b; }

    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.wrapAsHolder(block).is(tag); }

    public boolean isAir() { return block.propiedades().aire; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        Comparable<?> v = valores.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V v) {
        if (!valores.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(valores);
        m.put(p, v);
        BlockState s = tabla.get(m);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on " + block);
        return s;
    }

    /**
     * Only a full cube or nothing; Minecraft uses the block's real shape, so slabs or fences
     * collide differently there.
     */
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.propiedades().colision ? Shapes.block() : Shapes.empty();
    }

    public boolean blocksMotion() { return block.propiedades().colision; }

    /**
     * Ignores the face and position; Minecraft tests the given face of the block's shape.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        return block.propiedades().colision && block.propiedades().cubo;
    }

    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return isFaceSturdy(level, pos, Direction.UP); }

    public boolean isSolidRender(BlockGetter level, BlockPos pos) { return isFaceSturdy(level, pos, Direction.UP) && block.propiedades().opaco; }

    /**
     * Gives one fixed fluid state whatever the property values; Minecraft's depends on the block's
     * fluid level.
     */
    public FluidState getFluidState() { return block.propiedades().fluido ? FluidState.LLENO : FluidState.EMPTY; }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.propiedades().dureza; }

    public boolean canBeReplaced() { return block.propiedades().reemplazable; }

    public boolean hasBlockEntity() { return block instanceof EntityBlock; }

    public SoundType getSoundType() { return block.propiedades().sonido; }
}
