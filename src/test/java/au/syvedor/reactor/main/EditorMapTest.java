/*
 * Device tests that drive the map editor by taps and dialogs, using helpers inherited from
 * GameTest. They then check the EditorScene's tiles, object list, camera, modified flag and
 * mapName. Each test enters through the main menu's Build item; helpers open More before each
 * button, answer the map-changed prompt, and render layers and objects as text so two states
 * compare as strings. Several tests first copy level_1 into user_Cave.tmx, which the editor lists
 * as "Player: Cave".
 */
package au.syvedor.reactor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;

import au.syvedor.reactor.R;

/** Jobs 45-50: the editor's Generate, New, Open, Save and Play (behind More) and Back, from the Build button. */
public class EditorMapTest extends GameTest {
	/**
	 * Set by enter(); tests that leave the editor and come back reassign it.
	 */
	private EditorScene editor;

	private String text(int id) {
		return context().getString(id);
	}

	/**
	 * The wait lets the scene change finish before scene() is read, and the cast fails if any
	 * other scene is showing.
	 */
	private void enter() {
		startToMenu();
		tap(BuildMenuItem.class);
		device.waitSeconds(3);
		editor = (EditorScene) scene();
	}

	/** More, then one of the buttons it shows: Generate, New, Open, Save or Play. */
	private void more(Class<? extends org.andengine.c.d.a> button) {
		// Save and Play hide the column on every press, so More is tapped again before each
		// button.
		tap(MoreButton.class);
		tap(button);
		device.waitSeconds(0.1f);
	}

	private void open(String map) {
		more(OpenButton.class);
		device.click(map);
		device.waitSeconds(0.1f);
	}

	/** Saves the bundled level_1 as the player's map "Cave". */
	private void saveLevel1AsCave() throws IOException {
		// MODE_PRIVATE overwrites any earlier copy, so each test starts from level_1's exact
		// content.
		try (InputStream in = context().getAssets().open("tmx/level_1.tmx");
				OutputStream out = context().openFileOutput("user_Cave.tmx", Context.MODE_PRIVATE)) {
			in.transferTo(out);
		}
	}

	/** Paints the first tile of the Tiles tab onto the cell under the finger. */
	private void paint(float x, float y) {
		tap(TilesTabButton.class);
		device.tap(682, 25);
		// Down, move and up all land on one point, so exactly one cell is painted.
		device.touch(MotionEvent.ACTION_DOWN, x, y);
		device.touch(MotionEvent.ACTION_MOVE, x, y);
		device.touch(MotionEvent.ACTION_UP, x, y);
	}

	private void prompt(int answer) {
		// Fails unless the map-changed prompt is showing, so each call also proves a prompt
		// appeared.
		assertTrue(device.screen().contains(text(R.string.mapChanged)));
		device.click(text(answer));
		device.waitSeconds(0.1f);
	}

	private static String tiles(org.andengine.d.b.a_2 layer) {
		StringBuilder out = new StringBuilder();
		// One text line per row, with tile ids followed by spaces; a two-by-two floor of tile 1
		// reads "1 1 \n1 1 \n".
		for (int row = 0; row < layer.i(); row++, out.append('\n'))
			for (int column = 0; column < layer.h(); column++) out.append(layer.b(column, row).a()).append(' ');
		return out.toString();
	}

	private String tiles() {
		return tiles(editor.mapEditor.getLayer(0));
	}

	private String objects() {
		// Sorting makes the comparison ignore list order.
		return editor.mapObjects.stream().map(o -> o.name + " " + o.column + "," + o.row + " " + o.properties).sorted().collect(Collectors.joining("\n"));
	}

	private String lastEvent() {
		return device.events.get(device.events.size() - 1);
	}

	@Test
	public void generateMakesACaveZoomedOut() {
		enter();
		more(GenerateButton.class);
		assertNull("an unmodified map is replaced without asking", device.dialog());
		org.andengine.d.b.a_2 layer = editor.mapEditor.getLayer(0);
		int walls = 0, edges = 0;
		for (int column = 0; column < 50; column++)
			for (int row = 0; row < 50; row++) {
				int tile = layer.b(column, row).a();
				// The lookups at row - 1 and column - 1 assume none of these tiles sits in row 0
				// or column 0.
				if (tile == 36) walls++;
				if (tile >= 45) edges++;
				if (tile == 45 || tile == 47) assertEquals("an edge lies under a wall", 36, layer.b(column, row - 1).a());
				if (tile == 46) assertEquals("a side edge lies right of a wall", 36, layer.b(column - 1, row).a());
			}
		assertTrue(walls + " walls", walls > 100);
		assertTrue(edges > 10);
		assertEquals("zoomed fully out", editor.mapEditor.getScale(), editor.camera.s(), 0.001);
		assertTrue("the grid is hidden", editor.gridLines.stream().noneMatch(line -> line.f_()));
		assertFalse(editor.modified);
		assertEquals("", editor.mapName);
	}

	@Test
	public void generateAsksFirstWhenModified() throws IOException {
		saveLevel1AsCave();
		enter();
		open("Player: Cave");
		// One painted cell marks the map modified, and that is what makes Generate ask first.
		paint(300, 200);
		String tiles = tiles(), objects = objects();
		more(GenerateButton.class);
		prompt(R.string.noTxt);
		assertEquals("No keeps the map", tiles, tiles());
		assertEquals(objects, objects());
		assertTrue(editor.modified);
		more(GenerateButton.class);
		prompt(R.string.yesTxt);
		assertEquals("objects are cleared", 0, editor.mapObjects.size());
		assertNotEquals(tiles, tiles());
		assertFalse(editor.modified);
		assertEquals("", editor.mapName);
	}

	@Test
	public void newClearsTheMapAndResetsTheCamera() throws IOException {
		saveLevel1AsCave();
		enter();
		open("Player: Cave");
		device.touch(MotionEvent.ACTION_DOWN, 400, 240);
		// Dragging left from 400 to 240 in 40-pixel steps scrolls the camera away from its start.
		for (int x = 360; x >= 240; x -= 40) device.touch(MotionEvent.ACTION_MOVE, x, 240);
		device.touch(MotionEvent.ACTION_UP, 240, 240);
		assertNotEquals("the map was scrolled", 400, editor.camera.toScene(400, 240)[0], 1);
		paint(300, 200);
		more(NewMapButton.class);
		prompt(R.string.yesTxt);
		assertTrue("blank floor", tiles().matches("(1 |\n)+"));
		assertEquals(0, editor.mapObjects.size());
		// After New, scene point (400, 240) maps to itself again and the zoom is back to 1.
		assertArrayEquals(new float[] { 400, 240 }, editor.camera.toScene(400, 240), 0.001f);
		assertEquals(1, editor.camera.s(), 0.001);
		assertFalse(editor.modified);
		assertEquals("", editor.mapName);
	}

	@Test
	public void openListsBundledAndSavedMapsAndLoadsThePick() throws IOException {
		saveLevel1AsCave();
		enter();
		more(OpenButton.class);
		// Bundled maps are listed first, then each saved map under the "Player: " prefix.
		assertTrue(device.screen().contains(text(R.string.openmaptitle) + "\nitem: level_1\nitem: level_2\nitem: Player: Cave\n"));
		device.click("level_1");
		device.waitSeconds(0.1f);
		String level1 = tiles() + objects();
		assertEquals(12, editor.mapObjects.size());
		assertEquals("a bundled map has no name yet", "", editor.mapName);
		open("Player: Cave");
		assertEquals(level1, tiles() + objects());
		assertEquals("Cave", editor.mapName);
		paint(300, 200);
		more(OpenButton.class);
		// Yes discards the painted cell. The file is then deleted while the list is open, so the
		// pick fails to load.
		prompt(R.string.yesTxt);
		context().deleteFile("user_Cave.tmx");
		device.click("Player: Cave");
		device.waitSeconds(1);
		assertEquals("toast " + text(R.string.loadMapErr), lastEvent());
		assertTrue("and the editor is left", scene() instanceof MainMenuScene);
	}

	@Test
	public void saveWritesTheMapUnderItsName() {
		enter();
		open("level_1");
		more(SaveButton.class);
		// A map that came from a bundled level offers an empty name field.
		assertTrue(device.screen().contains(text(R.string.savemaptitle) + "\nfield: \"\""));
		device.type("Cave");
		device.click(text(R.string.save));
		assertEquals("toast " + text(R.string.mapSave), lastEvent());
		assertTrue(Arrays.asList(context().fileList()).contains("user_Cave.tmx"));
		assertEquals("Cave", editor.mapName);
		assertFalse(editor.modified);
		more(SaveButton.class);
		assertTrue("the name is filled in", device.screen().contains("field: \"Cave\""));
		device.click(text(R.string.cancel));
		more(OpenButton.class);
		assertTrue(device.screen().contains("item: Player: Cave\n"));
		device.click(text(R.string.cancel));
		// Back on the main menu, the saved map must also show in the Play, Export and Delete
		// lists.
		device.back();
		device.waitSeconds(3);
		tap(PlayMenuItem.class);
		assertTrue("in the level list", device.screen().contains("item: Player: Cave\n"));
		device.click(text(R.string.cancel));
		tap(ToolsMenuItem.class);
		tap(ExportMapMenuItem.class);
		assertTrue("in Export", device.screen().contains("item: Player: Cave\n"));
		device.click(text(R.string.cancel));
		tap(ToolsMenuItem.class);
		tap(DeleteMenuItem.class);
		assertTrue("in Delete", device.screen().contains("Player: Cave"));
	}

	@Test
	public void playStartsTheSavedMapAndReturnsToTheEditor() throws IOException {
		enter();
		more(PlayButton.class);
		// Playing a map that has never been saved only shows a toast and stays in the editor.
		assertEquals("toast " + text(R.string.mustSaveMap), lastEvent());
		assertTrue(scene() instanceof EditorScene);
		saveLevel1AsCave();
		open("Player: Cave");
		String saved = tiles();
		paint(300, 200);
		more(PlayButton.class);
		prompt(R.string.yesTxt);
		device.waitSeconds(6);
		GameScene play = (GameScene) scene();
		assertEquals(-99, play.level);
		assertEquals("3 lives", 3, entities().stream().filter(LifeIcon.class::isInstance).count());
		assertEquals("the saved map, not the unsaved edit", saved, tiles(play.mapLoader.getTmxLayer(0)));
		device.back();
		device.waitSeconds(4);
		editor = (EditorScene) scene();
		assertEquals("Cave", editor.mapName);
		assertEquals(saved, tiles());
	}

	@Test
	public void backLeavesTheEditorAskingFirstWhenModified() {
		enter();
		paint(300, 200);
		device.back();
		prompt(R.string.noTxt);
		assertTrue("No stays", scene() instanceof EditorScene);
		device.back();
		prompt(R.string.yesTxt);
		device.waitSeconds(3);
		assertTrue(scene() instanceof MainMenuScene);
		tap(BuildMenuItem.class);
		device.waitSeconds(3);
		// A freshly entered map is unmodified, so Back leaves without a prompt.
		device.back();
		assertNull("an unmodified map leaves at once", device.dialog());
		device.waitSeconds(3);
		assertTrue(scene() instanceof MainMenuScene);
	}

	private void color(int type, String color) {
		// Every object of that type gets the colour, not just the first one.
		editor.mapObjects.stream().filter(o -> o.type == type).forEach(o -> o.properties.setProperty("color", color));
	}

	@Test
	public void saveRefusesAnIncompleteMap() {
		enter();
		open("level_1");
		String[] colors = { "red", "blue", "yellow" };
		int[] doorRefusals = { R.string.redDoors, R.string.blueDoors, R.string.yellowDoors };
		// Trace for red: door and key both red lets Save reach its name dialog. Setting the key
		// back to "any" then makes Save refuse with redDoors. Blue and yellow repeat the same
		// steps.
		for (int i = 0; i < 3; i++) {
			color(9, colors[i]);
			color(7, colors[i]);
			more(SaveButton.class);
			assertNotNull("the key is there", device.dialog());
			device.click(text(R.string.cancel));
			color(7, "any");
			more(SaveButton.class);
			assertEquals("toast " + text(doorRefusals[i]), lastEvent());
		}
		color(9, "any");
		// level_1 holds two workers (read back as 2 in aSavedMapReadsBackEqual), and this loop
		// adds 96 more, for 98 in all.
		for (int workers = 2; workers < 98; workers++) {
			MapAsset worker = new MapAsset();
			worker.type = 4;
			editor.mapObjects.add(worker);
		}
		more(SaveButton.class);
		assertNotNull("98 workers are allowed", device.dialog());
		device.click(text(R.string.cancel));
		// This 99th worker is the first count Save refuses.
		editor.mapObjects.add(new MapAsset());
		editor.mapObjects.get(editor.mapObjects.size() - 1).type = 4;
		// Each step removes one asset type after its toast: 11 is "exit", 6 "reactor" and 0 "hero"
		// per Utils.assetName, and -1 matches nothing. The toasts then prove hero is checked
		// before reactor, then exit, then the worker count.
		int[][] steps = { { R.string.tooManyWorkers, 11 }, { R.string.exitNotOnMap, 6 }, { R.string.reactorNotOnMap, 0 }, { R.string.heroNotOnMap, -1 } };
		for (int[] step : steps) {
			more(SaveButton.class);
			assertEquals("the first failure wins", "toast " + text(step[0]), lastEvent());
			editor.mapObjects.removeIf(o -> o.type == step[1]);
		}
	}

	@Test
	public void aSavedMapReadsBackEqual() {
		enter();
		open("level_1");
		paint(300, 200);
		String tiles = tiles(), objects = objects();
		more(SaveButton.class);
		device.type("Cave");
		device.click(text(R.string.save));
		open("Player: Cave");
		assertEquals(tiles, tiles());
		assertEquals(objects, objects());
		// No prompt is answered here, because the map was just opened from its saved file and so
		// is unmodified.
		more(PlayButton.class);
		device.waitSeconds(6);
		GameScene play = (GameScene) scene();
		assertEquals(tiles, tiles(play.mapLoader.getTmxLayer(0)));
		assertEquals(2, play.mapLoader.getWorkerCount());
	}
}
