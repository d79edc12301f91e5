/*
 * At game over with no returnTo, hides the ad and opens MainMenuScene with the HUD score under
 * "score", which the menu parses; otherwise calls onHide.
 */
package au.syvedor.reactor.main;

class GameOverListener implements org.andengine.b.b.b.a {
	GameOverListener(GameScene scene) {
		this.scene = scene;
	}

	final GameScene scene;

	@Override
	public void a(org.andengine.b.b.b.b timerHandler) {
		if (scene.returnTo == null) {
			final SceneData sceneData = new SceneData();
			sceneData.values.put("score", ""
					+ scene.resources.hud.getScore());
			((GameActivity) scene.activity).hideAd();
			SceneManager.getInstance().switchScene(
					MainMenuScene.class, sceneData);
		} else {
			scene.onHide();
		}
	}
}
