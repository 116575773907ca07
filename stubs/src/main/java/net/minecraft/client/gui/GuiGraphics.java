// Stand-in for Minecraft's GuiGraphics: records the texts, sprites and fills a screen draws, with
// their positions and colours, for the host to print and click (text null: a fill).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<Drawn> drawn = new ArrayList<>();

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(new Drawn(text, x, y, color));
        return x + text.length() * 6;
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawn.add(new Drawn(text.getString(), x, y, color));
    }

    public void blitSprite(String sprite, int x, int y, int width, int height) {
        drawn.add(new Drawn("[" + sprite + "]", x, y, 0xFFFFFF));
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add(new Drawn(null, minX, minY, color));
    }

    public record Drawn(String text, int x, int y, int color) {
    }
}
