// Stand-in for Minecraft: the vanilla model layers the mod uses.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation WANDERING_TRADER = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("wandering_trader"), "main");

    private ModelLayers() {
    }
}
