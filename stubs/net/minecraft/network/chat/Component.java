// Stand-in for the game's Component: a piece of text.
package net.minecraft.network.chat;

@FunctionalInterface
public interface Component {

    String getString();

    static Component m_237113_(String text) {
        return () -> text;
    }
}
