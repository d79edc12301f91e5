/*
 * Editor tab button that draws through the inherited a_ followed by d(). On a touch where g() is
 * true, it calls EditorScene.callToggleMenus with its owner and the pair (true, false). Every
 * touch is consumed.
 */
package au.syvedor.reactor.main;

import org.andengine.c.e.a_2;

class TilesTabButton extends a_2 {
	final EditorScene owner;
	TilesTabButton(EditorScene owner,float pX, float pY, org.andengine.opengl.c.c.c pTextureRegion,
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
		if (pSceneTouchEvent.g()) {
			// Passes (true, false), while AssetsTabButton passes the reverse pair. Every event returns
			// true.
			EditorScene.callToggleMenus(owner, true, false);
		}
		return true;
	}
}
