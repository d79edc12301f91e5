/*
 * A sprite that keeps its GameScene and, in its a_ override, calls pGLState.d() right after the
 * superclass a_; GameScene lays 64 of these as ground.
 */
package au.syvedor.reactor.main;

class GameTileSprite extends org.andengine.c.e.e {

	final GameScene scene;
	
	GameTileSprite(GameScene scene, float pX, float pY, org.andengine.opengl.c.c.b pTextureRegion, org.andengine.opengl.d.e pSpriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
		this.scene = scene;
	}

	@Override
	protected void a_(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b pCamera) {
		super.a_(pGLState, pCamera);
		pGLState.d();
	}
}
