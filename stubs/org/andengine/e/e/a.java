// Stand-in for the engine's Color (obfuscated name kept): only the constants the game uses.
package org.andengine.e.e;

public class a {
    public static final a a = new a(1, 1, 1), b_3 = new a(0, 0, 0), c = new a(1, 0, 0), d = new a(1, 1, 0), g = new a(0, 0, 1);
    // White packed as ABGR int, and as the float with the same bits (the top alpha bit cleared, as the engine packs it).
    public static final int j = 0xFFFFFFFF;
    public static final float s = Float.intBitsToFloat(0xFEFFFFFF);

    /**
     * The channels are dropped in this stub, while AndEngine's Color stores them.
     */
    public a(float r, float g, float b) {
    }
}
