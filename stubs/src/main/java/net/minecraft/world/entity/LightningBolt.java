// Stand-in for Minecraft: a lightning bolt (lasts a few ticks).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    /**
     * Ignored here; Minecraft stores the player and returns it from getCause().
     */
    public void setCause(ServerPlayer p) {
    }

    @Override public void tick() {
        if (tickCount == 0) level().playSound(null, getX(), getY(), getZ(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 10f, 1f);
        super.tick();
        if (tickCount >= 3) discard();
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
