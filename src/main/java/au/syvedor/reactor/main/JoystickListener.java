/*
 * Passes the on-screen analog control's readings to GameScene.player. The other callback, which
 * takes the control base, does nothing.
 */
package au.syvedor.reactor.main;

class JoystickListener implements org.andengine.b.a.a.a.b {
	JoystickListener(GameScene scene) {
		this.scene = scene;
	}

	final GameScene scene;

	/**
	 * Empty: this callback changes nothing on the scene.
	 */
	@Override
	public void a(org.andengine.b.a.a.a.a analogOnScreenControlBase) {
	}

	/**
	 * Each control reading is passed unchanged to the player as a push.
	 */
	@Override
	public void a(org.andengine.b.a.a.a.c baseOnScreenControl,
			float pValueX, float pValueY) {
		scene.player.push(pValueX, pValueY);
	}
}
