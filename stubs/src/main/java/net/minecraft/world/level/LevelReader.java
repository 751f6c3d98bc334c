// Stand-in for Minecraft: a world that can be read (blocks and how high it is).
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
    int getMaxBuildHeight();
}
