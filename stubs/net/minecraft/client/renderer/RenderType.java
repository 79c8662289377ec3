// Stand-in for the game's RenderType: the texture a drawing is bound to, or none.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(ResourceLocation texture) {

    public static RenderType m_110470_(ResourceLocation texture) {
        return new RenderType(texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType(texture);
    }

    public static RenderType m_269166_() {
        return new RenderType(null);
    }
}
