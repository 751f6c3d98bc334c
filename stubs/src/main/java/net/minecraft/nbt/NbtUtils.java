// Stand-in for Minecraft: small helpers that store common values in NBT.
package net.minecraft.nbt;

import net.minecraft.core.BlockPos;

import java.util.Optional;

public final class NbtUtils {
    /** A block position as an int array [x, y, z]. */
    public static Tag writeBlockPos(BlockPos pos) { return new IntArrayTag(new int[] {pos.getX(), pos.getY(), pos.getZ()}); }

    /** The position stored by writeBlockPos under key, or empty when there is none. */
    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
        int[] a = tag.getIntArray(key);
        return a.length == 3 ? Optional.of(new BlockPos(a[0], a[1], a[2])) : Optional.empty();
    }
}
