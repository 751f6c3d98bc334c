// Stand-in for Minecraft: an entity's value of one attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double base;

    public AttributeInstance(double base) {
        this.base = base;
    }

    public void setBaseValue(double v) { base = v; }

    /**
     * No modifiers in this stub; Minecraft's value also applies them.
     */
    public double getValue() { return base; }
}
