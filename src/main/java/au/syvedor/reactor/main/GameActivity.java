/*
 * Runs the game in one engine activity. a() sizes a landscape camera to the display and builds the
 * engine options. e() hands that camera and this activity to ResourceManager, then loads the font.
 * f() returns the splash scene from SceneManager. b() lays a banner ad over the render view, and
 * the ad follows the activity's resume, pause and destroy calls. showAd, hideAd and showMessage
 * post runnables to the UI thread, so other threads can call them.
 */
package au.syvedor.reactor.main;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.andengine.b.a_2;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Main game activity 
 *
 */
public class GameActivity extends SimpleBaseGameActivity {
	/**
	 * Kept so e() can hand the same camera to ResourceManager after a() built it.
	 */
	private org.andengine.b.a.c camera;
	AdView adView = null;
	private Toast toast = null;

	// Engine options: fixed landscape camera sized to the display
	@Override
	public org.andengine.b.c.b a() {
		float x, y;
		Display display = getWindowManager().getDefaultDisplay();
		// Display.getSize exists only from API level 13, so older versions read the width and
		// height directly.
		if (Build.VERSION.SDK_INT < 13) {
			x = display.getWidth();
			y = display.getHeight();
		}
		else {
			Point size = new Point();
			display.getSize(size);
			x = size.x;
			y = size.y;
		}
		camera = new org.andengine.b.a.c(0, 0, x, y, 1000f, 1000f, 1);

		org.andengine.b.c.b retval = new org.andengine.b.c.b(true, org.andengine.b.c.e.LANDSCAPE_FIXED,
				new org.andengine.b.c.a.b(),
				camera);
		retval.d().a(true);
		retval.d().b(true);
		retval.c().a(true);
		retval.a(org.andengine.b.c.h.SCREEN_ON);
		return retval;
	}
	
	@Override
	public a_2 a(org.andengine.b.c.b engineOptions) {
		return super.a(engineOptions);
	}

	
	// Render view with an ad banner laid over its top left corner
	@Override
	protected void b() {
		final FrameLayout frameLayout = new FrameLayout(this);

		final FrameLayout.LayoutParams frameLayoutLayoutParams =
				new FrameLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.FILL_PARENT);

		this.adView = new AdView(this);
		this.adView.setAdUnitId("YOUR_AD_UNIT_ID");
		this.adView.setAdSize(AdSize.BANNER);
		adView.refreshDrawableState();
		// The ad is requested below but the view starts invisible; nothing in this method makes it
		// visible.
		adView.setVisibility(View.INVISIBLE);

		final FrameLayout.LayoutParams adViewLayoutParams =
				new FrameLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						Gravity.TOP | Gravity.LEFT);

		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);

		this.c = new org.andengine.opengl.e.i(this);
		this.c.a(b_3, this);

		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams =
				new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) SimpleBaseGameActivity.t());

		frameLayout.addView(this.c, surfaceViewLayoutParams);

		// It is added after the render view, so the FrameLayout draws the banner above it, at the
		// top left.
		frameLayout.addView(this.adView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	public void showAd() {
		runOnUiThread(new ShowAdRunnable(this));
	}
	public void hideAd() {
		runOnUiThread(new HideAdRunnable(this));
	}
	
	public void showMessage(String message, int duration) {
		runOnUiThread(new ShowMessageRunnable(this, message, duration));
	}
	public void showToast(CharSequence text, int duration) {
		if (toast == null)
			toast = Toast.makeText(getApplicationContext(), "", duration);
		toast.setText(text);
		toast.setDuration(duration);
		toast.show();
	}
	

	// Loads the game font and picks the scale for the screen density
	@Override
	protected void e() {
		// ResourceManager is filled in here, before any scene reads it in initScene.
		ResourceManager.getInstance().init(this, camera);
		org.andengine.opengl.a.b.a("font/");
		ResourceManager.getInstance().font = org.andengine.opengl.a.b.a(q(), p(), 256, 256, getAssets(),
				"hemi_head_bd_it.ttf", 24, true, org.andengine.e.e.a.j);
		ResourceManager.getInstance().font.d();
		// Only a space, lowercase letters and digits are preloaded into the font.
		ResourceManager.getInstance().font.a(" abcdefghijklmnopqrstuvwxyz1234567890".toCharArray());
		
		// DENSITY_XHIGH is 320 dpi, so a 480 dpi screen gets a zoom of 2.0, while a 320 dpi screen
		// stays at 1.0.
		if (getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_XHIGH)
			ResourceManager.getInstance().cameraZoom = 2.0f;
		else
			ResourceManager.getInstance().cameraZoom = 1.0f;
	}

	// First scene shown
	@Override
	protected org.andengine.c.c.e f() {
		return SceneManager.getInstance().showSplash();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is passed to the current scene's onHide; a NullPointerException, such as one
			// from a null current scene, is ignored.
			try { SceneManager.getInstance().getCurrentScene().onHide(); }
			catch (NullPointerException ex) {}
		}
		// Every key, Back included, is reported as not handled, and super.onKeyDown is not called.
		return false;
	}
	
    @Override
    protected synchronized void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity and resumed after it, so it is not running while
        // the activity is paused.
        adView.pause();
        super.onPause();
    }

    // Nothing is saved: the dialogs work on scenes that end with this activity, so one that the
    // system re-creates starts again from the splash and restores no dialog.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

}
