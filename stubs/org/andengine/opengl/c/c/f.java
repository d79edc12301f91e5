// Stand-in for the engine's TiledTextureRegion (obfuscated name kept): a region cut into cols x rows equal tiles.
package org.andengine.opengl.c.c;

public class f extends d implements c {
    final int cols, rows;

    public f(org.andengine.opengl.c.a_2 texture, float x, float y, float w, float h, int cols, int rows) {
        super(texture, x, y, w / cols, h / rows);
        this.cols = cols;
        this.rows = rows;
    }

    public c k() {
        return new f(t, x, y, w * cols, h * rows, cols, rows);
    }

    public b i() {
        return k();
    }

    public int getTileCount() {
        return cols * rows;
    }
}
