/*
 * Runs a flat, gravity-free shockwave whose synced preset, 1 to 3, picks its lifespan and damage
 * from config and its smoke colour on the client. Each tick clears vertical motion, spawns one
 * particle on the client and counts toward despawn. Block hits reflect horizontal motion off side
 * faces, and the first eligible entity hit on the server takes damage and ends the projectile.
 * Only the preset survives save and load; the shooter and the tick count start over.
 */
package sylelio.entity;

import sylelio.SmashProjectileShooter;
import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.init.SylelioModParticleTypes;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class SmashprojectilehandleEntity extends ThrowableProjectile {
    	
    /**
     * Synced so the client-side tick can choose the smoke colour from the same preset the server
     * uses for lifespan and damage.
     */
    private static final EntityDataAccessor<Integer> PRESET =
        SynchedEntityData.m_135353_(SmashprojectilehandleEntity.class, EntityDataSerializers.f_135028_);
        
    private LivingEntity shooter;
    /**
     * Counted separately on client and server and never saved, so a reloaded shockwave gets its
     * full lifespan again.
     */
    private int lifeTicks = 0;
        
    public SmashprojectilehandleEntity(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
        // Gravity is off so the shockwave does not sink; the tick also clears any vertical speed.
        m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(PRESET, 1);
    }

    public void setShooter(LivingEntity owner) {
        this.shooter = owner;
    }
    
    public void setPreset(int preset) {
        f_19804_.m_135381_(PRESET, preset);
    }
    public int getPreset() {
        return f_19804_.m_135370_(PRESET);
    }

    /**
     * Read on every tick, so a config change affects shockwaves already alive; an unknown preset
     * such as 0 or 4 lives 20 ticks.
     */
    private int getDespawnTicks() {
	    return switch (getPreset()) {
	        case 1 -> MovementArrowsconfigConfiguration.SHOCKWAVENTITYLIFESPAN1.get().intValue();
	        case 2 -> MovementArrowsconfigConfiguration.SHOCKWAVENTITYLIFESPAN2.get().intValue();
	        case 3 -> MovementArrowsconfigConfiguration.SHOCKWAVENTITYLIFESPAN3.get().intValue();
	        default -> 20;
	    };
	}

    /**
     * Read at the moment of impact; presets outside 1 to 3 deal 4 damage.
     */
    private float getDamage() {
	    return switch (getPreset()) {
	        case 1 -> MovementArrowsconfigConfiguration.SMASHFALLTIER1DAMAGE.get().floatValue();
	        case 2 -> MovementArrowsconfigConfiguration.SMASHFALLTIER2DAMAGE.get().floatValue();
	        case 3 -> MovementArrowsconfigConfiguration.SMASHFALLTIER3DAMAGE.get().floatValue();
	        default -> 4.0f;
	    };
	}

    @Override
    public void m_8119_() {
        super.m_8119_(); 
        
        Vec3 motion = this.m_20184_();
        // Vertical speed is cleared after super has already moved the entity, so any initial
        // vertical speed still applies on the first tick.
        this.m_20256_(new Vec3(motion.f_82479_, 0.0, motion.f_82481_));

 
        // Particles are spawned only on the client side, where they can be seen.
        if (m_9236_().f_46443_) {
            SimpleParticleType particleType;    
        switch (getPreset()) {
            case 1: particleType = SylelioModParticleTypes.WHITE_SMOKE.get(); break;
            case 2: particleType = SylelioModParticleTypes.YELLOWSMOKE.get(); break;
            case 3: particleType = SylelioModParticleTypes.RED_SMOKE.get(); break;
            default: particleType = SylelioModParticleTypes.RED_SMOKE.get(); break;
        }
        
            if (particleType != null) {
                m_9236_().m_7106_(particleType, m_20185_(), m_20186_(), m_20189_(), 0.0, 0.0, 0.0);
            }
        }
        // The pre-increment means a lifespan of 20 lets the entity run 20 ticks, and the 21st tick
        // discards it.
        if (++lifeTicks > getDespawnTicks()) {
	            this.m_146870_();
	        }
    }

    // wall bouncing
 	@Override
     protected void m_8060_(BlockHitResult blockHitResult) {
     	// Motion is read before repositioning, and the entity is placed 0.1 above the hit point. A
     	// north or south face flips Z, so (0.5, 0, -0.3) becomes (0.5, 0, 0.3); top and bottom
     	// faces only reposition.
     	Vec3 motion = this.m_20184_();
     	Vec3 newPos = blockHitResult.m_82450_().m_82520_(0, 0.1, 0);
         this.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
         switch (blockHitResult.m_82434_()) {
 	        case NORTH:
 	        case SOUTH:
 	        	this.m_20256_(new Vec3(motion.f_82479_, 0.0, -motion.f_82481_).m_82490_(1));
 	            break;
 	        case EAST:
 	        case WEST:
 	            this.m_20256_(new Vec3(-motion.f_82479_, 0.0, motion.f_82481_).m_82490_(1));
 	            break;
     		default:
 	        	break;
 	    }
}
	
	
    @Override
    protected void m_5790_(EntityHitResult result) {
        // Damage is applied on the server only, so each hit is counted once.
        if (!m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            // shooter is null unless setShooter was called, and it is not saved. After a reload,
            // this check only excludes null. A target hit moments ago by another shockwave is
            // skipped while its immunity lasts.
            if (target != shooter && target != null && SmashProjectileShooter.canHitEntity(target)) {
                // The damage type is looked up by this key in the level's damage type registry, so
                // sylelio:smashdamagetype must be present in the loaded data.
                ResourceKey<DamageType> damageTypeKey = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("sylelio:smashdamagetype"));
                // The shockwave is the direct cause and the shooter, possibly null, the credited
                // attacker.
                DamageSource damageSource = new DamageSource(
                    m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageTypeKey),
                    this,
                    shooter
                );
                target.m_6469_(damageSource, getDamage());
                SmashProjectileShooter.handleProjectileHit(target);
                // Discarding after the first hit means one shockwave damages at most one entity.
                m_146870_();
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("smashprojectilehandlepreset", this.getPreset());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key reads as 0, which falls to the default branches: 20 ticks, 4 damage and
        // red smoke.
        this.setPreset(tag.m_128451_("smashprojectilehandlepreset"));
    }
}
