// Stand-in for Blaze3D's PoseStack: a stack of model matrices that push, pop, rotate and translate really transform.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Matrix4f());
    }

    public void m_85836_() {
        poses.addLast(new Matrix4f(poses.getLast()));
    }

    public void m_85849_() {
        poses.removeLast();
    }

    public void m_252781_(Quaternionf rotation) {
        poses.getLast().rotate(rotation);
    }

    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    public void m_252880_(float x, float y, float z) {
        poses.getLast().translate(x, y, z);
    }

    // Host-only: a copy of the top matrix, and the number of poses on the stack.
    public Matrix4f last() {
        return new Matrix4f(poses.getLast());
    }

    public int depth() {
        return poses.size();
    }
}
