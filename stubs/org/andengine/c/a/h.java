// Stand-in for the engine's IEntityModifier (obfuscated name kept).
package org.andengine.c.a;

public interface h extends org.andengine.e.i.d<org.andengine.c.c_2> {
}
