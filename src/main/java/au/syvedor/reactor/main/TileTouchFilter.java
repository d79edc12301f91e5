package au.syvedor.reactor.main;

import org.andengine.d.b.a_2;

class TileTouchFilter implements org.andengine.e.b.b.d<a_2> {
	TileTouchFilter(MapLoader levelManager) {
		this.owner = levelManager;
	}

	final MapLoader owner;

	@Override
	public boolean a(int x, int y,
			a_2 pTMXLayer) {
		// Coordinates outside the layer always give false; inside, a tile gives true when
		// collected, rejected by the helper, or when isTileOccupied holds.
		if (x < pTMXLayer.h()
				&& y < pTMXLayer.i()
				&& x >= 0 && y >= 0) {
			final org.andengine.d.b.l pTile = pTMXLayer.b(
					x, y);
			// collision tiles and tiles the helper rejects are blocked
			return owner.collisionTiles
					.contains(pTile)
					|| !owner.mapHelper
							.isBlocking(pTile)
					|| owner.isTileOccupied(pTile);
		}
		return false;
	}
}
