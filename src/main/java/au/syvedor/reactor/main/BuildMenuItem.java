/*
 * Main-menu sprite that opens the editor. A touch with g() true asks the SceneManager singleton to
 * switch to EditorScene with the stored descriptor, and every touch returns true.
 * EditorScene.onSceneEvent loads the map named by the data's "map" value, or the blank map when
 * the data or that value is null. The a_ step adds a d() call on the GL state after the base one.
 */
package au.syvedor.reactor.main;

import org.andengine.input.a.a_2;

/**
 * Switches to EditorScene with the SceneData fixed at construction, so each item always passes the
 * same data.
 */
class BuildMenuItem extends org.andengine.c.e.e {

	final MainMenuScene scene;
	private final SceneData descriptor;

	BuildMenuItem(MainMenuScene scene_, float x, float y,
			final org.andengine.opengl.c.c.b resource, final org.andengine.opengl.d.e renderer, final SceneData desc) {
		super(x, y, resource, renderer);
		scene = scene_;
		descriptor = desc;
	}

	@Override
	protected void a_(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
        super.a_(glState, camera);
        glState.d();
        return;
    }

	@Override
	public boolean a(a_2 touchEvent, float x, float y) {
		if (touchEvent.g()) {
			SceneManager.getInstance().switchScene(EditorScene.class, descriptor);
		}
	
		return true;
	}
}
