/*
 * On-screen button for GameScene: drawing follows the base a_ with a d() call on the GL state, and
 * a touch with g() true calls onPostUpdate on scene.player. The player field is read at touch
 * time, so whichever player the scene holds then is the one used.
 */
package au.syvedor.reactor.main;

import org.andengine.input.a.a_2;

class BombButton extends org.andengine.c.e.e {
	final GameScene scene;

	BombButton(GameScene scene, float pX, float pY,
			org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,
				pVertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	protected void a_(org.andengine.opengl.util.e pGLState,
			org.andengine.b.a.b pCamera) {
		super.a_(pGLState, pCamera);
		pGLState.d();
	}

	@Override
	public boolean a(a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only g() events reach the player; returning true consumes every touch, including those
		// that do nothing.
		if (pSceneTouchEvent.g()) {
			scene.player.onPostUpdate();
		}
		return true;
	}
}
