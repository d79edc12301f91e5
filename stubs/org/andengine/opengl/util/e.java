// Stand-in for the engine's GLState (obfuscated name kept): no GL here.
package org.andengine.opengl.util;

public class e {
    public void d() {
    }
}
