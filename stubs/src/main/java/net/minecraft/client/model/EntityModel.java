// Stand-in for Minecraft 1.20.1's EntityModel: the model an entity renderer draws (nothing is drawn here).
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
}
