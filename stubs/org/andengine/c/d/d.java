// Stand-in for the engine's Shape (obfuscated name kept): hit tests on axis-aligned scene bounds.
package org.andengine.c.d;

public class d extends org.andengine.c.a_2 implements b {
    public d(float x, float y) {
        super(x, y);
    }

    // Scene bounds {left, top, right, bottom}.
    protected float[] bounds() {
        float[] p = a(0, 0, new float[2]);
        return new float[] {p[0], p[1], p[0], p[1]};
    }

    public boolean a(float px, float py) {
        float[] r = bounds();
        return px >= r[0] && px <= r[2] && py >= r[1] && py <= r[3];
    }

    /**
     * Overlap is tested on axis-aligned bounds; AndEngine checks the shapes' transformed vertices.
     */
    public boolean a(b other) {
        if (!(other instanceof d)) return false;
        float[] r = bounds(), o = ((d) other).bounds();
        return r[0] <= o[2] && o[0] <= r[2] && r[1] <= o[3] && o[1] <= r[3];
    }

    public boolean a(org.andengine.input.a.a_2 event, float localX, float localY) {
        return false;
    }
}
