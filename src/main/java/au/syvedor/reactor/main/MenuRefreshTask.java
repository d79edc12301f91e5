package au.syvedor.reactor.main;

/**
 * Queued by LoadingScene.disposeScene, so these three calls run later from taskQueue, in this
 * order.
 */
class MenuRefreshTask implements Runnable {
	MenuRefreshTask(LoadingScene loadingScene) {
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
