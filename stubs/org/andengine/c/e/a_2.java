// Stand-in for the engine's AnimatedSprite (obfuscated name kept): advances tile frames on update time, with listener callbacks.
package org.andengine.c.e;

public class a_2 extends e {
    final int tiles;
    int tile, loops, remaining;
    long[] durations;
    int[] frames;
    float progress;
    boolean running, startFired;
    b_2 listener;

    public a_2(float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom) {
        super(x, y, region, vbom);
        tiles = region.getTileCount();
    }

    public void a(long frameMs, boolean loop) {
        a(frameMs, loop, null);
    }

    public void a(long frameMs, int loopCount) {
        long[] d = new long[tiles];
        java.util.Arrays.fill(d, frameMs);
        animate(d, null, loopCount, null);
    }

    public void a(long frameMs, boolean loop, b_2 l) {
        long[] d = new long[tiles];
        java.util.Arrays.fill(d, frameMs);
        a(d, loop, l);
    }

    public void a(long[] durations, boolean loop, b_2 l) {
        animate(durations, null, loop ? -1 : 0, l);
    }

    public void a(long[] durations, int[] frames, boolean loop) {
        animate(durations, frames, loop ? -1 : 0, null);
    }

    void animate(long[] durations, int[] frames, int loopCount, b_2 l) {
        this.durations = durations;
        this.frames = frames;
        loops = remaining = loopCount;
        listener = l;
        progress = 0;
        startFired = false;
        running = true;
    }

    public void ab() {
        running = false;
    }

    public boolean aa() {
        return running;
    }

    public void d(int index) {
        tile = index;
    }

    public int aj() {
        return tile;
    }

    public void b(float s) {
        super.b(s);
        if (!running) return;
        if (!startFired) {
            startFired = true;
            if (listener != null) listener.a(this, loops);
        }
        long total = 0;
        for (long d : durations) total += d;
        progress += s * 1000;
        while (running && progress >= total) {
            progress -= total;
            if (loops != -1 && --remaining < 0) running = false;
            else if (listener != null) listener.b(this, remaining, loops);
        }
        if (!running) {
            if (listener != null) listener.a(this);
            return;
        }
        int i = 0;
        for (float t = progress; t >= durations[i]; i++) t -= durations[i];
        int next = frames == null ? i : frames[i];
        if (next != tile) {
            int old = tile;
            tile = next;
            if (listener != null) listener.a(this, old, next);
        }
    }
}
