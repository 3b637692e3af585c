// Stand-in for Minecraft 1.20.1's SoundType: the sounds of a block, here its step sound.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType SAND = new SoundType("sand");
    private final SoundEvent stepSound;

    private SoundType(String name) {
        stepSound = SoundEvent.m_262824_(new ResourceLocation("block." + name + ".step"));
    }

    public SoundEvent m_56776_() {
        return stepSound;
    }
}
