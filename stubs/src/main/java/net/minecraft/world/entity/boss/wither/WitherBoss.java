// Stand-in for Minecraft: the wither (invulnerable for a while after it is summoned).
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster {
    private int invulnerable;

    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }

    public void makeInvulnerable() {
        invulnerable = 220;
        setHealth(getMaxHealth() / 3);
    }

    public int getInvulnerableTicks() { return invulnerable; }

    @Override public void tick() {
        super.tick();
        if (invulnerable > 0) invulnerable--;
    }
}
