// Stand-in for Minecraft: the game rules the mod and the host read.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> RULE_DO_TRADER_SPAWNING = new Key<>("doTraderSpawning", true);
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = new Key<>("keepInventory", false);
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>("doDaylightCycle", true);
    public static final Key<BooleanValue> RULE_WEATHER_CYCLE = new Key<>("doWeatherCycle", true);

    private final Map<Key<?>, BooleanValue> reglas = new HashMap<>();

    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

    public BooleanValue getRule(Key<BooleanValue> key) {
        return reglas.computeIfAbsent(key, k -> new BooleanValue(key.porDefecto));
    }

    public static final class Key<T> {
        private final String id;
        private final boolean porDefecto;

        Key(String id, boolean porDefecto) {
            this.id = id;
            this.porDefecto = porDefecto;
        }

        public String getId() { return id; }

        @Override public String toString() { return id; }
    }

    public static final class BooleanValue {
        private boolean valor;

        BooleanValue(boolean valor) {
            this.valor = valor;
        }

        public boolean get() { return valor; }

        public void set(boolean v, Object server) { valor = v; }
    }
}
