package au.syvedor.reactor.main;

/**
 * Timer callback that resets the player only while scene.fireHeld is set, which FireButton
 * controls.
 */
class ConditionalUpdateListener implements org.andengine.b.b.b.a {
	ConditionalUpdateListener(GameScene scene) {
		this.scene = scene;
	}

	final GameScene scene;

	@Override
	public void a(org.andengine.b.b.b.b timerHandler) {
		// repeat while the button is held down
		if (scene.fireHeld) {
			scene.player.onReset();
		}
	}
}
