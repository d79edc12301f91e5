// Stand-in for the engine's Camera (obfuscated name kept): a view rectangle with centre, zoom, HUD and chase entity.
package org.andengine.b.a;

import org.andengine.c.c_2;

public class b {
    protected float cx, cy, zoom = 1;
    final float w, h;
    org.andengine.b.a.a.a_2 hud;
    c_2 chase;

    public b(float x, float y, float w, float h) {
        this.w = w;
        this.h = h;
        cx = x + w / 2;
        cy = y + h / 2;
    }

    public float f() {
        return w;
    }

    public float g() {
        return h;
    }

    public void a(c_2 entity) {
        chase = entity;
    }

    public void a(org.andengine.b.a.a.a_2 hud) {
        this.hud = hud;
    }

    public org.andengine.b.a.a.a_2 getHUD() {
        return hud;
    }

    public boolean a(org.andengine.c.d.c shape) {
        float[] p = shape.a(0, 0, new float[2]), q = shape.a(shape.C(), shape.J(), new float[2]);
        float hw = w / 2 / zoom, hh = h / 2 / zoom;
        return Math.min(p[0], q[0]) <= cx + hw && Math.max(p[0], q[0]) >= cx - hw
                && Math.min(p[1], q[1]) <= cy + hh && Math.max(p[1], q[1]) >= cy - hh;
    }

    // Camera (surface) coordinates to scene coordinates.
    public float[] toScene(float x, float y) {
        return new float[] {cx + (x - w / 2) / zoom, cy + (y - h / 2) / zoom};
    }

    // onUpdate: the HUD, then the chase entity's centre becomes the camera centre.
    public void a_(float s) {
        if (hud != null) hud.a_(s);
        if (chase != null) {
            // An entity that is not a sized shape is followed by its own x,y, with parents
            // ignored; AndEngine follows its scene centre coordinates.
            float[] p = chase instanceof org.andengine.c.d.c ? ((org.andengine.c.d.c) chase).g(((org.andengine.c.d.c) chase).C() / 2, ((org.andengine.c.d.c) chase).J() / 2) : new float[] {chase.G(), chase.H()};
            cx = p[0];
            cy = p[1];
        }
    }
}
