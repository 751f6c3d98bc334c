// Stand-in for Minecraft: a GUI screen: title, size, font, input handlers; ESC closes it.
package net.minecraft.client.gui.screens;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Input handlers answer false rather than forwarding events to child widgets as in Minecraft.
 */
public abstract class Screen {
    public static final int TECLA_ESC = 256;

    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() { return title; }

    /** Al abrirse (o al cambiar el tamaño de la ventana). */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBlurredBackground(partialTick);
    }

    protected void renderBlurredBackground(float partialTick) {
    }

    public boolean mouseClicked(double x, double y, int button) { return false; }

    public boolean mouseDragged(double x, double y, int button, double dragX, double dragY) { return false; }

    public boolean mouseReleased(double x, double y, int button) { return false; }

    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // No shouldCloseOnEsc check, unlike Minecraft.
        if (key == TECLA_ESC) {
            onClose();
            return true;
        }
        return false;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    /** Al quitarla de la pantalla. */
    public void removed() {
    }

    public boolean isPauseScreen() { return true; }

    public static List<Component> getTooltipFromItem(Minecraft minecraft, ItemStack stack) {
        // Empty tooltip context and normal flag; Minecraft uses the client level and the
        // advanced-tooltips option.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, minecraft.player, TooltipFlag.NORMAL);
    }
}
