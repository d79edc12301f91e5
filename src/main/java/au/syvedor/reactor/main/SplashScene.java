/*
 * Builds the splash scene. onLoadResources loads splash.png and reactor.png into one texture
 * atlas. onSceneEvent centres the splash, scales it down to the camera and places the logo at a
 * fixed spot on it. disposeScene calls g on the atlas. onLoadResources must run before
 * onSceneEvent and disposeScene, because both use what it creates; showSplash calls them in that
 * order.
 */
package au.syvedor.reactor.main;

import org.andengine.c.c_2;
import org.andengine.c.e.a_2;

/**
 * Splash screen. LoadingTask calls onUnloadResources and then disposeScene on it once the menu is
 * current.
 */
public class SplashScene extends BaseScene {

	private org.andengine.c.e.e background;
	private org.andengine.opengl.c.a.a.c atlas;
	private org.andengine.opengl.c.c.b splashTexture;
	private org.andengine.opengl.c.c.c logoTexture;

    public SplashScene() {
            super();
           initScene();
    }

    @Override
    public void disposeScene() {
            // atlas is only set by onLoadResources; calling this first throws
            // NullPointerException.
            atlas.g();
    }

    @Override
    public void onSceneEvent(SceneData params) {
            // centre the splash image on the camera
            float x = (camera.f() - splashTexture.b()) * 0.5f;
            // Together with x on the line before, this centres the image. For example, camera.f()
            // 800 and a splash b() of 1024 give x = (800 - 1024) * 0.5 = -112, so it overhangs
            // both sides equally.
            float y = (camera.g() - splashTexture.c()) * 0.5f;
            background = new SplashBackground(this, x, y, splashTexture, vertexBufferManager);
            a(new org.andengine.c.c.a.a(0f, 0f, 0f));

            // scale the splash down to fit the camera, never up
            float sx;
            float sy;            
            // The background must exist first, because the scale compares its size with the
            // camera. For example, 800 / 1024 gives 0.78125, while 1280 / 1024 = 1.25 is clamped
            // to 1.
            sx = camera.f() / background.C();
            sy = camera.g() / background.J();
            if (sx > 1f) {
            	sx = 1f;
            }
            if (sy > 1f) {
            	sy = 1f;
            }
            background.e(sx, sy);
            b((c_2) background);
            // place the logo relative to the scaled splash image
            x = x + sx * (725f - logoTexture.b() * 0.5f);
            // Like x on the line before, y takes the logo's offset within the splash, scaled by
            // the same factor, less half the logo's size. For example, with sx 0.5 and a logo b()
            // of 100, x grew by 0.5 * (725 - 50) = 337.5.
            y = y + sy * (223f - logoTexture.c() * 0.5f);

            a_2 logo = new LogoSprite(this, x, y, logoTexture, vertexBufferManager);
            logo.g(1.6f);
            logo.f(logo.C() * 0.5f, logo.J() * 0.5f);
            b((c_2) logo);

            logo.a(100L, true);
    }

    @Override
    public void onUnloadResources() {
            // Nothing is unloaded here directly; a SplashFinisher is passed to the engine's a and
            // calls i and L on this scene when run.
            resources.engine.a(new SplashFinisher(this));
    }

    @Override
    public void onLoadResources() {
            // This path is set before the two loads, which name their images by bare file name.
            org.andengine.opengl.c.a.a.b.a("gfx/");
            atlas = new org.andengine.opengl.c.a.a.c(
            		activity.p(), 1032, 512, org.andengine.opengl.c.f.b);

            splashTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "splash.png");
            logoTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "reactor.png", 6, 1);

            // A failure of type f from either call is printed and not rethrown, so onLoadResources
            // still returns normally.
            try {
                    atlas.a(new org.andengine.opengl.c.a.b.a.a(1,1,1));
                    atlas.f();
            } catch (org.andengine.opengl.c.a.b.a.f e) {
                    e.printStackTrace();
            }
    }

}
