// Stand-in for the engine's FadeInModifier (obfuscated name kept): alpha 0 to 1.
package org.andengine.c.a;

public class f extends c {
    public f(float duration) {
        super(duration, null);
    }

    void apply(org.andengine.c.a_2 item, float p) {
        item.h(p);
    }
}
