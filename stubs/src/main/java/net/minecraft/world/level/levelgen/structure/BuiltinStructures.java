// Stand-in for Minecraft: the vanilla structures (keys, and here their grid too).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class BuiltinStructures {
    public static final ResourceKey<Structure> VILLAGE_PLAINS = crear("village_plains", Level.OVERWORLD, 34, 3);
    public static final ResourceKey<Structure> VILLAGE_DESERT = crear("village_desert", Level.OVERWORLD, 34, 20);
    public static final ResourceKey<Structure> VILLAGE_SAVANNA = crear("village_savanna", Level.OVERWORLD, 34, 11);
    public static final ResourceKey<Structure> VILLAGE_SNOWY = crear("village_snowy", Level.OVERWORLD, 34, 27);
    public static final ResourceKey<Structure> VILLAGE_TAIGA = crear("village_taiga", Level.OVERWORLD, 34, 15);
    public static final ResourceKey<Structure> DESERT_PYRAMID = crear("desert_pyramid", Level.OVERWORLD, 32, 7);
    public static final ResourceKey<Structure> JUNGLE_TEMPLE = crear("jungle_pyramid", Level.OVERWORLD, 32, 13);
    public static final ResourceKey<Structure> WOODLAND_MANSION = crear("mansion", Level.OVERWORLD, 80, 40);
    public static final ResourceKey<Structure> OCEAN_MONUMENT = crear("monument", Level.OVERWORLD, 32, 21);
    public static final ResourceKey<Structure> ANCIENT_CITY = crear("ancient_city", Level.OVERWORLD, 24, 5);
    public static final ResourceKey<Structure> TRIAL_CHAMBERS = crear("trial_chambers", Level.OVERWORLD, 34, 9);
    public static final ResourceKey<Structure> PILLAGER_OUTPOST = crear("pillager_outpost", Level.OVERWORLD, 32, 17);
    public static final ResourceKey<Structure> SWAMP_HUT = crear("swamp_hut", Level.OVERWORLD, 32, 25);
    public static final ResourceKey<Structure> IGLOO = crear("igloo", Level.OVERWORLD, 32, 29);
    public static final ResourceKey<Structure> FORTRESS = crear("fortress", Level.NETHER, 27, 4);
    public static final ResourceKey<Structure> BASTION_REMNANT = crear("bastion_remnant", Level.NETHER, 27, 16);
    public static final ResourceKey<Structure> END_CITY = crear("end_city", Level.END, 20, 9);

    private BuiltinStructures() {
    }

    /**
     * In Minecraft these constants are only resource keys, and the structures come from
     * data-driven registries placed by random spread. This stub also registers, at class load, a
     * Structure fixed to a grid with the given separation and offset.
     */
    private static ResourceKey<Structure> crear(String id, ResourceKey<Level> dim, int separacion, int desplazamiento) {
        ResourceKey<Structure> k = ResourceKey.create(Registries.STRUCTURE, ResourceLocation.withDefaultNamespace(id));
        Registry.register(BuiltInRegistries.STRUCTURE, k.location(), new Structure(dim, separacion, desplazamiento));
        return k;
    }
}
