// Stand-in for the game's GuiGraphics: records each fill, blit and string, placed by its pose, instead of drawing it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class GuiGraphics {

    public record Drawn(ResourceLocation texture, String text, float x1, float y1, float x2, float y2, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record(null, null, x1, y1, x2, y2, color);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        record(texture, null, x, y, x + width, y + height, -1);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        // Font is unused and text unmeasured, so both x values are the centre; the game shifts the
        // text left by half its width.
        record(null, text, centerX, y, centerX, y, color);
    }

    private void record(ResourceLocation texture, String text, float x1, float y1, float x2, float y2, int color) {
        Vector3f from = pose.m_85850_().m_252922_().transformPosition(x1, y1, 0.0F, new Vector3f());
        Vector3f to = pose.m_85850_().m_252922_().transformPosition(x2, y2, 0.0F, new Vector3f());
        drawn.add(new Drawn(texture, text, from.x, from.y, to.x, to.y, color));
    }
}
