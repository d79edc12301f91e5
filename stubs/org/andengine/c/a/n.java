// Stand-in for the engine's SequenceEntityModifier (obfuscated name kept): runs its modifiers one after another.
package org.andengine.c.a;

import org.andengine.c.c_2;

public class n extends c {
    final h[] mods;
    int index;

    public n(h... mods) {
        super(0, null);
        this.mods = mods;
    }

    float step(float dt, c_2 item) {
        float used = 0;
        while (index < mods.length) {
            used += mods[index].a(dt - used, item);
            if (!mods[index].d()) break;
            index++;
        }
        return used;
    }

    boolean done() {
        return index == mods.length;
    }

    public void c() {
        super.c();
        index = 0;
        for (h m : mods) m.c();
    }
}
