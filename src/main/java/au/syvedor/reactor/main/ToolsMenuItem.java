/*
 * Main-menu sprite whose touch flips the tools panel by reading scene.toolsExpanded and calling
 * showTools or hideTools. That flag must match the panel's real state, or a tap repeats the last
 * action. Drawing goes through the inherited a_ followed by d().
 */
package au.syvedor.reactor.main;

import org.andengine.input.a.a_2;

/**
 * Opens the tools panel when scene.toolsExpanded is false and hides it otherwise; nothing here
 * touches sound.
 */
class ToolsMenuItem extends org.andengine.c.e.e {

	final MainMenuScene scene;
	
	ToolsMenuItem(MainMenuScene scene_, float x, float y, org.andengine.opengl.c.c.b textureRegion, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		scene = scene_;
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
			// toggles the tools panel open or closed
			if (!scene.toolsExpanded) {
				scene.showTools();
			} else {
				scene.hideTools();
			}
		}
	
		return true;
	}
}
