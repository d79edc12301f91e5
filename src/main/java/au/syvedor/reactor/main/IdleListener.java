/*
 * Tile callback bound to an EditorScene. Its one handler receives a grid, layer, tile and
 * properties and does nothing with them.
 */
package au.syvedor.reactor.main;

class IdleListener implements org.andengine.d.b.d {
	final EditorScene owner;
	IdleListener(EditorScene owner) {
		this.owner = owner;
	}
	@Override
	public void a(org.andengine.d.b.o pTileGrid, org.andengine.d.b.a_2 pTileLayer,
			org.andengine.d.b.l pTile, org.andengine.d.b.j pTileProperties) {
	}
}
