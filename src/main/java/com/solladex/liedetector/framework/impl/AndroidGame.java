/*
 * Builds the frame buffer and the objects that share it, asks the subclass for the start screen
 * and shows the render view. It then loads an interstitial ad and runs the rating check. Activity
 * pause and resume are passed to the current screen, and the screen is disposed only when the
 * activity is finishing.
 */
package com.solladex.liedetector.framework.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.ads.InterstitialAd;
import com.solladex.liedetector.AppRater;
import com.solladex.liedetector.framework.Audio;
import com.solladex.liedetector.framework.FileIO;
import com.solladex.liedetector.framework.Game;
import com.solladex.liedetector.framework.Graphics;
import com.solladex.liedetector.framework.Input;
import com.solladex.liedetector.framework.Screen;

/**
 * Runs the current screen on an 800 x 1280 frame buffer, which the render view draws scaled to
 * itself. The activity's pause and resume reach the current screen.
 */
public abstract class AndroidGame extends Activity implements Game {
    /**
     * Static so that screens and tests can read it without the activity; it is set from the rating
     * check on each create.
     */
    public static boolean isRateShowing = false;
    public InterstitialAd interstitialAd;
    public Bitmap frameBuffer;
    private Graphics graphics;
    private Audio audio;
    private Input input;
    private FileIO fileIO;
    private Screen screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RGB_565 takes 2 bytes a pixel: 800 x 1280 x 2 = 2,048,000 bytes.
        frameBuffer = Bitmap.createBitmap(800, 1280, Bitmap.Config.RGB_565);
        AndroidFastRenderView renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        // Touches are scaled to the buffer's size, not the view's.
        input = new AndroidInput(renderView, frameBuffer.getWidth(), frameBuffer.getHeight());
        // Called after every service exists, since the start screen is built with this game.
        screen = getStartScreen();
        setContentView(renderView);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd();
        isRateShowing = AppRater.getAppRater().app_launched(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        screen.pause();
        if (isFinishing())
            screen.dispose();
    }

    public Input getInput() {
        return input;
    }

    public FileIO getFileIO() {
        return fileIO;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    public Audio getAudio() {
        return audio;
    }

    public void setScreen(Screen screen) {
        // The old screen is paused and disposed, and the new one resumed, before the field is
        // switched.
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
    }

    public Screen getCurrentScreen() {
        return screen;
    }
}
