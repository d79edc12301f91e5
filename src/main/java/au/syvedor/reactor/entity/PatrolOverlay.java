/*
 * Extends a_2 to keep a reference to the PatrolEnemy it was built for, and to follow the inherited
 * a_ step with a d() call on the GL state it receives.
 */
package au.syvedor.reactor.entity;

import org.andengine.c.e.a_2;

class PatrolOverlay extends a_2 {
	final PatrolEnemy owner;
	
	PatrolOverlay(PatrolEnemy owner, float pX, float pY, org.andengine.opengl.c.c.c pTextureRegion, org.andengine.opengl.d.e vbo) {
		super(pX, pY, pTextureRegion, vbo);
		this.owner = owner;
	}
	
	/**
	 * pGLState.d() runs after the base draw on every frame; keep it after super.
	 */
	@Override
	protected void a_(final org.andengine.opengl.util.e pGLState, final org.andengine.b.a.b pCamera) {
		super.a_(pGLState, pCamera);
		pGLState.d();
	}
}
