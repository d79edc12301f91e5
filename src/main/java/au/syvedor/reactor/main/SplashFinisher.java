package au.syvedor.reactor.main;

/**
 * Runnable that SplashScene.onUnloadResources hands to the engine; it calls i then L on that
 * scene.
 */
class SplashFinisher implements Runnable {
	final SplashScene owner;

	SplashFinisher(SplashScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.i();
		owner.L();
	}

}
