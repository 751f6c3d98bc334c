// Stand-in for Minecraft: spawn categories of mobs.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
