// Stand-in for the engine's BitmapTextureAtlasTextureRegionFactory (obfuscated name kept): regions sized from the PNG header.
package org.andengine.opengl.c.a.a;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.c.c.d;

public class b {
    static String base = "";

    public static void a(String basePath) {
        base = basePath;
    }

    public static org.andengine.opengl.c.c.b a(c atlas, Context context, String name) {
        int[] s = size(context, name);
        // Every region sits at 0,0 and is not added to the atlas in this stub, while AndEngine
        // hands the source to the atlas for its builder to place.
        return new d(atlas, 0, 0, s[0], s[1]);
    }

    public static org.andengine.opengl.c.c.c a(c atlas, Context context, String name, int cols, int rows) {
        int[] s = size(context, name);
        return new org.andengine.opengl.c.c.f(atlas, 0, 0, s[0], s[1], cols, rows);
    }

    static int[] size(Context context, String name) {
        try (InputStream in = context.getAssets().open(base + name)) {
            return readPngSize(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading asset " + base + name, e);
        }
    }

    // Width and height from a PNG's IHDR chunk (8-byte signature, length, "IHDR", then the two sizes).
    public static int[] readPngSize(InputStream in) throws IOException {
        DataInputStream d = new DataInputStream(in);
        d.readFully(new byte[16]);
        return new int[] {d.readInt(), d.readInt()};
    }
}
