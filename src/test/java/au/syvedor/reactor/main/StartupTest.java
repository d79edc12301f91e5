/*
 * Follows the app from launch to the main menu on a fresh device: the first splash activity, which
 * ignores Back and then hands over to GameActivity, the game's own splash scene, the main menu's
 * buttons and the loading screen of the first level. Waits add up from Device.start, so each check
 * pins a window of time rather than a single event.
 */
package au.syvedor.reactor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import phone.Device;

/** Jobs 1-3 and the menu appearing: from the launcher to the main menu. */
public class StartupTest extends GameTest {

	@Test
	public void studioSplashIgnoresBackThenStartsTheGame() {
		// Started here rather than through startToMenu, so the test sees the splash activity from
		// the first frame.
		device = Device.start();
		assertTrue(device.activity() instanceof SplashActivity);
		device.back();
		// Back at time 0; at 3.5 s the splash must still be up, and by 4.5 s GameActivity must be.
		device.waitSeconds(3.5f);
		assertTrue("Back is ignored", device.activity() instanceof SplashActivity);
		device.waitSeconds(1);
		assertTrue(device.activity() instanceof GameActivity);
		assertTrue(device.events.contains("finish SplashActivity"));
	}

	@Test
	public void gameSplashStaysFiveSecondsWhileTheMenuLoads() {
		device = Device.start();
		// At 4.5 s the splash scene; aj() must differ 0.25 s later; still the splash at 8.75 s and
		// the menu by 11.75 s.
		device.waitSeconds(4.5f);
		assertTrue(scene() instanceof SplashScene);
		SplashBackground background = find(SplashBackground.class);
		assertTrue("scaled down to fit, never up", background.C() <= 800 && background.J() <= 480);
		LogoSprite logo = find(LogoSprite.class);
		int frame = logo.aj();
		device.waitSeconds(0.25f);
		assertNotEquals("the reactor logo is animated", frame, logo.aj());
		device.waitSeconds(4);
		assertTrue("at least 5 s of splash", scene() instanceof SplashScene);
		device.waitSeconds(3);
		assertTrue(scene() instanceof MainMenuScene);
		// The scene reached through the activity's n() must be the menu too, not only scene().
		assertTrue("the splash is released", ((org.andengine.ui.activity.BaseGameActivity) device.activity()).n().getScene() instanceof MainMenuScene);
	}

	@Test
	public void mainMenuShowsItsButtonsWithTheToolsHidden() {
		startToMenu();
		for (Class<?> button : new Class<?>[] { PlayMenuItem.class, BuildMenuItem.class, ScoresMenuItem.class,
				ToolsMenuItem.class, HelpMenuItem.class, LeaveMenuItem.class })
			assertNotNull(button.getSimpleName(), find(button));
		assertNull("the Tools fly-out starts hidden", find(SettingsMenuItem.class));
		// It must still be a child of the menu even though find gives null for it.
		assertFalse(((MainMenuScene) scene()).getChildren().stream().noneMatch(SettingsMenuItem.class::isInstance));
	}

	@Test
	public void loadingSceneShowsTheLevelAndTurnsItsSpinner() {
		startToMenu();
		tap(PlayMenuItem.class);
		device.click("level_1");
		// Checked at once after the click, while the loading scene is current.
		assertTrue(scene() instanceof LoadingScene);
		org.andengine.c.f.b_2 label = find(org.andengine.c.f.b_2.class);
		assertEquals("Level 1", label.getText().toString());
		LoadingSpinner spinner = find(LoadingSpinner.class);
		float angle = spinner.I();
		device.waitSeconds(0.5f);
		// I() must grow by 90, within 6, over half a second.
		assertEquals(90, spinner.I() - angle, 6);
	}
}
