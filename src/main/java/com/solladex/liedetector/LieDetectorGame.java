package com.solladex.liedetector;

import com.solladex.liedetector.framework.Screen;
import com.solladex.liedetector.framework.impl.AndroidGame;

/**
 * The launcher activity: sets the texts the screens draw, then starts on LoadingScreen.
 */
public class LieDetectorGame extends AndroidGame {
    public Screen getStartScreen() {
        Settings.truth = getString(R.string.truth);
        Settings.lie = getString(R.string.lie);
        Settings.scanning = getString(R.string.scanning);
        Settings.tryAgain = getString(R.string.try_again);
        return new LoadingScreen(this);
    }
}
