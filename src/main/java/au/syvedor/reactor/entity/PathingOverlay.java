/*
 * Sprite tied to a PathingEnemy whose draw step runs the parent's draw and then calls d() on the
 * GL state. The enemy reference is stored but never read by this class.
 */
package au.syvedor.reactor.entity;

import org.andengine.c.e.a_2;

/**
 * Created hidden by attachOverlay and shown only while a reset morph of its enemy runs.
 */
class PathingOverlay extends a_2
{
	final PathingEnemy enemy;

	PathingOverlay(PathingEnemy enemy, float pX, float pY, org.andengine.opengl.c.c.c pTextureRegion, org.andengine.opengl.d.e vbo)
	{
		super(pX, pY, pTextureRegion, vbo);
		this.enemy = enemy;
	}

	@Override
	protected void a_(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b pCamera)
	{
		super.a_(pGLState, pCamera);
		pGLState.d();
	}
}
