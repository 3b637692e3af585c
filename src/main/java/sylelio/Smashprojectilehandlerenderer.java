/*
 * Client-only renderer for the smash projectile handle entity: drawing goes through the base
 * entity renderer unchanged, and the texture it reports is the vanilla snowball image.
 */
package sylelio;

import com.mojang.blaze3d.vertex.PoseStack;

import sylelio.entity.SmashprojectilehandleEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class Smashprojectilehandlerenderer extends EntityRenderer<SmashprojectilehandleEntity> {
	public Smashprojectilehandlerenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public void m_7392_(SmashprojectilehandleEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight) {
		// Adds no drawing of its own beyond what the base renderer does.
		super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(SmashprojectilehandleEntity entity) {
		// A new location is built on each call; it names a texture that ships with the base game.
		return new ResourceLocation("minecraft", "textures/entity/snowball.png");
	}
}
