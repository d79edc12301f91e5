// Stand-in for the engine's ITMXTilePropertiesListener (obfuscated name kept).
package org.andengine.d.b;

public interface d {
	void a(o map, a_2 layer, l tile, j properties);
}
