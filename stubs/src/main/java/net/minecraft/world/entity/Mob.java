// Stand-in for Minecraft 1.20.1's Mob: here a plain living entity without AI (gravity, friction, 20 health).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
}
