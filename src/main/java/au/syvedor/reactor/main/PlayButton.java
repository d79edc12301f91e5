package au.syvedor.reactor.main;

import org.andengine.c.e.a_2;

/**
 * Subclass the simple button class to handle events
 */
class PlayButton extends a_2 {
	/**
	 * Play button that hides the More column and then test-plays the map.
	 */
	final GameScene2 owner;
	PlayButton(GameScene2 owner,float pX, float pY, org.andengine.opengl.c.c.c pTG,
			org.andengine.opengl.d.e pVBOM) {
		super(pX, pY, pTG, pVBOM);
		this.owner = owner;
	}

	@Override
	protected void a_(org.andengine.opengl.util.e param2, org.andengine.b.a.b param3) {
		super.a_(param2, param3);
		param2.d();
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 param1,
			float param2, float param3) {
		// Acts only when param1.g() is true, hiding the More column before play.
		if (param1.g()) {
			owner.hideMoreButtons();
			owner.requestPlay();
		}
		// Returns true for every event, including ones it ignores.
		return true;
	}
}
