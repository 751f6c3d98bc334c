// Stand-in for Minecraft: a block state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * Equality is by identity here; Minecraft compares name and class.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
    }

    public abstract List<T> getPossibleValues();

    @Override public String toString() { return name; }
}
