/*
 * A sprite that switches the editor scene's mode when event.g() is true for a touch. Every touch
 * is reported as handled, so it does not pass on to objects below.
 */
package au.syvedor.reactor.main;

import org.andengine.c.e.a_2;

/**
 * Toggles the editing mode between 0 and 2
 */
class ModeToggleSprite extends a_2 {

	final EditorScene scene;

	ModeToggleSprite(EditorScene scene, float x, float y, org.andengine.opengl.c.c.c textureRegion,
			org.andengine.opengl.d.e vertexBufferManager) {
		super(x, y, textureRegion, vertexBufferManager);
		this.scene = scene;
	}

	@Override
	protected void a_(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
		super.a_(glState, camera);
		glState.d();
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 event,
			float x, float y) {
		if (event.g()) {
			// Any mode other than 0, including 1, switches to 0.
			if (scene.mode == 0)
				scene.setMode(2);
			else
				scene.setMode(0);
		}
		return true;
	}
}
