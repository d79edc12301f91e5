// Stand-in for the engine's ScrollDetector (obfuscated name kept): after a 10 px move, reports per-event distances of one pointer.
package org.andengine.input.a.b;

import org.andengine.input.a.a_2;

public abstract class f extends a {
    final g listener;
    int pointer = -1;
    float lastX, lastY;
    boolean scrolling;

    f(g listener) {
        this.listener = listener;
    }

    abstract float x(a_2 ev);

    abstract float y(a_2 ev);

    boolean handle(a_2 ev) {
        float x = x(ev), y = y(ev), dx = x - lastX, dy = y - lastY;
        int id = ev.e();
        if (ev.f() || ev.h() && pointer == -1) {
            pointer = id;
            lastX = x;
            lastY = y;
            scrolling = false;
            return true;
        }
        if (id != pointer) return false;
        if (ev.h()) {
            if (scrolling) listener.b(this, id, dx, dy);
            else if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                scrolling = true;
                listener.a(this, id, dx, dy);
            } else return true;
        } else {
            pointer = -1;
            if (scrolling) listener.c(this, id, dx, dy);
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
