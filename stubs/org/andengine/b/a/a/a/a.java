// Stand-in for the engine's AnalogOnScreenControl (obfuscated name kept).
package org.andengine.b.a.a.a;

public class a extends c {
    /**
     * Drops the camera, which the engine's control passes on to its base class.
     */
    public a(float x, float y, org.andengine.b.a.b camera, org.andengine.opengl.c.c.b baseRegion, org.andengine.opengl.c.c.b knobRegion, float timeBetweenUpdates, org.andengine.opengl.d.e vbom, b listener) {
        super(x, y, baseRegion, knobRegion, timeBetweenUpdates, vbom, listener);
    }
}
