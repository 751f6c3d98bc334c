// Stand-in for Minecraft: the baked model layers, by layer name (only the ones the mod asks for).
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.function.Supplier;

public class EntityModelSet {
    private final Map<ModelLayerLocation, Supplier<ModelPart>> capas = Map.of(ModelLayers.WANDERING_TRADER, EntityModelSet::aldeano);

    public ModelPart bakeLayer(ModelLayerLocation layer) {
        Supplier<ModelPart> s = capas.get(layer);
        if (s == null) throw new IllegalArgumentException("No model for layer " + layer);
        return s.get();
    }

    /** Las partes del cuerpo de un aldeano (el vendedor ambulante usa el mismo). */
    private static ModelPart aldeano() {
        ModelPart vacia = new ModelPart(Map.of());
        ModelPart sombrero = new ModelPart(Map.of("hat_rim", vacia));
        ModelPart cabeza = new ModelPart(Map.of("hat", sombrero, "nose", vacia));
        return new ModelPart(Map.of("head", cabeza, "body", new ModelPart(Map.of("jacket", vacia)),
                "arms", vacia, "right_leg", vacia, "left_leg", vacia));
    }
}
