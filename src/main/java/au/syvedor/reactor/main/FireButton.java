/*
 * A touch sprite that keeps GameScene.fireHeld in step with the finger on it, so other code can
 * read the flag whenever it needs to.
 */
package au.syvedor.reactor.main;

import org.andengine.input.a.a_2;

class FireButton extends org.andengine.c.e.e {
	final GameScene scene;

	FireButton(GameScene scene, float pX, float pY,
			org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,
				pVertexBufferObjectManager);
		this.scene = scene;
	}

	/**
	 * The superclass a_ runs first and then d() is called on the same GL state, the same as the
	 * editor buttons.
	 */
	@Override
	protected void a_(org.andengine.opengl.util.e pGLState,
			org.andengine.b.a.b pCamera) {
		super.a_(pGLState, pCamera);
		pGLState.d();
	}

	@Override
	public boolean a(a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// scene.fireHeld turns true on an f() event and false on g() or i(); other events leave it
		// as it is. Returning true consumes every touch.
		if (pSceneTouchEvent.f()) {
			scene.fireHeld = true;
		} else if (pSceneTouchEvent.g()
				|| pSceneTouchEvent.i()) {
			scene.fireHeld = false;
		}
		return true;
	}

}
