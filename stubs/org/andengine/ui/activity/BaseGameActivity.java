// Stand-in for the engine's BaseGameActivity: builds the engine, content view, resources and first scene, then starts the frames.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.andengine.b.a_2;
import org.andengine.opengl.e.i;

public abstract class BaseGameActivity extends Activity implements org.andengine.opengl.e.h {
    protected a_2 b_3;
    protected i c;
    final org.andengine.opengl.a.d fonts = new org.andengine.opengl.a.d();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Engine, view, resources and first scene are all made at once in onCreate here, while
        // AndEngine's BaseGameActivity makes resources and scene only after the render surface
        // exists.
        b_3 = a(a());
        b();
        e();
        b_3.a(f());
        if (c == null) c = new i(this);
        c.a(b_3, this);
    }

    public abstract org.andengine.b.c.b a();

    public a_2 a(org.andengine.b.c.b options) {
        return new a_2(options);
    }

    protected void b() {
        c = new i(this);
        c.a(b_3, this);
        setContentView(c, t());
    }

    protected abstract void e();

    protected abstract org.andengine.c.c.e f();

    public a_2 n() {
        return b_3;
    }

    public org.andengine.opengl.d.e o() {
        return b_3.g();
    }

    public org.andengine.opengl.c.e p() {
        return b_3.h();
    }

    public org.andengine.opengl.a.d q() {
        return fonts;
    }

    public void a(Runnable r) {
        b_3.a(r);
    }

    public static FrameLayout.LayoutParams t() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }
}
