// Stand-in for Minecraft: a status effect type.
package net.minecraft.world.effect;

public class MobEffect {
    /**
     * The flag is not kept; Minecraft stores a category.
     */
    public MobEffect(boolean beneficioso) {
    }
}
