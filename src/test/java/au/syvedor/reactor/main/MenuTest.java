/*
 * Exercises the main menu's buttons, starting fresh at the menu each time, tapping items found
 * among the visible entities and answering dialogs through the device. Maps are written straight
 * into the app's private files as user_<name>.tmx, which the lists show as "Player: <name>". The
 * high-score table is seeded through top10_<index> preferences that each hold score|name. Results
 * are read back from the screen dump, the device's log of toasts and intents, preferences, the
 * clipboard and the file list.
 */
package au.syvedor.reactor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import au.syvedor.reactor.R;

/** Jobs 4-15 and 51-53: the main menu's buttons, as the phone taps them. */
public class MenuTest extends GameTest {

	/**
	 * Writes into the app's private files, where the Play, Export and Delete lists find maps.
	 */
	private void saveMap(String file, String text) throws IOException {
		try (FileOutputStream out = context().openFileOutput(file, Context.MODE_PRIVATE)) {
			out.write(text.getBytes());
		}
	}

	private String screen() {
		return device.screen();
	}

	private void openTools() {
		tap(ToolsMenuItem.class);
	}

	@Test
	public void playListsTheUnlockedLevelsAndSavedMapsThenStartsThePick() throws IOException {
		saveMap("user_Cave.tmx", "<map/>");
		startToMenu();
		tap(PlayMenuItem.class);
		String list = screen();
		assertTrue(list, list.contains("\"" + context().getString(R.string.playmaptitle) + "\""));
		// Levels are listed before saved maps, and user_Cave.tmx shows as "Player: Cave".
		assertTrue(list, list.contains("item: level_1\nitem: Player: Cave\n"));
		assertFalse("levels above lastlevel are hidden", list.contains("level_2"));
		device.click("level_1");
		assertNull(device.dialog());
		device.waitSeconds(6);
		assertTrue(scene() instanceof GameScene);
	}

	@Test
	public void unlockedLevelsFollowLastlevel() {
		// lastlevel "2" unlocks both level_1 and level_2.
		prefs().edit().putString("lastlevel", "2").commit();
		startToMenu();
		tap(PlayMenuItem.class);
		assertTrue(screen().contains("item: level_1\nitem: level_2\n"));
		device.click(context().getString(R.string.cancel));
		assertNull(device.dialog());
	}

	@Test
	public void highscoresListTenRows() {
		prefs().edit().putString("top10_0", "900|Zed").commit();
		startToMenu();
		tap(ScoresMenuItem.class);
		String list = screen();
		// Each row reads "score - name". Unfilled places show "0 - Empty", nine of them after the
		// one stored row.
		assertTrue(list, list.contains("item: 900 - Zed\n" + "item: 0 - Empty\n".repeat(9)));
		device.click(context().getString(R.string.close));
		assertNull(device.dialog());
	}

	@Test
	public void aNewHighscoreTakesItsPlaceAndShiftsTheRest() {
		prefs().edit().putString("top10_0", "900|Zed").putString("top10_1", "300|Bob").commit();
		startToMenu();
		SceneData data = new SceneData();
		data.values.put("score", "300");
		// Handing the menu a score, as the game does, opens name entry. 300 ties the score in
		// second place.
		SceneManager.getInstance().switchScene(MainMenuScene.class, data);
		device.waitSeconds(1);
		assertTrue(screen().contains(context().getString(R.string.newhighscore) + " 2"));
		device.type("Ann");
		device.click(context().getString(R.string.ok));
		// The new 300 takes index 1, above the equal score, and Bob moves to index 2. The dialog
		// showed rank 2, one more than the index.
		assertEquals("a tie goes above", "300|Ann", prefs().getString("top10_1", ""));
		assertEquals("300|Bob", prefs().getString("top10_2", ""));
		assertTrue(screen().contains("item: 300 - Ann\nitem: 300 - Bob\n"));
	}

	@Test
	public void nameEntryChecks() {
		startToMenu();
		SceneData data = new SceneData();
		data.values.put("score", "0");
		SceneManager.getInstance().switchScene(MainMenuScene.class, data);
		device.waitSeconds(1);
		// A score of 70 with no name typed is saved as "70|not entered".
		assertNull("a score of 0 asks for no name", device.dialog());
		data.values.put("score", "70");
		SceneManager.getInstance().switchScene(MainMenuScene.class, data);
		device.waitSeconds(1);
		device.click(context().getString(R.string.ok));
		assertEquals("70|not entered", prefs().getString("top10_0", ""));
	}

	@Test
	public void toolsFlyOutAndBack() {
		startToMenu();
		openTools();
		for (Class<?> item : new Class<?>[] { SettingsMenuItem.class, ImportMapMenuItem.class, ExportMapMenuItem.class,
				DeleteMenuItem.class, AboutMenuItem.class })
			assertNotNull(item.getSimpleName(), find(item));
		// While the tools column is out, Play opens no dialog. A second tools tap hides the
		// column, and Play works again.
		tap(PlayMenuItem.class);
		assertNull("the main buttons stop taking touches", device.dialog());
		openTools();
		assertNull(find(SettingsMenuItem.class));
		tap(PlayMenuItem.class);
		assertNotNull(device.dialog());
	}

	private void openSettings() {
		startToMenu();
		openTools();
		tap(SettingsMenuItem.class);
		// SettingsActivity replaces GameActivity as the device's current activity.
		assertTrue(device.activity() instanceof SettingsActivity);
	}

	@Test
	public void settingsAreSavedAndReadBackByTheGame() {
		openSettings();
		device.click(context().getString(R.string.pref_joystick));
		// joystick flips from its default of true to false, and choosing 90° stores "1".
		assertFalse(prefs().getBoolean("joystick", true));
		device.click(context().getString(R.string.pref_rotation));
		device.click("90°");
		assertEquals("1", prefs().getString("rotation", ""));
		assertTrue("the summary follows the choice", screen().contains(context().getString(R.string.pref_rotation) + " (90°)"));
		device.back();
		assertTrue(device.activity() instanceof GameActivity);
		tap(PlayMenuItem.class);
		device.click("level_1");
		device.waitSeconds(6);
		// Back returns to GameActivity, and a level started next reads the new settings.
		assertTrue("the joystick moves to the right", find(org.andengine.b.a.a.a.a.class).c().G() > 400);
	}

	@Test
	public void rateOpensTheStorePage() {
		openSettings();
		device.click(context().getString(R.string.pref_rate));
		// The page is opened through a VIEW intent, which device.events logs with its target.
		assertTrue(device.events.contains("intent android.intent.action.VIEW market://details?id=com.example.reactor"));
	}

	@Test
	public void facebookFallsBackToTheWebPage() {
		openSettings();
		device.click(context().getString(R.string.pref_facebook));
		// The page is opened through a VIEW intent of an http address.
		assertTrue(device.events.contains("intent android.intent.action.VIEW http://touch.facebook.com/pages/x/100000000000000"));
	}

	@Test
	public void importSavesThePastedMap() throws IOException {
		startToMenu();
		openTools();
		tap(ImportMapMenuItem.class);
		device.type("Cave");
		// The map text is pasted Base64-encoded, in the form export hands out, and Save decodes it
		// into user_Cave.tmx.
		device.type(Base64.encodeToString("<map/>".getBytes(), Base64.DEFAULT));
		device.click(context().getString(R.string.save));
		assertTrue(device.events.contains("toast " + context().getString(R.string.mapSave)));
		assertEquals("<map/>", new String(context().openFileInput("user_Cave.tmx").readAllBytes()));
	}

	@Test
	public void importRefusesTextThatIsNoMap() {
		startToMenu();
		openTools();
		tap(ImportMapMenuItem.class);
		device.type("Cave");
		device.type("abcde");
		device.click(context().getString(R.string.save));
		// Text that does not decode to a map shows mapSaveErr and writes no file.
		assertTrue(device.events.contains("toast " + context().getString(R.string.mapSaveErr)));
		assertFalse(Arrays.asList(context().fileList()).contains("user_Cave.tmx"));
	}

	@Test
	public void exportPutsTheMapOnTheClipboard() throws IOException {
		saveMap("user_Cave.tmx", "<map>\n</map>");
		startToMenu();
		openTools();
		tap(ExportMapMenuItem.class);
		device.click("Player: Cave");
		String clip = ((ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
		String[] lines = clip.split("\n");
		// The clip has four lines, and the third holds the map in Base64 with its line break
		// removed, so "<map>\n</map>" comes back as "<map></map>".
		assertEquals(4, lines.length);
		assertEquals("<map></map>", new String(Base64.decode(lines[2], Base64.DEFAULT)));
		// Exactly one toast is shown.
		assertEquals(1, device.events.stream().filter(e -> e.startsWith("toast ")).count());
	}

	@Test
	public void deleteRemovesTheCheckedMapsOnly() throws IOException {
		saveMap("user_Cave.tmx", "<map/>");
		saveMap("user_Pit.tmx", "<map/>");
		startToMenu();
		openTools();
		tap(DeleteMenuItem.class);
		device.click(context().getString(R.string.delete));
		// Delete with nothing checked leaves both files. After "Player: Pit" is checked, only
		// user_Cave.tmx remains.
		assertArrayEquals("nothing checked deletes nothing", new String[] { "user_Cave.tmx", "user_Pit.tmx" }, sortedFiles());
		openTools();
		tap(DeleteMenuItem.class);
		device.click("Player: Pit");
		device.click(context().getString(R.string.delete));
		assertArrayEquals(new String[] { "user_Cave.tmx" }, sortedFiles());
	}

	private String[] sortedFiles() {
		// Keeps only .tmx files and sorts them, so the comparison does not depend on the order
		// fileList returns.
		return Arrays.stream(context().fileList()).filter(f -> f.endsWith(".tmx")).sorted().toArray(String[]::new);
	}

	@Test
	public void creditsOpenAndClose() {
		startToMenu();
		openTools();
		tap(AboutMenuItem.class);
		assertTrue(screen().contains("\"" + context().getString(R.string.creditstitle) + "\""));
		assertTrue(screen().contains(context().getString(R.string.credits_text)));
		device.click(context().getString(R.string.close));
		assertNull(device.dialog());
	}

	@Test
	public void helpOpensAndCloses() {
		startToMenu();
		tap(HelpMenuItem.class);
		assertTrue(screen().contains("\"" + context().getString(R.string.helptitle) + "\""));
		assertTrue(screen().contains(context().getString(R.string.help_text)));
		device.click(context().getString(R.string.close));
		assertNull(device.dialog());
	}

	@Test
	public void exitFinishesTheGame() {
		startToMenu();
		tap(LeaveMenuItem.class);
		// Leave finishes the activity, so the device holds none.
		assertNull(device.activity());
	}

	@Test
	public void backOnTheMenuFinishesTheGame() {
		startToMenu();
		// Back on the menu finishes the activity as well.
		device.back();
		assertNull(device.activity());
	}

	@Test
	public void buildOpensTheEditor() {
		startToMenu();
		tap(BuildMenuItem.class);
		device.waitSeconds(3);
		assertTrue(scene() instanceof EditorScene);
	}
}
