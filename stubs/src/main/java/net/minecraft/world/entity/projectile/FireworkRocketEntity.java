// Stand-in for Minecraft: a flying firework rocket that bursts when its flight ends.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Entity {
    private int lifetime = 20;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.FIREWORK_ROCKET, level);
        setPos(x, y, z);
        Fireworks f = stack.get(DataComponents.FIREWORKS);
        this.lifetime = 10 * (1 + (f == null ? 0 : f.flightDuration())) + random.nextInt(6) + random.nextInt(7);
        setDeltaMovement(random.nextGaussian() * 0.001, 0.05, random.nextGaussian() * 0.001);
    }

    @Override public void tick() {
        setDeltaMovement(getDeltaMovement().multiply(1.15, 1.0, 1.15).add(0, 0.04, 0));
        super.tick();
        // Here the rocket just disappears; Minecraft's rocket explodes at this point, showing its
        // firework effects and damaging nearby living entities when it has explosions.
        if (tickCount > lifetime) discard();
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putInt("LifeTime", lifetime); }

    @Override protected void readAdditionalSaveData(CompoundTag tag) { lifetime = tag.getInt("LifeTime"); }
}
