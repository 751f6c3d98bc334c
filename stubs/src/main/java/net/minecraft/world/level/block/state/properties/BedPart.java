// Stand-in for Minecraft: the two halves of a bed.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum BedPart implements StringRepresentable {
    HEAD, FOOT;
}
