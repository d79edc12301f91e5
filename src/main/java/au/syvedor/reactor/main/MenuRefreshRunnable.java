package au.syvedor.reactor.main;

/**
 * Rebuilds the scene's menu, with registerMenu running last, after layout.
 */
class MenuRefreshRunnable implements Runnable {
	
	final MainMenuScene scene;
	
	MenuRefreshRunnable(MainMenuScene scene_) {
		scene = scene_;
	}
	
	@Override
	public void run() {
		scene.clearMenu();
		scene.buildMenu();
		scene.clearMenu();
		scene.layoutMenu();
		scene.registerMenu();
	}
	
}
