// Stand-in for the engine's IModifier (obfuscated name kept).
package org.andengine.e.i;

public interface d<T> {
    // onUpdate: advances by up to dt seconds and returns the seconds used.
    float a(float dt, T item);

    void c();

    // isFinished
    boolean d();

    // isAutoUnregisterWhenFinished
    boolean e();
}
