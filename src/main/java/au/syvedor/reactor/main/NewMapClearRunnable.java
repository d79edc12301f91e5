/*
 * Wipes the editor's placed objects for a new map. reset() empties each MapAsset's properties and
 * detaches its sprite, then mapObjects is emptied.
 */
package au.syvedor.reactor.main;

class NewMapClearRunnable implements Runnable {

	final EditorScene scene;

	NewMapClearRunnable(EditorScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		// Every entry must be a MapAsset, or the cast throws. An empty list leaves nothing to
		// reset.
		for (int i = 0; i < scene.mapObjects.size(); i++) {
			((MapAsset) scene.mapObjects.get(i)).reset();
		}
		// Cleared only after every entry has been reset.
		scene.mapObjects.clear();
	}

}
