// Stand-in for Minecraft: the game rules the mod and the host read.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> RULE_DO_TRADER_SPAWNING = new Key<>("doTraderSpawning", true);
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = new Key<>("keepInventory", false);
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>("doDaylightCycle", true);

    private final Map<Key<?>, BooleanValue> reglas = new HashMap<>();

    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

    public BooleanValue getRule(Key<BooleanValue> key) {
        return reglas.computeIfAbsent(key, k -> new BooleanValue(key.porDefecto));
    }

    public static final class Key<T> {
        private final boolean porDefecto;

        Key(String id, boolean porDefecto) {
            this.porDefecto = porDefecto;
        }
    }

    public static final class BooleanValue {
        private boolean valor;

        BooleanValue(boolean valor) {
            this.valor = valor;
        }

        public boolean get() { return valor; }

        /**
         * The server argument is ignored here. In the game, setting a rule also runs the rule's
         * change callback with that server.
         */
        public void set(boolean v, Object server) { valor = v; }
    }
}
