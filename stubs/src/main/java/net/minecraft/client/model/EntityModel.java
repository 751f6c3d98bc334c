// Stand-in for Minecraft: the model an entity renderer draws.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/**
 * No setupAnim or renderToBuffer here, unlike Minecraft.
 */
public abstract class EntityModel<T extends Entity> {
    protected EntityModel() {
    }
}
