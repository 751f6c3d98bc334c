// Stand-in for Minecraft: the warden's anger levels.
package net.minecraft.world.entity.monster.warden;

public enum AngerLevel {
    ANGRY(80);

    private final int minimo;

    AngerLevel(int minimo) {
        this.minimo = minimo;
    }

    public int getMinimumAnger() { return minimo; }
}
