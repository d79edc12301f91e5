// Stand-in for the engine's BlackPawnTextureAtlasBuilder (obfuscated name kept): nothing to place without pixels.
package org.andengine.opengl.c.a.b.a;

public class a {
    public a(int borderSpacing, int sourceSpacing, int padding) {
    }
}
