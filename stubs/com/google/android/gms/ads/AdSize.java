// Stand-in for the Google Mobile Ads AdSize: the banner size only.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    /**
     * Width and height are dropped here; the library's AdSize keeps them and returns them from
     * getWidth and getHeight.
     */
    AdSize(int width, int height) {
    }
}
