/*
 * Per-tile callback that adds each tile whose pTMXTileProperties pass the "collide"/"true" check
 * to the shared owner.collisionTiles; it only adds and never clears.
 */
package au.syvedor.reactor.main;

import org.andengine.d.b.a_2;

class CollisionCollector implements org.andengine.d.b.d {
	CollisionCollector(MapLoader levelManager) {
		this.owner = levelManager;
	}

	final MapLoader owner;

	@Override
	public void a(org.andengine.d.b.o pTMXTiledMap,
			a_2 pTMXLayer, org.andengine.d.b.l pTMXTile,
			org.andengine.d.b.j pTMXTileProperties) {
		if (pTMXTileProperties.a(
				"collide", "true")) {
			owner.collisionTiles.add(pTMXTile);
		}
	}
}
