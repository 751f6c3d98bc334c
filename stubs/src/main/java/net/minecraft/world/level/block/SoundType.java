// Stand-in for Minecraft: the sounds of a block.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Keeps only a place sound; Minecraft's also has break, step, hit and fall sounds, volume and
 * pitch.
 */
public final class SoundType {
    public static final SoundType STONE = new SoundType(SoundEvents.STONE_PLACE);
    public static final SoundType WOOD = new SoundType(SoundEvents.WOOD_PLACE);
    public static final SoundType GLASS = new SoundType(SoundEvents.GLASS_PLACE);
    public static final SoundType WOOL = new SoundType(SoundEvents.WOOL_PLACE);
    public static final SoundType GRASS = new SoundType(SoundEvents.GRASS_PLACE);
    private final SoundEvent place;

    private SoundType(SoundEvent place) {
        this.place = place;
    }

    public SoundEvent getPlaceSound() { return place; }
}
