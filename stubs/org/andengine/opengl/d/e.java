// Stand-in for the engine's VertexBufferObjectManager (obfuscated name kept): an opaque handle.
package org.andengine.opengl.d;

public class e {
}
