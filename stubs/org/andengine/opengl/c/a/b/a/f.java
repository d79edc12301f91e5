// Stand-in for the engine's ITextureAtlasBuilder.TextureAtlasBuilderException (obfuscated name kept).
package org.andengine.opengl.c.a.b.a;

public class f extends Exception {
}
