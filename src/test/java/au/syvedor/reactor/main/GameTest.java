/*
 * Base class for the screen tests. startToMenu launches the game through Device.start, runs 12
 * simulated seconds and sets device, which every other helper reads, so it must run first.
 * entities walks what is visible, find returns the first match of a class in that walk, and tap
 * presses the middle of what find returned. scene, hero and hud read the game's singletons, and
 * prefs returns the default SharedPreferences that tests write before starting.
 */
package au.syvedor.reactor.main;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.andengine.c.a_2;
import org.andengine.c.c_2;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import au.syvedor.reactor.entity.Player;
import phone.Device;
import phone.GameRunner;

/** Starts the game as the phone does: from the launcher activity, in simulated time. */
@RunWith(GameRunner.class)
@Config(sdk = 35, qualifiers = Device.SCREEN)
public abstract class GameTest {
	/**
	 * Stays null until startToMenu runs. LevelEndTest.play checks it so that the game is started
	 * only once per test.
	 */
	protected Device device;

	/** Launcher, studio splash, game splash: the main menu is current. */
	protected Device startToMenu() {
		device = Device.start();
		device.waitSeconds(12);
		return device;
	}

	protected BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	protected static GameHud hud() {
		return ResourceManager.getInstance().hud;
	}

	protected Player hero() {
		// The cast throws unless the current scene is a GameScene.
		return (Player) ((GameScene) scene()).player;
	}

	/** The visible entities of the engine's scene, its child scene and the camera's HUD. */
	protected List<a_2> entities() {
		List<a_2> found = new ArrayList<>();
		org.andengine.b.a_2 engine = ((BaseGameActivity) device.activity()).n();
		// The walk follows each scene's child scene down the chain, then adds the camera's HUD
		// when there is one.
		for (org.andengine.c.c.e scene = engine.getScene(); scene != null; scene = scene.getChildScene()) collect(scene, found);
		if (engine.getCamera().getHUD() != null) collect(engine.getCamera().getHUD(), found);
		return found;
	}

	private static void collect(c_2 entity, List<a_2> found) {
		// An entity whose f_() is false is skipped together with its whole subtree, as is anything
		// that is not an a_2.
		if (!(entity instanceof a_2) || !((a_2) entity).f_()) return;
		found.add((a_2) entity);
		// Depth first over a copy of the children list, so a parent always comes before its
		// children.
		for (c_2 child : new ArrayList<>(((a_2) entity).getChildren())) collect(child, found);
	}

	protected <T> T find(Class<T> type) {
		// The first match in walk order wins: scenes before the HUD, and parents before children.
		// Returns null when nothing matches.
		for (a_2 entity : entities())
			if (type.isInstance(entity)) return type.cast(entity);
		return null;
	}

	/** Taps the centre of the visible entity of that class (the camera shows the scene one to one). */
	protected void tap(Class<? extends org.andengine.c.d.a> type) {
		org.andengine.c.d.a entity = find(type);
		assertNotNull(type.getSimpleName() + " on screen", entity);
		device.tap(entity.G() + entity.C() / 2, entity.H() + entity.J() / 2);
	}
}
