/*
 * Timer callback that calls scene.updateGame() on each tick and uses nothing from the timer.
 */
package au.syvedor.reactor.main;

class ResumeTickListener implements org.andengine.b.b.b.a {
	ResumeTickListener(GameScene scene) {
		this.scene = scene;
	}

	final GameScene scene;

	@Override
	public void a(org.andengine.b.b.b.b timerHandler) {
		scene.updateGame();
	}
}
