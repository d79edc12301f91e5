/*
 * Loading screen that shows a level caption over a spinner. onLoadResources puts loading.png into
 * a small 55×55 atlas. onSceneEvent records the camera size and creates the caption and the
 * spinner, and updateLevelLabel can then rewrite the caption. The scene itself serves as the
 * listener for the spinner's modifier.
 */
package au.syvedor.reactor.main;

import org.andengine.c.c_2;
import org.andengine.c.f.b_2;

import au.syvedor.reactor.R;

public class LoadingScene extends BaseScene implements org.andengine.c.a.i {

	private org.andengine.opengl.c.c.b loadingTexture;
	private org.andengine.opengl.c.a.a.c atlas;
	private b_2 levelLabel;
	private float screenWidth;
	private float screenHeight;

	public LoadingScene() {
		super();
		initScene();
	}

	@Override
	public void onLoadResources() {
		org.andengine.opengl.c.a.a.b.a("gfx/");
		atlas = new org.andengine.opengl.c.a.a.c(activity.p(), 55, 55, org.andengine.opengl.c.f.b);
		loadingTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "loading.png");

		try {
			atlas.a(new org.andengine.opengl.c.a.b.a.a(1, 1, 1));
			atlas.f();

		} catch (org.andengine.opengl.c.a.b.a.f e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after onSceneEvent, which creates levelLabel and sets screenWidth and screenHeight.
	 * A level of 0 or more gives the localized level text and number. A negative level uses "name"
	 * if present, and otherwise the caption is empty. A non-numeric "level" throws
	 * NumberFormatException.
	 */
	public void updateLevelLabel(SceneData sceneData) {
		// get text
		String txt = "";
		if (sceneData != null && sceneData.values.containsKey("level")) {
			int level = Integer.parseInt(sceneData.values.get("level"));
			if (level >= 0) {
				txt = resources.activity.getText(R.string.levelTxt).toString() + " " + level;
			} else if (sceneData.values.containsKey("name")) {
				txt = sceneData.values.get("name");
			}
		}
		levelLabel.a(txt);

		levelLabel.c((screenWidth - levelLabel.C()) * .5f, screenHeight * .5f);
	}

	@Override
	public void onSceneEvent(SceneData sceneData) {
		// clear color
		a(new org.andengine.c.c.a.a(0, 0, 0));

		String txt = "";
		if (sceneData != null && sceneData.values.containsKey("level")) {
			// The first caption is a fixed English "Level " plus the raw value, even a negative
			// one; updateLevelLabel replaces it with the localized form.
			txt = "Level " + sceneData.values.get("level");
		}

		screenWidth = camera.f();
		screenHeight = camera.g();

		levelLabel = new b_2(0, 0, resources.font, txt, 100, vertexBufferManager);
		levelLabel.c((screenWidth - levelLabel.C()) * .5f, screenHeight * .5f);
		b((c_2) levelLabel);

		final org.andengine.c.e.e spinner = new LoadingSpinner(this, (screenWidth - loadingTexture.b()) * .5f, screenHeight * .5f - loadingTexture.c() * 1.5f, loadingTexture, vertexBufferManager);
		b((c_2) spinner);
		// Passing this makes the two callback methods at the end of the class receive this
		// modifier.
		spinner.a(new org.andengine.c.a.m(2, 0, 360, this));
	}

	@Override
	public void disposeScene() {
		atlas.g();
	}

	@Override
	public void onUnloadResources() {
		// Teardown is queued on the engine rather than run inside this call.
		resources.engine.a(new LoadingTeardownRunnable(this));
	}

	@Override
	public void a(org.andengine.e.i.d pModifier, c_2 pItem) {
		pModifier.c();
	}

	@Override
	public void b(org.andengine.e.i.d pModifier, c_2 pItem) {

	}
}
