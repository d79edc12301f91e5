/*
 * Calls L() on each object in scene.gridLines, empties the list, calls L() on the callback when
 * one was given, then has the scene add its grid lines again.
 */
package au.syvedor.reactor.main;

import org.andengine.d.b.a_2;

class ClearSceneRunnable implements Runnable {

	private final a_2 callback;
	final EditorScene scene;

	ClearSceneRunnable(EditorScene scene, a_2 callback) {
		this.scene = scene;
		this.callback = callback;
	}

	@Override
	public void run() {
		for (int i = 0; i < scene.gridLines.size(); i++) {
			((org.andengine.c.b.a_2) scene.gridLines.get(i)).L();
		}
		scene.gridLines.clear();
		if (callback != null)
			callback.L();
		scene.addGridLines();
	}

}
