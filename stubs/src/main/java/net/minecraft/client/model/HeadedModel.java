// Stand-in for Minecraft: a model with a head (where head items go).
package net.minecraft.client.model;

/**
 * No getHead here, unlike Minecraft.
 */
public interface HeadedModel {
}
