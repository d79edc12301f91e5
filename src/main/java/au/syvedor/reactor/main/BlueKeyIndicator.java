/*
 * Sprite that changes nothing but its a_ step, which runs the inherited version and then calls d()
 * on the GL state it is given.
 */
package au.syvedor.reactor.main;

/**
 * Sprite created by GameHud that keeps the HUD which created it in owner.
 */
class BlueKeyIndicator extends org.andengine.c.e.e {
	final GameHud owner;
	BlueKeyIndicator(GameHud owner,float x, float y,
			org.andengine.opengl.c.c.b textureRegion, org.andengine.opengl.d.e vertexBufferManager) {
		super(x, y, textureRegion, vertexBufferManager);
		this.owner = owner;
	}
	@Override
	protected void a_(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
		super.a_(glState, camera);
		glState.d();
	}
}
