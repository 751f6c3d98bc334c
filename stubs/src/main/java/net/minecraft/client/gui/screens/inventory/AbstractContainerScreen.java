// Stand-in for Minecraft: a screen showing a menu (the client's copy); closing it closes the menu on the server.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** Fondo, etiquetas y los objetos de los slots. */
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        renderBg(g, partialTick, mouseX, mouseY);
        g.pose().pushPose();
        g.pose().translate(leftPos, topPos, 0);
        renderLabels(g, mouseX, mouseY);
        for (Slot s : menu.slots) g.renderItem(s.getItem(), s.x, s.y);
        g.pose().popPose();
    }

    protected abstract void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Only the title here; Minecraft also draws the player inventory title.
        g.drawString(font, title, 8, 6, 0xFF404040, false);
    }

    /** La copia del cliente también se entera (el menú del servidor lo cierra Minecraft.setScreen). */
    @Override public void removed() {
        if (minecraft != null && minecraft.player != null) menu.removed(minecraft.player);
    }

    /** Con un menú abierto el juego no se detiene. */
    @Override public boolean isPauseScreen() { return false; }
}
