// Stand-in for the engine's BaseOnScreenControl (obfuscated name kept): a held base reports the knob offset (-1..1) each interval, 0,0 on release.
package org.andengine.b.a.a.a;

import org.andengine.input.a.a_2;

/**
 * Only while a pointer holds the base does this stub report, plus one 0,0 on release; AndEngine's
 * control reports its value every interval, even when idle.
 */
public class c extends org.andengine.b.a.a.a_2 {
    final org.andengine.c.e.e base, knob;
    final b listener;
    float valueX, valueY, sinceReport;
    final float interval;
    int pointer = -1;

    c(float x, float y, org.andengine.opengl.c.c.b baseRegion, org.andengine.opengl.c.c.b knobRegion, float interval, org.andengine.opengl.d.e vbom, b listener) {
        base = new org.andengine.c.e.e(x, y, baseRegion, vbom);
        knob = new org.andengine.c.e.e(0, 0, knobRegion, vbom);
        this.interval = interval;
        this.listener = listener;
        b(base);
        b(knob);
        e();
    }

    public org.andengine.c.e.e c() {
        return base;
    }

    public org.andengine.c.e.e d() {
        return knob;
    }

    // Puts the knob at the base centre plus the current value times half the base size.
    public void e() {
        float[] r = base.g(base.C() / 2, base.J() / 2);
        knob.c(r[0] + valueX * base.C() * base.g_() / 2 - knob.C() / 2, r[1] + valueY * base.J() * base.g_() / 2 - knob.J() / 2);
    }

    public boolean onSceneTouchEvent(a_2 ev) {
        if (pointer == -1 && ev.f() && base.a(ev.b(), ev.c())) {
            pointer = ev.e();
            sinceReport = 0;
        }
        if (pointer != ev.e()) return false;
        if (ev.g() || ev.i()) {
            pointer = -1;
            valueX = valueY = 0;
            listener.a(this, 0, 0);
        } else {
            float[] r = base.g(base.C() / 2, base.J() / 2);
            float vx = (ev.b() - r[0]) / (base.C() * base.g_() / 2), vy = (ev.c() - r[1]) / (base.J() * base.g_() / 2);
            float len = (float) Math.sqrt(vx * vx + vy * vy);
            valueX = len > 1 ? vx / len : vx;
            valueY = len > 1 ? vy / len : vy;
        }
        e();
        return true;
    }

    public void b(float s) {
        super.b(s);
        if (pointer != -1 && (sinceReport += s) >= interval) {
            sinceReport -= interval;
            listener.a(this, valueX, valueY);
        }
    }
}
