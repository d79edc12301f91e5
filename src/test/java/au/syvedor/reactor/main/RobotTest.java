/*
 * Builds a small walled map for each test from rows of characters, saves it as a TMX file in the
 * app's private storage, picks it from the level list, and then watches robots through waits of a
 * frame or a tenth of a second. Tests measure the health one hit costs through the HUD, hold the
 * fire button until a target's health runs out, and read the robots' alert flag and the map
 * loader's reach and path results directly. Every row of a map must be as long as the first, and
 * play waits only until a GameScene is current, with no settling time after it.
 */
package au.syvedor.reactor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import au.syvedor.reactor.entity.Chaser;
import au.syvedor.reactor.entity.Guard;
import au.syvedor.reactor.entity.PathingEnemy;
import au.syvedor.reactor.entity.PatrolEnemy;
import au.syvedor.reactor.entity.PhysicsActor;
import au.syvedor.reactor.entity.Explosion;
import au.syvedor.reactor.entity.Mine;

/** Jobs 24 and 25: robots, their weapons and path finding, and mines, on small maps made for each test. */
public class RobotTest extends GameTest {

	/**
	 * Saves the rows as the map "user_T.tmx" and plays it from the level list. '#' is wall, H the hero
	 * facing right, 1-3 robots standing guard facing left, P a bot2 patrolling facing right, M a mine, R the reactor, E the exit (60 s).
	 */
	private void play(String... rows) throws IOException {
		// Four bytes per tile, little-endian, as TMX base64 layer data uses; a row longer than the
		// first overflows the buffer and throws BufferOverflowException.
		ByteBuffer tiles = ByteBuffer.allocate(rows.length * rows[0].length() * 4).order(ByteOrder.LITTLE_ENDIAN);
		String assets = "", exit = "";
		for (int y = 0; y < rows.length; y++)
			for (int x = 0; x < rows[y].length(); x++) {
				char c = rows[y].charAt(x);
				// Only '#' is a wall tile (gid 36, tile 35 marked collide); every other character,
				// actors included, stands on gid 1.
				tiles.putInt(c == '#' ? 36 : 1);
				// Characters with no name, such as '.', get only a tile.
				String name = c == 'H' ? "hero" : c == 'R' ? "reactor" : c == 'M' ? "mine" : c == 'E' ? "exit" : c == 'P' ? "bot2" : c >= '1' && c <= '3' ? "bot" + c : null;
				if (name == null) continue;
				// Positions are the tile column and row times 64; H and P face 90 and the others
				// 270, patrol is true only for P, and every object gets time 60.
				String object = "<object name=\"" + name + "\" x=\"" + x * 64 + "\" y=\"" + y * 64 + "\"><properties><property name=\"rotation\" value=\""
						+ (c == 'H' || c == 'P' ? 90 : 270) + "\"/><property name=\"patrol\" value=\"" + (c == 'P') + "\"/><property name=\"time\" value=\"60\"/></properties></object>";
				// Only one exit is kept; a later E replaces an earlier one.
				if (c == 'E') exit = object;
				else assets += object;
			}
		String size = " width=\"" + rows[0].length() + "\" height=\"" + rows.length + "\"";
		String map = "<map" + size + " tilewidth=\"64\" tileheight=\"64\"><tileset firstgid=\"1\" tilewidth=\"64\" tileheight=\"64\"><image source=\"tmx/tiles.png\"/>"
				+ "<tile id=\"35\"><properties><property name=\"collide\" value=\"true\"/></properties></tile></tileset><layer" + size + "><data encoding=\"base64\">"
				+ Base64.encodeToString(tiles.array(), Base64.NO_WRAP) + "</data></layer><objectgroup name=\"asset\">" + assets
				+ "</objectgroup><objectgroup name=\"escape\">" + exit + "</objectgroup></map>";
		// Saved as user_T.tmx, listed as "Player: T".
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("user_T.tmx", Context.MODE_PRIVATE)) {
			out.write(map.getBytes());
		}
		startToMenu();
		tap(PlayMenuItem.class);
		device.click("Player: T");
		// Up to 10 s for the GameScene, with no extra settle time after it.
		for (int i = 0; i < 100 && !(scene() instanceof GameScene); i++) device.waitSeconds(0.1f);
	}

	private MapLoader world() {
		return ((GameScene) scene()).mapLoader;
	}

	/** Plays up to a minute, frame by frame, until the hero is hit; returns the health the hit cost. */
	private int nextHit() {
		int health = hud().getHealth();
		// Steps 1/60 s at a time for up to 3600 frames, one minute; returns 0 if no hit came, and
		// the whole drop if more than one hit lands in the same frame.
		for (int i = 0; i < 3600 && hud().getHealth() == health; i++) device.waitSeconds(1 / 60f);
		return health - hud().getHealth();
	}

	/** Holds the fire button (A) down until the actor has no health left, for up to a minute. */
	private void shootDown(PhysicsActor target) {
		org.andengine.c.d.a fire = find(FireButton.class);
		// Pressed once and held; the same point is released after the loop.
		device.touch(MotionEvent.ACTION_DOWN, fire.G() + fire.C() / 2, fire.H() + fire.J() / 2);
		// Checks every 0.1 s, up to 600 times, so a target that keeps some health holds the button
		// a full minute before release.
		for (int i = 0; i < 600 && target.hasHealth(); i++) device.waitSeconds(0.1f);
		device.touch(MotionEvent.ACTION_UP, fire.G() + fire.C() / 2, fire.H() + fire.J() / 2);
	}

	private void assertExplodedAndScored(PhysicsActor target, String score) {
		assertFalse(target.f_());
		assertNotNull("an explosion", find(Explosion.class));
		// The score must be followed by a quote, so it ends a quoted string on the screen rather
		// than sitting inside a longer number.
		assertTrue(device.screen(), device.screen().contains(score + "\""));
	}

	@Test
	public void bot1SpotsTheHeroFiresRedLasersAndIsShotDownForAHundred() throws IOException {
		play("############",
			 "#..........#",
			 "#..........#",
			 "#H..1......#",
			 "#..........#",
			 "#R........E#",
			 "############");
		PathingEnemy bot = find(PathingEnemy.class);
		// The hero at (1, 3) and bot1 at (4, 3) share a row with nothing between them.
		assertEquals("a red laser costs 5", 5, nextHit());
		assertTrue("it has spotted the hero", bot.isHitPending());
		shootDown(bot);
		// 100 points for this robot, padded with zeros.
		assertExplodedAndScored(bot, "0000100");
	}

	@Test
	public void bot2PatrolsUntilItSpotsTheHeroThenFiresRockets() throws IOException {
		play("############",
			 "#..........#",
			 "#..........#",
			 "#H......P..#",
			 "#..........#",
			 "#R........E#",
			 "############");
		PatrolEnemy bot = find(PatrolEnemy.class);
		float x = bot.G(), fastest = 0;
		// Half a second of frames, keeping the largest speed along either axis.
		for (int i = 0; i < 30; i++) {
			device.waitSeconds(1 / 60f);
			fastest = Math.max(fastest, Math.max(Math.abs(bot.body.getLinearVelocity().x), Math.abs(bot.body.getLinearVelocity().y)));
		}
		assertTrue("on patrol, toward the hero", bot.G() < x);
		assertTrue("one push a tile, no build-up: " + fastest, fastest < 5.5f);
		// No hit after the first half second; the first one must cost 10.
		assertEquals(100, hud().getHealth());
		assertEquals("a rocket costs 10", 10, nextHit());
		assertTrue(bot.isHitPending());
	}

	@Test
	public void bot3FiresOneHomingMissileAtATime() throws IOException {
		play("############",
			 "#..........#",
			 "#..........#",
			 "#H..3......#",
			 "#..........#",
			 "#R........E#",
			 "############");
		// Two hits in turn, each waited for up to a minute, with the missile count checked every
		// frame.
		for (int hit = 0; hit < 2; hit++) {
			int health = hud().getHealth();
			for (int i = 0; i < 3600 && hud().getHealth() == health; i++) {
				device.waitSeconds(1 / 60f);
				assertTrue("one missile at a time", entities().stream().filter(Chaser.class::isInstance).count() <= 1);
			}
			assertEquals("a homing missile costs 10", 10, health - hud().getHealth());
		}
		assertTrue(find(Guard.class).isHitPending());
	}

	@Test
	public void touchingAMineCosts20AndShootingItDownScores500() throws IOException {
		// Rows 0-2 and 4 are solid, so the hero can only fly along row 3 into the mine at column
		// 3.
		play("############",
			 "############",
			 "############",
			 "#H.M.......#",
			 "############",
			 "#R........E#",
			 "############");
		org.andengine.c.e.e stick = find(org.andengine.b.a.a.a.a.class).c();
		// Held down from here until after the hit.
		device.touch(MotionEvent.ACTION_DOWN, stick.G() + stick.C() * 0.9f, stick.H() + stick.J() * 0.45f);
		assertEquals("the hero flies into the mine", 20, nextHit());
		device.touch(MotionEvent.ACTION_UP, stick.G() + stick.C() * 0.9f, stick.H() + stick.J() * 0.45f);
		Mine mine = find(Mine.class);
		device.waitSeconds(1);
		// A second later health must still be 80, so staying in contact costs nothing more.
		assertEquals("only a new contact costs health", 80, hud().getHealth());
		shootDown(mine);
		// 500 points for a mine.
		assertExplodedAndScored(mine, "0000500");
	}

	@Test
	public void aWallBlocksSightAndRocketsAndThePathWorkerFindsAWayRound() throws IOException {
		// A wall at column 3, rows 2 and 3, stands between the hero at (1, 3) and the
		// non-patrolling bot2 at (4, 3); bot1 at (8, 5) is in the open.
		String[] rows = { "############",
						  "#..........#",
						  "#..#.......#",
						  "#H.#2......#",
						  "#..........#",
						  "#R......1.E#",
						  "############" };
		play(rows);
		PatrolEnemy hidden = find(PatrolEnemy.class);
		device.waitSeconds(2);
		assertFalse("near the hero but behind the wall", hidden.isHitPending());
		assertFalse(world().canHeroReach(hidden));
		assertTrue("in plain sight", world().canHeroReach(find(PathingEnemy.class)));
		// The path is queued and collected later; removePath is polled every 0.1 s for up to a
		// minute.
		world().queuePath(hidden);
		org.andengine.c.a.l path = null;
		for (int i = 0; i < 600 && path == null; i++) {
			device.waitSeconds(0.1f);
			path = world().removePath(hidden);
		}
		float[] xs = path.a(), ys = path.b();
		// Points are tile centres: column 4 gives 4 × 64 + 32 = 288, and the end is the hero's
		// tile (1, 3) at (96, 224).
		assertEquals("from the robot", 4 * 64 + 32, xs[0], 0);
		assertEquals("to the hero", 1 * 64 + 32, xs[xs.length - 1], 0);
		assertEquals(3 * 64 + 32, ys[ys.length - 1], 0);
		// Each point's tile, row y / 64 and column x / 64, must not be a wall in the saved rows.
		for (int i = 0; i < xs.length; i++)
			assertTrue("round the wall", rows[(int) ys[i] / 64].charAt((int) xs[i] / 64) != '#');
		// Fired at once, without waiting for sight; health must still be 100 after 5 s.
		world().fireAtHero(hidden);
		device.waitSeconds(5);
		assertEquals("the wall stops its rocket", 100, hud().getHealth());
	}

	@Test
	public void theFallOfTheReactorAlertsTheRobotsOnScreen() throws IOException {
		// bot1 at (9, 1) and bot3 at (9, 5) start unalerted, while the reactor at (3, 3) shares
		// the hero's row.
		play("############",
			 "#........1.#",
			 "#..........#",
			 "#H.R.......#",
			 "#..........#",
			 "#........3E#",
			 "############");
		PhysicsActor bot1 = find(PathingEnemy.class), bot3 = find(Guard.class);
		assertFalse("out of range, they stand guard", bot1.isHitPending() || bot3.isHitPending());
		shootDown(find(au.syvedor.reactor.entity.Reactor.class));
		// 1.5 s covers the tick after the reactor falls.
		device.waitSeconds(1.5f);
		assertTrue("alerted on the next tick", bot1.isHitPending() && bot3.isHitPending());
	}
}
