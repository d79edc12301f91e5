/*
 * Editor sprite placed at a position with a texture region. It keeps its EditorScene, and its one
 * override draws through the inherited a_ followed by d() on the GL state.
 */
package au.syvedor.reactor.main;

/**
 * Display-only item for EditorScene, with no touch handler.
 */
class SurfaceTileSprite extends org.andengine.c.e.e {

	final EditorScene scene;
	
	SurfaceTileSprite(EditorScene scene_, float x, float y, org.andengine.opengl.c.c.b textureRegion,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		scene = scene_;
	}

	@Override
	protected void a_(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
        super.a_(glState, camera);
        glState.d();
        return;
    }
}
