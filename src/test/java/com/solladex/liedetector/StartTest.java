/*
 * Clears every public Assets field and the four texts, then launches. It expects a fullscreen
 * LoadingScreen whose first frame draws green and leaves every field and text set. Three more
 * frames stay on LoadingScreen before GameScreen draws over the same background.
 */
package com.solladex.liedetector;

import android.graphics.Color;
import android.view.WindowManager;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends GameTest {
    @Test
    public void launcherLoadsEverythingThenShowsGameScreen() throws Exception {
        // Reflection nulls each public static field, so the later non-null checks show that the
        // first frame loaded them.
        for (Field field : Assets.class.getFields())
            field.set(null, null);
        Settings.truth = Settings.lie = Settings.scanning = Settings.tryAgain = null;
        launch();
        assertTrue(game.getCurrentScreen() instanceof LoadingScreen);
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        frame();
        int background = game.frameBuffer.getPixel(5, 5);
        assertTrue(pixels(Color.GREEN, 280, 580, 780, 650) > 200);

        for (Field field : Assets.class.getFields())
            assertNotNull(field.getName(), field.get(null));
        for (String text : new String[] {Settings.truth, Settings.lie, Settings.scanning, Settings.tryAgain})
            assertNotNull(text);

        for (int delayed = 1; delayed <= 3; delayed++) {
            assertTrue(game.getCurrentScreen() instanceof LoadingScreen);
            frame();
        }
        assertTrue(game.getCurrentScreen() instanceof GameScreen);
        frame();
        assertEquals(background, game.frameBuffer.getPixel(5, 5));
        // The band is 40 x 72 = 2,880 pixels; more than 100 pixels that aren't background means
        // text is there.
        assertTrue("truth drawn", 40 * 72 - pixels(background, 40, 300, 80, 372) > 100);
    }
}
