// Stand-in for Minecraft: builds an entity renderer once the client's resources are loaded.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** Lo que un renderizador recibe al construirse. */
    class Context {
        private final ItemRenderer itemRenderer;
        private final ItemInHandRenderer itemInHandRenderer;
        private final EntityModelSet modelSet;

        /**
         * The dispatcher argument is dropped and nothing returns it, unlike Minecraft, whose
         * context hands it out through getEntityRenderDispatcher.
         */
        public Context(EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer,
                       ItemInHandRenderer itemInHandRenderer, EntityModelSet modelSet) {
            this.itemRenderer = itemRenderer;
            this.itemInHandRenderer = itemInHandRenderer;
            this.modelSet = modelSet;
        }

        public ItemRenderer getItemRenderer() { return itemRenderer; }

        public ItemInHandRenderer getItemInHandRenderer() { return itemInHandRenderer; }

        public EntityModelSet getModelSet() { return modelSet; }

        public ModelPart bakeLayer(ModelLayerLocation layer) { return modelSet.bakeLayer(layer); }
    }
}
