// Stand-in for Minecraft: an entity type: its factory, size and name; spawns entities.
package net.minecraft.world.entity;

import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;

public class EntityType<T extends Entity> implements EntityTypeTest<Entity, T> {
    public static final EntityType<Player> PLAYER = registrar("player", Builder.<Player>of((t, l) -> null, MobCategory.MISC).sized(0.6f, 1.8f).eyeHeight(1.62f), null);
    public static final EntityType<ItemEntity> ITEM = registrar("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f), null);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = registrar("experience_orb", Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5f, 0.5f), null);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = registrar("lightning_bolt", Builder.<LightningBolt>of(LightningBolt::new, MobCategory.MISC).sized(0f, 0f), null);
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = registrar("firework_rocket", Builder.<FireworkRocketEntity>of(FireworkRocketEntity::new, MobCategory.MISC).sized(0.25f, 0.25f), null);
    public static final EntityType<Villager> VILLAGER = registrar("villager", Builder.of(Villager::new, MobCategory.MISC).sized(0.6f, 1.95f).eyeHeight(1.62f), Mob.createMobAttributes());
    public static final EntityType<WanderingTrader> WANDERING_TRADER = registrar("wandering_trader", Builder.of(WanderingTrader::new, MobCategory.CREATURE).sized(0.6f, 1.95f).eyeHeight(1.62f), Mob.createMobAttributes());
    public static final EntityType<Horse> HORSE = registrar("horse", Builder.of(Horse::new, MobCategory.CREATURE).sized(1.4f, 1.6f),
            Mob.createMobAttributes().add(Attributes.JUMP_STRENGTH).add(Attributes.MAX_HEALTH, 22));
    public static final EntityType<Wolf> WOLF = registrar("wolf", Builder.of(Wolf::new, MobCategory.CREATURE).sized(0.6f, 0.85f), Mob.createMobAttributes());
    public static final EntityType<Cat> CAT = registrar("cat", Builder.of(Cat::new, MobCategory.CREATURE).sized(0.6f, 0.7f), Mob.createMobAttributes());
    public static final EntityType<Parrot> PARROT = registrar("parrot", Builder.of(Parrot::new, MobCategory.CREATURE).sized(0.5f, 0.9f), Mob.createMobAttributes());
    public static final EntityType<IronGolem> IRON_GOLEM = registrar("iron_golem", Builder.of(IronGolem::new, MobCategory.MISC).sized(1.4f, 2.7f), Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 100));
    public static final EntityType<WitherBoss> WITHER = registrar("wither", Builder.of(WitherBoss::new, MobCategory.MONSTER).sized(0.9f, 3.5f).fireImmune(), Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 300));
    public static final EntityType<Warden> WARDEN = registrar("warden", Builder.of(Warden::new, MobCategory.MONSTER).sized(0.9f, 2.9f).fireImmune(), Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 500));
    public static final EntityType<ElderGuardian> ELDER_GUARDIAN = registrar("elder_guardian", Builder.of(ElderGuardian::new, MobCategory.MONSTER).sized(2f, 2f), Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 80));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final float eyeHeight;
    private String descriptionId;

    private EntityType(Builder<T> b) {
        this.factory = b.factory;
        this.width = b.width;
        this.height = b.height;
        this.eyeHeight = b.eyeHeight < 0 ? b.height * 0.85f : b.eyeHeight;
    }

    private static <T extends Entity> EntityType<T> registrar(String id, Builder<T> b, AttributeSupplier.Builder atributos) {
        EntityType<T> t = Registry.register(BuiltInRegistries.ENTITY_TYPE, id, b.build(id));
        if (atributos != null) DefaultAttributes.put(t, atributos.build());
        return t;
    }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public float getEyeHeight() { return eyeHeight; }

    public String getDescriptionId() {
        if (descriptionId == null) descriptionId = Util.makeDescriptionId("entity", BuiltInRegistries.ENTITY_TYPE.getKey(this));
        return descriptionId;
    }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    public T create(Level level) { return factory.create(this, level); }

    @SuppressWarnings("unchecked")
    @Override public T tryCast(Entity e) { return e.getType() == this ? (T) e : null; }

    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        return spawn(level, null, pos, reason, false, false);
    }

    /** Crea la entidad en el centro del bloque, la deja preparar y la añade al mundo. */
    public T spawn(ServerLevel level, Consumer<T> before, BlockPos pos, MobSpawnType reason, boolean offsetY, boolean offsetYMore) {
        T e = create(level);
        if (e == null) return null;
        // offsetYMore is ignored and offsetY always lifts the entity one whole block in this stub;
        // Minecraft works the lift out from the collision shape below.
        e.moveTo(pos.getX() + 0.5, pos.getY() + (offsetY ? 1 : 0), pos.getZ() + 0.5, level.getRandom().nextFloat() * 360f, 0f);
        if (e instanceof Mob m) m.finalizeSpawn(reason);
        if (before != null) before.accept(e);
        level.addFreshEntity(e);
        return e;
    }

    /** Vuelve a crear una entidad guardada con {@link Entity#save()}. */
    public static Entity loadEntity(net.minecraft.nbt.CompoundTag tag, Level level) {
        EntityType<?> t = BuiltInRegistries.ENTITY_TYPE.get(net.minecraft.resources.ResourceLocation.tryParse(tag.getString("id")));
        Entity e = t == null ? null : t.create(level);
        if (e != null) e.load(tag);
        return e;
    }

    @Override public String toString() { return "EntityType[" + BuiltInRegistries.ENTITY_TYPE.getKey(this) + "]"; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f;
        private float height = 1.8f;
        private float eyeHeight = -1;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
        }

        /**
         * The category is dropped in this stub; Minecraft keeps it on the type and returns it from
         * getCategory().
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        public Builder<T> sized(float w, float h) {
            width = w;
            height = h;
            return this;
        }

        public Builder<T> eyeHeight(float e) {
            eyeHeight = e;
            return this;
        }

        /**
         * The range is ignored in this stub; Minecraft uses it for how far clients track the
         * entity.
         */
        public Builder<T> clientTrackingRange(int r) { return this; }

        /**
         * Fire immunity is not recorded in this stub; Minecraft keeps the flag and reports it from
         * fireImmune().
         */
        public Builder<T> fireImmune() {
            return this;
        }

        public EntityType<T> build(String id) { return new EntityType<>(this); }
    }
}
