// Stand-in for the engine's ITextureRegion (obfuscated name kept).
package org.andengine.opengl.c.c;

public interface b {
    float b();

    float c();

    b i();
}
