/*
 * Shows five rows that each switch between truth and lie, and leaves through a save box or a
 * cancel box. update turns touches into changes of the shared Settings.switches array and records
 * in isCancel which box was tapped before it sets a new GameScreen. present draws every row from
 * that same array, so a flip shows on the next frame. pause then reads isCancel: it either saves
 * the array through Settings.save or sets all five entries to 0.
 */
package com.solladex.liedetector;

import android.graphics.Color;

import com.solladex.liedetector.framework.Game;
import com.solladex.liedetector.framework.Graphics;
import com.solladex.liedetector.framework.Input;
import com.solladex.liedetector.framework.Screen;

import java.util.List;

public class SettingsScreen extends Screen {
    private static final int FONT_SIZE = 48;
    private static final int W_SWITCH = 195;
    private static final int H_SWITCH = 95;
    private static final int X_BUTTON_GREEN = 180;
    private static final int Y_BUTTON_GREEN = 293;
    private static final int X_BUTTON_RED = 530;
    private static final int Y_BUTTON_RED = 293;
    private static final int Y_TEXT_TRUTH = 280;
    private static final int X_TEXT_TRUTH = 95;
    private static final int X_TEXT_LIE = 445;
    private static final int Y_TEXT_LIE = 280;
    private static final int X_SWITCH = 310;
    private static final int Y_SWITCH = 315;
    private static final int OFFSET = 175;
    /**
     * Written by update when the save or cancel box is released, and read by pause to choose
     * between saving and clearing.
     */
    private boolean isCancel = false;

    public SettingsScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();


        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                // The save box covers x 25..125 and y 140..240, with edges included, and is drawn
                // with Assets.save. Setting isCancel to false makes pause write the switches to
                // the file.
                if (event.x >= 25 && event.x <= 125 && event.y >= 140 && event.y <= 240) {
                    isCancel = false;
                    Assets.settingsSound.play(1);
                    game.setScreen(new GameScreen(game));
                } else if (event.x >= 680 && event.x <= 780 && event.y >= 140
                        && event.y <= 240) {
                    // The cancel box covers x 680..780 at the same height. The return skips any
                    // remaining events in this batch once the screen has been replaced.
                    isCancel = true;
                    Assets.settingsSound.play(1);
                    game.setScreen(new GameScreen(game));
                    return;
                }
            }
            if (event.type == Input.TouchEvent.TOUCH_DOWN) {
                for (int j = 0; j < 5; j++) {
                    // OFFSET is also the drawn rows' spacing. For row 2, inBounds accepts x
                    // 301..493 and y 656..748.
                    if (inBounds(event, 300, j * OFFSET + 305,
                            W_SWITCH, H_SWITCH)) {
                        // The value 1 becomes -1 and -1 becomes 1. Any other value, such as the 0
                        // left by a cancel, becomes 1. A middle switch therefore goes 0 → 1 → -1 →
                        // 1 over three taps.
                        switch (Settings.switches[j]) {
                            case -1:
                                Settings.switches[j] = 1;
                                break;
                            case 1:
                                Settings.switches[j] = -1;
                                break;
                            default:
                                Settings.switches[j] = 1;
                        }

                        Assets.flipSwitchSound.play(1);
                        // Only the first row whose area holds the touch is flipped. With rows 175
                        // apart and 95 high, the areas do not overlap anyway.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Both edges are excluded and the far edge loses one more pixel, so x runs from x+1 to
     * x+width-2 and y from y+1 to y+height-2.
     */
    private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
                             int height) {
        if (event.x > x && event.x < x + width - 1 && event.y > y
                && event.y < y + height - 1)
            return true;
        else
            return false;
    }

    private boolean inBounds(int eventX, int eventY, int x, int y, int width,
                             int height) {
        if (eventX > x && eventX < x + width - 1 && eventY > y
                && eventY < y + height - 1)
            return true;
        else
            return false;
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();

        // The background is drawn first so every later pixmap and label lands on top of it.
        g.drawPixmap(Assets.background, 0, 0);


        g.drawPixmap(Assets.save, 30, 138);
        g.drawPixmap(Assets.cancel, 685, 138);

        // The value in each row decides the look. A value of 1 gives a green truth label, a lit
        // green button and switchLeft. A value of -1 gives a red lie label, a lit red button and
        // switchRight. Any other value leaves everything gray with switchMiddle. Row i is moved
        // down by i*175, so row 4's switch sits at y 315+700=1015.
        for (int i = 0; i < 5; i++) {
            switch (Settings.switches[i]) {
                case 1:
                    g.drawText(Settings.truth, Color.GREEN, FONT_SIZE, Assets.font, X_TEXT_TRUTH,
                            Y_TEXT_TRUTH + i * OFFSET);

                    g.drawPixmap(Assets.greenButtonLitSettings, X_BUTTON_GREEN,
                            Y_BUTTON_GREEN + i * OFFSET);

                    g.drawPixmap(Assets.switchLeft, X_SWITCH, Y_SWITCH + i * OFFSET);

                    g.drawText(Settings.lie, Color.LTGRAY, FONT_SIZE, Assets.font, X_TEXT_LIE,
                            Y_TEXT_LIE + i * OFFSET);

                    g.drawPixmap(Assets.redButtonSettings, X_BUTTON_RED,
                            Y_BUTTON_RED + i * OFFSET);

                    break;
                case -1:
                    g.drawText(Settings.truth, Color.LTGRAY, FONT_SIZE, Assets.font, X_TEXT_TRUTH,
                            Y_TEXT_TRUTH + i * OFFSET);

                    g.drawPixmap(Assets.greenButtonSettings, X_BUTTON_GREEN,
                            Y_BUTTON_GREEN + i * OFFSET);
                    g.drawPixmap(Assets.switchRight, X_SWITCH, Y_SWITCH + i * OFFSET);

                    g.drawText(Settings.lie, Color.RED, FONT_SIZE, Assets.font, X_TEXT_LIE,
                            Y_TEXT_LIE + i * OFFSET);

                    g.drawPixmap(Assets.redButtonLitSettings, X_BUTTON_RED,
                            Y_BUTTON_RED + i * OFFSET);
                    break;
                default:
                    g.drawText(Settings.truth, Color.LTGRAY, FONT_SIZE, Assets.font, X_TEXT_TRUTH,
                            Y_TEXT_TRUTH + i * OFFSET);

                    g.drawPixmap(Assets.greenButtonSettings, X_BUTTON_GREEN,
                            Y_BUTTON_GREEN + i * OFFSET);
                    g.drawPixmap(Assets.switchMiddle, X_SWITCH, Y_SWITCH + i * OFFSET);

                    g.drawText(Settings.lie, Color.LTGRAY, FONT_SIZE, Assets.font, X_TEXT_LIE,
                            Y_TEXT_LIE + i * OFFSET);

                    g.drawPixmap(Assets.redButtonSettings, X_BUTTON_RED,
                            Y_BUTTON_RED + i * OFFSET);
                    break;
            }
        }

    }

    @Override
    public void pause() {
        // A cancel clears the in-memory values to 0 instead of restoring the stored ones, so every
        // row reads as middle until load runs again.
        if (isCancel) {
            for (int i = 0; i < 5; i++) {
                Settings.switches[i] = 0;
            }
        } else
            Settings.save(game.getFileIO());
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
