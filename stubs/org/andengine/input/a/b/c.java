// Stand-in for the engine's ClickDetector.IClickDetectorListener (obfuscated name kept).
package org.andengine.input.a.b;

public interface c {
    void a(b detector, int pointerId, float sceneX, float sceneY);
}
