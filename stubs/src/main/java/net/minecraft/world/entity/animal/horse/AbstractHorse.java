// Stand-in for Minecraft: a rideable horse: tame, owner and saddle.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
    private boolean tamed;
    private UUID owner;
    private ItemStack saddle = ItemStack.EMPTY;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    public void setTamed(boolean b) { tamed = b; }

    public boolean isTamed() { return tamed; }

    public void setOwnerUUID(UUID u) { owner = u; }

    public UUID getOwnerUUID() { return owner; }

    /**
     * The sound is ignored here; Minecraft plays the saddle sound.
     */
    public void equipSaddle(ItemStack s, SoundSource sound) { saddle = s; }

    public boolean isSaddled() { return !saddle.isEmpty(); }
}
