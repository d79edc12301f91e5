// Stand-in for the engine's EngineOptions (obfuscated name kept): keeps the camera and the options set.
package org.andengine.b.c;

public class b {
    final org.andengine.b.a.b camera;
    final a_2 audio = new a_2();
    final g touch = new g();

    public b(boolean fullscreen, e orientation, org.andengine.b.c.a.b policy, org.andengine.b.a.b camera) {
        this.camera = camera;
    }

    public org.andengine.b.a.b b() {
        return camera;
    }

    public g c() {
        return touch;
    }

    public a_2 d() {
        return audio;
    }

    /**
     * The wake lock option is dropped; AndEngine stores it.
     */
    public b a(h wakeLock) {
        return this;
    }
}
