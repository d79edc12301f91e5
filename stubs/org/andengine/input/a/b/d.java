// Stand-in for the engine's PinchZoomDetector (obfuscated name kept): zoom factor = finger distance / distance at the second finger's down.
package org.andengine.input.a.b;

import android.view.MotionEvent;

import org.andengine.input.a.a_2;

public class d extends a {
    final e listener;
    boolean zooming;
    float startDistance, factor;

    public d(e listener) {
        this.listener = listener;
    }

    public boolean a() {
        return zooming;
    }

    static float distance(MotionEvent m) {
        return (float) Math.hypot(m.getX(0) - m.getX(1), m.getY(0) - m.getY(1));
    }

    boolean handle(a_2 ev) {
        MotionEvent m = ev.d();
        int act = m.getActionMasked();
        if (act == MotionEvent.ACTION_POINTER_DOWN && !zooming && m.getPointerCount() == 2) {
            startDistance = distance(m);
            if (startDistance > 10) {
                zooming = true;
                factor = 1;
                listener.a(this, ev);
            }
        } else if (act == MotionEvent.ACTION_MOVE && zooming) {
            factor = distance(m) / startDistance;
            listener.a(this, ev, factor);
        } else if (zooming && (act == MotionEvent.ACTION_POINTER_UP || act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL)) {
            zooming = false;
            listener.b(this, ev, factor);
        }
        return true;
    }
}
