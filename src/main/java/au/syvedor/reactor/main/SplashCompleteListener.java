package au.syvedor.reactor.main;

import android.content.Intent;

/**
 * Callback held by SplashActivity. When its a method is called, it starts GameActivity and
 * finishes SplashActivity so the splash leaves the back stack.
 */
class SplashCompleteListener implements org.andengine.b.b.b.a {
	final SplashActivity activity;

	SplashCompleteListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(org.andengine.b.b.b.b pScene) {
		Intent intent = new Intent(activity.getApplicationContext(),
				GameActivity.class);
		activity.startActivity(intent);
		activity.finish();

	}

}
