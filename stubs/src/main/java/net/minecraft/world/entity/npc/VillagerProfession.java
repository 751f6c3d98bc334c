// Stand-in for Minecraft: a villager profession (a few vanilla ones here).
package net.minecraft.world.entity.npc;

import java.util.function.Predicate;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public record VillagerProfession(String name, Predicate<Holder<PoiType>> heldJobSite, Predicate<Holder<PoiType>> acquirableJobSite,
                                 ImmutableSet<Item> requestedItems, ImmutableSet<Block> secondaryPoi, SoundEvent workSound) {
    public static final VillagerProfession NONE = registrar("none");
    public static final VillagerProfession ARMORER = registrar("armorer");
    public static final VillagerProfession CLERIC = registrar("cleric");
    public static final VillagerProfession FARMER = registrar("farmer");
    public static final VillagerProfession LIBRARIAN = registrar("librarian");
    public static final VillagerProfession NITWIT = registrar("nitwit");

    private static VillagerProfession registrar(String id) {
        // Each profession here matches no job site, requests nothing and has a null work sound; in
        // Minecraft working professions match their own workstation.
        return Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, id,
                new VillagerProfession(id, h -> false, h -> false, ImmutableSet.of(), ImmutableSet.of(), null));
    }

    @Override public String toString() { return name; }
}
