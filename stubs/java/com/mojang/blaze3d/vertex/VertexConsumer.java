// Stand-in for Minecraft's vertex consumer.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    // vertex(Matrix4f, x, y, z)
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);

    // endVertex
    void m_5752_();
}
