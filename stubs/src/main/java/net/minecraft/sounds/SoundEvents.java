// Stand-in for Minecraft: the sound events the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = sonido("block.amethyst_block.chime");
    public static final SoundEvent AMETHYST_BLOCK_HIT = sonido("block.amethyst_block.hit");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = sonido("block.amethyst_block.resonate");
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = holder("item.armor.equip_leather");
    public static final SoundEvent BEACON_ACTIVATE = sonido("block.beacon.activate");
    public static final SoundEvent BEACON_POWER_SELECT = sonido("block.beacon.power_select");
    public static final SoundEvent BONE_MEAL_USE = sonido("item.bone_meal.use");
    public static final SoundEvent BOOK_PAGE_TURN = sonido("item.book.page_turn");
    public static final SoundEvent BUNDLE_DROP_CONTENTS = sonido("item.bundle.drop_contents");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = sonido("block.enchantment_table.use");
    public static final SoundEvent ENDERMAN_TELEPORT = sonido("entity.enderman.teleport");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = sonido("entity.experience_orb.pickup");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = sonido("entity.firework_rocket.launch");
    public static final Holder<SoundEvent> GENERIC_EXPLODE = holder("entity.generic.explode");
    public static final SoundEvent ILLUSIONER_MIRROR_MOVE = sonido("entity.illusioner.mirror_move");
    public static final Holder<SoundEvent> NOTE_BLOCK_BELL = holder("block.note_block.bell");
    public static final Holder<SoundEvent> NOTE_BLOCK_CHIME = holder("block.note_block.chime");
    public static final SoundEvent PLAYER_LEVELUP = sonido("entity.player.levelup");
    public static final SoundEvent SHEEP_SHEAR = sonido("entity.sheep.shear");
    public static final SoundEvent TOTEM_USE = sonido("item.totem.use");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = holder("ui.button.click");
    public static final SoundEvent UI_CARTOGRAPHY_TABLE_TAKE_RESULT = sonido("ui.cartography_table.take_result");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = sonido("ui.toast.challenge_complete");
    public static final SoundEvent UI_TOAST_IN = sonido("ui.toast.in");
    public static final SoundEvent VILLAGER_CELEBRATE = sonido("entity.villager.celebrate");
    public static final SoundEvent VILLAGER_NO = sonido("entity.villager.no");
    public static final SoundEvent VILLAGER_WORK_CARTOGRAPHER = sonido("entity.villager.work_cartographer");
    public static final SoundEvent VILLAGER_YES = sonido("entity.villager.yes");
    public static final SoundEvent WANDERING_TRADER_REAPPEARED = sonido("entity.wandering_trader.reappeared");
    public static final SoundEvent WITHER_AMBIENT = sonido("entity.wither.ambient");
    public static final SoundEvent WOOD_PLACE = sonido("block.wood.place");
    public static final SoundEvent STONE_PLACE = sonido("block.stone.place");
    public static final SoundEvent GLASS_PLACE = sonido("block.glass.place");
    public static final SoundEvent WOOL_PLACE = sonido("block.wool.place");
    public static final SoundEvent GRASS_PLACE = sonido("block.grass.place");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = sonido("entity.lightning_bolt.thunder");

    private SoundEvents() {
    }

    private static SoundEvent sonido(String id) {
        ResourceLocation rl = ResourceLocation.withDefaultNamespace(id);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, rl, SoundEvent.createVariableRangeEvent(rl));
    }

    private static Holder<SoundEvent> holder(String id) {
        ResourceLocation rl = ResourceLocation.withDefaultNamespace(id);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, rl, SoundEvent.createVariableRangeEvent(rl));
    }
}
