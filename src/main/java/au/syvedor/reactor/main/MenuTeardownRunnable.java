/*
 * Runs MainMenuScene's cleanup when queued. M() is called twice, before and after i(), as in the
 * editor teardown.
 */
package au.syvedor.reactor.main;

/**
 * Tears the menu scene down on the engine: children, update handlers, reset, then detaches it.
 */
class MenuTeardownRunnable implements Runnable {
	
	final MainMenuScene scene;
	
	MenuTeardownRunnable(MainMenuScene scene_) {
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
