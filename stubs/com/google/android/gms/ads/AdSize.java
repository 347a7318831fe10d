/*
 * Stand-in for Google's ad SDK: banner sizes. g is the one the app asks for, a 320x50 banner.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize g = new AdSize(320, 50);

    final int width, height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
