// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.network.chat;

/** A chat text: literal, or a translation key that the stand-in shows as the key itself. */
public final class Component {
    private final String text;

    private Component(String text) { this.text = text; }

    public static Component m_237113_(String s) { return new Component(s); }
    public static Component m_237115_(String key) { return new Component(key); }

    public String getString() { return text; }

    @Override
    public String toString() { return text; }
}
