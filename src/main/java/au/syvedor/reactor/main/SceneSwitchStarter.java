package au.syvedor.reactor.main;

/**
 * Runnable that SceneManager.switchScene posts to the UI thread. It executes a SceneSwitchTask,
 * which unloads the old scene, loads the new one with its data and makes it current.
 */
class SceneSwitchStarter implements Runnable {
	final SceneManager manager;
	private final BaseScene fromScene;
	private final BaseScene toScene;
	private final SceneData sceneData;

	SceneSwitchStarter(SceneManager manager, BaseScene fromScene, BaseScene toScene,
			SceneData sceneData) {
		this.manager = manager;
		this.fromScene = fromScene;
		this.toScene = toScene;
		this.sceneData = sceneData;
	}

	@Override
	public void run() {
		new SceneSwitchTask(this, fromScene, toScene, sceneData).execute();

	}

}
