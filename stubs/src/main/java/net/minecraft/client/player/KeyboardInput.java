// Stand-in for Minecraft 1.20.1's KeyboardInput: the input read from the movement keys of the Options.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class KeyboardInput extends Input {
    private final Options f_108578_;

    public KeyboardInput(Options options) {
        f_108578_ = options;
    }

    @Override
    public void m_214106_(boolean slowDown, float slowDownFactor) {
        f_108568_ = f_108578_.f_92085_.m_90857_();
        f_108569_ = f_108578_.f_92087_.m_90857_();
        f_108570_ = f_108578_.f_92086_.m_90857_();
        f_108571_ = f_108578_.f_92088_.m_90857_();
        f_108567_ = impulse(f_108568_, f_108569_);
        f_108566_ = impulse(f_108570_, f_108571_);
        f_108572_ = f_108578_.f_92089_.m_90857_();
        f_108573_ = f_108578_.f_92090_.m_90857_();
        if (slowDown) {
            f_108566_ *= slowDownFactor;
            f_108567_ *= slowDownFactor;
        }
    }

    private static float impulse(boolean positive, boolean negative) {
        return positive == negative ? 0 : positive ? 1 : -1;
    }
}
