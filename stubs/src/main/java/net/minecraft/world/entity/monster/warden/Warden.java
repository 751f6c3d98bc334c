// Stand-in for Minecraft: a warden and who it is angry with.
package net.minecraft.world.entity.monster.warden;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    private final Map<UUID, Integer> enfado = new HashMap<>();

    public Warden(EntityType<? extends Warden> type, Level level) {
        super(type, level);
    }

    /**
     * Anger is not capped at 150 here, unlike Minecraft.
     */
    public void increaseAngerAt(Entity e, int amount, boolean playSound) { enfado.merge(e.getUUID(), amount, Integer::sum); }

    public int getAngerAt(Entity e) { return enfado.getOrDefault(e.getUUID(), 0); }
}
