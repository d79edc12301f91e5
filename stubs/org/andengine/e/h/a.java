// Stand-in for the engine's MathUtils (obfuscated name kept).
package org.andengine.e.h;

public class a {
    public static float a(float radians) {
        return (float) Math.toDegrees(radians);
    }

    public static float b(float degrees) {
        return (float) Math.toRadians(degrees);
    }
}
