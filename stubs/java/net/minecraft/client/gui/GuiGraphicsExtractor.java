// Stand-in of the game's GUI drawing: fills rectangles of an image in place of the window.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

public class GuiGraphicsExtractor {
    private final BufferedImage image;

    public GuiGraphicsExtractor(BufferedImage image) {
        this.image = image;
    }

    /** Paints the ARGB colour over [x1, x2) × [y1, y2), clipped to the image. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        for (int y = Math.max(y1, 0); y < Math.min(y2, image.getHeight()); y++)
            for (int x = Math.max(x1, 0); x < Math.min(x2, image.getWidth()); x++)
                image.setRGB(x, y, color);
    }
}
