// Stand-in for Minecraft: a part of an entity model (the stand-in draws no models, so it holds nothing).
package net.minecraft.client.model.geom;

public final class ModelPart {
}
