// Stand-in for Minecraft: an entity attribute with its default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defecto;

    public Attribute(double defecto) {
        this.defecto = defecto;
    }

    public double getDefaultValue() { return defecto; }
}
