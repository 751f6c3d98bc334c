// Stand-in for Minecraft: an item lying in the world; a player who touches it picks it up.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = stack;
        this.pickupDelay = 10;
    }

    public ItemStack getItem() { return item; }

    public void setPickUpDelay(int t) { pickupDelay = t; }

    /**
     * No despawn timer in this stub; Minecraft removes an item entity after 6000 ticks of age.
     */
    @Override public void tick() {
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
        if (item.isEmpty()) discard();
    }

    /** El jugador lo recoge si ya se puede y le cabe algo. */
    public void playerTouch(Player p) {
        if (pickupDelay > 0 || isRemoved()) return;
        p.getInventory().add(item);
        if (item.isEmpty()) discard();
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        if (!item.isEmpty()) tag.put("Item", item.save(registryAccess()));
        tag.putShort("PickupDelay", (short) pickupDelay);
    }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        item = ItemStack.parseOptional(registryAccess(), tag.getCompound("Item"));
        pickupDelay = tag.getShort("PickupDelay");
    }
}
