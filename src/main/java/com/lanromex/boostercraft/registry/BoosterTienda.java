/*
 * Builds the shop's parts, each with an id: the counter block and its item, a point of interest
 * covering every state of the counter, the collector villager profession bound to that point, and
 * the scalper entity type with its attributes. The factory methods only construct objects. The
 * Supplier fields start unassigned and are read back by those factories, so MOSTRADOR must be set
 * before crearMostradorItem or crearPoi runs.
 */
package com.lanromex.boostercraft.registry;

import com.lanromex.boostercraft.Constants;
import com.lanromex.boostercraft.block.MostradorBlock;
import com.lanromex.boostercraft.tienda.Scalper;
import com.lanromex.boostercraft.tienda.TiendaMenu;
import com.google.common.collect.ImmutableSet;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

/**
 * Bloque, profesión, scalper y menú de la tienda.
 */
public final class BoosterTienda {

    public static final String MOSTRADOR_ID = "mostrador_cartas";
    public static final String COLECCIONISTA_ID = "coleccionista";
    public static final String SCALPER_ID = "scalper";
    public static final String TIENDA_ID = "tienda";
    /**
     * Built from the collector id, so the POI registered from crearPoi has to use that same id or
     * the profession predicates below never match it.
     */
    public static final ResourceKey<PoiType> POI_COLECCIONISTA =
        ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, Constants.id(COLECCIONISTA_ID));

    /**
     * Unassigned here and read back by the factories below, so each one must be set before
     * anything calls get on it.
     */
    public static Supplier<Block> MOSTRADOR;
    public static Supplier<Item> MOSTRADOR_ITEM;
    public static Supplier<VillagerProfession> COLECCIONISTA;
    public static Supplier<EntityType<Scalper>> SCALPER;
    public static Supplier<MenuType<TiendaMenu>> TIENDA;

    private BoosterTienda() {
    }

    public static Block crearMostrador() {
        // Strength 2.5 sets both hardness and blast resistance, and ignitedByLava lets nearby lava
        // set the counter alight.
        return new MostradorBlock(BlockBehaviour.Properties.of()
            .mapColor(MapColor.WOOD)
            .instrument(NoteBlockInstrument.BASS)
            .strength(2.5f)
            .sound(SoundType.WOOD)
            .ignitedByLava());
    }

    public static Item crearMostradorItem() {
        return new BlockItem(MOSTRADOR.get(), new Item.Properties());
    }

    /**
     * Punto de interés del coleccionista: cualquier estado del mostrador.
     */
    public static PoiType crearPoi() {
        // 1/1: un solo coleccionista por mostrador.
        return new PoiType(ImmutableSet.copyOf(MOSTRADOR.get().getStateDefinition().getPossibleStates()), 1, 1);
    }

    public static VillagerProfession crearColeccionista() {
        // The held and the acquirable job-site predicates both accept only the collector POI. The
        // profession asks for no items and no secondary POIs.
        return new VillagerProfession(COLECCIONISTA_ID,
            h -> h.is(POI_COLECCIONISTA), h -> h.is(POI_COLECCIONISTA),
            ImmutableSet.of(), ImmutableSet.of(), SoundEvents.VILLAGER_WORK_CARTOGRAPHER);
    }

    public static EntityType<Scalper> crearScalper() {
        // The hitbox is 0.6 by 1.95 blocks with eyes at 1.62. Clients track it within 10 chunks,
        // fire never hurts it, and the type is built under the scalper id.
        return EntityType.Builder.of(Scalper::new, MobCategory.CREATURE)
            .sized(0.6f, 1.95f)
            .eyeHeight(1.62f)
            .clientTrackingRange(10)
            .fireImmune()
            .build(SCALPER_ID);
    }

    public static AttributeSupplier atributosScalper() {
        // Only the base mob attributes, with none overridden.
        return Mob.createMobAttributes().build();
    }
}
