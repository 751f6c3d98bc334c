// Stand-in for NeoForge: fired once the server has stopped and saved.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppedEvent extends Event {
}
