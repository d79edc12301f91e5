package au.syvedor.reactor.main;

/**
 * Tears the menu scene down on the engine: children, update handlers, reset, then detaches it.
 */
class MenuRefreshRunnable implements Runnable {
	
	final MainMenuScene scene;
	
	MenuRefreshRunnable(MainMenuScene scene_) {
		scene = scene_;
	}
	
	@Override
	public void run() {
		scene.M();
		scene.i();
		scene.M();
		scene.c_();
		scene.L();
	}
	
}
