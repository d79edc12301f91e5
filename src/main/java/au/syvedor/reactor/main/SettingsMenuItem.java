/*
 * A main-menu item built on org.andengine.c.e.e that opens the settings screen. When
 * touchEvent.g() is true, its touch handler a hides the scene's tools and starts SettingsActivity
 * with an explicit Intent. It returns true for every event.
 */
package au.syvedor.reactor.main;

import android.content.Intent;

import org.andengine.input.a.a_2;

class SettingsMenuItem extends org.andengine.c.e.e {

	final MainMenuScene scene;
	
	SettingsMenuItem(MainMenuScene scene_, float x, float y, org.andengine.opengl.c.c.b textureRegion, org.andengine.opengl.d.e vertexBufferObjectManager) {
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
			scene.hideTools();
			
	        // The context and the activity that starts the Intent come from ResourceManager's
	        // shared instance, not from the scene.
	        Intent i = new Intent(ResourceManager.getInstance().activity.getApplicationContext(), SettingsActivity.class);
	        ResourceManager.getInstance().activity.startActivity(i);
		}
	
		// True is returned even when g() is false.
		return true;
	}
}
