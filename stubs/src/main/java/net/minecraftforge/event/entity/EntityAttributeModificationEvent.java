// Stand-in for Forge's EntityAttributeModificationEvent: mod-bus event adding attributes to entity types (each entity of the type then has them at their default).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        if (!type.attributes().contains(attribute))
            type.attributes().add(attribute);
    }
}
