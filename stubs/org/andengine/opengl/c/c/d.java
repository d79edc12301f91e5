// Stand-in for the engine's TextureRegion (obfuscated name kept): a rectangle on a texture, no pixels.
package org.andengine.opengl.c.c;

import org.andengine.opengl.c.a_2;

public class d implements b {
    final a_2 t;
    final float x, y, w, h;

    public d(a_2 texture, float x, float y, float w, float h) {
        t = texture;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public float b() {
        return w;
    }

    public float c() {
        return h;
    }

    public b i() {
        return new d(t, x, y, w, h);
    }
}
