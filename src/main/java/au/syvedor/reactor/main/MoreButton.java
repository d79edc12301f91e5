/*
 * An editor sprite that toggles EditorScene's More column. The button's own aj() value decides
 * which way it toggles.
 */
package au.syvedor.reactor.main;

import org.andengine.c.e.a_2;

/**
 * Tapping shows the More column when aj() is 0, and hides it for any other value.
 */
class MoreButton extends a_2 {

	final EditorScene scene;

	MoreButton(EditorScene scene, float x, float y, org.andengine.opengl.c.c.c textureRegion,
			org.andengine.opengl.d.e vertexBufferManager) {
		super(x, y, textureRegion, vertexBufferManager);
		this.scene = scene;
	}

	/**
	 * The superclass a_ runs first, then d() is called on the same GL state.
	 */
	@Override
	protected void a_(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
		super.a_(glState, camera);
		glState.d();
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 event,
			float x, float y) {
		if (event.g()) {
			// aj() belongs to this sprite, not the scene, so the toggle depends on the button's
			// own state.
			if (aj() == 0)
				scene.showMoreButtons();
			else
				scene.hideMoreButtons();
		}
		// Every touch is consumed, even when event.g() is false, so nothing behind the button
		// receives it.
		return true;
	}
}
