// Stand-in for Minecraft 1.20.1's Player: inventory (and its item handler capability), abilities, pose by shift, and the per-tick work.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.items.IItemHandler;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final LazyOptional<IItemHandler> itemHandler = LazyOptional.of(() -> inventory);

    protected Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public void m_36321_() {
        fallFlying = false;
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.getStackInSlot(inventory.selected);
    }

    @Override
    public ItemStack m_21206_() {
        return inventory.getStackInSlot(Inventory.OFFHAND);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return cap == ForgeCapabilities.ITEM_HANDLER ? itemHandler.cast() : super.getCapability(cap, side);
    }

    /**
     * The player's tick in the game's order: PlayerTickEvent START, LivingTickEvent, the effects, this side's movement,
     * the body following the head, pose from shift on the ground, then PlayerTickEvent END.
     */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        baseTick();
        tickEffects();
        movePlayer();
        followHead();
        m_20124_(m_6144_() && onGround ? Pose.CROUCHING : Pose.STANDING);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    // ---- host-only ----

    /** The client moves its player; the server's was moved by its client's packets before its tick. */
    protected abstract void movePlayer();

    public Inventory inventory() {
        return inventory;
    }

    @Override
    protected float height() {
        return switch (pose()) {
            case CROUCHING -> 1.5f;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.6f;
            default -> 1.8f;
        };
    }

    @Override
    public float m_20192_() {
        return switch (pose()) {
            case CROUCHING -> 1.27f;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4f;
            default -> 1.62f;
        };
    }
}
