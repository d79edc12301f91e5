/*
 * Image for one life. GameHud places three in a row, and setLives shows each icon whose index is
 * at most the lives value, so a value of 1 shows the first two icons.
 */
package au.syvedor.reactor.main;

class LifeIcon extends org.andengine.c.e.e {
	final GameHud owner;
	LifeIcon(GameHud owner,float pX, float pY,
			org.andengine.opengl.c.c.b pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.owner = owner;
	}
	@Override
	protected void a_(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b pCamera) {
		super.a_(pGLState, pCamera);
		pGLState.d();
	}
}
