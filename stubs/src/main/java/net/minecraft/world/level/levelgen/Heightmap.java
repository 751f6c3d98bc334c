// Stand-in for Minecraft: the kinds of column heights.
package net.minecraft.world.level.levelgen;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        /**
         * No worldgen types such as WORLD_SURFACE_WG, unlike Minecraft.
         */
        WORLD_SURFACE, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES, OCEAN_FLOOR;

        /** ¿Cuenta este bloque como superficie para este mapa? */
        public boolean isOpaque(BlockState s) {
            return switch (this) {
                case WORLD_SURFACE -> !s.isAir();
                case MOTION_BLOCKING -> s.blocksMotion() || !s.getFluidState().isEmpty();
                case MOTION_BLOCKING_NO_LEAVES -> (s.blocksMotion() || !s.getFluidState().isEmpty()) && !s.is(BlockTags.LEAVES);
                case OCEAN_FLOOR -> s.blocksMotion();
            };
        }
    }
}
