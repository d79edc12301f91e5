// Stand-in for the engine's ITiledTextureRegion (obfuscated name kept).
package org.andengine.opengl.c.c;

public interface c extends b {
    c k();

    int getTileCount();
}
