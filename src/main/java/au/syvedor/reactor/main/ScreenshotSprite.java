/*
 * Main-menu sprite placed at a position with a texture region. Its one override is the draw step,
 * so touch handling is whatever the inherited class provides.
 */
package au.syvedor.reactor.main;

/**
 * Menu item with no touch handler of its own; it only draws.
 */
class ScreenshotSprite extends org.andengine.c.e.e {

	final MainMenuScene scene;
	
	ScreenshotSprite(MainMenuScene scene_, float x, float y, org.andengine.opengl.c.c.b textureRegion, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		scene = scene_;
	}

	/**
	 * Calls the inherited a_ first, then glState.d(), as every item here does.
	 */
	@Override
	protected void a_(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
        super.a_(glState, camera);
        glState.d();
        return;
    }
}
