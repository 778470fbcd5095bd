/*
 * A loaded sound played at one volume for both channels.
 */
package com.solladex.liedetector.framework;

public interface Sound {
    void play(float volume);
}
