// Stand-in for Minecraft: draws a living entity with its model and layers (nothing is drawn; the frame records it).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
    }

    /**
     * The layer is not kept, so it is never drawn; Minecraft adds it to a list it renders each
     * frame.
     */
    protected final boolean addLayer(RenderLayer<T, M> layer) { return true; }

    protected void scale(T entity, PoseStack pose, float partialTick) {
    }

    /** Como el juego: escala la pose y pide la textura; anota el tipo y la textura (missing si ningún recurso la tiene). */
    @Override public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.pushPose();
        scale(entity, pose, partialTick);
        ResourceLocation textura = getTextureLocation(entity);
        if (buffers instanceof MultiBufferSource.BufferSource b) {
            b.anotar("entity " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " " + textura
                    + (Minecraft.getInstance().getResourceManager().getResource(textura).isEmpty() ? " missing" : ""));
        }
        pose.popPose();
        super.render(entity, yaw, partialTick, pose, buffers, light);
    }
}
