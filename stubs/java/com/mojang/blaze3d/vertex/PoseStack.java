// Stand-in for Minecraft's pose stack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    // pushPose
    public void m_85836_() {
        poses.push(new Pose(new Matrix4f(poses.peek().pose)));
    }

    // popPose
    public void m_85849_() {
        poses.pop();
    }

    // translate
    public void m_85837_(double x, double y, double z) {
        poses.peek().pose.translate((float) x, (float) y, (float) z);
    }

    // scale
    public void m_85841_(float x, float y, float z) {
        poses.peek().pose.scale(x, y, z);
    }

    // last
    public Pose m_85850_() {
        return poses.peek();
    }

    /**
     * Minecraft's pose also keeps a normal matrix that scale updates; this stub keeps only the
     * position matrix.
     */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        // pose
        public Matrix4f m_252922_() {
            return pose;
        }
    }
}
