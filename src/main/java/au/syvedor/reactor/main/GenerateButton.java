/*
 * A touch sprite on EditorScene that starts map generation. The owner is kept for the button's
 * lifetime, and only its hideMoreButtons and requestGenerate are used.
 */
package au.syvedor.reactor.main;

import org.andengine.c.e.a_2;

/**
 * Generate button for EditorScene. It uses the same draw override as the splash sprites.
 */
class GenerateButton extends a_2 {
	final EditorScene owner;

	GenerateButton(EditorScene owner, float x, float y, org.andengine.opengl.c.c.c textureRegion,
			org.andengine.opengl.d.e vertexBufferManager) {
		super(x, y, textureRegion, vertexBufferManager);
		this.owner = owner;

	}

	/**
	 * The superclass a_ runs first, then d() is called on the same GL state.
	 */
	@Override
    protected void a_(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b pRenderer) {
            super.a_(pGLState, pRenderer);
            pGLState.d();
    }
	
	
	@Override
    public boolean a(final org.andengine.input.a.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		
		
		// The owner is called only when g() holds, but every touch returns true.
		if(pSceneTouchEvent.g()) {
			// hideMoreButtons runs before requestGenerate, so the column is already closed when
			// the request starts.
			owner.hideMoreButtons();
			owner.requestGenerate();
		}

		return true;
	}


}
