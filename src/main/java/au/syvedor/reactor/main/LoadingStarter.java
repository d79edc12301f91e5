/*
 * Runnable that SceneManager.showSplash posts to the UI thread. When run, it creates and executes
 * a LoadingTask for the splash scene.
 */
package au.syvedor.reactor.main;

class LoadingStarter implements Runnable {
	final SceneManager manager;
	private final SplashScene splashScene;

	LoadingStarter(SceneManager manager, SplashScene splashScene) {
		this.manager = manager;
		this.splashScene = splashScene;
	}

	@Override
	public void run() {
		new LoadingTask(this, splashScene).execute();

	}

}
