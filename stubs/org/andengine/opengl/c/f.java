// Stand-in for the engine's TextureOptions (obfuscated name kept): opaque constants.
package org.andengine.opengl.c;

public class f {
    public static final f b = new f(), f = new f();
}
