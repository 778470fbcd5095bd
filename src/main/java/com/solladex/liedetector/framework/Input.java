package com.solladex.liedetector.framework;

import android.view.KeyEvent;

import java.util.List;

public interface Input {
    class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;

        public int type;
        public int x, y;
    }

    /**
     * The touches since the last call, in frame-buffer coordinates.
     */
    List<TouchEvent> getTouchEvents();

    /**
     * The key events since the last call.
     */
    List<KeyEvent> getKeyEvents();
}
