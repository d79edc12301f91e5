// Stand-in for the engine's Line (obfuscated name kept): keeps its two end points.
package org.andengine.c.b;

public class a_2 extends org.andengine.c.d.d {
    float x2, y2;

    public a_2(float x1, float y1, float x2, float y2, org.andengine.opengl.d.e vbom) {
        this(x1, y1, x2, y2, 1, vbom);
    }

    /**
     * The line width is dropped; AndEngine keeps it for drawing.
     */
    public a_2(float x1, float y1, float x2, float y2, float lineWidth, org.andengine.opengl.d.e vbom) {
        super(x1, y1);
        this.x2 = x2;
        this.y2 = y2;
    }

    public void a(float x1, float y1, float x2, float y2) {
        c(x1, y1);
        this.x2 = x2;
        this.y2 = y2;
    }

    public float a() {
        return x;
    }

    public float b() {
        return y;
    }

    protected float[] bounds() {
        float[] p = a(0, 0, new float[2]), q = a(x2 - x, y2 - y, new float[2]);
        return new float[] {Math.min(p[0], q[0]), Math.min(p[1], q[1]), Math.max(p[0], q[0]), Math.max(p[1], q[1])};
    }
}
