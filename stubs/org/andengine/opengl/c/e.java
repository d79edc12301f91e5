// Stand-in for the engine's TextureManager (obfuscated name kept): only keeps books of the loaded textures.
package org.andengine.opengl.c;

import java.util.HashSet;
import java.util.Set;

public class e {
    final Set<a_2> loaded = new HashSet<>();

    public boolean a(a_2 texture) {
        return loaded.add(texture);
    }

    public boolean b(a_2 texture) {
        return loaded.remove(texture);
    }
}
