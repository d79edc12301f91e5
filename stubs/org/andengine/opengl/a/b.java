// Stand-in for the engine's FontFactory (obfuscated name kept): opens the font asset as a Typeface.
package org.andengine.opengl.a;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class b {
    static String base = "";

    public static void a(String basePath) {
        base = basePath;
    }

    /**
     * The font manager, texture manager and atlas size are ignored in this stub.
     */
    public static a_2 a(d fonts, org.andengine.opengl.c.e textures, int texW, int texH, AssetManager assets, String name, float size, boolean antiAlias, int color) {
        return new a_2(Typeface.createFromAsset(assets, base + name), size, antiAlias, color);
    }
}
