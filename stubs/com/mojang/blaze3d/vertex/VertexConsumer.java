// Stand-in for the game's VertexConsumer: takes a vertex's position and colour; the rest is not kept.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {

    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    void m_5752_();

    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    /**
     * UV, overlay, light and normal are dropped here; the game's consumers write each into the
     * vertex.
     */
    default VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    default VertexConsumer m_86008_(int packedOverlay) {
        return this;
    }

    default VertexConsumer m_85969_(int packedLight) {
        return this;
    }

    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        return this;
    }
}
