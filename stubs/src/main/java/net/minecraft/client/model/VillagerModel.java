// Stand-in for Minecraft: the villager model (also the wandering trader's), built from its baked parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends EntityModel<T> implements HeadedModel {
    private final ModelPart root;
    private final ModelPart head;

    public VillagerModel(ModelPart root) {
        this.root = root;
        this.head = root.getChild("head");
    }

    public ModelPart root() { return root; }

    @Override public ModelPart getHead() { return head; }
}
