/*
 * Cost callback for tile path search that returns 0 for every step, ignoring coordinates, layer
 * and owner alike.
 */
package au.syvedor.reactor.main;

import org.andengine.e.b.b.a_2;

class TilePathCost implements a_2<org.andengine.d.b.a_2> {
	TilePathCost(MapLoader levelManager) {
		this.owner = levelManager;
	}

	final MapLoader owner;

	@Override
	public float a(org.andengine.e.b.b.d pPathMap,
			int pX1, int pY1, int pX2,
			int pY2, org.andengine.d.b.a_2 pTMXLayer) {
		// every step costs the same
		return 0;
	}
}
