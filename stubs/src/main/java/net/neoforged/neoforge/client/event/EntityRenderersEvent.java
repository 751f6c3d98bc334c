// Stand-in for NeoForge: mod-bus client events about entity renderers.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    protected EntityRenderersEvent() {
    }

    /** Donde los mods dan a cada tipo de entidad su renderizador. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> renderizadores = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            renderizadores.put(entityType, provider);
        }

        /** Lo registrado, por tipo de entidad. */
        public Map<EntityType<?>, EntityRendererProvider<?>> renderizadores() { return Collections.unmodifiableMap(renderizadores); }
    }
}
