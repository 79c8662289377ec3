// Stand-in for the game's MultiBufferSource: hands out a vertex consumer for each render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

@FunctionalInterface
public interface MultiBufferSource {

    VertexConsumer m_6299_(RenderType type);

    // The game's buffer source; here it keeps every vertex drawn into it, with its render type.
    class BufferSource implements MultiBufferSource {

        public final List<BufferBuilder.Vertex> vertices = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return new BufferBuilder(type, vertices);
        }
    }
}
