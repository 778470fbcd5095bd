/*
 * Opens each named asset and passes it to one SoundPool shared by all sounds, which can play up to
 * 20 streams at once. It wraps the returned id in an AndroidSound. A missing asset becomes a
 * RuntimeException naming the file.
 */
package com.solladex.liedetector.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solladex.liedetector.framework.Audio;
import com.solladex.liedetector.framework.Sound;

import java.io.IOException;

/**
 * Loads sounds from the assets into one SoundPool.
 */
public class AndroidAudio implements Audio {
    private final AssetManager assets;
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

    public AndroidAudio(Activity activity) {
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
    }

    public Sound newSound(String fileName) {
        // SoundPool keeps its own copy of the descriptor.
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            return new AndroidSound(soundPool, soundPool.load(descriptor, 0));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
