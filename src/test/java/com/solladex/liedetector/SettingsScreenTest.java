/*
 * Checks the settings screen reached from the GameScreen icon at (60, 190). A touch on a row flips
 * that switch from 0 to 1, from 1 to -1 and from -1 to 1, with a flip sound and a redraw. Save
 * writes the five values and returns, and cancel zeroes them and writes nothing. Pausing the
 * activity stops the pad vibration and saves, and loading a missing or short file keeps the values
 * in memory.
 */
package com.solladex.liedetector;

import android.graphics.Color;

import com.solladex.liedetector.framework.FileIO;

import org.junit.Test;

import java.io.OutputStream;
import java.util.Arrays;

import static android.view.MotionEvent.ACTION_DOWN;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsScreenTest extends GameTest {
    private void openSettings() {
        tap(60, 190);
        assertTrue(game.getCurrentScreen() instanceof SettingsScreen);
    }

    private void touchRow(int row) {
        // Rows are 175 apart, starting at y 355: row 0 is at 355 and row 2 at 705.
        touch(ACTION_DOWN, 400, 355 + row * 175);
        frame();
    }

    @Test
    public void settingsIconOpensTheSwitchesWhichATouchFlips() {
        launchToGameScreen();
        game.interstitialAd.loadAd();
        System.arraycopy(new int[] {0, 1, -1, 0, 0}, 0, Settings.switches, 0, 5);
        openSettings();
        assertEquals(Arrays.asList("settings"), played);
        // Opening settings is expected to use up the ad loaded just before.
        assertFalse("the interstitial was shown", game.interstitialAd.isLoaded());

        touchRow(0);
        touchRow(1);
        touchRow(2);
        assertArrayEquals(new int[] {1, -1, 1, 0, 0}, Settings.switches);
        assertEquals(Arrays.asList("settings", "flip", "flip", "flip"), played);

        // Samples at x 400: row 0 at y 360, row 1 at 535 and row 3 at 885. Row 3's switch 0 is
        // expected to sit between green and red.
        int left = game.frameBuffer.getPixel(400, 360), right = game.frameBuffer.getPixel(400, 535),
                middle = game.frameBuffer.getPixel(400, 885);
        assertTrue(Color.green(left) > Color.red(left));
        assertTrue(Color.red(right) > Color.green(right));
        assertEquals(Color.red(middle), Color.green(middle), 8);
        // The label bands also move by 175 per row: 230 for row 0, 405 for row 1 and 755 for row
        // 3, where neither label is lit.
        assertTrue("truth lit in row 0", pixels(Color.GREEN, 95, 230, 300, 282) > 50);
        assertTrue("lie lit in row 1", pixels(Color.RED, 445, 405, 700, 457) > 50);
        assertEquals(0, pixels(Color.GREEN, 95, 755, 300, 807) + pixels(Color.RED, 445, 755, 700, 807));
    }

    @Test
    public void saveKeepsTheSwitchesForTheNextStart() throws Exception {
        launchToGameScreen();
        openSettings();
        touchRow(2);
        // Two touches take switch 2 from 0 to 1 to -1; the tap at (30, 145) then saves one value
        // per line.
        touchRow(2);
        tap(30, 145);
        assertTrue(game.getCurrentScreen() instanceof GameScreen);
        assertEquals("0\n0\n-1\n0\n0\n", savedFile());

        // Memory is cleared before relaunching, so the -1 must come from the file.
        Arrays.fill(Settings.switches, 0);
        launchToGameScreen();
        assertEquals(-1, Settings.switches[2]);
        GameScreen screen = (GameScreen) game.getCurrentScreen();
        screen.setTruth(0);
        screen.setTruth(1);
        played.clear();
        // setTruth is given the switch index; index 2 holds -1, so the result is red.
        screen.setTruth(2);
        assertEquals(Arrays.asList("red"), played);
    }

    @Test
    public void cancelReturnsAndClearsTheSwitchesWritingNothing() throws Exception {
        launchToGameScreen();
        Settings.switches[0] = -1;
        openSettings();
        // Read after opening settings; the test expects the file already to start with -1.
        String saved = savedFile();
        touchRow(0);
        tap(775, 235);
        assertTrue(game.getCurrentScreen() instanceof GameScreen);
        assertArrayEquals(new int[5], Settings.switches);
        assertEquals(saved, savedFile());
        assertTrue(saved.startsWith("-1\n"));
    }

    @Test
    public void pausingTheActivityStopsTheVibrationAndSaves() throws Exception {
        launchToGameScreen();
        Settings.switches[4] = 1;
        touch(ACTION_DOWN, 390, 820);
        frame();
        assertTrue(vibrator().isVibrating());
        // controller.pause reaches the screen through AndroidGame.onPause.
        controller.pause();
        assertFalse(vibrator().isVibrating());
        assertEquals("0\n0\n0\n0\n1\n", savedFile());
    }

    @Test
    public void aMissingOrShortFileLeavesWhatSettingsHeld() throws Exception {
        FileIO files = launch().getFileIO();
        Arrays.fill(Settings.switches, 1);
        Settings.load(files);
        assertArrayEquals(new int[] {1, 1, 1, 1, 1}, Settings.switches);
        try (OutputStream out = files.writeFile(Settings.FILE_NAME)) {
            // Only two lines: the first two switches become -1 and the last three keep 1.
            out.write("-1\n-1\n".getBytes());
        }
        Settings.load(files);
        assertArrayEquals(new int[] {-1, -1, 1, 1, 1}, Settings.switches);
    }
}
