/*
 * Creates playable sounds from file names; AndroidAudio backs it with a SoundPool.
 */
package com.solladex.liedetector.framework;

public interface Audio {
    Sound newSound(String fileName);
}
