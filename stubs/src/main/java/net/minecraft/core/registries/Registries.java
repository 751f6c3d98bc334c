// Stand-in for Minecraft: the keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * Holds only these twenty registry keys, each built from a path in the default namespace, whereas
 * the game's class defines many more.
 */
public final class Registries {
    public static final ResourceKey<Registry<Item>> ITEM = crear("item");
    public static final ResourceKey<Registry<Block>> BLOCK = crear("block");
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = crear("entity_type");
    public static final ResourceKey<Registry<MenuType<?>>> MENU = crear("menu");
    public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = crear("creative_mode_tab");
    public static final ResourceKey<Registry<PoiType>> POINT_OF_INTEREST_TYPE = crear("point_of_interest_type");
    public static final ResourceKey<Registry<VillagerProfession>> VILLAGER_PROFESSION = crear("villager_profession");
    public static final ResourceKey<Registry<MobEffect>> MOB_EFFECT = crear("mob_effect");
    public static final ResourceKey<Registry<Attribute>> ATTRIBUTE = crear("attribute");
    public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENT = crear("sound_event");
    public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPE = crear("particle_type");
    public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE = crear("data_component_type");
    public static final ResourceKey<Registry<Potion>> POTION = crear("potion");
    public static final ResourceKey<Registry<Instrument>> INSTRUMENT = crear("instrument");
    public static final ResourceKey<Registry<StatType<?>>> STAT_TYPE = crear("stat_type");
    public static final ResourceKey<Registry<Enchantment>> ENCHANTMENT = crear("enchantment");
    public static final ResourceKey<Registry<Structure>> STRUCTURE = crear("worldgen/structure");
    public static final ResourceKey<Registry<ConfiguredFeature<?, ?>>> CONFIGURED_FEATURE = crear("worldgen/configured_feature");
    public static final ResourceKey<Registry<Biome>> BIOME = crear("worldgen/biome");
    public static final ResourceKey<Registry<Level>> DIMENSION = crear("dimension");

    private Registries() {
    }

    private static <T> ResourceKey<Registry<T>> crear(String id) {
        return ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(id));
    }

    /** Carpeta de etiquetas del registro, como en los datos del juego: "block", "worldgen/biome"... */
    public static String tagsDirPath(ResourceKey<? extends Registry<?>> key) {
        return "tags/" + key.location().getPath();
    }
}
