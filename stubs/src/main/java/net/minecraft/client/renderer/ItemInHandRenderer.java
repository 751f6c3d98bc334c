// Stand-in for Minecraft: draws the items an entity holds, and the player's own two hands in first person.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    /** Primera persona: lo de la mano principal a la derecha y lo de la otra a la izquierda. */
    public void renderHandsWithItems(float partialTick, PoseStack pose, MultiBufferSource.BufferSource buffers, LocalPlayer player, int light) {
        // The main hand is always on the right here; Minecraft swaps sides when the player's main
        // arm is left.
        renderItem(player, player.getMainHandItem(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, false, pose, buffers, light);
        renderItem(player, player.getOffhandItem(), ItemDisplayContext.FIRST_PERSON_LEFT_HAND, true, pose, buffers, light);
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose,
                           MultiBufferSource buffers, int light) {
        if (stack.isEmpty()) return;
        itemRenderer.renderStatic(entity, stack, context, leftHand, pose, buffers, entity.level(), light, 0, entity.getId() + context.ordinal());
    }
}
