/*
 * Releases the game scene in one pass. It stops music if any, clears the camera's reference and
 * detaches the HUD sprites and layer. It then disposes the map loader and ends with the scene's
 * own calls, L() last.
 */
package au.syvedor.reactor.main;

import org.andengine.b.a.a.a_2;

class GameTeardownRunnable implements Runnable {
	GameTeardownRunnable(GameScene scene) {
		this.scene = scene;
	}

	final GameScene scene;

	@Override
	public void run() {
		// Music is optional; its calls are skipped when none exists.
		if (scene.music != null) {
			scene.music.f();
			scene.music.h();
		}

		// reset camera
		scene.camera.a((a_2) null);

		// reset the score
		scene.resources.hud.detachSprites();

		scene.hudLayer.M();

		// clear other items
		scene.hudLayer.i();
		scene.mapLoader.dispose();
		scene.M();
		scene.i();
		scene.N();
		scene.c_();
		scene.L();
	}
}
