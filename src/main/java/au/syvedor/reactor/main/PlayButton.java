/*
 * Editor button for the More column. On a touch where g() is true, it hides the More buttons on
 * its EditorScene and then calls requestPlay. Each draw runs the inherited a_ and then d() on the
 * GL state, and every touch is reported as handled.
 */
package au.syvedor.reactor.main;

import org.andengine.c.e.a_2;

/**
 * Subclass the simple button class to handle events
 */
class PlayButton extends a_2 {
	/**
	 * Play button that hides the More column and then test-plays the map.
	 */
	final EditorScene owner;
	PlayButton(EditorScene owner,float pX, float pY, org.andengine.opengl.c.c.c pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.owner = owner;
	}

	@Override
	protected void a_(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b pCamera) {
		super.a_(pGLState, pCamera);
		pGLState.d();
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Acts only when pSceneTouchEvent.g() is true, hiding the More column before play.
		if (pSceneTouchEvent.g()) {
			owner.hideMoreButtons();
			owner.requestPlay();
		}
		// Returns true for every event, including ones it ignores.
		return true;
	}
}
