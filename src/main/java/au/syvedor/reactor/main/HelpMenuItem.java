/*
 * A main-menu sprite that calls MainMenuScene.showHelp when a touch event reports g(), and claims
 * every touch it receives.
 */
package au.syvedor.reactor.main;

import org.andengine.input.a.a_2;

/**
 * Opens help on touch and leaves the tools panel as it is.
 */
class HelpMenuItem extends org.andengine.c.e.e {

	final MainMenuScene scene;
	
	HelpMenuItem(MainMenuScene scene_, float x, float y, org.andengine.opengl.c.c.b textureRegion, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		scene = scene_;
	}

	/**
	 * The sprite's a_ runs through the superclass first, then d() is called on the same GL state.
	 */
	@Override
	protected void a_(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
        super.a_(glState, camera);
        glState.d();
        return;
    }

	@Override
	public boolean a(a_2 touchEvent, float x, float y) {
		if (touchEvent.g()) {
			scene.showHelp();
		}
	
		return true;
	}
}
