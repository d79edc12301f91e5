// Stand-in for the engine's FontManager (obfuscated name kept): an opaque handle.
package org.andengine.opengl.a;

public class d {
}
