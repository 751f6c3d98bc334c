// Stand-in for Minecraft: an item's baked model; here only its display transforms.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.ItemTransforms;

public interface BakedModel {
    ItemTransforms getTransforms();
}
