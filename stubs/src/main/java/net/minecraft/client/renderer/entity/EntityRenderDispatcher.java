// Stand-in for Minecraft: holds the built renderer of each entity type and hands it out.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    /** Construye cada renderizador con su proveedor, como hace el juego al cargar los recursos. */
    public void cargar(Map<EntityType<?>, EntityRendererProvider<?>> proveedores, EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> nuevos = new LinkedHashMap<>();
        proveedores.forEach((tipo, proveedor) -> {
            try {
                nuevos.put(tipo, proveedor.create(context));
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("Failed to create model for " + tipo, e);
            }
        });
        renderers = nuevos;
    }

    /** El renderizador de esa entidad, o null si su tipo no tiene. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    /** Dibuja la entidad con su renderizador, desplazada (x, y, z) desde la cámara; sin renderizador no se dibuja. */
    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose,
                                          MultiBufferSource buffers, int light) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer == null) return;
        pose.pushPose();
        pose.translate((float) x, (float) y, (float) z);
        // Unlike Minecraft, no shadow, fire or render offset is applied around this call.
        renderer.render(entity, yaw, partialTick, pose, buffers, light);
        pose.popPose();
    }
}
