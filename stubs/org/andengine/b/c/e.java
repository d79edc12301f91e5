// Stand-in for the engine's ScreenOrientation (obfuscated name kept).
package org.andengine.b.c;

public enum e {
    LANDSCAPE_FIXED
}
