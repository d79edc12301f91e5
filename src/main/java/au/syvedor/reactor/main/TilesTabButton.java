package au.syvedor.reactor.main;

import org.andengine.c.e.a_2;

class TilesTabButton extends a_2 {
	final GameScene2 owner;
	TilesTabButton(GameScene2 owner,float pX, float pY, org.andengine.opengl.c.c.c pTG,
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
		if (param1.g()) {
			// Passes (true, false), while AssetsTabButton passes the reverse pair. Every event returns
			// true.
			GameScene2.callToggleMenus(owner, true, false);
		}
		return true;
	}
}
