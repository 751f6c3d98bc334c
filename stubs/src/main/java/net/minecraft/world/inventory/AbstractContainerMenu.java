// Stand-in for Minecraft: a menu on the server (or its client copy): slots, data slots, button clicks and closing.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    /** La copia del cliente, si la hay; broadcastChanges le pasa los slots y los datos. */
    private AbstractContainerMenu copia;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot s) {
        slots.add(s);
        return s;
    }

    protected DataSlot addDataSlot(DataSlot d) {
        dataSlots.add(d);
        return d;
    }

    public Slot getSlot(int i) { return slots.get(i); }

    public void setCopia(AbstractContainerMenu c) { copia = c; }

    /** Manda a la copia del cliente lo que ha cambiado. */
    public void broadcastChanges() {
        if (copia == null) return;
        for (int i = 0; i < slots.size() && i < copia.slots.size(); i++) {
            if (!ItemStack.matches(slots.get(i).getItem(), copia.slots.get(i).getItem())) copia.slots.get(i).set(slots.get(i).getItem().copy());
        }
        for (int i = 0; i < dataSlots.size() && i < copia.dataSlots.size(); i++) {
            // Los valores viajan como short, como en el juego.
            copia.dataSlots.get(i).set((short) dataSlots.get(i).get());
        }
    }

    public boolean clickMenuButton(Player p, int id) { return false; }

    public abstract ItemStack quickMoveStack(Player p, int index);

    public abstract boolean stillValid(Player p);

    /**
     * Empty here; Minecraft returns the carried stack to a server player.
     */
    public void removed(Player p) {
    }

    /** Devuelve al jugador lo que queda en el contenedor (o lo suelta si no cabe). */
    protected void clearContainer(Player p, Container c) {
        for (int i = 0; i < c.getContainerSize(); i++) {
            ItemStack s = c.removeItemNoUpdate(i);
            if (s.isEmpty()) continue;
            if (p.isAlive() && !(p instanceof ServerPlayer sp && sp.hasDisconnected())) {
                p.getInventory().placeItemBackInInventory(s);
            } else {
                p.drop(s, false);
            }
        }
    }
}
