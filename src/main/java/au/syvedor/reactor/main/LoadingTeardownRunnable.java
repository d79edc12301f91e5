/*
 * Keeps a LoadingScene and issues three cleanup calls on it. This is a shorter sequence than the
 * menu and game teardowns, with no i() step.
 */
package au.syvedor.reactor.main;

/**
 * Queued by LoadingScene.onUnloadResources, so these three calls run later on the engine, in this
 * order.
 */
class LoadingTeardownRunnable implements Runnable {
	LoadingTeardownRunnable(LoadingScene loadingScene) {
		this.owner = loadingScene;
	}

	final LoadingScene owner;

	@Override
	public void run() {
		owner.M();
		owner.c_();
		owner.L();
	}
}
