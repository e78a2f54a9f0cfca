// Stand-in for Minecraft's buffer source: vertices gathered per render type, then drawn (recorded) when a batch ends.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    // getBuffer
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<Vector3f>> pending = new HashMap<>();
        private final List<String> drawn;

        public BufferSource(List<String> drawn) {
            this.drawn = drawn;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            List<Vector3f> vertices = pending.computeIfAbsent(type, key -> new ArrayList<>());
            return new VertexConsumer() {
                @Override
                public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                    vertices.add(pose.transformPosition(new Vector3f(x, y, z)));
                    return this;
                }

                @Override
                public void m_5752_() {
                }
            };
        }

        // endBatch
        public void m_109912_(RenderType type) {
            // Minecraft draws the gathered vertices here, but this stub only adds a line with the
            // render type, vertex count and shader game time to the drawn list.
            List<Vector3f> vertices = pending.remove(type);
            if (vertices != null) {
                drawn.add(type + " " + vertices.size() + " vertices at time " + RenderSystem.getShaderGameTime());
            }
        }
    }
}
