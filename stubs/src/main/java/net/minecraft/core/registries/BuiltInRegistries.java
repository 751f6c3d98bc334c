// Stand-in for Minecraft: the registries of the game (built-in ones and, here, the world's data-driven ones too).
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.StatType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class BuiltInRegistries {
    public static final List<MappedRegistry<?>> TODOS = new ArrayList<>();

    public static final DefaultedRegistry<Block> BLOCK = defecto("air", Registries.BLOCK);
    public static final DefaultedRegistry<Item> ITEM = defecto("air", Registries.ITEM);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = simple(Registries.ENTITY_TYPE);
    public static final MappedRegistry<MenuType<?>> MENU = simple(Registries.MENU);
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = simple(Registries.CREATIVE_MODE_TAB);
    public static final MappedRegistry<PoiType> POINT_OF_INTEREST_TYPE = simple(Registries.POINT_OF_INTEREST_TYPE);
    public static final DefaultedRegistry<VillagerProfession> VILLAGER_PROFESSION = defecto("none", Registries.VILLAGER_PROFESSION);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = simple(Registries.MOB_EFFECT);
    public static final MappedRegistry<Attribute> ATTRIBUTE = simple(Registries.ATTRIBUTE);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = simple(Registries.SOUND_EVENT);
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = simple(Registries.PARTICLE_TYPE);
    public static final MappedRegistry<DataComponentType<?>> DATA_COMPONENT_TYPE = simple(Registries.DATA_COMPONENT_TYPE);
    public static final MappedRegistry<Potion> POTION = simple(Registries.POTION);
    public static final MappedRegistry<Instrument> INSTRUMENT = simple(Registries.INSTRUMENT);
    public static final MappedRegistry<StatType<?>> STAT_TYPE = simple(Registries.STAT_TYPE);
    // En el juego estos son del mundo (datos); el sustituto los tiene fijos.
    public static final MappedRegistry<Enchantment> ENCHANTMENT = simple(Registries.ENCHANTMENT);
    public static final MappedRegistry<Structure> STRUCTURE = simple(Registries.STRUCTURE);
    public static final MappedRegistry<ConfiguredFeature<?, ?>> CONFIGURED_FEATURE = simple(Registries.CONFIGURED_FEATURE);
    public static final MappedRegistry<Biome> BIOME = simple(Registries.BIOME);

    private static RegistryAccess.Frozen acceso;

    private BuiltInRegistries() {
    }

    private static <T> MappedRegistry<T> simple(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> r = new MappedRegistry<>(key);
        TODOS.add(r);
        return r;
    }

    private static <T> DefaultedRegistry<T> defecto(String id, ResourceKey<? extends Registry<T>> key) {
        DefaultedRegistry<T> r = new DefaultedRegistry<>(id, key);
        TODOS.add(r);
        return r;
    }

    /** El registro con esa clave, o null. */
    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> porClave(ResourceKey<? extends Registry<?>> key) {
        for (MappedRegistry<?> r : TODOS) if (r.key() == key) return (MappedRegistry<T>) r;
        return null;
    }

    /** Todos los registros juntos, como los ve un mundo. */
    public static RegistryAccess.Frozen access() {
        // A world's registries in the game also include those loaded from data. Here this is every
        // registry listed in this class, gathered on the first call and reused afterwards.
        if (acceso == null) acceso = RegistryAccess.of(TODOS.stream());
        return acceso;
    }
}
