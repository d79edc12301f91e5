/*
 * A Runnable that makes the activity's adView INVISIBLE when run, doing nothing while adView is
 * null.
 */
package au.syvedor.reactor.main;

import android.view.View;

class HideAdRunnable implements Runnable {

	final GameActivity activity;
	
	HideAdRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.adView !=null)
			activity.adView.setVisibility(View.INVISIBLE);
	}
}
