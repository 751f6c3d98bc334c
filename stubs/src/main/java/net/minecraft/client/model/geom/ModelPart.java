// Stand-in for Minecraft: a part of an entity model, made of named children (which nothing here reads back).
package net.minecraft.client.model.geom;

import java.util.Map;

public final class ModelPart {
    public ModelPart(Map<String, ModelPart> children) {
    }
}
