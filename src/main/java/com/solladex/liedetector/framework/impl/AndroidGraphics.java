/*
 * Holds one Canvas over the shared frame buffer, so every draw call lands in the image the render
 * view later copies to the screen. Images are decoded from the assets into AndroidPixmap, and
 * fonts are loaded as Typeface.
 */
package com.solladex.liedetector.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.solladex.liedetector.framework.Graphics;
import com.solladex.liedetector.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images and fonts from the assets and draws into the frame buffer.
 */
public class AndroidGraphics implements Graphics {
    private final AssetManager assets;
    private final Bitmap frameBuffer;
    private final Canvas canvas;
    private final Paint paint = new Paint();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
    }

    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded as RGB_565, matching the frame buffer and the only PixmapFormat constant.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The stream is closed after decoding; a missing asset becomes a RuntimeException naming
        // it.
        try (InputStream in = assets.open(fileName)) {
            return new AndroidPixmap(BitmapFactory.decodeStream(in, null, options));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load pixmap from asset '" + fileName + "'", e);
        }
    }

    public Typeface newFont(String fileName) {
        return Typeface.createFromAsset(assets, fileName);
    }

    public void drawPixmap(Pixmap pixmap, int x, int y) {
        // Only an AndroidPixmap works here; x and y set its top-left corner, in buffer pixels.
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    public void drawText(String text, int color, int size, Typeface typeface, int x, int y) {
        // Colour, size and typeface are set on every call, so the shared Paint carries nothing
        // over between draws.
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTypeface(typeface);
        // y is the text's baseline, not its top.
        canvas.drawText(text, x, y, paint);
    }

    public int getWidth() {
        return frameBuffer.getWidth();
    }

    public int getHeight() {
        return frameBuffer.getHeight();
    }
}
