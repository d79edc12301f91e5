package au.syvedor.reactor.main;

import org.andengine.c.e.a_2;

class AssetsTabButton extends a_2 {
	final GameScene2 owner;
	AssetsTabButton(GameScene2 owner,float pX, float pY, org.andengine.opengl.c.c.c pTextureRegion,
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
			GameScene2.callToggleMenus(owner, false, true);
		}
		return true;
	}
}
