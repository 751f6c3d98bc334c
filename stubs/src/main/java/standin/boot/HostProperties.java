// Part of the stand-in host: Mixin's global property store, a plain map.
package standin.boot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public final class HostProperties implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {}
    private static final Map<IPropertyKey, Object> VALUES = new ConcurrentHashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key) { return (T) VALUES.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) {
        if (value == null) VALUES.remove(key); else VALUES.put(key, value);
    }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) VALUES.getOrDefault(key, defaultValue); }
    @Override public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object v = VALUES.get(key);
        return v != null ? v.toString() : defaultValue;
    }
}
