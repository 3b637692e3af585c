// Stand-in for Minecraft 1.20.1's LivingEntity: health and hurt, attributes, effects, hands, body/head yaw and walking physics.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = 20;
    public float f_20883_, f_20885_;
    public boolean f_20911_;
    // Set by host code only: nothing here uses items or wears an elytra.
    public ItemStack useItem = ItemStack.f_41583_;
    public boolean fallFlying;
    protected int noJumpDelay;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Attribute a : type.attributes())
            attributes.put(a, new AttributeInstance(a));
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.effect());
        if (old != null && old.amplifier() >= instance.amplifier() && old.duration() >= instance.duration())
            return false;
        effects.put(instance.effect(), instance);
        effectChanged(instance.effect(), instance);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        if (effects.remove(effect) == null)
            return false;
        effectChanged(effect, null);
        return true;
    }

    public ItemStack m_21205_() {
        return ItemStack.f_41583_;
    }

    public ItemStack m_21206_() {
        return ItemStack.f_41583_;
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public boolean m_21255_() {
        return fallFlying;
    }

    /** Hurt on the server only, outside the invulnerability window; a mob at 0 health is removed. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || health <= 0 || f_19802_ > 10)
            return false;
        health = Math.max(0, health - amount);
        f_19802_ = 20;
        if (health <= 0 && !(this instanceof net.minecraft.world.entity.player.Player))
            m_146870_();
        return true;
    }

    @Override
    public void m_8119_() {
        baseTick();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)))
            return;
        travel(0, 0, false);
        tickEffects();
    }

    @Override
    protected void onLand(float distance) {
        MinecraftForge.EVENT_BUS.post(new LivingFallEvent(this));
    }

    // ---- host-only ----

    public float health() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public Collection<AttributeInstance> attributes() {
        return Collections.unmodifiableCollection(attributes.values());
    }

    public Map<MobEffect, MobEffectInstance> effects() {
        return Collections.unmodifiableMap(effects);
    }

    /** An effect the server reports (null: removed), applied without reporting it back. */
    public void setEffect(MobEffect effect, @Nullable MobEffectInstance instance) {
        if (instance == null)
            effects.remove(effect);
        else
            effects.put(effect, instance);
    }

    /** The server tells the clients; the client keeps its change to itself. */
    protected void effectChanged(MobEffect effect, @Nullable MobEffectInstance instance) {
        if (m_9236_() instanceof net.minecraft.server.level.ServerLevel server)
            server.broadcastEffect(this, effect, instance);
    }

    /** Effect work and countdown on both sides; expired effects are removed by the server (which tells the client). */
    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(effects.values()))
            if (effects.get(instance.effect()) == instance && !instance.tick(this) && effects.get(instance.effect()) == instance
                    && !m_9236_().f_46443_)
                m_21195_(instance.effect());
    }

    /** Jump: 0.42 up, then LivingJumpEvent (the entity is still on the ground while it is posted). */
    protected void jumpFromGround() {
        Vec3 m = m_20184_();
        m_20334_(m.f_82479_, 0.42, m.f_82481_);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /**
     * One step of walking physics: jump, input acceleration along the yaw (0.1 on the ground, 0.02 in the air or water,
     * impulses times 0.98), the move, then gravity 0.08 with drag 0.98 and friction 0.546 on the ground or 0.91 in the air;
     * in water drag 0.8 and gravity 0.02.
     */
    protected void travel(float left, float forward, boolean jumping) {
        boolean water = m_20069_(), ground = onGround;
        if (noJumpDelay > 0)
            noJumpDelay--;
        if (!jumping)
            noJumpDelay = 0;
        else if (water)
            m_20256_(m_20184_().m_82520_(0, 0.04, 0));
        else if (ground && noJumpDelay == 0) {
            jumpFromGround();
            noJumpDelay = 10;
        }
        double l = left * 0.98, f = forward * 0.98, len = l * l + f * f;
        if (len > 1) {
            l /= Math.sqrt(len);
            f /= Math.sqrt(len);
        }
        double speed = ground && !water ? 0.1 : 0.02, yaw = Math.toRadians(yRot);
        double ax = (l * Math.cos(yaw) - f * Math.sin(yaw)) * speed, az = (f * Math.cos(yaw) + l * Math.sin(yaw)) * speed;
        m_20256_(m_20184_().m_82520_(ax, 0, az));
        move(m_20184_());
        Vec3 m = m_20184_();
        if (water) {
            m_20334_(m.f_82479_ * 0.8, m.f_82480_ * 0.8 - (noGravity() ? 0 : 0.02), m.f_82481_ * 0.8);
        } else {
            double friction = ground ? 0.6 * 0.91 : 0.91;
            m_20334_(m.f_82479_ * friction, (m.f_82480_ - (noGravity() ? 0 : 0.08)) * 0.98, m.f_82481_ * friction);
        }
    }

    /** The body turns with the head only as far as needed to stay within 50 degrees of it. */
    protected void followHead() {
        f_20885_ = yRot;
        float diff = wrapDegrees(f_20885_ - f_20883_);
        if (Math.abs(diff) > 50)
            f_20883_ = f_20885_ - Math.signum(diff) * 50;
    }

    private static float wrapDegrees(float degrees) {
        float d = degrees % 360;
        return d >= 180 ? d - 360 : d < -180 ? d + 360 : d;
    }
}
