/*
 * Runs one level of play. onLoadResources fills a single texture atlas and, when the sound
 * preference is on, loads and scales the sound effects and music into shared resources.
 * onSceneEvent then reads the level settings, lays a ground grid, loads the map and builds the
 * on-screen controls and HUD, which must exist before updateGame and the timers touch
 * resources.hud. The state field gates play: 1 while a level is being set up or left, 2 once
 * loadMap succeeds and 3 after game over; updateGame acts only in state 2. nextLevel and onHide
 * leave by switching to another scene with SceneData values.
 */
package au.syvedor.reactor.main;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import au.syvedor.reactor.R;
import au.syvedor.reactor.entity.PhysicsActor;
import au.syvedor.reactor.entity.Player;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.a.b.a_2;
import org.andengine.c.c_2;
import org.andengine.c.f.b_2;

public class GameScene extends BaseScene {

	/**
	 * Null sends onHide to the main menu; any other value, read from the "return" entry of the
	 * scene data, sends it back to EditorScene.
	 */
	String returnTo = null;
	int level = 1;
	private String mapPath = "tmx\blankmap.dat";
	private int score = 0;
	/**
	 * Score at which an extra life is granted; updateGame raises it by 20000 each time the HUD
	 * score reaches it, and nextLevel passes it on as "newlife".
	 */
	private int nextLifeScore = 20000;
	MapLoader mapLoader;
	/**
	 * The HUD is always given lives-1, so the default 3 shows as 2; reaching 0 ends the game.
	 */
	private int lives = 3;
	/**
	 * 1 while setting up or switching level, 2 while playing, 3 after gameOver.
	 */
	private int state;
	org.andengine.b.a.a.a_2 hudLayer;
	/**
	 * Holds the same object as hero once loadMap succeeds; onShow returns early while it is still
	 * null.
	 */
	PhysicsActor player;
	private org.andengine.opengl.c.a.a.c atlas;
	private org.andengine.opengl.c.c.c[] spriteTextures;
	/**
	 * 15 slots, of which only 0 to 3 and 6 are filled here; the rest stay null.
	 */
	private org.andengine.opengl.c.c.b[] shadowTextures;
	private org.andengine.opengl.c.c.c explosionTexture;
	private org.andengine.opengl.c.c.b[] hudTextures;
	private org.andengine.opengl.c.c.b surfaceTexture;
	/**
	 * Replaced by the map's time limit in loadMap.
	 */
	float secondsLeft = 60.0f;
	private Player hero;
	boolean fireHeld;
	/**
	 * Stays null when sound is turned off or the music file fails to load, so callers check it
	 * before playing.
	 */
	a_2 music;
	
	public GameScene() {
		
		initScene();
	}

	@Override
	public void onLoadResources() {

		org.andengine.opengl.c.a.a.b.a("gfx/");

		atlas = new org.andengine.opengl.c.a.a.c(activity.p(), 4*224, 4*224, org.andengine.opengl.c.f.b);
		surfaceTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "surface.png");
		// Slots are filled out of numeric order, and the whole array goes to MapLoader.loadActors
		// in loadMap.
		spriteTextures = new org.andengine.opengl.c.c.c[16];
		spriteTextures[0] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "ship.png", 3, 1);
		spriteTextures[1] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "robot1.png", 2, 1);
		spriteTextures[2] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "robot2.png", 2, 1);
		spriteTextures[3] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "robot3.png", 2, 1);
		spriteTextures[4] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "worker.png", 4, 1);
		spriteTextures[12] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "laser.png", 2, 1);
		spriteTextures[5] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "health.png", 8, 1);
		spriteTextures[6] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "reactor.png", 6, 1);
		spriteTextures[7] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "key.png", 2, 1);
		spriteTextures[13] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "rocket.png", 2, 1);
		spriteTextures[8] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "mine.png", 10, 1);
		spriteTextures[9] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "door.png", 1, 8);
		spriteTextures[10] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "ammo.png", 2, 1);
		spriteTextures[11] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "exit.png", 3, 1);
		spriteTextures[14] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "rocket.png", 2, 1);
		spriteTextures[15] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "teleport.png", 3, 1);
		explosionTexture = org.andengine.opengl.c.a.a.b.a(atlas, activity, "explosion.png", 5, 5);

		hudTextures = new org.andengine.opengl.c.c.b[9];
		hudTextures[0] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "statusbar.png");
		hudTextures[1] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "hud_worker.png");
		hudTextures[2] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "hud_rocket.png");
		hudTextures[3] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "hud_key.png");
		hudTextures[4] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "hud_ship.png");
		hudTextures[5] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "joystickbase.png");
		hudTextures[6] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "joystickknob.png");
		hudTextures[7] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "abutton.png");
		hudTextures[8] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "bbutton.png");
		
		shadowTextures = new org.andengine.opengl.c.c.b[15];
		shadowTextures[0] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "ship_shadow.png");
		shadowTextures[1] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "robot1_shadow.png");
		shadowTextures[2] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "robot2_shadow.png");
		shadowTextures[3] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "robot3_shadow.png");
		shadowTextures[6] = org.andengine.opengl.c.a.a.b.a(atlas, activity, "reactor_shadow.png");

		// A failure here is only printed, and loading carries on to the sound setup.
		try {
			atlas.a(new org.andengine.opengl.c.a.b.a.a(1, 1, 1));
			atlas.f();
		} catch (org.andengine.opengl.c.a.b.a.f e) {
			e.printStackTrace();
		}

		// Defaults apply when a key was never saved: sound on, effects volume 75, music volume 50.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(resources.activity);
		
		boolean hasSound = sharedPreferences.getBoolean("sound", true);
		int sfx = sharedPreferences.getInt("spfx_volume", 75);
		int musicVolume = sharedPreferences.getInt("music_volume", 50);

		if (hasSound) {
			org.andengine.a.c.b.a("mfx/");
			// An IOException on any file is swallowed: effects assigned before it keep their new
			// values and the rest keep what they held before.
			try {
				resources.laserSound = org.andengine.a.c.b.a(engine.j(), activity, "laser.wav");
				resources.explodeSound = org.andengine.a.c.b.a(engine.j(), activity, "explode.wav");
				resources.healthSound = org.andengine.a.c.b.a(engine.j(), activity, "health.wav");
				resources.hitSound = org.andengine.a.c.b.a(engine.j(), activity, "hit.wav");
				resources.alarmSound = org.andengine.a.c.b.a(engine.j(), activity, "alarm.wav");
				resources.rocketSound = org.andengine.a.c.b.a(engine.j(), activity, "rocket.wav");
				resources.ammoSound = org.andengine.a.c.b.a(engine.j(), activity, "ammo.wav");
				resources.pickupSound = org.andengine.a.c.b.a(engine.j(), activity, "pickup.wav");
				resources.doorSound = org.andengine.a.c.b.a(engine.j(), activity, "door.wav");
				// Each effect's value from d() is scaled by sfx/100, with an extra 0.5 for the
				// laser and 0.25 for the explosion and alarm; at the default 75 the laser ends at
				// 0.375 of its starting value and the explosion at 0.1875.
				resources.laserSound.a(resources.laserSound.d()*0.5f*sfx/100.0f);
				resources.explodeSound.a(resources.explodeSound.d()*0.25f*sfx/100.0f);
				resources.healthSound.a(resources.healthSound.d()*sfx/100.0f);
				resources.hitSound.a(resources.hitSound.d()*sfx/100.0f);
				resources.alarmSound.a(resources.alarmSound.d()*0.25f*sfx/100.0f);
				resources.rocketSound.a(resources.rocketSound.d()*sfx/100.0f);
				resources.ammoSound.a(resources.ammoSound.d()*sfx/100.0f);
				resources.pickupSound.a(resources.pickupSound.d()*sfx/100.0f);
				resources.doorSound.a(resources.doorSound.d()*sfx/100.0f);
			} catch (IOException e) {
			}
			
			org.andengine.a.b.b.a("mfx/");
			try {
				// Music is scaled by 0.75 and by musicVolume/100, so the default 50 gives 0.375 of
				// its starting value; a load failure leaves music as it was.
				this.music = org.andengine.a.b.b.a(engine.k(), activity, "277251__zetauri__zetauri-darkthrillerloop-j8.wav");
				this.music.a(this.music.d()*0.75f*musicVolume/100.0f);
				this.music.a(true);
			} catch (IOException e) {
			}
		}
		else {
			// With sound off every effect and the music are null, so the null checks on
			// healthSound in updateGame and on music in onSceneEvent skip playback.
			resources.laserSound = null;
			resources.explodeSound = null;
			resources.healthSound = null;
			resources.hitSound = null;
			resources.alarmSound = null;
			resources.rocketSound = null;
			resources.ammoSound = null;
			resources.pickupSound = null;
			resources.doorSound = null;
			this.music = null;
		}
	}	
	
	/**
	 * Returns false after leaving the scene through onHide when MapLoader throws. On success
	 * the hero is also kept as player and state becomes 2.
	 */
	public boolean loadMap() {
		try {
			mapLoader = new MapLoader(mapPath, this);
		} catch (org.andengine.d.b.a.a.b exception) {
			onHide();
			return false;
		}
		
		hero = (Player) mapLoader.loadActors(spriteTextures, explosionTexture, shadowTextures, this);
		player = hero;
		
		state = 2;
		secondsLeft = mapLoader.getTimeLimit();
		return true;
	}
	
	/**
	 * Reads "level", "map", "lives", "score", "newlife" and "return" from the scene data; a
	 * numeric entry that is not a whole number makes Integer.parseInt throw NumberFormatException.
	 */
	@Override
	public void onSceneEvent(SceneData data) {
		
		// Start time for padding the whole setup to at least two seconds further down.
		long start = System.currentTimeMillis();
		
		// Keeps updateGame idle until loadMap switches to state 2.
		state = 1;
		
		level = Integer.parseInt(data.values.get("level"));
		mapPath = data.values.get("map");
		lives = Integer.parseInt(data.values.get("lives"));
		score = Integer.parseInt(data.values.get("score"));
		nextLifeScore = Integer.parseInt(data.values.get("newlife"));
		returnTo = data.values.get("return");
		
		// An 8 by 8 grid of tiles at a step of 399, so the last tile starts at 2793 on each axis;
		// the tiles are added before the map is loaded.
		for(int x=0;x<8;x++)
			for(int y=0;y<8;y++) {
				org.andengine.c.e.e tile = new GameTileSprite(this, x*399, y*399, surfaceTexture.i(), vertexBufferManager);
				tile.c(true);
				tile.d(true);
				b((c_2)tile);
			}

		// When loading fails, loadMap has already called onHide and switched scene, so no
		// controls, HUD updates or timers are set up.
		if (loadMap()) {
			// Must run before the HUD lines below, since it creates resources.hud, statusText and
			// messageBanner.
			createControls();

			resources.hud.setMaxCount(mapLoader.getWorkerCount());
			resources.hud.hideIndicators();
			
			hero.resetKeys();
			
			resources.hud.setLevel(level);
			resources.hud.setScore(score);
			resources.hud.setLives(lives-1);

			a(new org.andengine.b.b.b.b(1, true, new ResumeTickListener(this)));
			a(new org.andengine.b.b.b.b(0.25f, true, new ConditionalUpdateListener(this)));

			// If setup took 700 ms, the thread sleeps a further 1300 ms; an interrupt cuts the
			// wait short and is ignored.
			long duration = System.currentTimeMillis() - start;
			if (duration < 2000) {
				try {
					Thread.sleep(2000 - duration);
				} catch (InterruptedException e) {
				}
			}

			// Reverses the a_(false) applied when createControls made the layer.
			hudLayer.a_(true);
			((GameActivity)activity).showAd();

			if (music!=null)
				music.e();
		}
	}
	
	/**
	 * Does nothing until loadMap has set player, for example when the map failed to load.
	 */
	@Override
	public void onShow() {
		if (player == null) return;
		camera.c(player.G(), player.H());
		camera.a((c_2)player);
		camera.a(0, 0, mapLoader.getMapWidth(), mapLoader.getMapHeight());
		camera.a(true);		
	}

	/**
	 * Builds the HUD layer with the joystick, the fire and bomb buttons, the GameHud, the status
	 * text and the message banner, storing the last three in resources.
	 */
	private void createControls() {

		hudLayer = new org.andengine.b.a.a.a_2();
		hudLayer.a_(false);
		camera.a(hudLayer);
		hudLayer.e(true);
		hudLayer.f(true);

		// Controls are scaled by 1.25 whenever the camera zoom differs from 1.
		float scale = (resources.cameraZoom!=1.0f) ? 1.25f : 1.0f;

		// The joystick preference, on by default, picks the layout: when it is off, the joystick
		// goes at camera.f() minus its base's b() instead of 0, and the two buttons are measured
		// from the border instead of from camera.f().
		boolean useJoystick = PreferenceManager.getDefaultSharedPreferences(resources.activity).getBoolean("joystick", true);

		float y = camera.g() - hudTextures[5].c();
		float x = 0;

		if (!useJoystick)
			x = camera.f() - hudTextures[5].b();

		// create joystick + cursor
		org.andengine.b.a.a.a.a joystick = new org.andengine.b.a.a.a.a(x, y, camera, hudTextures[5], hudTextures[6], 0.1f, vertexBufferManager, new JoystickListener(this));
		joystick.c().a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		joystick.c().h(0.5f);
		joystick.d().g(scale);
		joystick.c().g(scale);
		joystick.e();
		a((org.andengine.c.c.e)joystick);
		
		// The border grows from 5 to 20 under zoom and is always multiplied by the zoom, so a zoom
		// of 2 gives 40.
		float border = (resources.cameraZoom!=1.0f) ? 20 : 5;

		// Button A is set back 1.75 times its b() from camera.f(), further than button B's single
		// b().
		x = camera.f() - hudTextures[7].b()*1.75f - border*resources.cameraZoom;
		y = camera.g() - hudTextures[7].c() - border*resources.cameraZoom;
		
		if (!useJoystick) {
			x = border*resources.cameraZoom;
			y = camera.g() - hudTextures[7].c() - border*resources.cameraZoom;
		}

		// create action A button
		org.andengine.c.e.e buttonA = new FireButton(this, x, y, hudTextures[7], vertexBufferManager);
		buttonA.f(0, 0);
		buttonA.g(scale);
		hudLayer.b((c_2) buttonA);
		hudLayer.a((org.andengine.c.c.d)buttonA);
		
		x = camera.f() - hudTextures[8].b() - border*resources.cameraZoom;
		// B's y subtracts hudTextures[8].c() twice, once more than A's formula subtracts its own
		// c().
		y = camera.g() - hudTextures[8].c() - hudTextures[8].c() - border*resources.cameraZoom;

		
		if (!useJoystick) {
			x = hudTextures[8].b() + border*resources.cameraZoom;
			y = camera.g() - hudTextures[8].c() - hudTextures[8].c() - border*resources.cameraZoom;
		}

		// create action B button
		org.andengine.c.e.e buttonB = new BombButton(this, x, y, hudTextures[8], vertexBufferManager);
		buttonB.f(0, 0);
		buttonB.g(scale);
		hudLayer.b((c_2) buttonB);
		hudLayer.a((org.andengine.c.c.d)buttonB);
		
		// updateGame and onSceneEvent reach these objects through resources.
		resources.hud = new GameHud(hudLayer, hudTextures);
		resources.statusText = new b_2(camera.f()/2, camera.g() - 40, resources.font, "", 100, vertexBufferManager);
		hudLayer.b((c_2) resources.statusText);
		
		resources.messageBanner = new MessageBanner(hudLayer);
	}

	final void updateGame() {

		if (state == 2) {
			
			// This branch runs on every call for as long as the reactor is neither done nor alive,
			// each time calling tickActors and respawnHidden and adding a new EscapeCountdown
			// handler.
			if (!mapLoader.isReactorDone() && !mapLoader.isReactorAlive()) {
				mapLoader.tickActors();
				mapLoader.respawnHidden();
				a(new org.andengine.b.b.b.b(0.5f, false, new EscapeCountdown(this)));
			}
			
			// A lost life: with lives 3 the count drops to 2 and the HUD shows 1 while the hero
			// respawns; from 1 it drops to 0 and the game ends.
			if (!hero.hasHealth()) {
				lives--;
				resources.hud.setLives(lives-1);
				
				if (lives==0) {
					resources.messageBanner.showMessage(resources.activity.getText(R.string.gameoverTxt).toString(), 2.0f);
					gameOver();
				}
				else
					hero.respawn();
			}
			
			// Reads the HUD score, not the score field. From 20000, a score of 20500 moves the
			// threshold to 40000; the threshold rises even at 3 lives, when no life is added, and
			// a larger jump is caught over several calls, one step each.
			if (resources.hud.getScore()>=nextLifeScore) {
				nextLifeScore+=20000;
				if (lives<3) {
					lives++;
					resources.hud.setLives(lives-1);
					if (resources.healthSound!=null) {
						resources.healthSound.e();
					}
				}
			}
		}
	}
	
	/**
	 * Setting state 3 first stops updateGame from touching lives or the hero again.
	 */
	final void gameOver() {
		state = 3;
		hero.die();
		a(new org.andengine.b.b.b.b(3, false, new GameOverListener(this)));
	}

	/**
	 * State 1 pauses updateGame while the next scene is chosen.
	 */
	final void nextLevel() {
		state = 1;
		level++;

		boolean hasLevel = true;
		// Existence probe: level 4 becomes 5, and tmx/level_5.tmx is opened and closed at once;
		// only FileNotFoundException marks the game as finished.
		try {
			InputStream stream = resources.activity.getResources().getAssets().open("tmx/level_"+level+".tmx");
			stream.close();
		} catch (FileNotFoundException e) {
			hasLevel = false;
		} catch (IOException e) {
			// any other read error still counts as an existing level
		}
		
		// Score and the next life threshold carry over either way; level, map and lives go only to
		// the next GameScene, which gets no "return" entry.
		SceneData data = new SceneData();
		data.values.put("score", ""+resources.hud.getScore());
		data.values.put("newlife", ""+nextLifeScore);

		((GameActivity)activity).hideAd();
		
		if (hasLevel) {
			data.values.put("level", ""+level);
			data.values.put("map", "tmx/level_"+level+".tmx");
			data.values.put("lives", ""+lives);
			SceneManager.getInstance().switchScene(GameScene.class, data);
		}
		else {
			resources.messageBanner.hideMessage();
			((GameActivity)resources.activity).showMessage("You have cleared all the mines! Game Over!",Toast.LENGTH_LONG);
			SceneManager.getInstance().switchScene(MainMenuScene.class, data);
		}
	}

	@Override
	public void disposeScene() {
		atlas.g();
		mapLoader.unloadTileTextures();
	}

	@Override
	public void onHide() {
		((GameActivity)activity).hideAd();
		// Without a return target, play goes back to the main menu. Otherwise it returns to
		// EditorScene with the same map path.
		if (returnTo==null)
			SceneManager.getInstance().switchScene(MainMenuScene.class, null);
		else {
			SceneData data = new SceneData();
			data.values.put("map", mapPath);
			SceneManager.getInstance().switchScene(EditorScene.class, data);
		}
	}
	
	@Override
	public void onUnloadResources() {
		// Teardown is handed to a GameTeardownRunnable through the activity.
		resources.activity.a(new GameTeardownRunnable(this));
	}
}
