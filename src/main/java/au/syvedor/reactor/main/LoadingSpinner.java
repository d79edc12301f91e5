/*
 * Sprite for LoadingScene's spinner whose only change is that the overridden a_ runs the base a_
 * first and then calls d() on pGLState.
 */
package au.syvedor.reactor.main;

class LoadingSpinner extends org.andengine.c.e.e {
	LoadingSpinner(LoadingScene loadingScene, float pX, float pY, org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.owner = loadingScene;
	}

	final LoadingScene owner;

	@Override
	protected void a_(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b pCamera) {
		super.a_(pGLState, pCamera);
		pGLState.d();
	}

}
