// Stand-in for Minecraft (Blaze3D): render state switches; nothing is drawn, so they change nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    /**
     * These bodies are empty here; in Minecraft they set GL blend and shader-colour state.
     */
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
    }
}
