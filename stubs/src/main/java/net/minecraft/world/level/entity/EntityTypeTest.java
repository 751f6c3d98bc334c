// Stand-in for Minecraft: a test that an entity is of some type (casting it).
package net.minecraft.world.level.entity;

/**
 * No getBaseClass here, unlike Minecraft.
 */
public interface EntityTypeTest<B, T extends B> {
    T tryCast(B entity);
}
