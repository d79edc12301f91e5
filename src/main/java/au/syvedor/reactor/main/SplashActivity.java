/*
 * Shows a logo in a landscape camera sized to the display. a() builds the camera and engine
 * options. e() loads syvedor.png from the gfx/ folder into a 512 by 256 texture atlas. f() adds
 * the logo sprite to a new scene, along with an object built around a SplashCompleteListener for
 * this activity.
 */
package au.syvedor.reactor.main;

import android.graphics.Point;
import android.os.Build;
import android.view.Display;

import org.andengine.c.c_2;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Initial splash scene
 *
 */
public class SplashActivity extends SimpleBaseGameActivity {
	private org.andengine.b.a.b camera;
	private org.andengine.opengl.c.a.a.c textureAtlas;
	public org.andengine.opengl.c.c.b logo;
	private org.andengine.c.e.e logoSprite;
	private org.andengine.c.c.e scene;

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
		
		camera = new org.andengine.b.a.b(0, 0, x, y);
		org.andengine.b.c.b retval = new org.andengine.b.c.b(true, org.andengine.b.c.e.LANDSCAPE_FIXED,
				new org.andengine.b.c.a.b(), camera);
		retval.a(org.andengine.b.c.h.SCREEN_ON);
		return retval;
	}

	// Loads the logo texture
	@Override
	protected void e() {		
		org.andengine.opengl.c.a.a.b.a("gfx/");
		textureAtlas = new org.andengine.opengl.c.a.a.c(p(), 512, 256, org.andengine.opengl.c.f.b);
		logo = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "syvedor.png");
		// If building the atlas throws, the stack trace is printed and loading goes on, with the
		// logo region already created.
		try {
			this.textureAtlas.a(new org.andengine.opengl.c.a.b.a.a(1, 1, 1));
			this.textureAtlas.f();
		} catch (org.andengine.opengl.c.a.b.a.f e) {
			e.printStackTrace();
		}
	}

	/** Create the splash screen
	 * 
	 */
	@Override
	protected org.andengine.c.c.e f() {
		scene = new org.andengine.c.c.e();
		logoSprite = new org.andengine.c.e.e((camera.f() - logo.b()) * 0.5f, (camera.g() - logo.c()) * 0.5f, logo, b_3.g());
		scene.b((c_2) logoSprite);
		scene.a(new org.andengine.b.b.b.b(4, false, new SplashCompleteListener(this)));
		return scene;
	}

	@Override
	public void onBackPressed() {
		// Returning without calling super ignores the Back key while the splash is shown.
		return;
	}

}
