// Stand-in for Minecraft: an iron golem.
package net.minecraft.world.entity.animal;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class IronGolem extends Mob {
    private boolean playerCreated;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    public void setPlayerCreated(boolean b) { playerCreated = b; }

    public boolean isPlayerCreated() { return playerCreated; }

    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {
    }
}
