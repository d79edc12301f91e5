// Stand-in for the engine's IRendererListener (obfuscated name kept): nothing is rendered, so it has no callbacks.
package org.andengine.opengl.e;

public interface h {
}
