// Stand-in for Forge's RenderLivingEvent: a living entity is about to render with its renderer into the pose stack.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks the partial tick, buffer source and packed light that Forge's RenderLivingEvent carries,
 * and has no Post subclass.
 */
public abstract class RenderLivingEvent<T extends LivingEntity, M extends EntityModel<T>> extends Event {
    private final LivingEntity entity;
    private final LivingEntityRenderer<T, M> renderer;
    private final PoseStack poseStack;

    protected RenderLivingEvent(LivingEntity entity, LivingEntityRenderer<T, M> renderer, PoseStack poseStack) {
        this.entity = entity;
        this.renderer = renderer;
        this.poseStack = poseStack;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public LivingEntityRenderer<T, M> getRenderer() {
        return renderer;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    @Cancelable
    public static class Pre<T extends LivingEntity, M extends EntityModel<T>> extends RenderLivingEvent<T, M> {
        public Pre(LivingEntity entity, LivingEntityRenderer<T, M> renderer, PoseStack poseStack) {
            super(entity, renderer, poseStack);
        }
    }
}
