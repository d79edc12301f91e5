// Stand-in for the engine's PathModifier.Path (obfuscated name kept): a list of points.
package org.andengine.c.a;

public class l {
    final float[] xs, ys;
    int n;

    public l(int length) {
        xs = new float[length];
        ys = new float[length];
    }

    public l a(float x, float y) {
        xs[n] = x;
        ys[n++] = y;
        return this;
    }

    public float[] a() {
        return xs;
    }

    public float[] b() {
        return ys;
    }

    public int c() {
        return xs.length;
    }
}
