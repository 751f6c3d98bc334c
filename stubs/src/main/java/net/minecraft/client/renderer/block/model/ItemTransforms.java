// Stand-in for Minecraft: a model's transform for each display context (missing ones are the identity).
package net.minecraft.client.renderer.block.model;

import java.util.Map;

import net.minecraft.world.item.ItemDisplayContext;

public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms(Map.of());

    private final Map<ItemDisplayContext, ItemTransform> porContexto;

    public ItemTransforms(Map<ItemDisplayContext, ItemTransform> porContexto) {
        this.porContexto = Map.copyOf(porContexto);
    }

    public ItemTransform getTransform(ItemDisplayContext context) {
        return porContexto.getOrDefault(context, ItemTransform.NO_TRANSFORM);
    }
}
