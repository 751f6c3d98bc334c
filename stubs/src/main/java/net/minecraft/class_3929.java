// Stand-in for Minecraft under Fabric's intermediary names (shape only, nothing loads it here): MenuScreens and its register.
package net.minecraft;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class class_3929 {
    private class_3929() {
    }

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void method_17542(
            MenuType<? extends M> menuType, MenuScreens.ScreenConstructor<M, U> constructor) {
    }
}
