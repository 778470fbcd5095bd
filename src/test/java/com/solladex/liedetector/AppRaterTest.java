/*
 * Checks the rating prompt through the launcher activity under Robolectric. The prompt appears on
 * the third launch. Each dialog button starts the expected intent, shows the expected toast and
 * sets the never-again flag as expected. No prompt comes outside the first day or once declined,
 * and the interstitial is held back while the prompt shows.
 */
package com.solladex.liedetector;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solladex.liedetector.framework.impl.AndroidGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppRaterTest extends GameTest {
    @Test
    public void theThirdLaunchShowsTheRateDialog() {
        // The launch count lives in the apprater preferences, which carry over between launches
        // within one test.
        for (int i = 1; i <= 2; i++) {
            launch();
            assertFalse(AndroidGame.isRateShowing);
            assertNull(ShadowDialog.getLatestDialog());
        }
        launch();
        assertTrue(AndroidGame.isRateShowing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Lie Detector", shadowOf(dialog).getTitle());
    }

    @Test
    public void eachRateButtonDoesWhatItSays() {
        launch();
        SharedPreferences prefs = game.getSharedPreferences("apprater", 0);
        String feedback = game.getString(R.string.feedback_string), rated = game.getString(R.string.rate_question);
        // Columns: button id, expected data prefix of the started intent or null for none,
        // expected latest toast or null, and expected dontshowagain flag. Only the later button
        // leaves the flag false.
        Object[][] buttons = {
                {R.id.button_sad, "mailto:", feedback, true},
                {R.id.button_neutral, "mailto:", feedback, true},
                {R.id.button_happy, "market://details?id=com.solladex.liedetector", rated, true},
                {R.id.button_later, null, null, false},
                {R.id.button_never, null, null, true}};
        for (Object[] button : buttons) {
            // Preferences and toasts are reset so that no row sees the previous row's flag or
            // toast.
            prefs.edit().clear().commit();
            ShadowToast.reset();
            AppRater.getAppRater().showRateDialog(game, prefs.edit());
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById((Integer) button[0]).performClick();

            assertFalse(dialog.isShowing());
            // Taking the next started intent also consumes it, so each row sees only its own
            // intent.
            Intent started = shadowOf(game).getNextStartedActivity();
            assertEquals(button[1] != null, started != null);
            if (started != null)
                assertTrue(started.getDataString().startsWith((String) button[1]));
            assertEquals(button[2], ShadowToast.getTextOfLatestToast());
            assertEquals(button[3], prefs.getBoolean("dontshowagain", false));
        }
    }

    @Test
    public void noPromptOutsideTheFirstDayOrOnceDeclined() {
        launch();
        SharedPreferences prefs = game.getSharedPreferences("apprater", 0);
        AppRater rater = AppRater.getAppRater();
        // First launch set to 24 hours plus one second ago: 86,400,000 + 1,000 ms before now.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 24 * 60 * 60 * 1000 - 1000).commit();
        assertFalse(rater.app_launched(game));
        assertFalse(rater.app_launched(game));

        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis()).putBoolean("dontshowagain", true).commit();
        assertFalse(rater.app_launched(game));
        // One count comes from launch and two from the out-of-window calls; the declined call is
        // expected not to count.
        assertEquals(3, prefs.getLong("launch_count", 0));
    }

    @Test
    public void theInterstitialShowsOnlyWhenLoadedAndNoRateDialogShows() {
        launchToGameScreen();
        // An ad that was loaded and is no longer loaded is taken as shown.
        assertFalse("shown on entering GameScreen", game.interstitialAd.isLoaded());

        game.interstitialAd.loadAd();
        // Marks the prompt as showing, so the next screen change must keep the ad.
        AndroidGame.isRateShowing = true;
        tap(60, 190);
        assertTrue(game.getCurrentScreen() instanceof SettingsScreen);
        assertTrue("held back while the dialog shows", game.interstitialAd.isLoaded());
    }
}
