package au.syvedor.reactor.main;

/**
 * Timer callback that resets the player only while scene.loaded is set, which PressToggleButton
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
		if (scene.loaded) {
			scene.player.onReset();
		}
	}
}
