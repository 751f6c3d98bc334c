// Stand-in for Minecraft: an experience orb; a player who touches it takes its points.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    /**
     * Unlike Minecraft, this ignores the player's pickup delay and mending.
     */
    public void playerTouch(Player p) {
        if (isRemoved()) return;
        p.giveExperiencePoints(value);
        discard();
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putInt("Value", value); }

    @Override protected void readAdditionalSaveData(CompoundTag tag) { value = tag.getInt("Value"); }
}
