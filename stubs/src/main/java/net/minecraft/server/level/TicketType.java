// Stand-in for Minecraft: a kind of chunk ticket and how long it lasts (0 = until removed).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public final class TicketType<T> {
    public static final TicketType<BlockPos> PORTAL = new TicketType<>("portal", 300);
    private final long timeout;

    private TicketType(String name, long timeout) {
        // The name is discarded.
        this.timeout = timeout;
    }

    public long timeout() { return timeout; }
}
