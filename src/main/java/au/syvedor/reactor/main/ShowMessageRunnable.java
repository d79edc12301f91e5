/*
 * A Runnable that holds a message and a duration until run, then passes both to
 * GameActivity.showToast.
 */
package au.syvedor.reactor.main;

class ShowMessageRunnable implements Runnable {

	final GameActivity activity;
	private final String message;
	private final int duration;
	
	ShowMessageRunnable(GameActivity activity, String message, int duration) {
		this.activity = activity;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		activity.showToast(message, duration);
	}
}
