package au.syvedor.reactor.main;

public class LoadWorker extends Thread {
	public LoadWorker(MapLoader levelManager) {
		owner = levelManager;
	}

	final MapLoader owner;
	private boolean running;

	@Override
	public void run() {
		running = true;
		// The lock is held for the whole loop and released only inside wait(), so a request is
		// handled only after something notifies pauseLock.
		synchronized (owner.pauseLock) {
			try {
				while (running) {
					// wait for the next request
					owner.pauseLock.wait();
					// Checked again after waking so that a stop request skips any queued work.
					if (!running) {
						break;
					}
					// Every queued request is handled, as a notify sent while busy is lost.
					while (owner.pendingTasks.size() != 0) {
						final QueuedLoad queuedLoad = (QueuedLoad) owner.pendingTasks.get(0);
						if (queuedLoad != null) {
							owner.pendingTasks.remove(0);
							if (queuedLoad.entity == null) {
								// hero path
								owner.pendingPathsMap.put(queuedLoad.data.getSerial(), owner.findPathToHero(queuedLoad.data));
							} else {
								// patrol path
								owner.pendingPathsMap.put(queuedLoad.data.getSerial(), owner.findPath(queuedLoad.data, queuedLoad.entity));
							}
						}
					}

				}
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Takes effect only when the thread next wakes from wait().
	 */
	public void requestStop() {
		running = false;
	}
}
