package au.syvedor.reactor.main;

/**
 * Splash image object that SplashScene.onSceneEvent builds. Its a_ override runs the base a_ and
 * then calls d on the GL state it receives.
 */
class SplashBackground extends org.andengine.c.e.e {
	final SplashScene owner;

	SplashBackground(SplashScene owner, float x, float y, org.andengine.opengl.c.c.b texture,
			org.andengine.opengl.d.e vertexBufferManager) {
		super(x, y, texture, vertexBufferManager);
		this.owner = owner;

	}

	@Override
    protected void a_(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b pRenderer) {
            super.a_(pGLState, pRenderer);
            pGLState.d();
    }



}
