// Stand-in for the engine's DelayModifier (obfuscated name kept).
package org.andengine.c.a;

public class b extends c {
    public b(float duration, i listener) {
        super(duration, listener);
    }
}
