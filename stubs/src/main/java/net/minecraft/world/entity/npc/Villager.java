// Stand-in for Minecraft: a villager: its data, experience and offers; right-click shows its trades.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData villagerData = new VillagerData(VillagerType.PLAINS, VillagerProfession.NONE, 1);
    private int villagerXp;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() { return villagerData; }

    public void setVillagerData(VillagerData d) { villagerData = d; }

    public int getVillagerXp() { return villagerXp; }

    public void setVillagerXp(int xp) { villagerXp = xp; }

    /** Las ofertas de su nivel: dos al azar de la tabla de su oficio. */
    @Override protected void updateTrades() {
        var tabla = VillagerTrades.TRADES.get(villagerData.getProfession());
        VillagerTrades.ItemListing[] lista = tabla == null ? null : tabla.get(villagerData.getLevel());
        if (lista == null) return;
        List<VillagerTrades.ItemListing> mezcla = new ArrayList<>(List.of(lista));
        Collections.shuffle(mezcla, new java.util.Random(random.nextLong()));
        for (VillagerTrades.ItemListing l : mezcla.subList(0, Math.min(2, mezcla.size()))) {
            MerchantOffer o = l.getOffer(this, random);
            if (o != null) offers.add(o);
        }
    }

    /** Clic derecho: el aldeano con oficio y ofertas comercia con el jugador; si no, nada. */
    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (player.getItemInHand(hand).is(Items.VILLAGER_SPAWN_EGG) || !isAlive() || isTrading() || isSleeping() || isBaby()) {
            return InteractionResult.PASS;
        }
        if (getOffers().isEmpty()) return InteractionResult.sidedSuccess(level().isClientSide);
        if (!level().isClientSide) setTradingPlayer(player);
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    @Override protected Component getTypeName() {
        ResourceLocation p = BuiltInRegistries.VILLAGER_PROFESSION.getKey(villagerData.getProfession());
        if (villagerData.getProfession() == VillagerProfession.NONE) return super.getTypeName();
        // Como NeoForge: las profesiones de otros mods llevan su espacio de nombres en la clave.
        return Component.translatable("entity.minecraft.villager." + (p.getNamespace().equals("minecraft") ? "" : p.getNamespace() + ".") + p.getPath());
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        CompoundTag d = new CompoundTag();
        d.putString("profession", BuiltInRegistries.VILLAGER_PROFESSION.getKey(villagerData.getProfession()).toString());
        d.putInt("level", villagerData.getLevel());
        tag.put("VillagerData", d);
        tag.putInt("Xp", villagerXp);
    }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        CompoundTag d = tag.getCompound("VillagerData");
        VillagerProfession p = BuiltInRegistries.VILLAGER_PROFESSION.get(ResourceLocation.tryParse(d.getString("profession")));
        villagerData = new VillagerData(VillagerType.PLAINS, p, d.getInt("level"));
        villagerXp = tag.getInt("Xp");
    }
}
