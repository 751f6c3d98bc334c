// Stand-in for Minecraft: draws an item lying in the world, through the ItemRenderer, as seen on the ground.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemEntityRenderer extends EntityRenderer<ItemEntity> {
    private final ItemRenderer itemRenderer;

    public ItemEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override public ResourceLocation getTextureLocation(ItemEntity entity) {
        return ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    }

    @Override public void render(ItemEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        ItemStack stack = entity.getItem();
        if (stack.isEmpty()) return;
        // Draws one still copy, unlike Minecraft, which bobs and spins the item and draws more
        // copies for bigger stacks.
        itemRenderer.render(stack, ItemDisplayContext.GROUND, false, pose, buffers, light, 0,
                itemRenderer.getModel(stack, entity.level(), null, entity.getId()));
    }
}
