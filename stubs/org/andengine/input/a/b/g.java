// Stand-in for the engine's ScrollDetector.IScrollDetectorListener (obfuscated name kept).
package org.andengine.input.a.b;

public interface g {
    void a(f detector, int pointerId, float distanceX, float distanceY);

    void b(f detector, int pointerId, float distanceX, float distanceY);

    void c(f detector, int pointerId, float distanceX, float distanceY);
}
