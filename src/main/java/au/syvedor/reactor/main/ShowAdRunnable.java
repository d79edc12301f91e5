/*
 * A Runnable that does nothing while adView is null. Otherwise it makes the adView VISIBLE and
 * loads a freshly built default AdRequest into it.
 */
package au.syvedor.reactor.main;

import android.view.View;

import com.google.android.gms.ads.AdRequest;

class ShowAdRunnable implements Runnable {

	final GameActivity activity;
	
	ShowAdRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.adView!=null) {
			activity.adView.setVisibility(View.VISIBLE);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        activity.adView.loadAd(adRequest);
		}
	}
}
