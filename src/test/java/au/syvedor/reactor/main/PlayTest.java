/*
 * Drives whole levels on the test device: each test reaches a running GameScene, either through
 * the menu and level list or by switching scenes with a SceneData, then steers the ship with
 * joystick and button touches or moves its body straight onto an actor, and checks the HUD text,
 * counts of shown entities and fields of the actors. The helpers share the game field, which only
 * waitForLevel sets once a GameScene is current, so a test must pass through it before using game;
 * the SceneData play does not call it. The rule tests write their own TMX map into the app's
 * private files and pick it from the list as "Player: Rules".
 */
package au.syvedor.reactor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.andengine.c.a_2;
import org.junit.Test;
import org.robolectric.annotation.Config;

import au.syvedor.reactor.R;
import au.syvedor.reactor.entity.Worker;
import au.syvedor.reactor.entity.ColorKey;
import au.syvedor.reactor.entity.HealthPickup;
import au.syvedor.reactor.entity.Door;
import au.syvedor.reactor.entity.Rocket;
import au.syvedor.reactor.entity.AmmoPickup;
import au.syvedor.reactor.entity.PathingEnemy;
import au.syvedor.reactor.entity.PatrolEnemy;
import au.syvedor.reactor.entity.PhysicsActor;
import au.syvedor.reactor.entity.Player;
import au.syvedor.reactor.entity.Explosion;
import au.syvedor.reactor.entity.Laser;
import au.syvedor.reactor.entity.Reactor;
import au.syvedor.reactor.entity.Mine;
import au.syvedor.reactor.entity.Exit;

/** Jobs 16-23, 30 and 31: playing a level picked from the level list, and the rules they rest on. */
public class PlayTest extends GameTest {
	/**
	 * Null until waitForLevel runs, and after a replay it keeps the old level until waitForLevel
	 * runs again.
	 */
	private GameScene game;

	/** Menu, Play, a row of the level list; the level is running after the loading screen. */
	private void play(String item) {
		startToMenu();
		tap(PlayMenuItem.class);
		// The item is matched by its text in the list, e.g. "level_1", or "Player: Rules" for the
		// map saved as user_Rules.tmx.
		device.click(item);
		waitForLevel();
	}

	/** Starts a map from a SceneData, as the level list and the next level build it. */
	private void play(String map, int level, int score) {
		// Every value goes in as text, so level and score are written as decimal strings; lives is
		// fixed at 3 and newlife at 20000 for every caller.
		SceneData data = new SceneData();
		for (String[] value : new String[][] { { "map", map }, { "name", map }, { "level", "" + level }, { "score", "" + score },
				{ "newlife", "20000" }, { "lives", "3" } })
			data.values.put(value[0], value[1]);
		// Switches at once with no wait, so the caller must have reached the menu first and must
		// call waitForLevel before reading game.
		SceneManager.getInstance().switchScene(GameScene.class, data);
	}

	private void waitForLevel() {
		// Polls for up to 100 × 0.1 s = 10 s, then allows 0.5 s more so the level's first frames
		// have run before a test reads or touches it.
		for (int wait = 0; wait < 100 && !(scene() instanceof GameScene); wait++) device.waitSeconds(0.1f);
		device.waitSeconds(0.5f);
		// If no level came, the cast throws ClassCastException for any other scene, or leaves game
		// null if there is no scene.
		game = (GameScene) scene();
	}

	/**
	 * Counts every entity that is an instance of type, subclasses included.
	 */
	private long shown(Class<?> type) {
		return entities().stream().filter(type::isInstance).count();
	}

	private String hudText() {
		String screen = device.screen();
		// indexOf gives -1 when the screen has no "HUD:" marker, and substring(-1) then throws
		// StringIndexOutOfBoundsException instead of returning text.
		return screen.substring(screen.indexOf("HUD:"));
	}

	/** Puts the ship onto the actor (as the game moves bodies) for a moment, then back where it was. */
	private void bump(PhysicsActor actor) {
		Vector2 from = hero().body.getPosition().cpy(), to = actor.getCenter();
		// Dividing the pixel centre by 32 gives body units, e.g. an actor centred at (320, 96)
		// puts the body at (10, 3); from was read from the body, so it goes back undivided.
		hero().body.setTransform(to.x / 32, to.y / 32, 0);
		// A tenth of a second lets the world step with the ship overlapping the actor, so the
		// contact is handled.
		device.waitSeconds(0.1f);
		hero().body.setTransform(from, 0);
		// Clears any speed the contact gave, so later checks start from a ship at rest where it
		// was.
		hero().body.setLinearVelocity(0, 0);
		device.waitSeconds(0.1f);
	}

	/** Holds the joystick at a point of its base (-1..1 each way) for some seconds. */
	private void stick(float x, float y, float seconds) {
		// Touches down at (64, 416), then drags 64 px per unit of x and y; e.g. (0.875, -0.875)
		// drags to (120, 360), where the touch is also lifted.
		device.touch(MotionEvent.ACTION_DOWN, 64, 416);
		device.touch(MotionEvent.ACTION_MOVE, 64 + x * 64, 416 + y * 64);
		device.waitSeconds(seconds);
		device.touch(MotionEvent.ACTION_UP, 64 + x * 64, 416 + y * 64);
	}

	/**
	 * Sends only the given action, so ACTION_DOWN keeps the button held until a matching
	 * ACTION_UP; it touches the same point as shootDown in RobotTest.
	 */
	private void press(Class<? extends org.andengine.c.d.a> button, int action) {
		org.andengine.c.d.a entity = find(button);
		device.touch(action, entity.G() + entity.C() / 2, entity.H() + entity.J() / 2);
	}

	/**
	 * getDeclaredField searches only the named class, not its superclasses, and throws
	 * NoSuchFieldException when the name is missing.
	 */
	private static Object field(Class<?> type, Object of, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(of);
	}

	@Test
	public void aLevelFromTheListLoadsWithItsHudAndControls() throws ReflectiveOperationException {
		play("level_1");
		// Each class needs at least one instance on level_1; its simple name labels a failing
		// check.
		for (Class<?> actor : new Class<?>[] { Player.class, ColorKey.class, HealthPickup.class, AmmoPickup.class, Worker.class,
				Door.class, Mine.class, PatrolEnemy.class, PathingEnemy.class, Reactor.class, Exit.class })
			assertNotNull(actor.getSimpleName(), find(actor));
		String hud = hudText();
		// The same label reads "L02: 0001234" for level 2 with score 1234, as the HUD test below
		// shows.
		assertTrue(hud, hud.contains("\"0/2\"") && hud.contains("\"L01: 0000000\""));
		// One icon per life and per rocket: 3 lives and 5 rockets at the start.
		assertEquals("lives", 3, shown(LifeIcon.class));
		assertEquals("rockets", 5, shown(BombIcon.class));
		assertEquals("no keys yet", 0, shown(RedKeyIndicator.class) + shown(BlueKeyIndicator.class) + shown(YellowKeyIndicator.class));
		assertNotNull(find(FireButton.class));
		assertNotNull(find(BombButton.class));
		assertNotNull("joystick", find(org.andengine.b.a.a.a.a.class));
		// Checked within half a pixel; (400, 240) is also the lower clamp the joystick test
		// expects for the camera.
		float[] centre = game.camera.toScene(400, 240);
		assertEquals("the camera keeps inside the map", 400, centre[0], 0.5f);
		assertEquals(240, centre[1], 0.5f);
		assertEquals(android.view.View.VISIBLE, ((GameActivity) device.activity()).adView.getVisibility());
		// Read by reflection because playing is package-private in the music class; only e() sets
		// it to true.
		assertTrue((Boolean) field(org.andengine.a.b.a_2.class, game.music, "playing"));
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-xxhdpi")
	public void onADenseScreenTheHudIsScaledWithoutOverlaps() {
		play("level_1");
		// The xxhdpi qualifier on an 800 × 480 dp screen must give a zoom of 2.
		assertEquals(2, ResourceManager.getInstance().cameraZoom, 0);
		List<org.andengine.c.d.a> icons = entities().stream().filter(e -> e instanceof LifeIcon || e instanceof BombIcon).map(org.andengine.c.d.a.class::cast).collect(Collectors.toList());
		// Only neighbours of the same class are compared, so the step from the last LifeIcon to
		// the first BombIcon is not checked; the factor 2 matches the zoom just asserted.
		for (int i = 1; i < icons.size(); i++)
			if (icons.get(i).getClass() == icons.get(i - 1).getClass())
				assertTrue("icon " + i, icons.get(i).G() >= icons.get(i - 1).G() + icons.get(i - 1).C() * 2);
	}

	@Test
	public void theJoystickTurnsAndThrustsTheShipUntilAWall() {
		play("level_1");
		Player ship = hero();
		float x = ship.G(), y = ship.H();
		// Drags to (120, 360) for 0.4 s; equal x and y expect 45, x alone expects 90.
		stick(0.875f, -0.875f, 0.4f);
		assertEquals(45, ship.I(), 0.5f);
		assertTrue("moved up and right", ship.G() > x && ship.H() < y);
		x = ship.G();
		stick(0.875f, 0, 0.4f);
		assertEquals("one axis alone turns the ship", 90, ship.I(), 0.5f);
		assertTrue("and thrusts it", ship.G() > x);
		// A push of 0.01 across and -1 down, held for 3 s.
		stick(0.01f, -1, 3);
		assertEquals("stopped by the wall along the top", 64, ship.H(), 1);
		// The expected camera value is ship.G() + 24 clamped to 400..624; e.g. 500 gives 524, 700
		// gives 624.
		assertEquals("the camera follows inside the map", Math.max(400, Math.min(624, ship.G() + 24)), game.camera.toScene(400, 240)[0], 1);
	}

	@Test
	public void holdingAFiresBlueBoltsThatDamageWhatTheyHit() throws ReflectiveOperationException {
		play("level_1");
		// A drag of 0.35 reaches about (86, 415), and the test expects it to turn the ship without
		// moving it.
		stick(0.35f, -0.01f, 0.5f);
		assertEquals("turned to the robot's row, not moved", 90, hero().I(), 2);
		press(FireButton.class, MotionEvent.ACTION_DOWN);
		int fired = 0;
		List<a_2> before = new ArrayList<>(), seen = new ArrayList<>();
		// 60 frames of 1/60 s make one second of holding A.
		for (int frame = 0; frame < 60; frame++) {
			device.waitSeconds(1 / 60f);
			List<a_2> bolts = entities().stream().filter(e -> e instanceof Laser && ((Laser) e).isHoming()).collect(Collectors.toList());
			for (a_2 bolt : bolts) {
				assertEquals("blue", org.andengine.e.e.a.g, field(a_2.class, bolt, "color"));
				// A bolt counts when it shows after being absent from the frame before, so a
				// pooled bolt that is spent and reused counts again; 4 in one second is one per
				// 0.25 s.
				if (!before.contains(bolt)) fired++;
				// seen holds each distinct bolt once, for the later check that every one was
				// deactivated.
				if (!seen.contains(bolt)) seen.add(bolt);
			}
			before = bolts;
		}
		assertEquals("one every 0.25 s", 4, fired);
		device.waitSeconds(2);
		PatrolEnemy robot = find(PatrolEnemy.class);
		// The robot may already be gone; otherwise its health must be below 100.
		assertTrue("the robot was hit", robot == null || robot.health < 100);
		press(FireButton.class, MotionEvent.ACTION_UP);
		device.waitSeconds(0.5f);
		assertTrue("releasing A stops the fire", entities().stream().noneMatch(e -> e instanceof Laser && ((Laser) e).isHoming()));
		for (a_2 bolt : seen) assertFalse("a spent bolt leaves the world", ((Laser) bolt).body.isActive());
		List<Laser> pool = game.getChildren().stream().filter(Laser.class::isInstance).map(Laser.class::cast).collect(Collectors.toList());
		// Marks every pooled Laser but the first as armed, in their order among the scene's
		// children, so the next shot can only use the first.
		for (Laser bolt : pool.subList(1, pool.size())) bolt.armed = true;
		press(FireButton.class, MotionEvent.ACTION_DOWN);
		// Up to 16 frames, just over one 0.25 s firing period, for the first bolt to become armed.
		for (int frame = 0; frame <= 15 && !pool.get(0).armed; frame++) device.waitSeconds(1 / 60f);
		press(FireButton.class, MotionEvent.ACTION_UP);
		assertTrue("the free first bolt fires while the later ones fly", pool.get(0).armed);
	}

	@Test
	public void tappingBFiresARocketThatExplodesOnImpact() {
		play("level_1");
		tap(BombButton.class);
		// 5 at the start, so one tap leaves 4.
		assertEquals(4, hud().getAmmo());
		assertEquals("one HUD rocket goes", 4, shown(BombIcon.class));
		Rocket rocket = find(Rocket.class);
		for (int frame = 0; frame < 60 && rocket.f_(); frame++) device.waitSeconds(1 / 60f);
		assertFalse(rocket.f_());
		device.waitSeconds(0.1f);
		assertFalse("a spent rocket leaves the world", rocket.body.isActive());
		assertNotNull("it exploded on the wall ahead", find(Explosion.class));
	}

	@Test
	public void theHealthPickUpHealsAndVanishes() {
		play("level_1");
		bump(find(Mine.class));
		assertEquals(80, hud().getHealth());
		// The mine took 20, leaving 80; the pickup's 25 would make 105, but health is held at 100.
		bump(find(HealthPickup.class));
		assertEquals("+25, up to 100", 100, hud().getHealth());
		assertNull(find(HealthPickup.class));
	}

	@Test
	public void theAmmoPickUpRestocksTheRockets() {
		play("level_1");
		// One rocket is spent first, because the rules test shows the pickup stays put while ammo
		// is full.
		tap(BombButton.class);
		bump(find(AmmoPickup.class));
		assertEquals(5, hud().getAmmo());
		assertEquals(5, shown(BombIcon.class));
		assertNull(find(AmmoPickup.class));
	}

	@Test
	public void touchingAWorkerRescuesIt() {
		play("level_1");
		bump(find(Worker.class));
		assertTrue(hudText().contains("\"1/2\""));
		// The HUD said 0/2 before, so two workers became one.
		assertEquals(1, shown(Worker.class));
	}

	@Test
	public void aKeyLightsOnTheHudAndOpensItsDoor() {
		play("level_1");
		bump(find(ColorKey.class));
		assertNull(find(ColorKey.class));
		assertNotNull("red key light", find(RedKeyIndicator.class));
		Door door = find(Door.class);
		bump(door);
		device.waitSeconds(2);
		assertFalse("opened and gone", door.f_());
		// Columns 6 to 8 of row 6 of layer 0 must all read 1 afterwards.
		for (int column = 6; column <= 8; column++)
			assertEquals("its tiles are cleared", 1, game.mapLoader.getTmxLayer(0).b(column, 6).a());
		// No toast at all may be recorded, so the door gave no missing-key message.
		assertFalse(device.events.stream().anyMatch(e -> e.startsWith("toast")));
	}

	@Test
	public void theHudShowsTheLevelAndTheScoreAsItIsEarned() {
		startToMenu();
		// The menu must be up before the direct switch; the map is level 2 with a starting score
		// of 1234.
		play("tmx/level_2.tmx", 2, 1234);
		waitForLevel();
		assertTrue(hudText().contains("\"L02: 0001234\""));
		bump(find(Worker.class));
		// 1234 + 50 = 1284, padded with zeros to seven digits.
		assertTrue("a worker gives 50", hudText().contains("\"L02: 0001284\""));
	}

	@Test
	public void soundFollowsThePrefs() throws ReflectiveOperationException {
		// commit writes at once, so the values are in place before the level loads its sounds.
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putInt("spfx_volume", 40).putInt("music_volume", 100).commit();
		play("level_1");
		ResourceManager config = ResourceManager.getInstance();
		// With effects at 40 the three sounds expect 0.2, 0.1 and 0.4; with music at 100 the music
		// expects 0.75.
		assertEquals(0.2f, config.laserSound.d(), 1e-4f);
		assertEquals(0.1f, config.explodeSound.d(), 1e-4f);
		assertEquals(0.4f, config.doorSound.d(), 1e-4f);
		// d() returns the volume last stored by a(float) in the music class's base.
		assertEquals(0.75f, game.music.d(), 1e-4f);
		assertTrue((Boolean) field(org.andengine.a.b.a_2.class, game.music, "looping"));
		org.andengine.a.b.a_2 music = game.music;
		device.back();
		// Back leaves the level; 3 s lets the change of scene finish.
		device.waitSeconds(3);
		assertFalse("leaving stops the music", (Boolean) field(org.andengine.a.b.a_2.class, music, "playing"));
		// With sound off, the level must create no music and no sounds at all.
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("sound", false).commit();
		// Back is expected to have returned to the main menu, where Play is tapped again.
		tap(PlayMenuItem.class);
		device.click("level_1");
		waitForLevel();
		assertNull(game.music);
		assertNull(config.laserSound);
		assertNull(config.doorSound);
	}

	/** A small map of one room, a wall with a red and an "any" door, and no robots. */
	private void saveRules() throws IOException {
		// Six rows of 11 tiles, row by row; row 3 has door tiles at columns 1-3 and 5-7 with a
		// wall tile between them.
		String rows = "###########" + "#.........#" + "#.........#" + "#ddd#ddd###" + "#.........#" + "###########";
		StringBuilder map = new StringBuilder("<map width='11' height='6' tilewidth='64' tileheight='64'><tileset firstgid='1' tilewidth='64' tileheight='64'>"
				+ "<image source='tmx/tiles.png'/><tile id='35'><properties><property name='collide' value='true'/></properties></tile></tileset><layer width='11' height='6'><data>");
		// '#' becomes gid 36, which is tile 35 of the set (firstgid 1 + id 35) and so carries
		// collide=true; 'd' becomes 17 and '.' becomes 1.
		for (char c : rows.toCharArray()) map.append("<tile gid='").append(c == '#' ? 36 : c == 'd' ? 17 : 1).append("'/>");
		map.append("</data></layer><objectgroup name='asset'>");
		// Each entry is a name, a tile column and a row, times 64 for pixels; a fourth word
		// becomes the color property, e.g. "door 2 3 red" is a red door at (128, 192).
		String[] objects = { "hero 1 2", "ammo 3 1", "health 5 1", "health 6 1", "mine 9 1", "worker 2 1", "door 2 3 red", "door 6 3 any", "reactor 9 4" };
		for (String object : objects) {
			String[] o = object.split(" ");
			map.append("<object name='").append(o[0]).append("' x='").append(Integer.parseInt(o[1]) * 64).append("' y='").append(Integer.parseInt(o[2]) * 64)
					.append(o.length > 3 ? "'><properties><property name='color' value='" + o[3] + "'/></properties></object>" : "'/>");
		}
		// The exit is the only object in the "escape" group, at (64, 256), which is tile (1, 4).
		map.append("</objectgroup><objectgroup name='escape'><object name='exit' x='64' y='256'/></objectgroup></map>");
		// Saved in the app's private files as user_Rules.tmx, which the list offers as "Player:
		// Rules".
		try (FileOutputStream out = context().openFileOutput("user_Rules.tmx", Context.MODE_PRIVATE)) {
			out.write(map.toString().getBytes());
		}
	}

	@Test
	public void damageAndTheHealthCap() throws IOException {
		saveRules();
		play("Player: Rules");
		Mine mine = find(Mine.class);
		bump(mine);
		assertEquals("a mine does 20", 80, hud().getHealth());
		bump(find(HealthPickup.class));
		assertEquals("health stops at 100", 100, hud().getHealth());
		// Each bump is a new contact worth 20: 100 - 4 × 20 = 20.
		for (int i = 0; i < 4; i++) bump(mine);
		assertEquals(20, hud().getHealth());
		org.andengine.c.b.b bar = find(org.andengine.c.b.b.class);
		// At 20 health the expected value is 143 × 0.2 = 28.6, that is 143 scaled by 20/100.
		assertEquals("the bar shrinks with health", 143 * 0.2f, bar.C(), 0.01f);
		// The second health pickup, since the first was taken; 20 + 25 = 45, below the cap.
		bump(find(HealthPickup.class));
		assertEquals("+25", 45, hud().getHealth());
	}

	@Test
	public void rocketsNeedAmmoAndTheAmmoPickUpOnlyWhenShort() throws IOException {
		saveRules();
		play("Player: Rules");
		AmmoPickup ammo = find(AmmoPickup.class);
		bump(ammo);
		// Ammo is full at 5, so the pickup must stay.
		assertTrue("left in place while full", ammo.f_());
		Worker worker = find(Worker.class);
		tap(BombButton.class);
		// The worker at tile (2, 1) is next to the hero at (1, 2); one second is left for the
		// rocket to go off.
		device.waitSeconds(1);
		assertEquals("splash damage next to the blast", 90, worker.health);
		// Four more taps spend the remaining 4 rockets.
		for (int i = 0; i < 4; i++) tap(BombButton.class);
		assertEquals(0, hud().getAmmo());
		assertEquals(0, shown(BombIcon.class));
		// Lets the earlier rockets clear out, so a Rocket found after the next tap could only be
		// new.
		device.waitSeconds(0.5f);
		tap(BombButton.class);
		assertNull("no ammo, no rocket", find(Rocket.class));
		assertEquals(0, hud().getAmmo());
		bump(ammo);
		assertEquals(5, hud().getAmmo());
		assertFalse(ammo.f_());
	}

	@Test
	public void doorsOpenOnlyWithTheirKey() throws IOException {
		saveRules();
		play("Player: Rules");
		Door red = find(Door.class);
		bump(red);
		// The exact toast text names the door's color property from the map.
		assertTrue(device.events.contains("toast You need a 'red' key to open this door."));
		device.waitSeconds(2);
		assertTrue("still shut", red.f_());
		// The other door is the "any" one at (6, 3).
		Door any = (Door) entities().stream().filter(e -> e instanceof Door && e != red).findFirst().get();
		bump(any);
		device.waitSeconds(2);
		assertFalse("an any door opens for everyone", any.f_());
		// Column 5 of row 3 was a door tile in the saved rows and must read 1 once the any door
		// opens.
		assertEquals(1, game.mapLoader.getTmxLayer(0).b(5, 3).a());
	}

	@Test
	public void aMapThatFailsToLoadLeavesForTheMenu() {
		startToMenu();
		// No user_Gone.tmx is ever written, so loading this map must fail.
		play("user_Gone.tmx", -99, 0);
		device.waitSeconds(3);
		assertTrue(device.events.contains("toast " + context().getString(R.string.loadMapErr)));
		assertTrue(scene() instanceof MainMenuScene);
		tap(PlayMenuItem.class);
		device.click("level_1");
		// Checked right after the click, before the loading screen gives way to the level.
		assertTrue("later loading screens still show", device.screen().contains("\"Level 1\""));
		waitForLevel();
	}
}
