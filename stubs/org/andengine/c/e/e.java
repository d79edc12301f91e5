// Stand-in for the engine's Sprite (obfuscated name kept): sized by its texture region, draws nothing.
package org.andengine.c.e;

public class e extends org.andengine.c.d.c {
    public e(float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vbom) {
        super(x, y, region.b(), region.c());
    }

    /**
     * Blend factors are not kept.
     */
    public void a(int blendSrc, int blendDst) {
    }
}
