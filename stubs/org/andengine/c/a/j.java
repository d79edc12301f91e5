// Stand-in for the engine's LoopEntityModifier (obfuscated name kept): repeats its modifier loopCount times (-1 forever).
package org.andengine.c.a;

import org.andengine.c.c_2;

public class j extends c {
    final h mod;
    final int loops;
    int done;

    public j(h mod, int loopCount, i listener) {
        super(0, listener);
        this.mod = mod;
        loops = loopCount;
    }

    float step(float dt, c_2 item) {
        float used = 0;
        while (!done()) {
            used += mod.a(dt - used, item);
            if (!mod.d()) break;
            done++;
            mod.c();
        }
        return used;
    }

    boolean done() {
        return loops != -1 && done >= loops;
    }

    public void c() {
        super.c();
        done = 0;
        mod.c();
    }
}
