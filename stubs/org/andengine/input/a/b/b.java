// Stand-in for the engine's ClickDetector (obfuscated name kept): a down and up of one pointer within 200 ms is a click.
package org.andengine.input.a.b;

import org.andengine.input.a.a_2;

public class b extends a {
    final c listener;
    int pointer = -1;
    long downTime;

    public b(c listener) {
        this.listener = listener;
    }

    boolean handle(a_2 ev) {
        if (ev.f()) {
            pointer = ev.e();
            downTime = ev.d().getEventTime();
            return true;
        }
        if ((ev.g() || ev.i()) && ev.e() == pointer) {
            pointer = -1;
            if (ev.g() && ev.d().getEventTime() - downTime <= 200) listener.a(this, ev.e(), ev.b(), ev.c());
            return true;
        }
        return false;
    }
}
