// Stand-in for Minecraft: the attributes (and base values) an entity type has.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> valores;

    private AttributeSupplier(Map<Holder<Attribute>, Double> valores) {
        this.valores = Map.copyOf(valores);
    }

    /** Una instancia nueva de cada atributo, con su valor base. */
    public Map<Holder<Attribute>, AttributeInstance> crearInstancias() {
        Map<Holder<Attribute>, AttributeInstance> m = new LinkedHashMap<>();
        valores.forEach((k, v) -> m.put(k, new AttributeInstance(v)));
        return m;
    }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> valores = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> a) { return add(a, a.value().getDefaultValue()); }

        public Builder add(Holder<Attribute> a, double v) {
            valores.put(a, v);
            return this;
        }

        public AttributeSupplier build() { return new AttributeSupplier(valores); }
    }
}
