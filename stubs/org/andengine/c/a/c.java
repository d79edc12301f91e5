// Stand-in for the engine's EntityModifier base (obfuscated name kept): start/finish callbacks around a timed step.
package org.andengine.c.a;

import org.andengine.c.c_2;

public abstract class c implements h {
    final float duration;
    float elapsed;
    boolean started, finished, autoUnregister = true;
    final i listener;

    c(float duration, i listener) {
        this.duration = duration;
        this.listener = listener;
    }

    public float a(float dt, c_2 item) {
        if (finished) return 0;
        if (!started) {
            started = true;
            begin(item);
            if (listener != null) listener.b(this, (Object) item);
        }
        float used = step(dt, item);
        if (done()) {
            finished = true;
            if (listener != null) listener.a(this, (Object) item);
        }
        return used;
    }

    void begin(c_2 item) {
    }

    // Timed step: applies the progress 0..1 through apply().
    float step(float dt, c_2 item) {
        float used = Math.min(dt, duration - elapsed);
        elapsed += used;
        apply((org.andengine.c.a_2) item, duration == 0 ? 1 : elapsed / duration);
        return used;
    }

    boolean done() {
        return elapsed >= duration;
    }

    void apply(org.andengine.c.a_2 item, float progress) {
    }

    public void a(boolean autoUnregister) {
        this.autoUnregister = autoUnregister;
    }

    public void c() {
        elapsed = 0;
        started = finished = false;
    }

    public boolean d() {
        return finished;
    }

    public boolean e() {
        return autoUnregister;
    }
}
