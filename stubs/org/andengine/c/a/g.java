// Stand-in for the engine's FadeOutModifier (obfuscated name kept): alpha 1 to 0.
package org.andengine.c.a;

public class g extends c {
    public g(float duration) {
        super(duration, null);
    }

    public g(float duration, i listener) {
        super(duration, listener);
    }

    void apply(org.andengine.c.a_2 item, float p) {
        item.h(1 - p);
    }
}
