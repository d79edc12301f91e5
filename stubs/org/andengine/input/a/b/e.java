// Stand-in for the engine's PinchZoomDetector.IPinchZoomDetectorListener (obfuscated name kept).
package org.andengine.input.a.b;

import org.andengine.input.a.a_2;

public interface e {
    void a(d detector, a_2 event);

    void a(d detector, a_2 event, float zoomFactor);

    void b(d detector, a_2 event, float zoomFactor);
}
