/*
 * Registers itself on the view for touches and keys, and takes focus so that key events arrive.
 * The UI thread appends events under this object's lock. Each get hands back the collected list
 * and starts a new one, so the caller owns what it receives.
 */
package com.solladex.liedetector.framework.impl;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solladex.liedetector.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches, scaled to the frame buffer, and its key events until the next get.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
    private final int width, height;
    private List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
    private List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

    public AndroidInput(View view, int width, int height) {
        this.width = width;
        this.height = height;
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Only the first finger going down and the last one lifting are kept; moves and further
        // pointers are dropped.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            TouchEvent touchEvent = new TouchEvent();
            touchEvent.type = action == MotionEvent.ACTION_DOWN ? TouchEvent.TOUCH_DOWN : TouchEvent.TOUCH_UP;
            // View to buffer: on a 1600-wide view, a touch at x 800 becomes 800 * 800 / 1600 =
            // 400.
            touchEvent.x = (int) (event.getX() * width / view.getWidth());
            touchEvent.y = (int) (event.getY() * height / view.getHeight());
            synchronized (this) {
                touchEvents.add(touchEvent);
            }
        }
        // Consuming every event keeps the gesture's later events coming to this listener.
        return true;
    }

    public synchronized boolean onKey(View view, int keyCode, KeyEvent event) {
        keyEvents.add(event);
        // Returning false leaves the key to the view's default handling as well.
        return false;
    }

    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = touchEvents;
        touchEvents = new ArrayList<TouchEvent>();
        return events;
    }

    public synchronized List<KeyEvent> getKeyEvents() {
        List<KeyEvent> events = keyEvents;
        keyEvents = new ArrayList<KeyEvent>();
        return events;
    }
}
