// Stand-in for Minecraft: draws the items an entity holds (renderers only receive it; nothing is drawn here).
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.entity.ItemRenderer;

public class ItemInHandRenderer {
    public ItemInHandRenderer(ItemRenderer itemRenderer) {
    }
}
