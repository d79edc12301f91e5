// Stand-in for the engine's RectangularShape (obfuscated name kept): a sized shape, scaled about its centre by default.
package org.andengine.c.d;

public class c extends d implements a {
    protected float w, h;

    public c(float x, float y, float w, float h) {
        super(x, y);
        this.w = w;
        this.h = h;
        scx = w / 2;
        scy = h / 2;
    }

    public float C() {
        return w;
    }

    public float J() {
        return h;
    }

    public void j(float w) {
        this.w = w;
    }

    public void k(float h) {
        this.h = h;
    }

    protected float[] bounds() {
        float[] p = a(0, 0, new float[2]), q = a(w, h, new float[2]);
        return new float[] {Math.min(p[0], q[0]), Math.min(p[1], q[1]), Math.max(p[0], q[0]), Math.max(p[1], q[1])};
    }
}
