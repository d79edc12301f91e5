// Stand-in for the engine's Entity (obfuscated name kept): plain Java, draws nothing.
package org.andengine.c;

import java.util.ArrayList;
import java.util.List;

import org.andengine.b.b.c;
import org.andengine.c.a.h;

public class a_2 implements c_2 {
    protected float x, y, rot, sx = 1, sy = 1, scx, scy;
    boolean visible = true, ignoreUpdate;
    Object userData, color;
    a_2 parent;
    final List<a_2> children = new ArrayList<>();
    final List<c> handlers = new ArrayList<>();
    final List<h> modifiers = new ArrayList<>();

    public a_2() {
    }

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float G() {
        return x;
    }

    public float H() {
        return y;
    }

    public void c(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void c(float x) {
        this.x = x;
    }

    public void d(float y) {
        this.y = y;
    }

    public float I() {
        return rot;
    }

    public void e(float r) {
        rot = r;
    }

    /**
     * The rotation centre is not kept, unlike AndEngine.
     */
    public void d(float cx, float cy) {
    }

    public void f(float cx, float cy) {
        scx = cx;
        scy = cy;
    }

    public void g(float s) {
        sx = sy = s;
    }

    public void e(float sx, float sy) {
        this.sx = sx;
        this.sy = sy;
    }

    public void f(float s) {
        sx = s;
    }

    public float g_() {
        return sx;
    }

    /**
     * Alpha is not kept, so fade modifiers change nothing here; AndEngine stores it for drawing.
     */
    public void h(float a) {
    }

    public void b(float r, float g, float b) {
        color = new org.andengine.e.e.a(r, g, b);
    }

    public void a(org.andengine.e.e.a c) {
        color = c;
    }

    public void a(Object o) {
        userData = o;
    }

    public Object V() {
        return userData;
    }

    public void a_(boolean v) {
        visible = v;
    }

    public boolean f_() {
        return visible;
    }

    public void c(boolean culling) {
    }

    public void d(boolean ignore) {
        ignoreUpdate = ignore;
    }

    public void b(c_2 e) {
        b((a_2) e);
    }

    /**
     * An entity that already has a parent is added anyway and stays in the old parent's list;
     * AndEngine throws IllegalStateException.
     */
    public void b(a_2 e) {
        e.parent = this;
        children.add(e);
    }

    // Shapes are also touch areas, so uncast attach calls need this more specific overload.
    public void b(org.andengine.c.d.d e) {
        b((a_2) e);
    }

    public void L() {
        if (parent != null) parent.children.remove(this);
        parent = null;
    }

    public void M() {
        for (a_2 c : children) c.parent = null;
        children.clear();
    }

    public void a(c h) {
        handlers.add(h);
    }

    public void a(h m) {
        modifiers.add(m);
    }

    public void N() {
        modifiers.clear();
    }

    public void o() {
    }

    protected void a_(org.andengine.opengl.util.e gl, org.andengine.b.a.b camera) {
    }

    public void a_(float s) {
        if (!ignoreUpdate) b(s);
    }

    public void c_() {
        visible = true;
        ignoreUpdate = false;
        for (c h : handlers) h.c_();
        for (h m : modifiers) m.c();
        for (a_2 c : children) c.c_();
    }

    public void b(float s) {
        for (c h : new ArrayList<>(handlers)) if (handlers.contains(h)) h.a_(s);
        for (h m : new ArrayList<>(modifiers)) {
            if (!modifiers.contains(m)) continue;
            m.a(s, this);
            if (m.d() && m.e()) modifiers.remove(m);
        }
        for (a_2 c : new ArrayList<>(children)) if (c.parent == this) c.a_(s);
    }

    public float[] g(float x, float y) {
        return a(x, y, new float[2]);
    }

    // convertLocalToSceneCoordinates: scale about the scale centre, then the parents' offsets.
    public float[] a(float lx, float ly, float[] out) {
        // Rotation and skew are not applied, unlike AndEngine's conversion, so rotated entities
        // map as if unrotated.
        out[0] = x + scx + (lx - scx) * sx;
        out[1] = y + scy + (ly - scy) * sy;
        return parent == null ? out : parent.a(out[0], out[1], out);
    }

    public float[] sceneToLocal(float px, float py) {
        float[] p = parent == null ? new float[] {px, py} : parent.sceneToLocal(px, py);
        p[0] = (p[0] - x - scx) / sx + scx;
        p[1] = (p[1] - y - scy) / sy + scy;
        return p;
    }

    public List<a_2> getChildren() {
        return children;
    }
}
