package sylelio.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class SmashactivatedpotioneffectMobEffect extends MobEffect {
	public SmashactivatedpotioneffectMobEffect() {
		super(MobEffectCategory.NEUTRAL, -1);
	}

	// Keeps the last fall distance before landing, which the landing reads once the fall
	// distance has been reset.
	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		if (entity.f_19789_ > 0)
			entity.getPersistentData().m_128347_("MovementarrowsOLDfalldistance", entity.f_19789_);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
