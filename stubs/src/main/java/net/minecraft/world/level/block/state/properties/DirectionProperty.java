// Stand-in for Minecraft: a facing block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public final class DirectionProperty extends EnumProperty<Direction> {
    private DirectionProperty(String name, List<Direction> valores) {
        super(name, Direction.class, valores);
    }

    public static DirectionProperty create(String name, List<Direction> valores) { return new DirectionProperty(name, valores); }
}
