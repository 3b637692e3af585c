// Stand-in for Blaze3D's RenderSystem: nothing is rasterised; blending and the shader colour are kept for the draws.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public final class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static boolean blend;

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
    }

    public static void setShader(Supplier<?> shader) {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    // Host-only: a copy of the current shader colour, and whether blending is on.
    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    public static boolean isBlendEnabled() {
        return blend;
    }
}
