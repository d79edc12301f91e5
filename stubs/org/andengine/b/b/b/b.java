// Stand-in for the engine's TimerHandler (obfuscated name kept): fires its callback on simulated time.
package org.andengine.b.b.b;

public class b implements org.andengine.b.b.c {
    final float seconds;
    final boolean autoReset;
    final a callback;
    float elapsed;
    boolean fired;

    public b(float seconds, boolean autoReset, a callback) {
        this.seconds = seconds;
        this.autoReset = autoReset;
        this.callback = callback;
    }

    public void a_(float s) {
        if (fired) return;
        elapsed += s;
        while (!fired && elapsed >= seconds) {
            elapsed -= seconds;
            fired = !autoReset;
            callback.a(this);
        }
    }

    public void c_() {
        fired = false;
        elapsed = 0;
    }
}
