// Stand-in of the game's font: every glyph 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(Component text) {
        return text.getString().length() * 6;
    }
}
