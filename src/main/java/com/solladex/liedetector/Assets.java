/*
 * Static holder for every pixmap, the font and the sounds. All stay null until
 * LoadingScreen.update assigns them, and the screens then read them directly.
 */
package com.solladex.liedetector;

import android.graphics.Typeface;

import com.solladex.liedetector.framework.Pixmap;
import com.solladex.liedetector.framework.Sound;

public class Assets {
    public static Pixmap background, fingerPad, fingerPad1,
        fingerPad2, fingerPad3, fingerPad4, fingerPad5, fingerPad6, fingerPad7,
        redButton, greenButton, redButtonLit, greenButtonLit,
        greenButtonSettings, greenButtonLitSettings, redButtonSettings, redButtonLitSettings, 
        switchMiddle, switchLeft, switchRight, menuSettings, menuMoreGames, menuNoAdsGame, menuShare, save, cancel;
    public static Typeface font;
    public static Sound flipSwitchSound, settingsSound, scanningSound, greenSound, redSound;
}
