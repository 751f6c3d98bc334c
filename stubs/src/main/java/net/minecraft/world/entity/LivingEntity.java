// Stand-in for Minecraft: a living entity: health, attributes, effects, hands and death.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> atributos;
    private final Map<Holder<MobEffect>, MobEffectInstance> efectos = new LinkedHashMap<>();
    private float health;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.atributos = DefaultAttributes.hasSupplier(type) ? DefaultAttributes.getSupplier(type).crearInstancias() : createLivingAttributes().build().crearInstancias();
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED);
    }

    public AttributeInstance getAttribute(Holder<Attribute> a) { return atributos.get(a); }

    public float getHealth() { return health; }

    public void setHealth(float h) { health = Math.max(0, Math.min(h, getMaxHealth())); }

    public float getMaxHealth() {
        AttributeInstance a = getAttribute(Attributes.MAX_HEALTH);
        return a == null ? 20 : (float) a.getValue();
    }

    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    /**
     * Never sleeps in this stub; Minecraft answers from the sleeping position.
     */
    public boolean isSleeping() { return false; }

    // --- manos ---

    /** Los mobs del sustituto no llevan nada en las manos; el jugador usa su inventario. */
    public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    // --- efectos ---

    public boolean addEffect(MobEffectInstance e) {
        MobEffectInstance antes = efectos.get(e.getEffect());
        if (antes == null) {
            efectos.put(e.getEffect(), new MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier()));
            return true;
        }
        return antes.update(e);
    }

    public boolean hasEffect(Holder<MobEffect> e) { return efectos.containsKey(e); }

    public MobEffectInstance getEffect(Holder<MobEffect> e) { return efectos.get(e); }

    public Collection<MobEffectInstance> getActiveEffects() { return efectos.values(); }

    public boolean removeEffect(Holder<MobEffect> e) { return efectos.remove(e) != null; }

    @Override protected double gravedad() {
        return hasEffect(MobEffects.SLOW_FALLING) && getDeltaMovement().y <= 0 ? 0.01 : 0.08;
    }

    @Override public void tick() {
        super.tick();
        for (Iterator<MobEffectInstance> it = efectos.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) it.remove();
        }
    }

    // --- muerte ---

    public void kill() { die(); }

    /** Muere: suelta su equipo (en el servidor) y queda muerta. */
    public void die() {
        if (dead) return;
        dead = true;
        health = 0;
        if (!level().isClientSide) dropAllDeathLoot();
    }

    protected void dropAllDeathLoot() { dropEquipment(); }

    protected void dropEquipment() {
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) health = tag.getFloat("Health");
    }
}
