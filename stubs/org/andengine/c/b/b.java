// Stand-in for the engine's Rectangle (obfuscated name kept).
package org.andengine.c.b;

public class b extends org.andengine.c.d.c {
    public b(float x, float y, float w, float h, org.andengine.opengl.d.e vbom) {
        super(x, y, w, h);
    }
}
