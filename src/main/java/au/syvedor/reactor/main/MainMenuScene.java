/*
 * Builds the main menu. onLoadResources packs twelve images into one 1024×1024 atlas. onSceneEvent
 * needs those regions, so it must come after; it lays out a screenshot, a right-hand column of six
 * main buttons and a hidden column of five tool buttons to its left. showTools and hideTools swap
 * which column is active, and toolsExpanded records the current state. Scores arrive through
 * SceneData and are ranked against ten "top10_" preference entries stored as score|name.
 */
package au.syvedor.reactor.main;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.andengine.c.c_2;

public class MainMenuScene extends BaseScene {
	public MainMenuScene() {
		super();

		initScene();
	}

	private org.andengine.opengl.c.c.b settingsTexture;
	private org.andengine.opengl.c.c.b helpTexture;
	private org.andengine.opengl.c.c.b highscoreTexture;
	private org.andengine.opengl.c.c.b playTexture;
	private org.andengine.opengl.c.c.b exitTexture;
	private org.andengine.opengl.c.c.b buildTexture;
	private org.andengine.opengl.c.c.b toolsTexture;
	private org.andengine.opengl.c.c.b creditTexture;
	private org.andengine.opengl.c.c.b importTexture;
	private org.andengine.opengl.c.c.b exportTexture;
	private org.andengine.opengl.c.c.b deleteTexture;

	private org.andengine.opengl.c.a.a.c atlas;

	private org.andengine.c.e.e playButton;
	private org.andengine.c.e.e highscoreButton;
	private org.andengine.c.e.e buildButton;
	private org.andengine.c.e.e settingsButton;
	private org.andengine.c.e.e helpButton;
	private org.andengine.c.e.e exitButton;
	private org.andengine.c.e.e creditButton;
	private org.andengine.c.e.e importButton;
	private org.andengine.c.e.e exportButton;
	private org.andengine.c.e.e deleteButton;

	private org.andengine.opengl.c.c.b screenshotTexture;

	/**
	 * Score handed in through SceneData; it stays 0 when onSceneEvent gets null data, so no name
	 * entry is offered.
	 */
	int score = 0;

	@Override
	public void onLoadResources() {

		org.andengine.opengl.c.a.a.b.a("gfx/");
		atlas = new org.andengine.opengl.c.a.a.c(activity.p(), 1024, 1024, org.andengine.opengl.c.f.b);

		settingsTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "btnSettings.png");
		highscoreTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "btnHighscore.png");
		exitTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "btnExit.png");
		playTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "btnPlay.png");
		buildTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "btnBuild.png");
		helpTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "btnHelp.png");
		toolsTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "btnTools.png");
		importTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "btnImport.png");
		exportTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "btnExport.png");
		deleteTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "btnDelete.png");
		creditTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "btnCredit.png");

		screenshotTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "screenshot.png");

		try {
			atlas.a(new org.andengine.opengl.c.a.b.a.a(1, 1, 1));
			atlas.f();

		} catch (org.andengine.opengl.c.a.b.a.f e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSceneEvent(SceneData sceneData) {

		// clear color
		a(new org.andengine.c.c.a.a(0, 0, 0));

		// examine passed in data
		if (sceneData != null) {
			// Any non-null SceneData must carry a numeric "score". A missing key passes null to
			// parseInt and a non-number also throws NumberFormatException, so data holding only
			// other keys such as "level" fails here.
			score = Integer.parseInt(sceneData.values.get("score"));
		}

		float spacing;

		// Gaps are 35 whenever cameraZoom differs from 1 and 30 otherwise, always multiplied by
		// cameraZoom when used.
		if (resources.cameraZoom != 1f) {
			spacing = 35f;
		} else {
			spacing = 30f;
		}

		// Example at zoom 1 with camera.f() 800, screenshotTexture.b() 400 and playTexture.b()
		// 200: w = (800 - 400 - 200 - 30) * .5 = 85. w is the screenshot's x and the right margin,
		// so the next line gives x = 800 - 85 - 200 = 515.
		float w = (camera.f() - screenshotTexture.b() - playTexture.b() * resources.cameraZoom - 30f) * .5f;
		// Half of camera.g() left after the stacked regions' c() values and five zoomed gaps; it
		// is the top y of both the main column and the tool column.
		float h = (camera.g() - (playTexture.c() + exitTexture.c() + buildTexture.c() + settingsTexture.c() + highscoreTexture.c() + helpTexture.c() + 5f * spacing * resources.cameraZoom)) * .5f;

		float x = camera.f() - w - playTexture.b();
		float y = h;

		// Puts the tool column one zoomed playTexture.b() plus one unzoomed spacing left of x;
		// with the numbers above, s = 515 - 200 - 30 = 285.
		float s = x - playTexture.b() * resources.cameraZoom - spacing;

		// screenshot
		final org.andengine.c.e.e screenshot = new ScreenshotSprite(this, w, (camera.g() - screenshotTexture.c()) * .5f, screenshotTexture, vertexBufferManager);
		screenshot.e(screenshot.C() * .5f, screenshot.J() * .5f);
		// The screenshot uses 1.25 for any cameraZoom other than 1, not cameraZoom itself.
		if (resources.cameraZoom != 1f) {
			screenshot.g(1.25f);
		} else {
			screenshot.g(1f);
		}
		b((c_2) screenshot);

		// play button
		playButton = new PlayMenuItem(this, x, y, playTexture, vertexBufferManager);
		playButton.f(0f, 0f);
		playButton.g(resources.cameraZoom);
		// Each step down adds the region's c() and a gap of cameraZoom times spacing; with zoom 1
		// and c() of 80, the build button sits 110 below play.
		y += playTexture.c() + resources.cameraZoom * spacing;

		// build button
		buildButton = new BuildMenuItem(this, x, y, buildTexture, vertexBufferManager, sceneData);
		buildButton.f(0f, 0f);
		buildButton.g(resources.cameraZoom);
		y += buildButton.J() + resources.cameraZoom * spacing;

		// highscore button
		highscoreButton = new ScoresMenuItem(this, x, y, highscoreTexture, vertexBufferManager);
		highscoreButton.f(0f, 0f);
		highscoreButton.g(resources.cameraZoom);
		y += highscoreTexture.c() + resources.cameraZoom * spacing;

		// tools/settings/about menu
		// when tools is triggered the others fly out
		toolsExpanded = false;
		final org.andengine.c.e.e toolsButton = new ToolsMenuItem(this, x, y, toolsTexture, vertexBufferManager);
		toolsButton.f(0f, 0f);
		toolsButton.g(resources.cameraZoom);
		y += toolsTexture.c() + resources.cameraZoom * spacing;

		// fly out settings button
		float flyY = h;
		settingsButton = new SettingsMenuItem(this, s, flyY, settingsTexture, vertexBufferManager);
		settingsButton.f(0f, 0f);
		settingsButton.g(resources.cameraZoom);
		settingsButton.a_(false);
		flyY += settingsTexture.c() + resources.cameraZoom * spacing;

		// fly out import button
		importButton = new ImportMapMenuItem(this, s, flyY, importTexture, vertexBufferManager);
		importButton.f(0f, 0f);
		importButton.g(resources.cameraZoom);
		importButton.a_(false);
		flyY += importTexture.c() + resources.cameraZoom * spacing;

		// fly out export button
		exportButton = new ExportMapMenuItem(this, s, flyY, exportTexture, vertexBufferManager);
		exportButton.f(0f, 0f);
		exportButton.g(resources.cameraZoom);
		exportButton.a_(false);
		flyY += exportTexture.c() + resources.cameraZoom * spacing;

		// fly out delete button
		deleteButton = new DeleteMenuItem(this, s, flyY, deleteTexture, vertexBufferManager);
		deleteButton.f(0f, 0f);
		deleteButton.g(resources.cameraZoom);
		deleteButton.a_(false);
		flyY += deleteTexture.c() + resources.cameraZoom * spacing;

		// fly out credit button
		creditButton = new AboutMenuItem(this, s, flyY, creditTexture, vertexBufferManager);
		creditButton.f(0f, 0f);
		creditButton.g(resources.cameraZoom);
		creditButton.a_(false);

		// help
		helpButton = new HelpMenuItem(this, x, y, helpTexture, vertexBufferManager);
		helpButton.f(0f, 0f);
		helpButton.g(resources.cameraZoom);
		y += helpTexture.c() + resources.cameraZoom * spacing;

		// exit
		exitButton = new LeaveMenuItem(this, x, y, exitTexture, vertexBufferManager);
		exitButton.f(0f, 0f);
		exitButton.g(resources.cameraZoom);

		// add it
		b((c_2) toolsButton);
		a((org.andengine.c.c.d) toolsButton);

		b((c_2) settingsButton);
		b((c_2) importButton);
		b((c_2) exportButton);
		b((c_2) deleteButton);
		b((c_2) creditButton);

		b((c_2) buildButton);
		a((org.andengine.c.c.d) buildButton);

		b((c_2) playButton);
		a((org.andengine.c.c.d) playButton);

		b((c_2) highscoreButton);
		a((org.andengine.c.c.d) highscoreButton);

		b((c_2) helpButton);
		a((org.andengine.c.c.d) helpButton);

		b((c_2) exitButton);
		a((org.andengine.c.c.d) exitButton);

		// now check if we have a highscore and pop up the name entry
		if (score > 0) {
			showNameEntry();
		}
	}

	/**
	 * True between showTools and hideTools; onSceneEvent resets it to false.
	 */
	boolean toolsExpanded;

	/**
	 * Swaps the active column: the five main buttons get h(0.35f) and b((d)), and the five tool
	 * buttons get a_(true) and a((d)). hideTools undoes each step with h(1f), a((d)), a_(false)
	 * and b((d)), so a button added to one method must be added to the other. toolsButton is left
	 * alone by both.
	 */
	final void showTools() {
		// dim the main buttons
		playButton.h(0.35f);
		b((org.andengine.c.c.d) playButton);

		buildButton.h(0.35f);
		b((org.andengine.c.c.d) buildButton);

		highscoreButton.h(0.35f);
		b((org.andengine.c.c.d) highscoreButton);

		helpButton.h(0.35f);
		b((org.andengine.c.c.d) helpButton);

		exitButton.h(0.35f);
		b((org.andengine.c.c.d) exitButton);

		// show the options buttons
		toolsExpanded = true;

		settingsButton.a_(true);
		a((org.andengine.c.c.d) settingsButton);

		importButton.a_(true);
		a((org.andengine.c.c.d) importButton);

		exportButton.a_(true);
		a((org.andengine.c.c.d) exportButton);

		deleteButton.a_(true);
		a((org.andengine.c.c.d) deleteButton);

		creditButton.a_(true);
		a((org.andengine.c.c.d) creditButton);
	}

	final void hideTools() {
		playButton.h(1f);
		a((org.andengine.c.c.d) playButton);

		buildButton.h(1f);
		a((org.andengine.c.c.d) buildButton);

		highscoreButton.h(1f);
		a((org.andengine.c.c.d) highscoreButton);

		helpButton.h(1f);
		a((org.andengine.c.c.d) helpButton);

		exitButton.h(1f);
		a((org.andengine.c.c.d) exitButton);

		// hide the options buttons
		toolsExpanded = false;

		settingsButton.a_(false);
		b((org.andengine.c.c.d) settingsButton);

		importButton.a_(false);
		b((org.andengine.c.c.d) importButton);

		exportButton.a_(false);
		b((org.andengine.c.c.d) exportButton);

		deleteButton.a_(false);
		b((org.andengine.c.c.d) deleteButton);

		creditButton.a_(false);
		b((org.andengine.c.c.d) creditButton);

	}

	@Override
	public void disposeScene() {
		atlas.g();
	}

	@Override
	public void onHide() {
		// Leaving the menu ends the whole activity instead of switching to another scene.
		activity.finish();
	}

	@Override
	public void onUnloadResources() {
		resources.engine.a(new MenuTeardownRunnable(this));
	}

	final void showAboutDialog() {
		final CreditsDialog cd = new CreditsDialog(this);
		cd.show(activity.getFragmentManager(), "");
	}

	/**
	 * Reads slots top10_0 to top10_9, filling empty ones with "0|Empty", and replaces the
	 * separator for display, so "120|AAA" shows as "120 - AAA".
	 */
	final void showHighscores() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(resources.activity);
		final String[] highscores = new String[10];

		for (int i = 0; i < highscores.length; i++) {
			highscores[i] = prefs.getString("top10_" + i, "0|Empty");
			highscores[i] = highscores[i].replace("|", " - ");
		}

		final HighscoresDialog hd = new HighscoresDialog(this, activity, highscores);
		hd.show(activity.getFragmentManager(), "");
	}

	final void showDeleteDialog() {
		final DeleteMapDialog sd = new DeleteMapDialog(this);
		sd.show(activity.getFragmentManager(), "");
	}

	final void showLevelSelect() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(resources.activity);
		// lastlevel is stored as a string; EscapeCountdown writes level+1 after a cleared level
		// above 0. With nothing stored the dialog starts at 1, and a non-numeric value throws
		// NumberFormatException.
		int level = Integer.parseInt(prefs.getString("lastlevel", "1"));
		final MapSelectDialog levelDialog = new MapSelectDialog(this, level);
		levelDialog.show(activity.getFragmentManager(), "");
	}

	final void showHelp() {
		final HelpDialog hd = new HelpDialog(this);
		hd.show(activity.getFragmentManager(), "");
	}

	/**
	 * Finds the first of the ten slots whose stored score is at or below the new one, so ties rank
	 * the new score above the old. Example: with slots 500, 300, 0 and so on, a score of 300 gives
	 * index 1 and a score of 200 gives index 2.
	 */
	private void showNameEntry() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(resources.activity);
		final String[] highscores = new String[10];

		for (int i = 0; i < highscores.length; i++) {
			highscores[i] = prefs.getString("top10_" + i, "0|Empty");
		}

		int i = 0;
		int existingScore = 0;
		int entryIndex = -1;
		while (i < highscores.length) {
			// Slots with no "|", or with it at position 0, have no score to parse and are skipped.
			if (highscores[i].indexOf("|") > 0) {
				existingScore = Integer.parseInt(highscores[i].substring(0, highscores[i].indexOf("|")));
				if (score >= existingScore) {
					entryIndex = i;
					break;
				}
			}
			i++;
		}
		// entryIndex stays -1 only when every stored score beats the new one; the dialog gets the
		// raw score|name strings, not the display form.
		if (entryIndex > -1) {
			// we scored on scoreboard somewhere
			final NewHighscoreDialog hsd = new NewHighscoreDialog(this, highscores, entryIndex);
			hsd.show(activity.getFragmentManager(), "");
		}
	}

}
