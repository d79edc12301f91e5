// Stand-in for the engine's BuildableBitmapTextureAtlas (obfuscated name kept): keeps books, holds no pixels.
package org.andengine.opengl.c.a.a;

public class c implements org.andengine.opengl.c.a_2 {
    final org.andengine.opengl.c.e manager;

    public c(org.andengine.opengl.c.e manager, int w, int h, org.andengine.opengl.c.f options) {
        this.manager = manager;
    }

    /**
     * Building places nothing and never throws in this stub.
     */
    public c a(org.andengine.opengl.c.a.b.a.a builder) throws org.andengine.opengl.c.a.b.a.f {
        return this;
    }

    public void f() {
        manager.a(this);
    }

    public void g() {
        manager.b(this);
    }
}
