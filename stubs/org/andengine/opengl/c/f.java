// Stand-in for the engine's TextureOptions (obfuscated name kept): opaque constants.
package org.andengine.opengl.c;

public class f {
    public static final f a = new f(), b = new f(), c = new f(), d = new f(), e = new f(), f = new f();
}
