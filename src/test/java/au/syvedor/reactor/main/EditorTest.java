/*
 * Drives the map editor through simulated touches. enter reaches the editor from the menu and
 * keeps the EditorScene, so every test starts with it. at turns a cell into a screen point through
 * the camera, and tap, drag, pick and place are all built on that. Tests read results straight
 * from the scene's fields: tile reads layer 0, mapObjects holds the placed assets in placing
 * order, and mode and modified track the tool and unsaved changes. Dialogs opened by a placement
 * are answered through the device's click, type and dialog calls, and preferences written before
 * enter set the values those dialogs start with.
 */
package au.syvedor.reactor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.andengine.c.a_2;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import au.syvedor.reactor.R;
import au.syvedor.reactor.util.Utils;

/** Jobs 33-44: the map editor, from the menu's Build button. */
public class EditorTest extends GameTest {
	/**
	 * Set by enter and null until then, so every helper that reads it needs enter first.
	 */
	private EditorScene editor;

	/**
	 * The cast throws ClassCastException if the current scene is still not an EditorScene after
	 * the 3 simulated seconds.
	 */
	private void enter() {
		startToMenu();
		tap(BuildMenuItem.class);
		device.waitSeconds(3);
		editor = (EditorScene) scene();
	}

	private String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Reads cell (column, row) of layer 0. A blank map holds 1 in every cell, as the first test
	 * checks.
	 */
	private int tile(int column, int row) {
		return editor.mapEditor.getLayer(0).b(column, row).a();
	}

	/** The screen point over a cell's centre, through the editor's camera. */
	private float[] at(int column, int row) {
		// toScene(0, 0) gives the scene point at the screen's corner, and the value of s(), held
		// as zoom, scales scene lengths to screen lengths.
		float[] origin = editor.camera.toScene(0, 0);
		float zoom = editor.camera.s();
		// Cells are 64 px, so a centre lies at column × 64 + 32. For example, cell (3, 3) with the
		// corner at scene (0, 0) and a zoom of 1 lands on (224, 224).
		return new float[] {(column * 64 + 32 - origin[0]) * zoom, (row * 64 + 32 - origin[1]) * zoom};
	}

	private void tap(int column, int row) {
		float[] p = at(column, row);
		device.tap(p[0], p[1]);
	}

	/** A finger drag through the centres of the cells given as column, row pairs, in 16 px steps. */
	private void drag(int... cells) {
		// All points are worked out before the first touch, so they all use the camera as it stood
		// before the drag. cells needs at least one whole pair, or get(0) or cells[i + 1] throws.
		List<float[]> points = new ArrayList<>();
		for (int i = 0; i < cells.length; i += 2) points.add(at(cells[i], cells[i + 1]));
		float[] p = points.get(0);
		// The action codes 0, 2 and 1 are MotionEvent's DOWN, MOVE and UP.
		device.touch(0, p[0], p[1]);
		for (float[] q : points.subList(1, points.size())) {
			// Each leg is cut into whole 16 px steps, rounded down. A 128 px leg, such as (5, 3)
			// to (3, 3) at zoom 1, gives 8 moves, while a leg under 16 px gives none and leaves
			// its end to the next leg or the final UP.
			int steps = (int) (Math.hypot(q[0] - p[0], q[1] - p[1]) / 16);
			for (int i = 1; i <= steps; i++) device.touch(2, p[0] + (q[0] - p[0]) * i / steps, p[1] + (q[1] - p[1]) * i / steps);
			p = q;
		}
		device.touch(1, p[0], p[1]);
	}

	/** Taps the n-th item of the open palette, first scrolling the palette when the item is off the screen. */
	private void pick(int n) {
		// Palette items are told apart from other visible entities by V() returning an Integer. n
		// counts among them in the order entities() walks them.
		List<a_2> items = new ArrayList<>();
		for (a_2 entity : entities()) if (entity.V() instanceof Integer) items.add(entity);
		a_2 item = items.get(n);
		// Only an item whose H() is below 0 or above 440 causes a scroll.
		if (item.H() < 0 || item.H() > 440) {
			// The scroll is a drag at x 760 of 23 steps of 20 px, 460 px in all. It runs down from
			// 0 when H() is negative and up from 460 otherwise.
			float y = item.H() < 0 ? 0 : 460, step = item.H() < 0 ? 20 : -20;
			device.touch(0, 760, y);
			for (int i = 0; i < 23; i++) device.touch(2, 760, y += step);
			device.touch(1, 760, y);
		}
		// G() and H() are read again after the scroll, so the tap lands where the item has moved
		// to, 32 px in from each.
		device.tap(item.G() + 32, item.H() + 32);
	}

	private void place(int asset, int column, int row) {
		// AssetsTabButton is tapped only while its aj() reads 0. The asset is then taken by its
		// palette index and placed with a tap on the cell.
		if (find(AssetsTabButton.class).aj() == 0) tap(AssetsTabButton.class);
		pick(asset);
		tap(column, row);
	}

	private MapAsset last() {
		// Returns the most recently added object. On an empty list, get(-1) throws.
		return editor.mapObjects.get(editor.mapObjects.size() - 1);
	}

	@Test
	public void buildOpensABlankMapWithGridToolsTabsAndHint() {
		enter();
		// 50 cells of 64 px each way give 3200.
		assertEquals(3200, editor.mapEditor.getPixelWidth(), 0);
		assertEquals(3200, editor.mapEditor.getPixelHeight(), 0);
		for (int column = 0; column < 50; column++)
			for (int row = 0; row < 50; row++) assertEquals(1, tile(column, row));
		// 50 cells need 51 lines in each direction, and 51 × 2 = 102.
		assertEquals(102, editor.gridLines.size());
		// The pinch test reads this same f_() flag after zooming out and back in.
		assertTrue(editor.gridLines.get(0).f_());
		for (Class<? extends org.andengine.c.d.a> shown : Arrays.asList(ModeToggleSprite.class, EraserSprite.class, MoreButton.class, TilesTabButton.class, AssetsTabButton.class))
			assertNotNull(shown.getSimpleName(), find(shown));
		assertNull("the More column starts hidden", find(HelpButton.class));
		assertEquals(0, editor.mode);
		// device.events logs each toast as "toast " followed by its text.
		assertTrue(device.events.contains("toast " + text(R.string.startToast)));
	}

	@Test
	public void moveDragScrollsTheMap() {
		enter();
		drag(5, 3, 3, 3);
		// The map follows the finger 128 px to the left, less the first 16 px step that only starts the scroll.
		float[] centre = editor.camera.toScene(400, 240);
		assertEquals(512, centre[0], 0.01);
		assertEquals(240, centre[1], 0.01);
		assertFalse(editor.modified);
	}

	@Test
	public void pinchZoomsBetweenWholeMapAndMaximumAndHidesGridFarOut() {
		enter();
		// The scene's a and b are called directly, with a null detector and event and the factors
		// 4 and 0.01, rather than through touches.
		org.andengine.input.a.b.d pinch = null;
		editor.a(pinch, null);
		editor.a(pinch, null, 4);
		device.waitSeconds(0.1f);
		assertEquals("1.5 × density", 1.5f, editor.camera.s(), 0);
		editor.a(pinch, null, 0.01f);
		device.waitSeconds(0.1f);
		editor.b(pinch, null, 0.01f);
		// 480 / 3200 = 0.15, which is the 480 px screen height over the 3200 px map.
		assertEquals("the whole map fits the screen", 480f / 3200, editor.camera.s(), 1e-6);
		// At that factor the first grid line's f_() is false. It is true again after zooming back
		// with 4.
		assertFalse(editor.gridLines.get(0).f_());
		editor.a(pinch, null);
		editor.a(pinch, null, 4);
		device.waitSeconds(0.1f);
		editor.b(pinch, null, 4);
		assertTrue(editor.gridLines.get(0).f_());
	}

	@Test
	public void tilesTabPickThenDragPaints() {
		enter();
		tap(TilesTabButton.class);
		// On the tiles palette, pick(1) selects id 3 and switches to mode 1.
		pick(1);
		assertEquals(3, editor.selectedId);
		assertEquals(1, editor.mode);
		// A lone tap in mode 1 changes no cell and leaves modified false; only a drag paints.
		tap(2, 2);
		assertEquals("a tap paints nothing", 1, tile(2, 2));
		assertFalse(editor.modified);
		drag(2, 2, 5, 2);
		// The drag from (2, 2) to (5, 2) paints both end cells and every cell between them, while
		// (6, 2) keeps 1.
		assertEquals(Arrays.asList(3, 3, 3, 3, 1), Arrays.asList(tile(2, 2), tile(3, 2), tile(4, 2), tile(5, 2), tile(6, 2)));
		assertTrue(editor.modified);
	}

	@Test
	public void moveSecondStateLaysCorridors() {
		enter();
		tap(ModeToggleSprite.class);
		assertEquals(2, editor.mode);
		drag(2, 3, 5, 3, 5, 5);
		drag(4, 4, 5, 4, 5, 5);
		// Straight 2, corner 4, straight 3, and junction 21 where the second corridor turns into the first.
		assertEquals(Arrays.asList(2, 2, 2, 4, 2, 21), Arrays.asList(tile(2, 3), tile(3, 3), tile(4, 3), tile(5, 3), tile(4, 4), tile(5, 4)));
		assertTrue(editor.modified);
		tap(ModeToggleSprite.class);
		assertEquals(0, editor.mode);
	}

	@Test
	public void assetsTabPickThenTapPlacesObjectAndOpensItsDialog() {
		enter();
		// Asset index 0 is the hero, as the check on its name shows, and selecting it sets the id
		// to 2000.
		place(0, 3, 3);
		assertEquals(2000, editor.selectedId);
		MapAsset hero = last();
		assertEquals(Arrays.asList("hero", 3, 3), Arrays.asList(hero.name, hero.column, hero.row));
		// The sprite's G() plus half its C() must equal 3 × 64 + 32 = 224.
		assertEquals("centred in the cell", 3 * 64 + 32, hero.sprite.G() + hero.sprite.C() / 2, 0);
		assertTrue(editor.modified);
		assertTrue(device.screen().contains("== dialog \"" + text(R.string.propertiestitle) + "\""));
		device.click("OK");
		assertNull(device.dialog());
		// Tapping a cell that already holds an object reopens that object's dialog instead of
		// placing another.
		tap(3, 3);
		assertNotNull("tapping it again reopens its dialog", device.dialog());
		device.click("Cancel");
		device.waitSeconds(0.1f);
		assertEquals("Cancel keeps an object placed before", 1, editor.mapObjects.size());
		// Asset 6 opens no dialog, so the count rises to 2 at once.
		place(6, 5, 3);
		assertNull("a reactor has no properties", device.dialog());
		assertEquals(2, editor.mapObjects.size());
	}

	@Test
	public void heroAndWorkerFacing() {
		// The rotation preference "2" shows and is stored as 180, and "1" in botPatrolAndFacing as
		// 90. The angle is the stored index × 90.
		prefs().edit().putString("rotation", "2").commit();
		enter();
		place(0, 3, 3);
		assertEquals("180", last().properties.getProperty("rotation"));
		assertTrue(device.screen().contains("choice: 180°"));
		device.click("90°");
		device.click("OK");
		assertEquals("90", last().properties.getProperty("rotation"));
		// The sprite's I() follows the chosen angle.
		assertEquals(90, last().sprite.I(), 0);
		// A worker cancelled in its first dialog is removed, unlike the hero, which was confirmed
		// earlier, so only the hero remains.
		place(4, 5, 3);
		assertEquals("worker", last().name);
		device.click("Cancel");
		device.waitSeconds(0.1f);
		assertEquals("Cancel removes the new worker", 1, editor.mapObjects.size());
	}

	@Test
	public void botPatrolAndFacing() {
		// With patrol false the box starts unchecked, and one click stores "true".
		prefs().edit().putBoolean("patrol", false).putString("rotation", "1").commit();
		enter();
		place(2, 3, 3);
		String screen = device.screen();
		assertTrue(screen, screen.contains("[ ] " + text(R.string.patrol)) && screen.contains("choice: 90°"));
		device.click(text(R.string.patrol));
		device.click("270°");
		device.click("OK");
		assertEquals("true", last().properties.getProperty("patrol"));
		assertEquals("270", last().properties.getProperty("rotation"));
		assertEquals(270, last().sprite.I(), 0);
		place(2, 5, 3);
		Bundle state = new Bundle();
		// The state is saved after the second bot is placed. Since nothing is asserted afterwards,
		// the test passes when re-creating GameActivity from that Bundle throws nothing.
		new Instrumentation().callActivityOnSaveInstanceState(device.activity(), state);
		// The system re-creates the activity from its saved state after it ended the process.
		Robolectric.buildActivity(GameActivity.class).create(state);
	}

	@Test
	public void keyAndDoorColour() {
		enter();
		place(7, 3, 3);
		device.click("blue");
		device.click("OK");
		assertNull(device.dialog());
		assertEquals("blue", last().properties.getProperty("color"));
		// A door is taken with OK alone and stores "any". Placing asset 12 at (6, 3) also sets
		// cells (6, 2) to (6, 4), a column of three, to 18.
		place(12, 6, 3);
		device.click("OK");
		assertEquals("a door may be any colour", "any", last().properties.getProperty("color"));
		assertEquals(Arrays.asList(18, 18, 18), Arrays.asList(tile(6, 2), tile(6, 3), tile(6, 4)));
		// Asset 9 at (3, 6) sets the row of three from (2, 6) to (4, 6) to 17.
		place(9, 3, 6);
		device.click("red");
		device.click("OK");
		assertEquals("red", last().properties.getProperty("color"));
		assertEquals(Arrays.asList(17, 17, 17), Arrays.asList(tile(2, 6), tile(3, 6), tile(4, 6)));
	}

	@Test
	public void exitTimer() {
		// escape_timer 45 becomes the exit dialog's starting field text. The typed 30 replaces it
		// and is stored under "time".
		prefs().edit().putInt("escape_timer", 45).commit();
		enter();
		place(11, 3, 3);
		assertTrue(device.screen().contains("field: \"45\""));
		device.type("30");
		device.click("OK");
		assertNull(device.dialog());
		assertEquals("30", last().properties.getProperty("time"));
	}

	@Test
	public void eraserRemovesObjectOrResetsCellAndDragPaintsFloor() {
		enter();
		tap(TilesTabButton.class);
		pick(1);
		drag(2, 2, 5, 2);
		// Asset 6 needs no dialog, so the eraser can be tapped straight afterwards.
		place(6, 3, 4);
		tap(EraserSprite.class);
		assertEquals(3, editor.mode);
		// modified is reset by hand before each erase, so each check sees only that step's change.
		editor.modified = false;
		tap(3, 4);
		assertTrue(editor.mapObjects.isEmpty());
		assertTrue("erasing an object is a change", editor.modified);
		editor.modified = false;
		// On a painted cell with no object, the eraser puts back 1.
		tap(2, 2);
		assertEquals(1, tile(2, 2));
		assertTrue("so is resetting a cell", editor.modified);
		// A drag in eraser mode puts 1 back on every cell it passes.
		drag(3, 2, 5, 2);
		assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(tile(3, 2), tile(4, 2), tile(5, 2)));
	}

	@Test
	public void moreShowsAndHidesTheSixButtons() {
		enter();
		List<Class<? extends org.andengine.c.d.a>> six = Arrays.asList(HelpButton.class, GenerateButton.class, SaveButton.class, OpenButton.class, NewMapButton.class, PlayButton.class);
		tap(MoreButton.class);
		// Each of the six buttons must have a smaller H() than the one before it, starting from
		// MoreButton and following the listed order.
		float y = find(MoreButton.class).H();
		for (Class<? extends org.andengine.c.d.a> button : six) {
			assertTrue(button.getSimpleName() + " stacked above", find(button).H() < y);
			y = find(button).H();
		}
		tap(MoreButton.class);
		for (Class<? extends org.andengine.c.d.a> button : six) assertNull(find(button));
		// The column is reopened and then closed by a tab tap rather than by More.
		tap(MoreButton.class);
		tap(TilesTabButton.class);
		assertNull("a tab tap hides them too", find(HelpButton.class));
	}

	@Test
	public void helpOpensAndCloses() {
		enter();
		tap(MoreButton.class);
		tap(HelpButton.class);
		assertTrue(device.screen().contains("== dialog \"" + text(R.string.helptitle) + "\""));
		assertTrue(device.screen().contains(text(R.string.build_help_text)));
		device.click(text(R.string.close));
		assertNull(device.dialog());
	}

	@Test
	public void refusals() {
		enter();
		// The hero, reactor and exit go to (2, 2), (4, 2) and (6, 2), and the reactor needs no OK.
		// Each may appear only once, so placing any of them again at (2, 5) is refused with a
		// toast naming it through Utils.assetName.
		place(0, 2, 2);
		device.click("OK");
		place(6, 4, 2);
		place(11, 6, 2);
		device.click("OK");
		for (int asset : new int[] {0, 6, 11}) {
			place(asset, 2, 5);
			String name = Utils.assetName(asset);
			assertTrue(name, device.events.contains("toast " + text(R.string.dupAsset1) + " " + name + " " + text(R.string.dupAsset2)));
		}
		assertNull(device.dialog());
		// Asset 8 on the reactor's cell is refused, so the count stays at 3.
		place(8, 4, 2);
		assertEquals("an occupied cell", 3, editor.mapObjects.size());
		tap(ModeToggleSprite.class);
		tap(ModeToggleSprite.class);
		drag(7, 5, 9, 5); // a corridor: tile 2 is not walkable
		place(8, 8, 5);
		assertEquals("a cell you can't walk on", 3, editor.mapObjects.size());
		// Asset 9 is accepted on the corridor cell that refused asset 8. Cancel then closes its
		// dialog.
		place(9, 8, 5);
		assertEquals("except for a door", 4, editor.mapObjects.size());
		device.click("Cancel");
		// A key confirmed without a colour choice is refused with the keyColor toast, and its
		// dialog stays open until a colour is clicked.
		place(7, 2, 4);
		device.click("OK");
		assertTrue(device.events.contains("toast " + text(R.string.keyColor)));
		assertNotNull("a key can't be any colour", device.dialog());
		device.click("red");
		device.click("OK");
		assertNull(device.dialog());
		// (6, 2) holds the exit, so this tap reopens its dialog for the timer checks.
		tap(6, 2);
		// Neither a word nor 101 is accepted. Each one empties the field and shows the timer
		// toast, two toasts in all, and the exit, the third object placed, keeps the time 60.
		for (String time : new String[] {"soon", "101"}) {
			device.type(time);
			device.click("OK");
			assertTrue(device.screen(), device.screen().contains("field: \"\""));
		}
		assertEquals(2, Collections.frequency(device.events, "toast " + text(R.string.timer)));
		assertEquals("60", editor.mapObjects.get(2).properties.getProperty("time"));
	}
}
