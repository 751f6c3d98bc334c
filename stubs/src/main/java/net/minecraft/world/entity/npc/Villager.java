// Stand-in for Minecraft: a villager: its data, experience and offers; right-click shows its trades; a jobless one takes a job site near it.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private static final TagKey<PoiType> SITIO_ADQUIRIBLE =
            TagKey.create(Registries.POINT_OF_INTEREST_TYPE, ResourceLocation.withDefaultNamespace("acquirable_job_site"));
    /** Cuántos bloques mira a su alrededor un aldeano sin oficio. */
    private static final int ALCANCE = 8;

    private VillagerData villagerData = new VillagerData(VillagerType.PLAINS, VillagerProfession.NONE, 1);
    private int villagerXp;
    private BlockPos sitioDeTrabajo;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() { return villagerData; }

    /** Con otro oficio, sus ofertas se vuelven a preparar. */
    public void setVillagerData(VillagerData d) {
        if (d.getProfession() != villagerData.getProfession()) offers = null;
        villagerData = d;
    }

    public int getVillagerXp() { return villagerXp; }

    public void setVillagerXp(int xp) { villagerXp = xp; }

    /** Como en el juego, un adulto sin oficio mira de vez en cuando (no cada tick) si tiene un sitio de trabajo cerca. */
    @Override public void tick() {
        super.tick();
        if (!level().isClientSide && villagerData.getProfession() == VillagerProfession.NONE && !isBaby() && (tickCount + getId()) % 20 == 0) {
            buscarOficio();
        }
    }

    /** El bloque más cercano cuyo punto de interés es un sitio de trabajo libre le da el oficio que lo acepta. */
    private void buscarOficio() {
        BlockPos aqui = blockPosition();
        BlockPos sitio = null;
        Holder<PoiType> poi = null;
        for (BlockPos p : BlockPos.betweenClosed(aqui.offset(-ALCANCE, -ALCANCE, -ALCANCE), aqui.offset(ALCANCE, ALCANCE, ALCANCE))) {
            if (sitio != null && p.distSqr(aqui) >= sitio.distSqr(aqui)) continue;
            var estado = level().getBlockState(p);
            var h = BuiltInRegistries.POINT_OF_INTEREST_TYPE.holders().filter(x -> x.value().is(estado)).findFirst();
            if (h.isPresent() && h.get().is(SITIO_ADQUIRIBLE) && libre(p, h.get().value())) {
                sitio = p.immutable();
                poi = h.get();
            }
        }
        if (poi == null) return;
        for (VillagerProfession oficio : BuiltInRegistries.VILLAGER_PROFESSION) {
            if (oficio.acquirableJobSite().test(poi)) {
                sitioDeTrabajo = sitio;
                setVillagerData(villagerData.setProfession(oficio));
                return;
            }
        }
    }

    /** Cada sitio de trabajo sirve a tantos aldeanos como tickets tiene su punto de interés. */
    private boolean libre(BlockPos sitio, PoiType tipo) {
        return level().getEntities(EntityType.VILLAGER, v -> v.isAlive() && sitio.equals(v.sitioDeTrabajo)).size() < tipo.maxTickets();
    }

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
        // Only profession and level are written; Minecraft's villager data also holds the type.
        d.putString("profession", BuiltInRegistries.VILLAGER_PROFESSION.getKey(villagerData.getProfession()).toString());
        d.putInt("level", villagerData.getLevel());
        tag.put("VillagerData", d);
        tag.putInt("Xp", villagerXp);
        if (sitioDeTrabajo != null) tag.putIntArray("JobSite", new int[] {sitioDeTrabajo.getX(), sitioDeTrabajo.getY(), sitioDeTrabajo.getZ()});
    }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        CompoundTag d = tag.getCompound("VillagerData");
        VillagerProfession p = BuiltInRegistries.VILLAGER_PROFESSION.get(ResourceLocation.tryParse(d.getString("profession")));
        // Every loaded villager becomes a plains villager in this stub, whatever type it had.
        villagerData = new VillagerData(VillagerType.PLAINS, p, d.getInt("level"));
        villagerXp = tag.getInt("Xp");
        int[] s = tag.getIntArray("JobSite");
        if (s.length == 3) sitioDeTrabajo = new BlockPos(s[0], s[1], s[2]);
    }
}
