// Stand-in for Minecraft: the villager model (also the wandering trader's), built from its baked parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends EntityModel<T> implements HeadedModel {
    /**
     * Ignores root here; Minecraft reads its parts.
     */
    public VillagerModel(ModelPart root) {
    }
}
