/*
 * Wraps a decoded Bitmap; the package-private field lets AndroidGraphics draw it.
 */
package com.solladex.liedetector.framework.impl;

import android.graphics.Bitmap;

import com.solladex.liedetector.framework.Pixmap;

public class AndroidPixmap implements Pixmap {
    final Bitmap bitmap;

    public AndroidPixmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
