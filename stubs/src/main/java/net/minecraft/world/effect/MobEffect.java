// Stand-in for Minecraft: a status effect type.
package net.minecraft.world.effect;

public class MobEffect {
    private final boolean beneficioso;

    public MobEffect(boolean beneficioso) {
        this.beneficioso = beneficioso;
    }

    public boolean isBeneficial() { return beneficioso; }
}
