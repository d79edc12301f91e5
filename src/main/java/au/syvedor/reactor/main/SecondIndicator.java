package au.syvedor.reactor.main;

/**
 * Sprite created by GameHud that keeps the HUD which created it in owner.
 */
class SecondIndicator extends org.andengine.c.e.e {
	final GameHud owner;
	SecondIndicator(GameHud owner,float param2, float param3,
			org.andengine.opengl.c.c.b param4, org.andengine.opengl.d.e param5) {
		super(param2, param3, param4, param5);
		this.owner = owner;
	}
	@Override
	protected void a_(org.andengine.opengl.util.e param2, org.andengine.b.a.b param3) {
		super.a_(param2, param3);
		param2.d();
	}
}
