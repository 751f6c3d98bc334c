// Stand-in for Minecraft: a villager's biome look.
package net.minecraft.world.entity.npc;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public final class VillagerType {
    /**
     * The only type here; Minecraft also has desert, jungle, savanna, snow, swamp and taiga.
     */
    public static final VillagerType PLAINS = new VillagerType("plains");
    private VillagerType(String name) {
    }

    /** Los mundos del sustituto solo tienen llanuras en el Overworld: todos los aldeanos son de llanura. */
    public static VillagerType byBiome(Holder<Biome> biome) { return PLAINS; }
}
