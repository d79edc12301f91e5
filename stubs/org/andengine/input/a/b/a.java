// Stand-in for the engine's BaseDetector (obfuscated name kept): can be switched off.
package org.andengine.input.a.b;

import org.andengine.input.a.a_2;

public abstract class a {
    boolean enabled = true;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean b(a_2 event) {
        return enabled && handle(event);
    }

    abstract boolean handle(a_2 event);
}
