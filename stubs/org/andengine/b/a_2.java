// Stand-in for the engine's Engine (obfuscated name kept): runs updates on simulated time and routes touches, renders nothing.
package org.andengine.b;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.c.c.e;

public class a_2 implements View.OnTouchListener {
    final org.andengine.b.a.b camera;
    e scene;
    final List<Runnable> queue = new ArrayList<>();
    int posted, ran;
    final org.andengine.opengl.d.e vbom = new org.andengine.opengl.d.e();
    final org.andengine.opengl.c.e textures = new org.andengine.opengl.c.e();
    final org.andengine.a.c.d sounds = new org.andengine.a.c.d();
    final org.andengine.a.b.d music = new org.andengine.a.b.d();

    public a_2(org.andengine.b.c.b options) {
        camera = options.b();
    }

    public void a(e scene) {
        this.scene = scene;
    }

    // A loader thread waits until a frame has run it, as a phone's update thread runs it long
    // before a loader gets far (a scene's teardown before the next scene's set-up).
    public void a(Runnable r) {
        // AndEngine only queues the runnable and returns. Here a caller off the main thread
        // returns early if interrupted, and the runnable stays queued.
        synchronized (queue) {
            queue.add(r);
            for (int ticket = ++posted; ran < ticket && !android.os.Looper.getMainLooper().isCurrentThread();)
                try { queue.wait(); } catch (InterruptedException e) { return; }
        }
    }

    public org.andengine.opengl.d.e g() {
        return vbom;
    }

    public org.andengine.opengl.c.e h() {
        return textures;
    }

    public org.andengine.a.c.d j() {
        return sounds;
    }

    public org.andengine.a.b.d k() {
        return music;
    }

    public e getScene() {
        return scene;
    }

    public org.andengine.b.a.b getCamera() {
        return camera;
    }

    // One frame: queued runnables, the scene, then the camera (with its HUD).
    public void a_(float s) {
        List<Runnable> run;
        synchronized (queue) {
            run = new ArrayList<>(queue);
            queue.clear();
        }
        for (Runnable r : run) r.run();
        synchronized (queue) {
            ran += run.size();
            queue.notifyAll();
        }
        if (scene != null) scene.a_(s);
        camera.a_(s);
    }

    // Each pointer the MotionEvent concerns goes to the HUD (camera coordinates), the scene's child
    // scene, then the scene (scene coordinates).
    public boolean onTouch(View v, MotionEvent m) {
        int act = m.getActionMasked();
        int action = act == MotionEvent.ACTION_POINTER_DOWN ? MotionEvent.ACTION_DOWN : act == MotionEvent.ACTION_POINTER_UP ? MotionEvent.ACTION_UP : act;
        for (int i = 0; i < m.getPointerCount(); i++) {
            if (act != action && i != m.getActionIndex()) continue;
            float[] p = camera.toScene(m.getX(i), m.getY(i));
            org.andengine.input.a.a_2 hudEvent = new org.andengine.input.a.a_2(m.getX(i), m.getY(i), action, m.getPointerId(i), m);
            org.andengine.input.a.a_2 sceneEvent = new org.andengine.input.a.a_2(p[0], p[1], action, m.getPointerId(i), m);
            if (camera.getHUD() != null && camera.getHUD().onSceneTouchEvent(hudEvent)) continue;
            if (scene == null) continue;
            e child = scene.getChildScene();
            if (child != null && child.onSceneTouchEvent(child instanceof org.andengine.b.a.a.a_2 ? hudEvent : sceneEvent)) continue;
            scene.onSceneTouchEvent(sceneEvent);
        }
        return true;
    }
}
