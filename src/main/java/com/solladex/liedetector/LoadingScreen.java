/*
 * Loads all pixmaps, the font, the sounds and the settings in update, which runs the full load on
 * every call. present draws the loading text. From its second call on, it counts and sleeps 1250
 * ms per frame, and once the count passes 2 it posts the ad runnable and switches to GameScreen.
 * Settings.load runs after the assets, so GameScreen finds both ready.
 */
package com.solladex.liedetector;

import android.app.Activity;
import android.graphics.Color;

import com.solladex.liedetector.framework.Game;
import com.solladex.liedetector.framework.Graphics;
import com.solladex.liedetector.framework.Graphics.PixmapFormat;
import com.solladex.liedetector.framework.Screen;
import com.solladex.liedetector.framework.impl.AndroidGame;

public class LoadingScreen extends Screen {
	/**
	 * Number of present calls that have slept so far.
	 */
	private int count = 0;
	
	/**
	 * Same interstitial check as in GameScreen, run on the UI thread just before the switch.
	 */
	public Runnable mainRunnable = new Runnable() {
		public void run() {
			AndroidGame game = (AndroidGame)LoadingScreen.this.game;
			if( game.interstitialAd != null && game.interstitialAd.isLoaded() && !AndroidGame.isRateShowing) {
				game.interstitialAd.show();
			}         
		}
	};
	
	/**
	 * The first present skips the sleep, so the loading text appears at once.
	 */
	private boolean firstLoad = true;
	
    public LoadingScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        Graphics g = game.getGraphics();
        
        // RGB565 has no alpha channel, so these images draw fully opaque.
        Assets.background = g.newPixmap("background.png", PixmapFormat.RGB565);
        Assets.font = g.newFont("digital_tech.otf");
        Assets.fingerPad = g.newPixmap("finger_pad.png", PixmapFormat.RGB565);
        Assets.fingerPad1 = g.newPixmap("finger_pad_1.png", PixmapFormat.RGB565);
        Assets.fingerPad2 = g.newPixmap("finger_pad_2.png", PixmapFormat.RGB565);
        Assets.fingerPad3 = g.newPixmap("finger_pad_3.png", PixmapFormat.RGB565);
        Assets.fingerPad4 = g.newPixmap("finger_pad_4.png", PixmapFormat.RGB565);
        Assets.fingerPad5 = g.newPixmap("finger_pad_5.png", PixmapFormat.RGB565);
        Assets.fingerPad6 = g.newPixmap("finger_pad_6.png", PixmapFormat.RGB565);
        Assets.fingerPad7 = g.newPixmap("finger_pad_7.png", PixmapFormat.RGB565);
        Assets.greenButton = g.newPixmap("green_button.png", PixmapFormat.RGB565);
        Assets.greenButtonLit = g.newPixmap("green_button_lit.png", PixmapFormat.RGB565);
        Assets.redButton = g.newPixmap("red_button.png", PixmapFormat.RGB565);
        Assets.redButtonLit = g.newPixmap("red_button_lit.png", PixmapFormat.RGB565);
        Assets.greenButtonSettings = g.newPixmap("green_button_settings.png", PixmapFormat.RGB565);
        Assets.greenButtonLitSettings = g.newPixmap("green_button_lit_settings.png", PixmapFormat.RGB565);
        Assets.redButtonSettings = g.newPixmap("red_button_settings.png", PixmapFormat.RGB565);
        Assets.redButtonLitSettings = g.newPixmap("red_button_lit_settings.png", PixmapFormat.RGB565);
        Assets.switchMiddle = g.newPixmap("switch_middle.png", PixmapFormat.RGB565);
        Assets.switchRight = g.newPixmap("switch_right.png", PixmapFormat.RGB565);
        Assets.switchLeft = g.newPixmap("switch_left.png", PixmapFormat.RGB565);
        Assets.menuSettings = g.newPixmap("settings.png", PixmapFormat.RGB565);
        Assets.menuMoreGames = g.newPixmap("more_games.png", PixmapFormat.RGB565);
        Assets.menuNoAdsGame = g.newPixmap("no_ads.png", PixmapFormat.RGB565);
        Assets.menuShare = g.newPixmap("share.png", PixmapFormat.RGB565);
        Assets.save = g.newPixmap("home.png", PixmapFormat.RGB565);
        Assets.cancel = g.newPixmap("cancel.png", PixmapFormat.RGB565);
        
        Assets.scanningSound =  game.getAudio().newSound("scanningSound.mp3");
        Assets.settingsSound =  game.getAudio().newSound("settings.mp3");
        Assets.greenSound =  game.getAudio().newSound("sound_green.mp3");
        Assets.redSound =  game.getAudio().newSound("sound_red.mp3");
        Assets.flipSwitchSound =  game.getAudio().newSound("flip_switch.mp3");
        
        Settings.load(game.getFileIO());
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();

        g.drawPixmap(Assets.background, 0, 0);
        g.drawText("Loading...", Color.GREEN, 72, Assets.font, g.getWidth()
                - 520, g.getHeight() - 645);

        // Trace: call 1 does not sleep (count 0), and calls 2 and 3 sleep, giving count 1 and 2.
        // Call 4 sleeps again, giving count 3, and switches screens, so loading takes about three
        // sleeps of 1250 ms on the rendering thread.
        if( !firstLoad ) {
	        try {
	            count++;
				Thread.sleep(1250);
			} catch (InterruptedException e) {
				// Restores the interrupt flag. count was raised before the sleep, so an
				// interrupted frame still counts.
				Thread.currentThread().interrupt();
			}   
        }
        
        firstLoad = false;
        
        // After setScreen this screen is replaced, so the count check does not run again.
        if( count > 2 ) {
        	((Activity)game).runOnUiThread(mainRunnable);
        	game.setScreen(new GameScreen(game));
        }
    }
    
    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void dispose() {}
}
