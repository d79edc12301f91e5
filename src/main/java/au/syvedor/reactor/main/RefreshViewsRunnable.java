package au.syvedor.reactor.main;

class RefreshViewsRunnable implements Runnable {

	final GameScene2 scene;

	RefreshViewsRunnable(GameScene2 scene) {
		this.scene = scene;
	}

	/**
	 * Refresh any rendering artifacts
	 * 
	 */
	@Override
	public void run() {
		// Overlay first, then the scene itself, then layers.a(0), in this order.
		scene.overlay.M();
		scene.overlay.i();
		scene.M();
		scene.i();
		scene.M();
		scene.c_();
		scene.L();
		scene.layers.a(0).M();
		scene.layers.a(0).L();		
	}

}
