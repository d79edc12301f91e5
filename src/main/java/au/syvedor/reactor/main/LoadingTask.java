/*
 * Background task that builds the main menu and loading scenes while the splash stays up, and
 * keeps the splash for at least five seconds. It then makes the menu current and unloads and
 * disposes of the splash. It stores the loading scene on the SceneManager, and switchScene needs
 * that scene before any switch.
 */
package au.syvedor.reactor.main;

import android.os.AsyncTask;

class LoadingTask extends AsyncTask<Void, Void, Void> {
	final LoadingStarter starter;
	private final SplashScene splashScene;

	LoadingTask(LoadingStarter starter, SplashScene splashScene) {
		this.starter = starter;
		this.splashScene = splashScene;
	}

	@Override
	protected Void doInBackground(Void... params) {

		long timestarted = System.currentTimeMillis();

		// just keep splashscreen on during loading
		MainMenuScene menuScene = new MainMenuScene();
		menuScene.onLoadResources();
		menuScene.onSceneEvent(null);

		starter.manager.loadingScene = new LoadingScene();
		starter.manager.loadingScene.onLoadResources();
		starter.manager.loadingScene.onSceneEvent(null);
		// keep the splash on screen for at least five seconds
		long elapsed = System.currentTimeMillis() - timestarted;
		// For example, if loading took 1200 ms it sleeps 3800 ms, and at 5000 ms or more it does
		// not sleep. An interrupt only cuts the wait short.
		if (elapsed < 5000) {
			try {
				Thread.sleep(5000 - elapsed);
			} catch (InterruptedException e) {
			}
		}

		starter.manager.setCurrentScene(menuScene);
		starter.manager.resources.engine.a(menuScene);
		splashScene.onUnloadResources();
		splashScene.disposeScene();

		return null;
	}
}
