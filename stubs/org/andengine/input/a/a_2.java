// Stand-in for the engine's TouchEvent (obfuscated name kept): one pointer of a MotionEvent, in scene or camera coordinates.
package org.andengine.input.a;

import android.view.MotionEvent;

public class a_2 {
    final float x, y;
    final int action, pointerId;
    final MotionEvent motionEvent;

    public a_2(float x, float y, int action, int pointerId, MotionEvent motionEvent) {
        this.x = x;
        this.y = y;
        this.action = action;
        this.pointerId = pointerId;
        this.motionEvent = motionEvent;
    }

    public float b() {
        return x;
    }

    public float c() {
        return y;
    }

    public MotionEvent d() {
        return motionEvent;
    }

    public int e() {
        return pointerId;
    }

    public boolean f() {
        return action == MotionEvent.ACTION_DOWN;
    }

    public boolean g() {
        return action == MotionEvent.ACTION_UP;
    }

    public boolean h() {
        return action == MotionEvent.ACTION_MOVE;
    }

    public boolean i() {
        return action == MotionEvent.ACTION_CANCEL;
    }
}
