/*
 * Runs the editor scene's teardown as one Runnable, calling the HUD layer, the scene and map layer
 * 0 of mapEditor in a fixed sequence.
 */
package au.syvedor.reactor.main;

class EditorTeardownRunnable implements Runnable {

	final EditorScene scene;

	EditorTeardownRunnable(EditorScene scene) {
		this.scene = scene;
	}

	/**
	 * Tears the editor scene down
	 * 
	 */
	@Override
	public void run() {
		// HUD first, then the scene itself, then the map layer, in this order.
		scene.hudLayer.M();
		scene.hudLayer.i();
		scene.M();
		scene.i();
		scene.M();
		scene.c_();
		scene.L();
		// Only layer 0 of mapEditor gets these calls; other layers are left alone.
		scene.mapEditor.getLayer(0).M();
		scene.mapEditor.getLayer(0).L();		
	}

}
