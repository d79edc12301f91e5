// Stand-in for the engine's RenderSurfaceView (obfuscated name kept): a View that runs an engine update every 1/60 s on the main looper and passes touches on.
package org.andengine.opengl.e;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class i extends View {
    final Handler handler = new Handler(Looper.getMainLooper());
    org.andengine.b.a_2 engine;
    long start, frames;
    final Runnable frame = new Runnable() {
        public void run() {
            if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) return;
            // The engine always gets exactly 1/60 s per step, whereas AndEngine on a device passes
            // the measured time since the last frame.
            engine.a_(1 / 60f);
            next();
        }
    };

    void next() {
        handler.postAtTime(frame, start + ++frames * 1000 / 60);
    }

    public i(Context context) {
        super(context);
    }

    public void a(org.andengine.b.a_2 engine, h listener) {
        this.engine = engine;
        handler.removeCallbacks(frame);
        start = SystemClock.uptimeMillis();
        frames = 0;
        next();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return engine != null && engine.onTouch(this, event);
    }
}
