/*
 * Renders the scalper with the wandering trader's villager model and a shadow of radius 0.5, plus
 * layers for a worn head item and for an item held in crossed arms. The texture is chosen from the
 * scalper's edition, and the whole model is drawn at 15/16 of its size.
 */
package com.lanromex.boostercraft.client;

import com.lanromex.boostercraft.Constants;
import com.lanromex.boostercraft.tienda.Scalper;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * El scalper usa el modelo del vendedor ambulante, con una textura por edicion.
 */
public class ScalperRenderer extends MobRenderer<Scalper, VillagerModel<Scalper>> {

    public ScalperRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new VillagerModel<>(ctx.bakeLayer(ModelLayers.WANDERING_TRADER)), 0.5f);
        addLayer(new CustomHeadLayer<>(this, ctx.getModelSet(), ctx.getItemInHandRenderer()));
        addLayer(new CrossedArmsItemLayer<>(this, ctx.getItemInHandRenderer()));
    }

    /**
     * An edition whose id is abc gives textures/entity/scalper/abc.png passed to Constants.id, so
     * each edition needs its own file.
     */
    @Override
    public ResourceLocation getTextureLocation(Scalper scalper) {
        // La piel sale de la EDICION del scalper.
        return Constants.id("textures/entity/scalper/" + scalper.edicion().id + ".png");
    }

    @Override
    protected void scale(Scalper scalper, PoseStack pose, float tick) {
        // The shrink is uniform on all axes and applies on top of the model's normal size.
        pose.scale(0.9375f, 0.9375f, 0.9375f); // 15/16
    }
}
