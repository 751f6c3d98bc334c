// Stand-in for Minecraft: an int synced from a server menu to the client's copy.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int v);

    public static DataSlot standalone() {
        return new DataSlot() {
            private int valor;

            @Override public int get() { return valor; }

            @Override public void set(int v) { valor = v; }
        };
    }
}
