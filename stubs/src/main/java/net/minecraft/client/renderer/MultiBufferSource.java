// Stand-in for Minecraft: where drawn geometry would go; nothing is drawn here, so it only gets passed along.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
