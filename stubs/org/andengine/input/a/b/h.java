// Stand-in for the engine's SurfaceScrollDetector (obfuscated name kept): scrolls in surface (screen) pixels.
package org.andengine.input.a.b;

import org.andengine.input.a.a_2;

public class h extends f {
    public h(g listener) {
        super(listener);
    }

    float x(a_2 ev) {
        // Reads this pointer's own coordinates in this stub, while AndEngine reads the event's
        // first pointer.
        return ev.d().getX(ev.d().findPointerIndex(ev.e()));
    }

    float y(a_2 ev) {
        return ev.d().getY(ev.d().findPointerIndex(ev.e()));
    }
}
