/*
 * Owns the render thread. surfaceCreated starts it, and surfaceDestroyed stops it and waits for
 * it. On each loop pass it measures the seconds elapsed, runs the current screen's update then
 * present, and copies the frame buffer onto the surface, stretched to its clip bounds.
 */
package com.solladex.liedetector.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * While its surface exists, a thread runs the current screen's update and present and draws the
 * frame buffer scaled to the view.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
    private final AndroidGame game;
    private final Bitmap frameBuffer;
    private Thread renderThread;
    /**
     * Volatile because the UI thread writes it and the render thread reads it.
     */
    private volatile boolean running = false;

    public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
        getHolder().addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        try {
            // Waiting here means the loop has exited before this callback returns, so no frame is
            // posted after it.
            renderThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void run() {
        Rect dstRect = new Rect();
        long startTime = System.nanoTime();
        while (running) {
            // Seconds since the last pass: for example, 16,000,000 ns gives 0.016.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();

            game.getCurrentScreen().update(deltaTime);
            game.getCurrentScreen().present(deltaTime);

            Canvas canvas = getHolder().lockCanvas();
            canvas.getClipBounds(dstRect);
            // A null source takes the whole buffer, which is stretched to fill dstRect; an
            // 800-wide buffer on a 1080-wide surface is scaled by 1.35.
            canvas.drawBitmap(frameBuffer, null, dstRect, null);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }
}
