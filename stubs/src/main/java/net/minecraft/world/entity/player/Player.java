// Stand-in for Minecraft: a player: inventory, menus, abilities, experience and death.
package net.minecraft.world.entity.player;

import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.nbt.CompoundTag;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    public AbstractContainerMenu containerMenu = inventoryMenu;
    protected final Abilities abilities = new Abilities();
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;
    private int score;
    private final String nombre;
    private Optional<GlobalPos> lastDeathLocation = Optional.empty();

    protected Player(Level level, String nombre, Inventory compartido) {
        super(EntityType.PLAYER, level);
        this.nombre = nombre;
        this.inventory = compartido != null ? compartido : new Inventory(this);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {
    }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    public void onUpdateAbilities() {
    }

    public boolean hasInfiniteMaterials() { return abilities.instabuild; }

    public boolean mayBuild() { return abilities.mayBuild; }

    public void displayClientMessage(Component c, boolean actionBar) {
    }

    public void awardStat(Stat<?> s) {
    }

    @Override public Component getName() { return Component.literal(nombre); }

    @Override public ItemStack getItemInHand(InteractionHand hand) {
        Inventory inv = getInventory();
        return hand == InteractionHand.MAIN_HAND ? inv.getSelected() : inv.getItem(Inventory.SLOT_OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack s) {
        getInventory().setItem(hand == InteractionHand.MAIN_HAND ? getInventory().selected : Inventory.SLOT_OFFHAND, s);
    }

    public InteractionResult interactOn(Entity e, InteractionHand hand) { return e.interact(this, hand); }

    // --- experiencia y puntos ---

    public int getScore() { return score; }

    public void setScore(int s) { score = s; }

    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9 : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    /**
     * Unlike Minecraft, negative points are not carried down into lower levels here, and
     * totalExperience is not clamped to zero or Integer.MAX_VALUE.
     */
    public void giveExperiencePoints(int p) {
        score += p;
        totalExperience += p;
        experienceProgress += (float) p / getXpNeededForNextLevel();
        while (experienceProgress >= 1) {
            experienceProgress = (experienceProgress - 1) * getXpNeededForNextLevel();
            giveExperienceLevels(1);
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public void giveExperienceLevels(int n) {
        experienceLevel += n;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0;
            totalExperience = 0;
        }
    }

    // --- muerte y objetos sueltos ---

    public Optional<GlobalPos> getLastDeathLocation() { return lastDeathLocation; }

    public void setLastDeathLocation(Optional<GlobalPos> p) { lastDeathLocation = p; }

    /** Suelta el objeto a sus pies (se puede recoger pasados 2 segundos). */
    public ItemEntity drop(ItemStack s, boolean dropAround) {
        if (s.isEmpty() || level().isClientSide) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), s);
        e.setPickUpDelay(40);
        // When dropAround is false the item gets no push here; in Minecraft it is thrown in the
        // direction the player faces.
        if (dropAround) e.setDeltaMovement(random.nextFloat() * 0.5 - 0.25, 0.2, random.nextFloat() * 0.5 - 0.25);
        level().addFreshEntity(e);
        return e;
    }

    @Override protected void dropEquipment() {
        super.dropEquipment();
        // Minecraft first destroys items with Curse of Vanishing; here every item is dropped.
        if (!level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) getInventory().dropAll();
    }

    @Override public void tick() {
        super.tick();
        if (level().isClientSide || !isAlive()) return;
        // Recoge lo que toca.
        for (ItemEntity i : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0))) i.playerTouch(this);
        for (ExperienceOrb o : level().getEntitiesOfClass(ExperienceOrb.class, getBoundingBox().inflate(1.0))) o.playerTouch(this);
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only the level and score are saved here; Minecraft also stores experience progress and
        // total, the inventory, abilities and more.
        tag.putInt("XpLevel", experienceLevel);
        tag.putInt("Score", score);
    }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        experienceLevel = tag.getInt("XpLevel");
        score = tag.getInt("Score");
    }
}
