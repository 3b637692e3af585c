/*
 * Fires a ring of shockwave projectiles around a living shooter and limits how often they can hit.
 * shootProjectile takes ring size, speed and height from a numbered preset and spawns one
 * projectile per slot, each tagged with that preset and the shooter. A hit recorded through
 * handleProjectileHit makes canHitEntity refuse that target until the countdown run on each living
 * tick reaches zero.
 */
package sylelio;

import sylelio.configuration.MovementArrowsconfigConfiguration;
import sylelio.entity.SmashprojectilehandleEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Spawns a ring of shockwave projectiles and keeps a short per-entity hit immunity in persistent
 * data under SmashProjectileImmunity, counted down on every living entity's tick.
 */
@Mod.EventBusSubscriber
public class SmashProjectileShooter {
    private static final Logger LOGGER = LogManager.getLogger();
    
    public static void shootProjectile(Entity shooter) {
        shootProjectile(shooter, 1); // Default to preset 1
    }

    public static void shootProjectile(Entity shooter, int preset) {
        // A shooter that is not a living entity spawns nothing.
        if (!(shooter instanceof LivingEntity livingShooter)) {
            return;
        }

        Level world = livingShooter.m_9236_();

        PresetSettings settings = PresetSettings.getPreset(preset);
        // The ring centre sits yOffset above the shooter's position, which is 0.1 blocks for every
        // preset.
        Vec3 centerPos = livingShooter.m_20182_().m_82520_(0, settings.yOffset, 0);

        for (int i = 0; i < settings.numberOfProjectiles; i++) {
            // Slots are spaced evenly by angle. With 4 projectiles, i = 1 gives pi/2, so the X and
            // Z offsets are 0 and 0.1 for the 0.1 radius. A count of zero or less spawns nothing.
            double angle = (2 * Math.PI * i) / settings.numberOfProjectiles;
            double xOffset = Math.cos(angle) * settings.radius;
            double zOffset = Math.sin(angle) * settings.radius;

            SmashprojectilehandleEntity projectile = new SmashprojectilehandleEntity(Hyperslidemodentityregister.SMASH_PROJECTILE_HANDLE.get(), world);
            projectile.setPreset(preset);
            projectile.m_6034_(
                centerPos.f_82479_ + xOffset,
                centerPos.f_82480_,
                centerPos.f_82481_ + zOffset
            );

            // Velocity points straight outward along the slot's offset. It is normalised so its
            // length equals the preset speed whatever the radius; in the example above it is (0,
            // 0, speed).
            Vec3 velocity = new Vec3(xOffset, 0, zOffset)
                .m_82541_()
                .m_82490_(settings.speed);

            projectile.m_20256_(velocity);
            projectile.setShooter(livingShooter);

            world.m_7967_(projectile);
        }
    }

    public static boolean canHitEntity(Entity target) {
        if (target instanceof LivingEntity livingTarget) {
            CompoundTag nbt = livingTarget.getPersistentData();
            
            // A target with no key, or with a count at zero, can be hit, and non-living targets
            // always can.
            if (nbt.m_128441_("SmashProjectileImmunity")) {
                int immunityTicks = nbt.m_128451_("SmashProjectileImmunity");
                if (immunityTicks > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void handleProjectileHit(Entity target) {
        if (target instanceof LivingEntity livingTarget) {
            CompoundTag nbt = livingTarget.getPersistentData();
            // Sets 11 ticks of immunity and replaces any count left over, so repeated hits restart
            // the window instead of stacking.
            nbt.m_128405_("SmashProjectileImmunity", 11);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        tick(event.getEntity());
    }

    /**
     * Counts the immunity down by one per living tick and stops at zero. After a hit, 11 ticks
     * pass before canHitEntity returns true again.
     */
    public static void tick(Entity entity) {
        if (entity instanceof LivingEntity livingEntity) {
            CompoundTag nbt = livingEntity.getPersistentData();
            
            if (nbt.m_128441_("SmashProjectileImmunity")) {
                int ticksLeft = nbt.m_128451_("SmashProjectileImmunity");
                if (ticksLeft > 0) {
                    nbt.m_128405_("SmashProjectileImmunity", ticksLeft - 1);
                }
            }
        }
    }

    public static class PresetSettings {
        public final int numberOfProjectiles;
        public final double radius;
        public final double speed;
        public final double yOffset;

        public PresetSettings(int projectiles, double radius, double speed, double yOffset) {
            this.numberOfProjectiles = projectiles;
            this.radius = radius;
            this.speed = speed;
            this.yOffset = yOffset;
        }

        /**
         * Presets 1 to 3 read their projectile count and speed from the config on each call, so a
         * config change applies to the next ring. Any other number gives 30 projectiles at speed
         * 0.4.
         */
        public static PresetSettings getPreset(int preset) {
            switch(preset) {
                case 1:
                    return new PresetSettings(
                        MovementArrowsconfigConfiguration.SMASHFALLTIERSHOCKWAVEPROJAMOUNT1.get().intValue(),
                        0.1,
                        MovementArrowsconfigConfiguration.SMASHFALLTIERSHOCKWAVESPEED1.get(),
                        0.1
                    );
                case 2:
                    return new PresetSettings(
                        MovementArrowsconfigConfiguration.SMASHFALLTIERSHOCKWAVEPROJAMOUNT2.get().intValue(),
                        0.1,
                        MovementArrowsconfigConfiguration.SMASHFALLTIERSHOCKWAVESPEED2.get(),
                        0.1
                    );
                case 3:
                    return new PresetSettings(
                        MovementArrowsconfigConfiguration.SMASHFALLTIERSHOCKWAVEPROJAMOUNT3.get().intValue(),
                        0.1,
                        MovementArrowsconfigConfiguration.SMASHFALLTIERSHOCKWAVESPEED3.get(),
                        0.1
                    );
                default:
                    return new PresetSettings(30, 0.1, 0.4, 0.1); // Normal preset
            }
        }
    }
}
