// Stand-in for the engine's Background (obfuscated name kept): keeps its colour.
package org.andengine.c.c.a;

public class a {
    final float r, g, b;

    public a(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
