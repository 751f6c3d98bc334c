// Stand-in for Minecraft: the fluid in a block (here: none, or a full source).
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(true);
    public static final FluidState LLENO = new FluidState(false);
    private final boolean vacio;

    private FluidState(boolean vacio) {
        this.vacio = vacio;
    }

    public boolean isEmpty() { return vacio; }
}
