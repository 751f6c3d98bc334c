// Stand-in for Minecraft: the baked model layers, by layer name (only the ones the mod asks for).
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.function.Supplier;

public class EntityModelSet {
    /**
     * Only one layer here; Minecraft bakes every definition.
     */
    private final Map<ModelLayerLocation, Supplier<ModelPart>> capas = Map.of(ModelLayers.WANDERING_TRADER, ModelPart::new);

    public ModelPart bakeLayer(ModelLayerLocation layer) {
        Supplier<ModelPart> s = capas.get(layer);
        if (s == null) throw new IllegalArgumentException("No model for layer " + layer);
        return s.get();
    }
}
