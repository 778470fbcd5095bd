/*
 * Loads images and fonts, and draws them and text into the frame buffer, whose getWidth and
 * getHeight give the drawing area's size.
 */
package com.solladex.liedetector.framework;

import android.graphics.Typeface;

public interface Graphics {
    enum PixmapFormat {
        RGB565
    }

    Pixmap newPixmap(String fileName, PixmapFormat format);

    Typeface newFont(String fileName);

    void drawPixmap(Pixmap pixmap, int x, int y);

    void drawText(String text, int color, int size, Typeface typeface, int x, int y);

    int getWidth();

    int getHeight();
}
