// Stand-in for the engine's ITouchArea (obfuscated name kept).
package org.andengine.c.c;

public interface d {
    boolean a(float sceneX, float sceneY);

    boolean a(org.andengine.input.a.a_2 event, float localX, float localY);
}
