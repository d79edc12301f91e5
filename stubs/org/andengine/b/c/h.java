// Stand-in for the engine's WakeLockOptions (obfuscated name kept).
package org.andengine.b.c;

public enum h {
    SCREEN_ON
}
