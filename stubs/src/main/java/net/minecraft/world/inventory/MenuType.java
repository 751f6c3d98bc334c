// Stand-in for Minecraft: a kind of menu and how the client builds its copy.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final Factory<T> factory;

    public MenuType(Factory<T> factory) {
        this.factory = factory;
    }

    /** La copia del cliente, hecha con el id, el inventario y los datos extra del servidor. */
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extra) { return factory.create(containerId, inventory, extra); }

    @FunctionalInterface
    public interface Factory<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extra);
    }
}
