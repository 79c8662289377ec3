// Stand-in for the game's BufferBuilder: keeps each finished vertex, placed by its pose, instead of drawing it.
package com.mojang.blaze3d.vertex;

import java.util.List;

import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {

    public record Vertex(RenderType type, float x, float y, float z, int argb) {
    }

    private final RenderType type;
    private final List<Vertex> vertices;
    private final Vector3f position = new Vector3f();
    private int argb = -1;

    public BufferBuilder(RenderType type, List<Vertex> vertices) {
        this.type = type;
        this.vertices = vertices;
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        pose.transformPosition(x, y, z, position);
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        argb = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    @Override
    public void m_5752_() {
        // Only position and colour are listed; the game's builder writes every element into a byte
        // buffer.
        vertices.add(new Vertex(type, position.x, position.y, position.z, argb));
    }
}
