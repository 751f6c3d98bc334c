// Stand-in for Minecraft: a villager's type, profession and level (1 to 5), and the experience each level needs.
package net.minecraft.world.entity.npc;

public final class VillagerData {
    private static final int[] UMBRALES = {0, 10, 70, 150, 250};
    private final VillagerType type;
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerType type, VillagerProfession profession, int level) {
        this.type = type;
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    public VillagerProfession getProfession() { return profession; }

    public int getLevel() { return level; }

    public VillagerData setType(VillagerType t) { return new VillagerData(t, profession, level); }

    public VillagerData setProfession(VillagerProfession p) { return new VillagerData(type, p, level); }

    public VillagerData setLevel(int l) { return new VillagerData(type, profession, l); }

    public static boolean canLevelUp(int level) { return level >= 1 && level < 5; }

    public static int getMinXpPerLevel(int level) { return canLevelUp(level) ? UMBRALES[level - 1] : 0; }

    public static int getMaxXpPerLevel(int level) { return canLevelUp(level) ? UMBRALES[level] : 0; }
}
