// Stand-in for the engine's Scene (obfuscated name kept): touch areas, touch listener, child scene.
package org.andengine.c.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.input.a.a_2;

public class e extends org.andengine.c.a_2 {
    final List<d> areas = new ArrayList<>();
    final Map<Integer, d> bound = new HashMap<>();
    boolean bindOnDown, bindOnMove;
    e child;
    c listener;

    public void a(d area) {
        areas.add(area);
    }

    public void b(d area) {
        areas.remove(area);
    }

    public void i() {
        areas.clear();
    }

    /**
     * The background is ignored; AndEngine draws it behind the scene.
     */
    public void a(org.andengine.c.c.a.a background) {
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void a(e child) {
        this.child = child;
    }

    public e getChildScene() {
        return child;
    }

    public void e(boolean bindOnDown) {
        this.bindOnDown = bindOnDown;
    }

    public void f(boolean bindOnMove) {
        this.bindOnMove = bindOnMove;
    }

    public void b(float s) {
        super.b(s);
        if (child != null) child.a_(s);
    }

    // Touch areas (last registered first, or the one bound to this pointer), then the scene touch listener.
    public boolean onSceneTouchEvent(a_2 ev) {
        Integer id = ev.e();
        d t = bound.get(id);
        if (t != null && !ev.f()) {
            if (ev.g() || ev.i()) bound.remove(id);
            if (touch(t, ev)) return true;
        }
        List<d> l = new ArrayList<>(areas);
        for (int k = l.size() - 1; k >= 0; k--) {
            t = l.get(k);
            if (t.a(ev.b(), ev.c()) && touch(t, ev)) {
                if (ev.f() && bindOnDown || ev.h() && bindOnMove) bound.put(id, t);
                return true;
            }
        }
        return listener != null && listener.a(this, ev);
    }

    static boolean touch(d t, a_2 ev) {
        float[] p = ((org.andengine.c.a_2) t).sceneToLocal(ev.b(), ev.c());
        return t.a(ev, p[0], p[1]);
    }
}
