/*
 * A background thread that computes paths for MapLoader. It sleeps on owner.pauseLock, and once
 * notified it drains owner.pendingRequests, storing each result in owner.pendingPathsMap under the
 * bot's serial. A later request for the same bot overwrites that bot's earlier result. Callers
 * wake it with notify on pauseLock, which Java allows only while holding that lock.
 */
package au.syvedor.reactor.main;

public class PathWorker extends Thread {
	public PathWorker(MapLoader world) {
		owner = world;
	}

	final MapLoader owner;
	private boolean running;

	@Override
	public void run() {
		running = true;
		// The lock is held for the whole loop and released only inside wait(), so a request is
		// handled only after something notifies pauseLock.
		synchronized (owner.pauseLock) {
			// An InterruptedException thrown from wait() ends run() with no further work.
			try {
				while (running) {
					// wait for the next request
					owner.pauseLock.wait();
					// Checked again after waking so that a stop request skips any queued work.
					if (!running) {
						break;
					}
					// Every queued request is handled, as a notify sent while busy is lost.
					while (owner.pendingRequests.size() != 0) {
						final PathRequest request = (PathRequest) owner.pendingRequests.get(0);
						if (request != null) {
							// The request is removed before its path is computed, so it is not
							// handled twice.
							owner.pendingRequests.remove(0);
							if (request.target == null) {
								// hero path
								owner.pendingPathsMap.put(request.bot.getSerial(), owner.findPathToHero(request.bot));
							} else {
								// patrol path
								owner.pendingPathsMap.put(request.bot.getSerial(), owner.findPath(request.bot, request.target));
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
