package com.solladex.liedetector;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
