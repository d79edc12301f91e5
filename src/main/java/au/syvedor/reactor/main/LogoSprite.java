/*
 * Sprite class that SplashScene uses for its logo. Its a_ override runs the base a_ and then calls
 * d on the GL state it was given.
 */
package au.syvedor.reactor.main;

import org.andengine.c.e.a_2;

class LogoSprite extends a_2 {
	final SplashScene owner;

	LogoSprite(SplashScene owner, float x, float y, org.andengine.opengl.c.c.c textureRegion,
			org.andengine.opengl.d.e vertexBufferManager) {
		super(x, y, textureRegion, vertexBufferManager);
		this.owner = owner;

	}

	@Override
	protected void a_(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b pRenderer) {
		super.a_(pGLState, pRenderer);
		pGLState.d();
	}

}
