// Stand-in for the game's Font: screens hold one to draw text with; nothing is measured here.
package net.minecraft.client.gui;

public class Font {
}
