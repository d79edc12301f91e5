// Stand-in for the engine's ITexture (obfuscated name kept).
package org.andengine.opengl.c;

public interface a_2 {
    void g();
}
