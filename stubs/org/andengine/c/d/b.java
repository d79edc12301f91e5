// Stand-in for the engine's IShape (obfuscated name kept): every shape is also a touch area.
package org.andengine.c.d;

public interface b extends org.andengine.c.c_2, org.andengine.c.c.d {
}
