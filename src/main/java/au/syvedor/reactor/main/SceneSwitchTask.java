package au.syvedor.reactor.main;

import android.os.AsyncTask;

class SceneSwitchTask extends AsyncTask<Void, Void, Void> {
	final SceneSwitchStarter starter;
	private final BaseScene fromScene;
	private final BaseScene toScene;
	private final SceneData sceneData;

	SceneSwitchTask(SceneSwitchStarter starter, BaseScene fromScene, BaseScene toScene, SceneData sceneData) {
		this.starter = starter;
		this.fromScene = fromScene;
		this.toScene = toScene;
		this.sceneData = sceneData;
	}

	protected Void doInBackground(Void... params) {
		// There may be no scene from before the switch. The loading scene stays: it is the old one
		// only when a scene switches away while it loads (a map that fails to load).
		if (fromScene != null && fromScene != starter.manager.loadingScene) {
			fromScene.onUnloadResources();
			fromScene.disposeScene();
		}

		// The new scene is loaded, set up and shown before it becomes current, so the loading
		// scene stays up meanwhile.
		toScene.onLoadResources();
		toScene.onSceneEvent(sceneData);

		toScene.onShow();

		starter.manager.setCurrentScene(toScene);
		starter.manager.resources.engine.a(toScene);

		return null;
	}

}
