// Stand-in for Minecraft: draws item stacks in the world; draws nothing, records in the frame what it was asked to draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** Todos los objetos comparten un modelo sin transformaciones. */
    private static final BakedModel MODELO = () -> ItemTransforms.NO_TRANSFORMS;

    /**
     * Every argument is ignored and one shared model comes back, unlike Minecraft, which resolves
     * the item's own model and overrides.
     */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) { return MODELO; }

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                             MultiBufferSource buffers, Level level, int seed) {
        renderStatic(null, stack, context, false, pose, buffers, level, light, overlay, seed);
    }

    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose,
                             MultiBufferSource buffers, Level level, int light, int overlay, int seed) {
        if (stack.isEmpty()) return;
        render(stack, context, leftHand, pose, buffers, light, overlay, getModel(stack, level, entity, seed));
    }

    /** Aplica la transformación del modelo, anota el objeto en el fotograma y deja la pose como estaba. */
    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        if (stack.isEmpty()) return;
        pose.pushPose();
        model.getTransforms().getTransform(context).apply(leftHand, pose);
        pose.translate(-0.5f, -0.5f, -0.5f);
        if (buffers instanceof MultiBufferSource.BufferSource b) {
            b.anotar(context + " " + stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
        }
        pose.popPose();
    }
}
