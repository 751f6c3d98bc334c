// Stand-in for Minecraft (Blaze3D): the stack of transforms used while drawing; a real JOML matrix stack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> pila = new ArrayDeque<>();

    public PoseStack() {
        pila.addLast(new Pose(new Matrix4f()));
    }

    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

    public void scale(float x, float y, float z) { last().pose.scale(x, y, z); }

    public void mulPose(Quaternionf q) { last().pose.rotate(q); }

    public void pushPose() { pila.addLast(new Pose(new Matrix4f(last().pose))); }

    /** Sin un push a juego lanza, como en el juego. */
    public void popPose() {
        if (pila.size() == 1) throw new IllegalStateException("PoseStack: popPose without pushPose");
        pila.removeLast();
    }

    public Pose last() { return pila.getLast(); }

    /** ¿Está en la base (cada push con su pop)? */
    public boolean clear() { return pila.size() == 1; }

    /**
     * Holds only the position matrix; Minecraft's Pose also carries a normal matrix.
     */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f pose() { return pose; }
    }
}
