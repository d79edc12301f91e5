// Stand-in for the engine's RotationModifier (obfuscated name kept): rotation from..to over its duration.
package org.andengine.c.a;

public class m extends c {
    final float from, to;

    public m(float duration, float from, float to, i listener) {
        super(duration, listener);
        this.from = from;
        this.to = to;
    }

    void apply(org.andengine.c.a_2 item, float p) {
        item.e(from + (to - from) * p);
    }
}
