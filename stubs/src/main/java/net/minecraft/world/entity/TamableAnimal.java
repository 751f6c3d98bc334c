// Stand-in for Minecraft: an animal a player can tame.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends AgeableMob {
    private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /**
     * Only the owner is kept here; Minecraft also marks the animal tame.
     */
    public void tame(Player p) { owner = p.getUUID(); }

    public UUID getOwnerUUID() { return owner; }
}
