package com.solladex.liedetector;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher activity and drives it as its render loop and render view would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<LieDetectorGame> controller;
    protected LieDetectorGame game;
    protected final List<String> played = new ArrayList<String>();

    @Before
    public void resetSettings() {
        Arrays.fill(Settings.switches, 0);
    }

    protected LieDetectorGame launch() {
        controller = Robolectric.buildActivity(LieDetectorGame.class).setup();
        game = controller.get();
        return game;
    }

    /** One pass of the render loop. */
    protected void frame() {
        game.getCurrentScreen().update(0);
        game.getCurrentScreen().present(0);
    }

    /** Launches, steps frames until GameScreen is current and records the sounds played from then. */
    protected void launchToGameScreen() {
        launch();
        while (!(game.getCurrentScreen() instanceof GameScreen))
            frame();
        Assets.greenSound = volume -> played.add("green");
        Assets.redSound = volume -> played.add("red");
        Assets.scanningSound = volume -> played.add("scanning");
        Assets.settingsSound = volume -> played.add("settings");
        Assets.flipSwitchSound = volume -> played.add("flip");
    }

    /** A touch at frame-buffer coordinates, sent to the render view in its own coordinates. */
    protected void touch(int action, int x, int y) {
        View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (x + 0.5f) * view.getWidth() / 800,
                (y + 0.5f) * view.getHeight() / 1280, 0));
    }

    protected void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** Counts the frame buffer's pixels of exactly this colour in the rectangle. */
    protected int pixels(int color, int left, int top, int right, int bottom) {
        int count = 0;
        for (int x = left; x < right; x++)
            for (int y = top; y < bottom; y++)
                if (game.frameBuffer.getPixel(x, y) == color)
                    count++;
        return count;
    }

    /** The settings file's five lines, or null when it is missing. */
    protected String savedFile() throws IOException {
        File file = new File(game.getFilesDir(), Settings.FILE_NAME);
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : null;
    }

    protected ShadowVibrator vibrator() {
        return shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
    }
}
