/*
 * Plays whole levels to their end in simulated time. A level starts either from the Play list
 * (pick) or by handing GameScene the SceneData values the game passes (play). The hero is then
 * moved by setting its physics body directly, so the reactor, exit and workers can be reached
 * without steering. shootReactor holds the fire button until the reactor falls, and the tests then
 * read score, health, lives, banners, the current scene and preferences. saveCalmMap writes a
 * robot-free copy of level 1 into the app's files, which the Play list shows as "Player: Calm".
 */
package au.syvedor.reactor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import au.syvedor.reactor.R;
import au.syvedor.reactor.entity.PathingEnemy;
import au.syvedor.reactor.entity.Player;
import au.syvedor.reactor.entity.Explosion;
import au.syvedor.reactor.entity.Reactor;
import au.syvedor.reactor.entity.Exit;
import au.syvedor.reactor.util.Utils;

/** Jobs 26-29 and 32: the reactor, the escape, lives, the level's end, quitting and the ad. */
public class LevelEndTest extends GameTest {

	private String text(int id) {
		return context().getString(id);
	}

	/** Saves level 1 without its robots as the player's map "Calm", the exit's timer set to that many seconds. */
	private static void saveCalmMap(int time) throws IOException {
		try (InputStream in = context().getAssets().open("tmx/level_1.tmx");
				FileOutputStream out = context().openFileOutput("user_Calm.tmx", Context.MODE_PRIVATE)) {
			// (?s) lets .*? run across line breaks, and because it is lazy it stops at the first
			// </object>, so each object whose name is "bot" plus one character is removed whole.
			// Every value="60" in the file becomes the given time, which the tests then read as
			// the exit's timer.
			out.write(new String(in.readAllBytes()).replaceAll("(?s)<object[^>]*name=\"bot.\".*?</object>", "")
					.replace("value=\"60\"", "value=\"" + time + "\"").getBytes());
		}
	}

	/** Picks the map in the Play list, as the player does. */
	private void pick(String name) {
		startToMenu();
		tap(PlayMenuItem.class);
		device.click(name);
		device.waitSeconds(6);
	}

	/** Starts a map with the values the level list (MapItemClickListener) or the editor (playMap) hands over. */
	private void play(String name, int level, int score, int lives, int newlife, String returnTo) {
		// When a test calls play a second time, the running game is reused.
		if (device == null) startToMenu();
		SceneData data = new SceneData();
		// All values go in as strings. Tests pass level -99 with return "EditScene" for an editor
		// test play, and campaign numbers otherwise.
		data.values.put("map", Utils.toFileName(name));
		data.values.put("name", name);
		data.values.put("level", "" + level);
		data.values.put("score", "" + score);
		data.values.put("newlife", "" + newlife);
		data.values.put("lives", "" + lives);
		if (returnTo != null) data.values.put("return", returnTo);
		SceneManager.getInstance().switchScene(GameScene.class, data);
		device.waitSeconds(6);
	}

	/** Moves the hero's body, centred on (x, y), facing that way, as the game's own steering does. */
	private void place(float x, float y, float degrees) {
		// The body takes pixels divided by 32, so (224, 608) becomes (7, 19), and it takes the
		// angle in radians.
		hero().body.setTransform(x / 32, y / 32, (float) Math.toRadians(degrees));
		hero().e(degrees);
		device.waitSeconds(0.1f);
	}

	private void reachExit() {
		Exit exit = find(Exit.class);
		place(exit.G() + 32, exit.H() + 32, 0);
	}

	/** Parks the hero left of the reactor, facing it, and holds button A until the reactor is destroyed. */
	private Reactor shootReactor() {
		Reactor reactor = find(Reactor.class);
		place(reactor.G() - 100, reactor.H() + 32, 90);
		FireButton a = find(FireButton.class);
		device.touch(MotionEvent.ACTION_DOWN, a.G() + 40, a.H() + 40);
		// The loop runs at most 600 frames of 1/60 s, which is ten simulated seconds. It ends on
		// the first frame the reactor has no health, and the button is released either way.
		for (int frame = 0; frame < 600 && reactor.hasHealth(); frame++) device.waitSeconds(1 / 60f);
		device.touch(MotionEvent.ACTION_UP, a.G() + 40, a.H() + 40);
		return reactor;
	}

	private long lives() {
		// Only visible LifeIcon entities are counted.
		return entities().stream().filter(LifeIcon.class::isInstance).count();
	}

	private boolean banner(String message) {
		// Banners appear in the screen dump inside double quotes.
		return device.screen().contains("\"" + message + "\"");
	}

	private boolean adShown() {
		return ((GameActivity) device.activity()).adView.getVisibility() == View.VISIBLE;
	}

	@Test
	public void destroyingTheReactorStartsTheEscapeAndTheExitEndsTheLevel() {
		pick("level_1");
		reachExit();
		device.waitSeconds(2);
		Exit exit = find(Exit.class);
		// The exit's aa() is false while the reactor stands and true once the reactor is armed.
		assertFalse("the exit does nothing while the reactor stands", exit.aa());
		assertTrue(scene() instanceof GameScene);
		int[] beeps = { 0 };
		// The alarm is swapped for an object whose e() only counts its calls.
		ResourceManager.getInstance().alarmSound = new org.andengine.a.c.a_2() {
			@Override
			public void e() {
				beeps[0]++;
			}
		};
		int score = hud().getScore();
		Reactor reactor = shootReactor();
		// Destroying the reactor adds 1000 points.
		assertEquals(score + 1000, hud().getScore());
		assertFalse("armed on the next tick", reactor.isArmed());
		// Waits up to 60 frames, one simulated second, for the reactor to arm.
		for (int frame = 0; frame < 60 && !reactor.isArmed(); frame++) device.waitSeconds(1 / 60f);
		assertTrue(reactor.isArmed());
		assertTrue("the robots are alerted", find(PathingEnemy.class).isHitPending());
		assertTrue("the exit animates", exit.aa());
		assertNotNull("bursts explode", find(Explosion.class));
		device.waitSeconds(2.2f);
		// level_1's exit holds 60, the value saveCalmMap rewrites, so 2.2 s later the banner reads
		// 58s and two beeps have sounded.
		assertTrue(device.screen(), banner(text(R.string.detonationTxt) + " 58s."));
		assertEquals("a beep each second", 2, beeps[0]);
		reachExit();
		device.waitSeconds(0.5f);
		// Reaching the exit after arming switches to LoadingScene within half a second.
		assertTrue("the level is complete", scene() instanceof LoadingScene);
	}

	@Test
	public void hitsDrainHealthAndDeathCostsALifeThenTheHeroRespawnsInvulnerable() throws IOException {
		saveCalmMap(60);
		pick("Player: Calm");
		assertEquals(3, lives());
		Reactor reactor = find(Reactor.class);
		place(reactor.G() - 10, reactor.H() + 32, 90);
		// Placed 10 px before the reactor, the hero touches it and health reads 80.
		assertEquals("touching the live reactor hurts", 80, hud().getHealth());
		assertNull(find(Explosion.class));
		// 80 more damage destroys the ship. 3.5 s later one of three lives is gone and health is
		// back at 100.
		hero().takeDamage(80);
		assertFalse("the ship explodes", hero().f_());
		assertNotNull(find(Explosion.class));
		device.waitSeconds(3.5f);
		assertEquals(2, lives());
		assertEquals(100, hud().getHealth());
		assertTrue(hero().f_());
		// Damage taken while blinking after the respawn is ignored. After another 3.5 s, 50 damage
		// brings health down to 50.
		hero().takeDamage(50);
		assertEquals("invulnerable while blinking", 100, hud().getHealth());
		device.waitSeconds(3.5f);
		hero().takeDamage(50);
		assertEquals(50, hud().getHealth());
	}

	@Test
	public void completingALevelUnlocksTheNextAndCarriesScoreAndLives() {
		play("level_1", 1, 5000, 2, 20000, null);
		shootReactor();
		device.waitSeconds(1);
		// The score is read once the reactor's points are in, because the next level's header
		// shows it in seven zero-padded digits, e.g. 6000 as "L02: 0006000".
		int score = hud().getScore();
		reachExit();
		device.waitSeconds(6);
		// Completing level 1 stores "2" as lastlevel, starts the next GameScene and carries over
		// the 2 lives.
		assertEquals("2", prefs().getString("lastlevel", ""));
		assertTrue(scene() instanceof GameScene);
		assertEquals(2, lives());
		assertTrue(device.screen().contains(String.format("\"L02: %07d\"", score)));
	}

	@Test
	public void backDuringPlayQuitsToTheMenuWithoutNameEntry() {
		play("level_1", 1, 5000, 3, 20000, null);
		// Back quits straight to the menu, with no name dialog and the ad hidden.
		device.back();
		device.waitSeconds(3);
		assertTrue(scene() instanceof MainMenuScene);
		assertNull(device.dialog());
		assertFalse(adShown());
	}

	@Test
	public void theAdShowsOnlyWhileALevelIsPlayed() throws IOException {
		// A 1 s timer makes the escape fail soon after the reactor falls, which ends the game.
		saveCalmMap(1);
		startToMenu();
		assertFalse(adShown());
		tap(PlayMenuItem.class);
		device.click("Player: Calm");
		device.waitSeconds(0.5f);
		// Half a second after the pick the map is still loading and the ad is hidden. It shows 5 s
		// later.
		assertFalse("not while loading", adShown());
		device.waitSeconds(5);
		assertTrue(adShown());
		shootReactor();
		device.waitSeconds(6.5f);
		assertTrue(scene() instanceof MainMenuScene);
		assertFalse("hidden when the game is over", adShown());
	}

	@Test
	public void aTestPlayReturnsToTheEditor() throws IOException {
		saveCalmMap(60);
		// return "EditScene" sends both Back and the exit to the editor, and level -99 leaves
		// lastlevel unset.
		play("Player: Calm", -99, 0, 3, 20000, "EditScene");
		device.back();
		device.waitSeconds(3);
		assertTrue("Back", scene() instanceof EditorScene);
		play("Player: Calm", -99, 0, 3, 20000, "EditScene");
		shootReactor();
		device.waitSeconds(1);
		reachExit();
		device.waitSeconds(3);
		assertTrue("the exit", scene() instanceof EditorScene);
		assertEquals("no level is unlocked", "", prefs().getString("lastlevel", ""));
		play("Player: Calm", -99, 0, 3, 20000, "EditScene");
		// The map file is deleted while it is being played. For the next 4 s a swapped default
		// handler collects crashes on any thread, then it is restored before the checks, and the
		// editor gives way to the menu.
		context().deleteFile("user_Calm.tmx");
		List<Throwable> crashes = new ArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
		device.back();
		device.waitSeconds(4);
		Thread.setDefaultUncaughtExceptionHandler(handler);
		assertEquals("no crash", new ArrayList<>(), crashes);
		assertTrue("a map gone meanwhile leaves the editor for the menu", scene() instanceof MainMenuScene);
	}

	@Test
	public void theCountdownRunsFromTheExitsTimeAndEndsTheGameAtZero() throws IOException {
		// With a 3 s timer, "2s." shows 2 s after the reactor falls, the failed-escape banner 2 s
		// later, and the menu 4.5 s after that, whatever lives are left.
		saveCalmMap(3);
		play("Player: Calm", -99, 700, 3, 20000, null);
		shootReactor();
		device.waitSeconds(2);
		assertTrue(banner(text(R.string.detonationTxt) + " 2s."));
		device.waitSeconds(2);
		assertTrue(banner(text(R.string.failedToEscapeTxt)));
		device.waitSeconds(4.5f);
		assertTrue("the game is over whatever lives are left", scene() instanceof MainMenuScene);
		// With an empty table the final score ranks first, shown as the newhighscore text followed
		// by rank 1.
		assertTrue(device.screen().contains(text(R.string.newhighscore) + " 1"));
	}

	@Test
	public void theLastLifeEndsTheGameAndTheMenuOffersNameEntry() throws IOException {
		saveCalmMap(60);
		play("Player: Calm", -99, 700, 1, 20000, null);
		assertEquals(1, lives());
		// 100 damage costs the only life. The game-over banner shows within 3.5 s while GameScene
		// is still current, and the menu follows 4 s later.
		hero().takeDamage(100);
		device.waitSeconds(3.5f);
		assertTrue(banner(text(R.string.gameoverTxt)));
		assertTrue(scene() instanceof GameScene);
		device.waitSeconds(4);
		assertTrue(scene() instanceof MainMenuScene);
		assertTrue(device.screen().contains(text(R.string.newhighscore) + " 1"));
	}

	@Test
	public void theLastLevelEndsTheCampaignAtTheMenu() {
		// level_2 is the last level. Its exit ends the campaign with a toast, opens the menu with
		// name entry, and stores "3" as lastlevel.
		play("level_2", 2, 700, 3, 20000, null);
		shootReactor();
		device.waitSeconds(1);
		reachExit();
		device.waitSeconds(3);
		assertTrue(device.events.contains("toast You have cleared all the mines! Game Over!"));
		assertTrue(scene() instanceof MainMenuScene);
		assertTrue(device.screen().contains(text(R.string.newhighscore) + " 1"));
		assertEquals("3", prefs().getString("lastlevel", ""));
	}

	@Test
	public void anExtraLifeEvery20000PointsUpToThree() throws IOException {
		saveCalmMap(60);
		// newlife is the score at which the next life is given. 19990 plus the worker's 50 at
		// (224, 608) makes 20040, which passes 20000 and adds a second life.
		play("Player: Calm", -99, 19990, 1, 20000, null);
		assertEquals(1, lives());
		place(224, 608, 0);
		device.waitSeconds(1);
		assertEquals("a worker's 50 points reach 20000", 2, lives());
		// At 39990 with 3 lives and newlife 40000, passing 40000 adds no life beyond three, and
		// one death then leaves 2.
		play("Player: Calm", -99, 39990, 3, 40000, null);
		place(224, 608, 0);
		device.waitSeconds(1);
		assertEquals("three at most", 3, lives());
		hero().takeDamage(100);
		device.waitSeconds(4);
		assertEquals("the next is due at 60000 all the same", 2, lives());
	}
}
