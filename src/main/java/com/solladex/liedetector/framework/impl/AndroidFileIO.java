/*
 * Maps file names to the app's internal storage through the Context.
 */
package com.solladex.liedetector.framework.impl;

import android.content.Context;

import com.solladex.liedetector.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own private files.
 */
public class AndroidFileIO implements FileIO {
    private final Context context;

    public AndroidFileIO(Context context) {
        this.context = context;
    }

    public InputStream readFile(String fileName) throws IOException {
        // A missing file throws FileNotFoundException, which is an IOException.
        return context.openFileInput(fileName);
    }

    public OutputStream writeFile(String fileName) throws IOException {
        // MODE_PRIVATE replaces any existing file rather than appending, so each write must give
        // the whole content.
        return context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }
}
