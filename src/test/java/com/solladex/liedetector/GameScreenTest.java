/*
 * Drives GameScreen with synthetic touches and single frames. A hold on the pad vibrates, plays
 * the scanning sound and draws the scan, then the switch for that scan picks the green or red
 * result; an early lift asks to try again. The three top icons open settings, a market search and
 * a share chooser, each only strictly inside its box. Scans walk the five switches in turn.
 */
package com.solladex.liedetector;

import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;

import java.util.Arrays;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameScreenTest extends GameTest {
    /**
     * A point on the pad, in frame-buffer coordinates.
     */
    private static final int PAD_X = 390, PAD_Y = 820;

    private int tryAgainPixels() {
        // Exact-yellow pixels in the 125 x 65 area where the try-again text is drawn.
        return pixels(Color.YELLOW, 45, 540, 170, 605);
    }

    /** A hold on the pad whose scan is drawn at the given slice and the one after it, then a lift. */
    private void scan(int slices) {
        GameScreen screen = (GameScreen) game.getCurrentScreen();
        touch(ACTION_DOWN, PAD_X, PAD_Y);
        // update runs after each touch so the screen takes it in before the pad is drawn.
        screen.update(0);
        screen.drawAnimatedPad(game.getGraphics(), slices * Settings.millisec);
        screen.drawAnimatedPad(game.getGraphics(), (slices + 1) * Settings.millisec);
        touch(ACTION_UP, PAD_X, PAD_Y);
        screen.update(0);
    }

    @Test
    public void holdingThePadScansThenTheSwitchDecides() {
        launchToGameScreen();
        // Switch 1 makes the first scan a truth: green sound and lit truth text.
        Settings.switches[0] = 1;
        int idlePad = game.frameBuffer.getPixel(PAD_X, PAD_Y);

        touch(ACTION_DOWN, PAD_X, PAD_Y);
        frame();
        assertTrue(vibrator().isVibrating());
        // Repeat index 0 means the pattern loops from its start until cancelled.
        assertEquals(0, vibrator().getRepeat());
        assertTrue("scanning drawn", pixels(Color.YELLOW, 175, 540, 700, 605) > 100);
        assertTrue(game.frameBuffer.getPixel(PAD_X, PAD_Y) != idlePad);
        assertEquals(Arrays.asList("scanning"), played);

        long start = System.currentTimeMillis();
        // frame passes a delta of 0, so the loop runs on wall-clock time: 13 slices of
        // Settings.millisec plus a 100 ms margin.
        while (System.currentTimeMillis() - start < 13 * Settings.millisec + 100)
            frame();
        assertFalse(vibrator().isVibrating());
        assertTrue(played.contains("green"));
        assertFalse(played.contains("red"));
        // The point (224, 444) lies on the green button, so it must show strong green and weak
        // red.
        int greenButton = game.frameBuffer.getPixel(224, 444);
        assertTrue(Color.green(greenButton) > 200 && Color.red(greenButton) < 100);
        assertTrue("truth lit", pixels(Color.GREEN, 40, 300, 390, 372) > 100);

        // Lifting after the result keeps the button lit and draws no try-again.
        touch(ACTION_UP, PAD_X, PAD_Y);
        frame();
        assertEquals(greenButton, game.frameBuffer.getPixel(224, 444));
        assertEquals(0, tryAgainPixels());
    }

    @Test
    public void liftingBeforeTheResultAsksToTryAgain() {
        launchToGameScreen();
        touch(ACTION_DOWN, PAD_X, PAD_Y);
        frame();
        // One frame after touching down comes before any result, so this lift interrupts the scan.
        touch(ACTION_UP, PAD_X, PAD_Y);
        frame();
        assertFalse(vibrator().isVibrating());
        assertTrue(tryAgainPixels() > 100);
    }

    @Test
    public void moreGamesSearchesThePublisher() {
        launchToGameScreen();
        tap(185, 193);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:solladex", intent.getDataString());
    }

    @Test
    public void shareOffersTheMarketLink() {
        launchToGameScreen();
        tap(302, 187);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Lie Detector: market://details?id=com.solladex.liedetector",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void iconsAnswerOnlyInsideTheirEdges() {
        launchToGameScreen();
        // settings, more games, share: x, y, width, height; both edges and the last pixel miss
        for (int[] a : new int[][] {{25, 145, 80, 90}, {140, 158, 90, 70}, {260, 145, 85, 85}}) {
            // For settings: midX 65, midY 190, right 104, bottom 234. Taps at x 25 or 104, or at y
            // 145 or 234, miss, while (26, 146) and (103, 233) hit.
            int midX = a[0] + a[2] / 2, midY = a[1] + a[3] / 2, right = a[0] + a[2] - 1, bottom = a[1] + a[3] - 1;
            for (int[] miss : new int[][] {{a[0], midY}, {right, midY}, {midX, a[1]}, {midX, bottom}}) {
                tap(miss[0], miss[1]);
                assertFalse(Arrays.toString(miss), answered());
            }
            for (int[] hit : new int[][] {{a[0] + 1, a[1] + 1}, {right - 1, bottom - 1}}) {
                tap(hit[0], hit[1]);
                assertTrue(Arrays.toString(hit), answered());
            }
        }
    }

    /**
     * Opening settings counts as an answer and is left with a tap at (75, 190), so the next tap
     * meets GameScreen. Otherwise an answer is a started intent, which this check also consumes.
     */
    private boolean answered() {
        if (game.getCurrentScreen() instanceof SettingsScreen) {
            tap(75, 190);
            return true;
        }
        return shadowOf(game).getNextStartedActivity() != null;
    }

    @Test
    public void eachScanTakesTheNextSwitchAndWrapsAfterTheFifth() {
        launchToGameScreen();
        // -1 forces red and 1 forces green; the sixth scan wraps back to switch 0 and is red
        // again.
        System.arraycopy(new int[] {-1, 1, 1, 1, 1}, 0, Settings.switches, 0, 5);
        for (int i = 0; i < 6; i++)
            scan(13);
        // Only the results are compared.
        played.removeIf("scanning"::equals);
        assertEquals(Arrays.asList("red", "green", "green", "green", "green", "red"), played);
    }

    @Test
    public void aMiddleSwitchGivesEitherResult() {
        launchToGameScreen();
        GameScreen screen = (GameScreen) game.getCurrentScreen();
        // resetSettings leaves every switch at 0. Each call is expected to play exactly one sound,
        // and both kinds must turn up.
        for (int i = 0; i < 100; i++)
            screen.setTruth(0);
        assertTrue(played.contains("green") && played.contains("red"));
        assertEquals(100, played.size());
    }
}
