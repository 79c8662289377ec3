// Stand-in for the game's Minecraft client: one instance with a window, a font, the open screen and the connection.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.Connection;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    /**
     * Fixed here; the game uses the scaled window size.
     */
    public int guiWidth = 854;
    public int guiHeight = 480;
    public Screen screen;
    public Connection connection;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }
}
