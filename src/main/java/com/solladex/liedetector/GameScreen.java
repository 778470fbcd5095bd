/*
 * Runs the main screen: holding the finger pad plays a timed scan animation, and the screen then
 * lights either the truth or the lie side. update turns touches into state: a pad press records
 * start, clears the result and starts vibration. A lift anywhere stops the vibration, and a lift
 * on a menu region opens settings, a publisher search or a share chooser. present draws the result
 * from randomTruth and, while the pad is held, calls drawAnimatedPad with the elapsed stop -
 * start. Near the end of the scan that method picks the result once through setTruth.
 */
package com.solladex.liedetector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;

import com.solladex.liedetector.framework.Game;
import com.solladex.liedetector.framework.Graphics;
import com.solladex.liedetector.framework.Input.TouchEvent;
import com.solladex.liedetector.framework.Screen;
import com.solladex.liedetector.framework.impl.AndroidGame;

import java.util.List;
import java.util.Random;

public class GameScreen extends Screen {
    public static final boolean IS_GOOGLE = true;
    private static final int X_SCANNING = 175, Y_SCANNING = 600, X_LIE_TEXT = 395, X_TRUTH_TEXT = 40, FONT_SIZE = 68;
    /**
     * These four values both hit-test and draw the pad, so moving or resizing it needs only these
     * fields.
     */
    private int xFingerPad = 260;
    private int yFingerPad = 650;
    private int fingerPadHeight = 347;
    private int fingerPadWidth = 260;
    /**
     * start is set on a pad press and stop on every update, so stop - start is how long the
     * current hold has lasted.
     */
    private long start, stop;
    /**
     * Counts frames within the sound slices of the animation, and the scanning sound plays only
     * when it is exactly 1, the first frame of such a slice.
     */
    private long playSoundIndex = 0;
    /**
     * Result shown by present: 0 none yet, -1 lie, 1 truth.
     */
    private long randomTruth = 0;
    private long determineTruth = 0;
    private Vibrator vibrator;
    private boolean isWarningShown = false;
    /**
     * Index into Settings.switches for the next scan, cycling 0 to 4.
     */
    private int playCount = 0;
    
	/**
	 * Shows the interstitial only if one is loaded and the rate dialog is not up. It is posted
	 * through runOnUiThread when settings is opened.
	 */
	public Runnable mainRunnable = new Runnable() {
		public void run() {
			AndroidGame game = (AndroidGame)GameScreen.this.game;
			if( game.interstitialAd != null && game.interstitialAd.isLoaded() && !AndroidGame.isRateShowing) {
				game.interstitialAd.show();
			}         
		}
	};
    
	private boolean isPadTouched = false;
    public GameScreen(Game game) {
        super(game);
        // Casting game to Activity means the Game passed in must be an Activity.
        vibrator = (Vibrator) ((Activity)game).getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void update(float deltaTime) {
        stop = System.currentTimeMillis();
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Key events are read and ignored, since this screen reacts only to touches.
        game.getInput().getKeyEvents();

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_DOWN ) {
            	if (inBounds(event, xFingerPad , yFingerPad , fingerPadWidth, fingerPadHeight)) {
            		start = System.currentTimeMillis();
            		isPadTouched = true;
            		// Each new press clears the last result and the hold's counters, so a lift
            		// before the scan finishes leaves 0.
            		randomTruth = 0;
            		determineTruth = 0;
            		playSoundIndex = 0;
            		vibrate();
            	}
            }

            if (event.type == TouchEvent.TOUCH_UP) {
                // Runs for a lift anywhere, so the vibration stops even when the finger leaves off
                // the pad.
                vibrator.cancel();
                if (inBounds(event, xFingerPad , yFingerPad , fingerPadWidth, fingerPadHeight)) {
                    isPadTouched = false;
                    // A result of 0 means the hold ended before setTruth ran, so the try-again
                    // text is shown instead of a result.
                    if (randomTruth == 0) {
                    	isWarningShown = true;
                    } else {
                    	isWarningShown = false;
                    }
                }
                
                else if (inBounds(event, 25, 145, 80, 90)) {
                	Assets.settingsSound.play(1);
                		
                	((Activity)game).runOnUiThread(mainRunnable);
                	// The settings screen replaces this one. The ad runnable is only queued on the
                	// UI thread, so it runs after this call.
                	game.setScreen(new SettingsScreen(game));
                }
                
                else if (inBounds(event, 140, 158, 90, 70)) {
                	// Searches the store for the publisher segment that getPubName takes from the
                	// package name.
                	Uri uri = Uri.parse("market://search?q=pub:"+getPubName((Context) game)); 
	            	((Activity)game).startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                
                else if (inBounds(event, 260, 145, 85, 85)) {                	

                	AndroidGame androidGame = (AndroidGame) game;
                	int stringId = androidGame.getApplicationInfo().labelRes;
                	final String appName = androidGame.getString(stringId);

    				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    				shareIntent.setType("text/plain");


    				shareIntent.putExtra(
    						android.content.Intent.EXTRA_TEXT,
    						appName + ": market://details?id="+ androidGame.getPackageName());
    				// The chooser has an empty title, and the shared text is the app label
    				// followed by its store link.
    				androidGame.startActivity(Intent.createChooser(shareIntent, ""));
                }
            }
        }
    }

    /**
     * Edges are excluded on both sides. For the pad, x = 260 and width = 260 accept event.x from
     * 261 to 518, because the test is x < 260 + 260 - 1 = 519.
     */
    private boolean inBounds(TouchEvent event, int x, int y, int width,
            int height) {
        if (event.x > x && event.x < x + width - 1 && event.y > y
                && event.y < y + height - 1)
            return true;
        else
            return false;
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.background, 0, 0);
        g.drawPixmap(Assets.menuSettings, 30, 150);
        g.drawPixmap(Assets.menuMoreGames, 140, 158);
        g.drawPixmap(Assets.menuShare, 265, 150);
        
        // Each branch draws both labels, both buttons and the idle pad, lighting only the side
        // that matches randomTruth.
        if (randomTruth == 0) {
            g.drawText(Settings.truth, Color.LTGRAY, FONT_SIZE,  Assets.font, X_TRUTH_TEXT, 370);
            g.drawPixmap(Assets.greenButton, 180, 400);
            g.drawText(Settings.lie, Color.LTGRAY, FONT_SIZE,  Assets.font, X_LIE_TEXT, 370);
            g.drawPixmap(Assets.redButton, 532, 400);
            g.drawPixmap(Assets.fingerPad, xFingerPad, yFingerPad);
        
        } else if (randomTruth == -1) {
            g.drawText(Settings.truth, Color.LTGRAY, FONT_SIZE,  Assets.font, X_TRUTH_TEXT, 370);
            g.drawPixmap(Assets.greenButton, 180, 400);
            g.drawText(Settings.lie, Color.RED, FONT_SIZE,  Assets.font, X_LIE_TEXT, 370);
            g.drawPixmap(Assets.redButtonLit, 532, 400);
            g.drawPixmap(Assets.fingerPad, xFingerPad, yFingerPad);
            
        } else if (randomTruth == 1) {
            g.drawText(Settings.truth, Color.GREEN, FONT_SIZE,  Assets.font, X_TRUTH_TEXT, 370);
            g.drawPixmap(Assets.greenButtonLit, 180, 400);
            g.drawText(Settings.lie, Color.LTGRAY, FONT_SIZE,  Assets.font, X_LIE_TEXT, 370);
            g.drawPixmap(Assets.redButton, 532, 400);
            g.drawPixmap(Assets.fingerPad, xFingerPad, yFingerPad);
        }
        // The animation is drawn over the idle pad, and the try-again text appears only when the
        // pad is not held.
        if (isPadTouched) {
            drawAnimatedPad(g, (stop - start));
        } else if( isWarningShown ) {
        	g.drawText(Settings.tryAgain, Color.YELLOW, FONT_SIZE - 10,  Assets.font, X_SCANNING - 130, Y_SCANNING);
        }
    }
    
    /**
     * For i from 0 to 4, a switch value of 0 means pick at random, and any other value is used as
     * the result as it stands. Indexes outside that range always pick at random. Only -1 and 1
     * play a sound.
     */
    public void setTruth(int i) {
    	if ( i > -1 && i < 5 ) {
    		if ( Settings.switches[i] == 0 ) {
   				randomTruth = this.getRandom();
    		} else {
    			randomTruth = Settings.switches[i];
    		}
    	} else {
    		randomTruth = getRandom();
    	} 
        if (randomTruth == -1) {
        	Assets.redSound.play(1.0f);
        } else if (randomTruth == 1) {
        	Assets.greenSound.play(1.0f);
        }
    }
    
    /**
     * Maps nextInt(2) so 0 becomes -1 and 1 stays 1, giving lie or truth with about even odds.
     */
    public int getRandom() {
        Random rand = new Random();
        int randomNumber = rand.nextInt(2);
        if (randomNumber == 0) {
        	randomNumber = -1;
        } else {
        	randomNumber = 1;
        }
        return randomNumber;
    }


    public void vibrate() {
    	// No delay, then three 25 ms pulses with 10 ms gaps. Repeat index 0 loops the pattern from
    	// its start until vibrator.cancel is called.
    	long[] pattern = {0, 25, 10, 25, 10, 25};
    	vibrator.vibrate(pattern, 0);
    }

    /**
     * Splits the hold into slices of Settings.millisec: frames 1 to 7, back down to 1 in slice 13,
     * then frame 4 after that. For example, with millisec 100 an offset of 250 falls in (200, 300]
     * and draws frame 3 with the scanning text. Anything past 1300 stays on frame 4.
     */
    public void drawAnimatedPad(Graphics g, long offset) {
        if (offset <= Settings.millisec) {
            g.drawPixmap(Assets.fingerPad1, xFingerPad, yFingerPad);
            g.drawText(Settings.scanning, Color.YELLOW, FONT_SIZE - 8,  Assets.font, X_SCANNING, Y_SCANNING);
            // Rising in slices 1, 7 and 13 and reset in the slice after each one, the counter
            // plays the scanning sound once at the start of each of those slices.
            playSoundIndex += 1;
            
        } else if (offset > Settings.millisec && offset <= Settings.millisec * 2) {
            g.drawPixmap(Assets.fingerPad2, xFingerPad, yFingerPad);
            playSoundIndex = 0;
        
        } else if (offset > Settings.millisec * 2 && offset <= Settings.millisec * 3) {
            g.drawPixmap(Assets.fingerPad3, xFingerPad, yFingerPad);
            g.drawText(Settings.scanning, Color.YELLOW, FONT_SIZE - 8,  Assets.font, X_SCANNING, Y_SCANNING);
        
        } else if (offset > Settings.millisec * 3 && offset <= Settings.millisec * 4) {
            g.drawPixmap(Assets.fingerPad4, xFingerPad, yFingerPad);
            
        }  else if (offset > Settings.millisec * 4 && offset <= Settings.millisec * 5) {
            g.drawPixmap(Assets.fingerPad5, xFingerPad, yFingerPad);
            g.drawText(Settings.scanning, Color.YELLOW, FONT_SIZE - 8,  Assets.font, X_SCANNING, Y_SCANNING);
            
        } else if (offset > Settings.millisec * 5 && offset <= Settings.millisec * 6) {
            g.drawPixmap(Assets.fingerPad6, xFingerPad, yFingerPad);
        
        } else if (offset > Settings.millisec * 6 && offset <= Settings.millisec * 7) {
            g.drawPixmap(Assets.fingerPad7, xFingerPad, yFingerPad);
            g.drawText(Settings.scanning, Color.YELLOW, FONT_SIZE - 8,  Assets.font, X_SCANNING, Y_SCANNING);
            playSoundIndex += 1;
                       
        } else if (offset > Settings.millisec * 7 && offset <= Settings.millisec * 8) {
            g.drawPixmap(Assets.fingerPad6, xFingerPad, yFingerPad);
            playSoundIndex = 0;
            
        } else if (offset > Settings.millisec * 8 && offset <= Settings.millisec * 9) {
            g.drawPixmap(Assets.fingerPad5, xFingerPad, yFingerPad);
            g.drawText(Settings.scanning, Color.YELLOW, FONT_SIZE - 8,  Assets.font, X_SCANNING, Y_SCANNING);
        
        } else if (offset > Settings.millisec * 9 && offset <= Settings.millisec * 10) {
            g.drawPixmap(Assets.fingerPad4, xFingerPad, yFingerPad);
            
        } else if (offset > Settings.millisec * 10 && offset <= Settings.millisec * 11) {
            g.drawPixmap(Assets.fingerPad3, xFingerPad, yFingerPad);
            g.drawText(Settings.scanning, Color.YELLOW, FONT_SIZE - 8,  Assets.font, X_SCANNING, Y_SCANNING);
        
        } else if (offset > Settings.millisec * 11 && offset <= Settings.millisec * 12) {
            g.drawPixmap(Assets.fingerPad2, xFingerPad, yFingerPad);
        
        } else if (offset > Settings.millisec * 12 && offset <= Settings.millisec * 13) {
            g.drawPixmap(Assets.fingerPad1, xFingerPad, yFingerPad);
            g.drawText(Settings.scanning, Color.YELLOW, FONT_SIZE - 8,  Assets.font, X_SCANNING, Y_SCANNING);
            playSoundIndex += 1;
            // Reaches exactly 1 only on the first frame of slice 13, so setTruth runs once per
            // hold. It resets to 0 after slice 13 and on each new press.
            determineTruth += 1;
                        
        } else if (offset > Settings.millisec * 13) {
            g.drawPixmap(Assets.fingerPad4, xFingerPad, yFingerPad);
            playSoundIndex = 0;
            // Holding past slice 13 clears the counter, so the result cannot be picked a second
            // time in the same hold.
            determineTruth = 0;        	
        }
        if (playSoundIndex == 1) {
            Assets.scanningSound.play(1);
        }
        
        if ( isPadTouched ) {
	        if ( determineTruth == 1 ) {
	        	vibrator.cancel();
	        	// Passes the current index and then increments it. With playCount at 4 the call is
	        	// setTruth(4), playCount becomes 5 and wraps to 0, so indexes run 0 to 4 and
	        	// repeat.
	        	setTruth(playCount++);
	        	if ( playCount > 4 ) {
	        		playCount = 0;
	        	}
	        }
        }
    }

    @Override
    public void pause() {
    	vibrator.cancel();
        // Stops any running vibration and saves the settings whenever the screen is paused.
        Settings.save(game.getFileIO());
    }

    @Override
    public void resume() {}

    @Override
    public void dispose() {}
    
    /**
     * Takes the segment after the first "com." up to the next dot, e.g. "com.solladex.liedetector"
     * gives "solladex". If no dot follows, substring throws StringIndexOutOfBoundsException.
     */
    public static String getPubName(Context context ) {
        final String packageName = context.getPackageName();
        String pubName = packageName.substring(packageName.indexOf("com.")+4);
        pubName = pubName.substring(0, pubName.indexOf("."));
    	return pubName;
    }
}
