// Stand-in for the engine's SmoothCamera (obfuscated name kept): reaches its target centre and zoom at the next update, then keeps within bounds.
package org.andengine.b.a;

public class c extends b {
    float tx, ty, tzoom = 1, xMin, yMin, xMax, yMax;
    boolean bounded;

    public c(float x, float y, float w, float h, float maxVelX, float maxVelY, float maxZoomChange) {
        super(x, y, w, h);
        tx = cx;
        ty = cy;
    }

    public void c(float x, float y) {
        tx = x;
        ty = y;
    }

    public void b(float dx, float dy) {
        c(tx + dx, ty + dy);
    }

    /**
     * Speed limits are ignored here and in the constructor, so the centre jumps to its target at
     * the next update; AndEngine moves it there at the set speeds.
     */
    public void d(float maxVelX, float maxVelY) {
    }

    public void d(float zoom) {
        tzoom = zoom;
    }

    public void e(float zoom) {
        this.zoom = tzoom = zoom;
    }

    public float s() {
        return zoom;
    }

    public void a(boolean bounded) {
        this.bounded = bounded;
    }

    public void a(float xMin, float yMin, float xMax, float yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    public void a_(float s) {
        cx = tx;
        cy = ty;
        zoom = tzoom;
        super.a_(s);
        if (bounded) {
            cx = clamp(cx, xMin, xMax, f() / 2 / zoom);
            cy = clamp(cy, yMin, yMax, g() / 2 / zoom);
        }
        tx = cx;
        ty = cy;
    }

    static float clamp(float v, float min, float max, float half) {
        return max - min < 2 * half ? (min + max) / 2 : Math.max(min + half, Math.min(max - half, v));
    }
}
