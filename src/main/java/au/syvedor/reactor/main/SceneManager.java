/*
 * Single owner of the current scene and of scene changes. showSplash shows the splash and posts
 * the background load that creates the menu and loading scenes. switchScene shows the loading
 * scene, then posts a task that unloads the previous scene, loads the new one and makes it
 * current. Work is posted through runOnUiThread so that each AsyncTask is started from the UI
 * thread.
 */
package au.syvedor.reactor.main;

public class SceneManager {

	private BaseScene currentScene;
	private static SceneManager instance;
	ResourceManager resources;
	LoadingScene loadingScene;

	private SceneManager() {
		super();
		resources = ResourceManager.getInstance();
	}

	public static SceneManager getInstance() {
		if (instance == null) {
			instance = new SceneManager();
		}
		return instance;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	final void setCurrentScene(BaseScene scene) {
		this.currentScene = scene;
	}

	public org.andengine.c.c.e showSplash() {
		SplashScene splashScene = new SplashScene();
		setCurrentScene(splashScene);

		splashScene.onLoadResources();
		splashScene.onSceneEvent(null);

		// load the menu and loading scenes in the background while the splash is shown
		resources.activity.runOnUiThread(new LoadingStarter(this, splashScene));


		return splashScene;
	}

	public void switchScene(Class sceneClass, SceneData sceneParams) {

		// The loading scene is shown during every switch, so it can't be a switch target.
		if (sceneClass == LoadingScene.class) {
			throw new IllegalArgumentException("You can't switch to Loading scene");
		}

		try {
			// sceneClass needs an accessible no-argument constructor. Any failure here or below is
			// rethrown as a RuntimeException, including a null loadingScene before the splash load
			// finishes.
			BaseScene scene = (BaseScene) sceneClass.newInstance();
			// Captured before the loading scene becomes current, so the switch task gets the real
			// previous scene.
			BaseScene oldScene = getCurrentScene();
			// show the loading scene while the new scene is prepared in the background
			loadingScene.updateLevelLabel(sceneParams);
			setCurrentScene(loadingScene);
			resources.engine.a(loadingScene);


			resources.activity.runOnUiThread(new SceneSwitchStarter(this, oldScene, scene, sceneParams));


		} catch (Exception e) {
			throw new RuntimeException("Error while changing scene", e);
		}
	}

}
