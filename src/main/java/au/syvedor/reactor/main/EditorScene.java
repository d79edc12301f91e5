/*
 * Runs the tile-map editor: loading a map and its objects, a HUD of mode buttons with two
 * slide-out pick menus, touch editing, and checks before save or play. onSceneEvent builds the
 * background, loads the map named in SceneData, then sets up touch detectors, camera limits, the
 * HUD and mode 0, in that order. Touches enter through a(): mode 0 pans and pinch-zooms the
 * camera, and the other modes reach handleEditTouch, which paints tiles, drags paths, and places
 * or erases assets. Placed objects live in mapObjects as MapAsset entries keyed by column and row,
 * and modified marks unsaved work for the request methods and onHide.
 */
package au.syvedor.reactor.main;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.andengine.c.c_2;
import org.andengine.c.e.a_2;

import au.syvedor.reactor.entity.RectOutline;
import au.syvedor.reactor.util.Utils;
import au.syvedor.reactor.util.ScrollableMenu;
import au.syvedor.reactor.util.TileMapEditor;

/**
 * Map editor scene. selectedId below 2000 is a tile id, 2000 and above is an asset type plus 2000,
 * and -1 means nothing is selected.
 */
public class EditorScene extends BaseScene implements org.andengine.c.c.c, org.andengine.input.a.b.e, org.andengine.input.a.b.g {

	/**
	 * Column and row of the cell behind the current drag, passed to resolveTileIndex as the
	 * previous cell.
	 */
	private int prevX;
	private int prevY;
	private org.andengine.opengl.c.c.b[] assetIconRegions;
	private org.andengine.opengl.c.c.c[] assetTextureRegions;
	private org.andengine.opengl.c.c.c[] hudTextureRegions;
	private a_2[] hudButtons;
	private org.andengine.opengl.c.c.c tagTextureRegion;
	private org.andengine.opengl.c.c.b surfaceTextureRegion;
	private org.andengine.opengl.c.c.b surfaceTileTextureRegion;
	private float panelShownX;
	private float panelHiddenX;
	private a_2 tilesTab;
	private a_2 assetsTab;
	private ScrollableMenu tileMenu;
	private ScrollableMenu assetMenu;
	private org.andengine.c.b.b separatorLine;
	/**
	 * Every asset on the map; erase and edit find an asset by its column and row, not by where its
	 * sprite is drawn.
	 */
	ArrayList<MapAsset> mapObjects;
	org.andengine.b.a.a.a_2 hudLayer;
	/**
	 * Null until the first successful loadMap; onSceneEvent checks it to tell whether loading
	 * failed.
	 */
	TileMapEditor mapEditor;
	private org.andengine.d.b.o map;
	private org.andengine.d.b.c mapLoader;
	/**
	 * Degrees, always the "rotation" preference times 90, used for heroes, workers and bots that
	 * have no rotation of their own.
	 */
	private int defaultRotation;
	private int escapeTimer;
	private boolean patrolEnabled;
	private org.andengine.opengl.c.a.a.c textureAtlas;
	private org.andengine.input.a.b.d pinchZoomDetector;
	/**
	 * Zoom when the current pinch began; each update multiplies this by the factor, so zoom does
	 * not compound between updates.
	 */
	private float pinchStartZoom;
	/**
	 * Set from mapEditor.getScale() after the map loads; the lower bound for pinch zoom and the
	 * zoom generateMap jumps to.
	 */
	private float mMinZoom;
	private org.andengine.input.a.b.h mScrollDetector;
	/**
	 * Set by every edit and cleared by newMap, generateMap and onSceneEvent; the request methods
	 * and onHide prompt while it is true.
	 */
	boolean modified;
	/**
	 * -1 means nothing selected.
	 */
	int selectedId;
	/**
	 * 0 or 90 from AssetPickListener; placeAsset only checks whether it is nonzero.
	 */
	float selectedRotation;
	/**
	 * 0 pans and zooms, 1 paints the selected tile or places the selected asset, 2 drags a path, 3
	 * erases; changed through setMode here.
	 */
	int mode;
	/**
	 * Two-element buffer reused by every touch-to-scene conversion; each call overwrites it, so it
	 * must be read straight after.
	 */
	private float[] scenePoint;
	/**
	 * The cell a mode-2 drag is in; set on the drag's f() event and moved on by dragPaint.
	 */
	private org.andengine.d.b.l dragCell;
	/**
	 * Every line added by addGridLines, kept so zoom, camera resets and generateMap can hide or
	 * show them all.
	 */
	ArrayList<org.andengine.c.b.a_2> gridLines;
	/**
	 * Tile id carried along a drag: starts as the touched cell's id and is replaced by each
	 * resolveTileIndex result.
	 */
	private int dragTileId;
	/**
	 * Bare map name; playMap builds the "Player: " name and file name from it.
	 */
	String mapName;

	/**
	 * An empty mapName means unsaved, which playMap refuses.
	 */
	public EditorScene() {
		initScene();
		mapName = "";
	}

	@Override
	public void onLoadResources() {
		org.andengine.opengl.c.a.a.b.a("gfx/");
		// Every region below is packed into this single 896 by 896 atlas, so added images must
		// still fit.
		textureAtlas = new org.andengine.opengl.c.a.a.c(activity.p(), 896, 896, org.andengine.opengl.c.f.b);
		try {
			surfaceTextureRegion = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "surface.png");
			surfaceTileTextureRegion = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "surface_tile.png");
			// Indexes match hudButtons: 0 move, 1 eraser, 2 more, 3 save, 4 open, 5 new, 6 play, 7
			// generate, 8 help.
			hudTextureRegions = new org.andengine.opengl.c.c.c[9];
			hudTextureRegions[0] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "hudMoveIcon.png", 3, 1);
			hudTextureRegions[1] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "hudEraserIcon.png", 2, 1);
			hudTextureRegions[2] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "hudMoreIcon.png", 2, 1);
			hudTextureRegions[4] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "hudOpenIcon.png", 2, 1);
			hudTextureRegions[3] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "hudSaveIcon.png", 2, 1);
			hudTextureRegions[5] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "hudNewIcon.png", 2, 1);
			hudTextureRegions[6] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "hudPlayIcon.png", 2, 1);
			hudTextureRegions[7] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "hudGenerateIcon.png", 2, 1);
			hudTextureRegions[8] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "hudHelpIcon.png", 2, 1);
			tagTextureRegion = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "tag.png", 2, 1);
			// The index here is MapAsset.type everywhere in this class, for example 9 for a door
			// and 11 for an exit.
			assetTextureRegions = new org.andengine.opengl.c.c.c[12];
			assetTextureRegions[0] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "ship.png", 3, 1);
			assetTextureRegions[1] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "robot1.png", 2, 1);
			assetTextureRegions[2] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "robot2.png", 2, 1);
			assetTextureRegions[3] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "robot3.png", 2, 1);
			assetTextureRegions[4] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "worker.png", 4, 1);
			assetTextureRegions[5] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "health.png", 8, 1);
			assetTextureRegions[6] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "reactor.png", 6, 1);
			assetTextureRegions[7] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "key.png", 2, 1);
			assetTextureRegions[8] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "mine.png", 10, 1);
			assetTextureRegions[9] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "door.png", 1, 8);
			assetTextureRegions[10] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "ammo.png", 2, 1);
			assetTextureRegions[11] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "exit.png", 3, 1);
			// One more than assetTextureRegions: index 12 is the second door icon.
			assetIconRegions = new org.andengine.opengl.c.c.b[13];
			assetIconRegions[0] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "ship_sel.png");
			assetIconRegions[1] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "robot1_sel.png");
			assetIconRegions[2] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "robot2_sel.png");
			assetIconRegions[3] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "robot3_sel.png");
			assetIconRegions[4] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "worker_sel.png");
			assetIconRegions[5] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "health_sel.png");
			assetIconRegions[6] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "reactor_sel.png");
			assetIconRegions[7] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "key_sel.png");
			assetIconRegions[8] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "mine_sel.png");
			assetIconRegions[9] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "door_sel.png");
			assetIconRegions[10] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "ammo_sel.png");
			assetIconRegions[11] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "exit_sel.png");
			assetIconRegions[12] = org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "door_sel2.png");
			textureAtlas.a(new org.andengine.opengl.c.a.b.a.a(1, 1, 1));
			textureAtlas.f();
		} catch (org.andengine.opengl.c.a.b.a.f exception) {
			// Loading continues after a failure, so any region not reached stays null for the code
			// that reads it later.
			exception.printStackTrace();
		}
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(resources.activity);
		// Seeds the "patrol" property of bots 1 to 3, both when loaded and when newly placed.
		patrolEnabled = defaultSharedPreferences.getBoolean("patrol", true);
		// Used as the starting "time" of each newly placed exit.
		escapeTimer = defaultSharedPreferences.getInt("escape_timer", 60);
		// Stored as a string count of quarter turns. Example: "1" becomes 90. A non-numeric value
		// makes parseInt throw.
		defaultRotation = Integer.parseInt(defaultSharedPreferences.getString("rotation", "0")) * 90;
		// Created empty here; addGridLines appends every line it makes.
		gridLines = new ArrayList<>();
	}

	@Override
	public void onSceneEvent(SceneData data) {
		a(new org.andengine.c.c.a.a(0.0F, 0.0F, 0.0F));
		// A fresh list for each scene event; loadMap fills it from the map's object groups.
		mapObjects = new ArrayList<>();
		scenePoint = new float[2];
		// 64 background sprites at multiples of 399, from 0 to 2793 on each axis.
		for (int column = 0; column < 8; column++) {
			for (int row = 0; row < 8; row++) {
				org.andengine.c.e.e surface = new SurfaceTileSprite(this, column * 399, row * 399, surfaceTextureRegion.i(), vertexBufferManager);
				surface.c(true);
				surface.d(true);
				b((c_2) surface);
			}
		}
		// Without data or a "map" value the blank map is opened, and the start toast below is
		// shown only when the data itself is null.
		if (data != null && data.values.get("map") != null) {
			loadMap(data.values.get("map"));
		} else {
			loadMap("tmx/blankmap.dat");
		}
		// On failure loadMap has already left the scene, so none of the setup below runs.
		if (mapEditor == null) {
			return;
		}
		initTouchDetectors();
		// Camera limits and mMinZoom depend on the map loaded just above.
		camera.a(0.0F, 0.0F, mapEditor.getPixelWidth(), mapEditor.getPixelHeight());
		camera.a(true);
		mMinZoom = mapEditor.getScale();
		createHud();
		// setMode uses tileMenu and hudButtons, so it must follow createHud.
		selectedId = -1;
		setMode(0);
		modified = false;
		((GameActivity) activity).showAd();
		if (data == null) {
			((GameActivity) resources.activity).showMessage(resources.activity.getText(au.syvedor.reactor.R.string.startToast).toString(), Toast.LENGTH_LONG);
		}
	}

	/**
	 * Both detectors report back to this scene, and the scene passes itself as the
	 * org.andengine.c.c.c listener, whose a(scene, event) method is the touch handler below.
	 */
	private void initTouchDetectors() {
		mScrollDetector = new org.andengine.input.a.b.h(this);
		pinchZoomDetector = new org.andengine.input.a.b.d(this);
		pinchZoomDetector.a(true);
		a((org.andengine.c.c.c) this);
	}

	/**
	 * Returns zoom to 1, centres at half of the camera's f() and g(), and shows any grid line that
	 * zoom had hidden.
	 */
	private void resetCamera() {
		camera.e(1.0F);
		camera.c(camera.f() * 0.5F, camera.g() * 0.5F);
		for (int index = 0; index < gridLines.size(); index++) {
			if (!gridLines.get(index).f_()) {
				gridLines.get(index).a_(true);
			}
		}
	}

	/**
	 * Package-level access to the private method for helper classes.
	 */
	static void callLoadMap(EditorScene scene, String path) {
		scene.loadMap(path);
	}

	private void loadMap(String path) {
		// Taken before mapEditor is replaced so it can be passed to replaceLayer once the new
		// layer is in place. It is null on the first load.
		org.andengine.d.b.a_2 oldLayer = mapEditor != null ? mapEditor.getLayer(0) : null;
		try {
			// A new loader is built on every call, with an IdleListener bound to this scene.
			mapLoader = new org.andengine.d.b.c(resources.activity.getAssets(), resources.engine.h(), org.andengine.opengl.c.f.f, resources.vboManager, new IdleListener(this));
			// Paths starting with "tmx" come from the app's assets, as the loader is built on
			// getAssets(). Any other path is a file in the app's private storage.
			if (path.startsWith("tmx")) {
				map = mapLoader.a(path);
			} else {
				try {
					FileInputStream stream = resources.activity.getApplicationContext().openFileInput(path);
					try {
						map = mapLoader.a(stream);
					} finally {
						stream.close();
					}
				} catch (IOException exception) {
					((GameActivity) resources.activity).showMessage(resources.activity.getText(au.syvedor.reactor.R.string.loadMapErr).toString(), Toast.LENGTH_LONG);
					onHide();
					return;
				}
			}
			// mapEditor is replaced only after parsing returns, so a load that fails keeps the
			// previous editor.
			mapEditor = new TileMapEditor(map);
			org.andengine.d.b.a_2 layer = mapEditor.getLayer(0);
			layer.c(true);
			b((c_2) layer);
			// A player map name loses its "Player: " prefix and ".tmx" suffix. Example: "Player:
			// Cave.tmx" becomes "Cave". Every other map gets an empty name, so it must be saved
			// before playMap will run it.
			mapName = Utils.mapNameFromPath(path);
			if (mapName.startsWith("Player")) {
				mapName = mapName.substring("Player: ".length(), mapName.length() - ".tmx".length());
			} else if (path.equals("tmx/blankmap.dat")) {
				mapName = "";
			} else {
				mapName = "";
			}
		} catch (org.andengine.d.b.a.a.b exception) {
			exception.printStackTrace();
			onHide();
			return;
		}
		// Reached only when loading succeeded; both failure paths return before this line.
		replaceLayer(oldLayer);
		// Only the groups "escape" (exits) and "asset" (everything else) are read. A map object's
		// centre picks the cell, and the sprite is centred on that cell.
		for (org.andengine.d.b.f group : map.g()) {
			if (group.a().equals("escape")) {
				for (org.andengine.d.b.e object : group.b()) {
					this.scenePoint = a(object.b() + object.d() * 0.5F, object.c() + object.e() * 0.5F, this.scenePoint);
					org.andengine.d.b.l tile = mapEditor.getLayer(0).b(this.scenePoint[0], this.scenePoint[1]);
					MapAsset asset = new MapAsset();
					// The sprite's corner is the cell centre minus half the region size. Example:
					// d() 128, f() 64 and a region b() of 48 give 128 + 32 − 24 = 136.
					asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[11].b() * 0.5F, tile.e() + tile.g() * 0.5F - assetTextureRegions[11].c() * 0.5F,
							assetTextureRegions[11].k(), vertexBufferManager);
					b((c_2) asset.sprite);
					asset.sprite.a(400L, true);
					asset.type = 11;
					asset.name = Utils.assetName(11);
					asset.column = tile.c();
					asset.row = tile.b();
					for (org.andengine.d.b.h property : object.f()) {
						if (property.a().equalsIgnoreCase("time")) {
							// Only "time" is kept for an exit; other properties are dropped.
							asset.properties.setProperty("time", "" + property.b());
						}
					}
					mapObjects.add(asset);
				}
				continue;
			}
			if (group.a().equals("asset")) {
				for (org.andengine.d.b.e object : group.b()) {
					String assetType = object.a();
					org.andengine.d.b.j objectProperties = object.f();
					float centerX = object.b() + object.d() * 0.5F;
					float top = object.c();
					this.scenePoint = a(centerX, object.e() * 0.5F + top, this.scenePoint);
					org.andengine.d.b.l tile = mapEditor.getLayer(0).b(this.scenePoint[0], this.scenePoint[1]);
					// Names are compared exactly, case included, and each branch ends in continue,
					// so at most one branch handles an object.
					if (assetType.equals("hero")) {
						MapAsset asset = new MapAsset();
						asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[0].b() * 0.5F,
								tile.e() + tile.g() * 0.5F - assetTextureRegions[0].c() * 0.5F, assetTextureRegions[0].k(), vertexBufferManager);
						b((c_2) asset.sprite);
						asset.type = 0;
						asset.name = Utils.assetName(0);
						asset.column = tile.c();
						asset.row = tile.b();
						// Hero rotation starts from the preference and a map "rotation" overrides
						// it. parseInt throws NumberFormatException if the map value isn't an
						// integer.
						asset.properties.setProperty("rotation", "" + defaultRotation);
						asset.sprite.e(defaultRotation);
						for (org.andengine.d.b.h property : objectProperties) {
							if (property.a().equalsIgnoreCase("rotation")) {
								asset.properties.setProperty("rotation", "" + property.b());
							}
						}
						asset.sprite.e(Integer.parseInt(asset.properties.getProperty("rotation")));
						mapObjects.add(asset);
						continue;
					}
					if (assetType.equals("reactor")) {
						MapAsset asset = new MapAsset();
						asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[6].b() * 0.5F,
								tile.e() + tile.g() * 0.5F - assetTextureRegions[6].c() * 0.5F, assetTextureRegions[6].k(), vertexBufferManager);
						b((c_2) asset.sprite);
						asset.sprite.a(100L, true);
						asset.type = 6;
						asset.name = Utils.assetName(6);
						asset.column = tile.c();
						asset.row = tile.b();
						mapObjects.add(asset);
						continue;
					}
					if (assetType.equals("door")) {
						MapAsset asset = new MapAsset();
						asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[9].b() * 0.5F,
								tile.e() + tile.g() * 0.5F - assetTextureRegions[9].c() * 0.5F, assetTextureRegions[9].k(), vertexBufferManager);
						b((c_2) asset.sprite);
						asset.type = 9;
						asset.name = Utils.assetName(9);
						asset.column = tile.c();
						asset.row = tile.b();
						// Doors always get "color" and "rotation" here, with "any" and "0" unless
						// the map supplies its own values.
						asset.properties.setProperty("color", "any");
						asset.properties.setProperty("rotation", "0");
						for (org.andengine.d.b.h property : objectProperties) {
							if (property.a().equalsIgnoreCase("color")) {
								asset.properties.setProperty("color", property.b());
								continue;
							}
							if (property.a().equalsIgnoreCase("rotation")) {
								asset.properties.setProperty("rotation", "" + property.b());
							}
						}
						asset.sprite.e(Integer.parseInt(asset.properties.getProperty("rotation")));
						mapObjects.add(asset);
						continue;
					}
					if (assetType.equals("mine")) {
						MapAsset asset = new MapAsset();
						asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[8].b() * 0.5F,
								tile.e() + tile.g() * 0.5F - assetTextureRegions[8].c() * 0.5F, assetTextureRegions[8].k(), vertexBufferManager);
						b((c_2) asset.sprite);
						asset.sprite.a(100L, true);
						asset.type = 8;
						asset.name = Utils.assetName(8);
						asset.column = tile.c();
						asset.row = tile.b();
						mapObjects.add(asset);
						continue;
					}
					if (assetType.equals("key")) {
						MapAsset asset = new MapAsset();
						asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[7].b() * 0.5F,
								tile.e() + tile.g() * 0.5F - assetTextureRegions[7].c() * 0.5F, assetTextureRegions[7].k(), vertexBufferManager);
						b((c_2) asset.sprite);
						asset.type = 7;
						asset.name = Utils.assetName(7);
						asset.column = tile.c();
						asset.row = tile.b();
						// A key starts as "any" and takes the map's "color" when present; that
						// value then picks the tint below.
						asset.properties.setProperty("color", "any");
						for (org.andengine.d.b.h property : objectProperties) {
							if (property.a().equalsIgnoreCase("color")) {
								asset.properties.setProperty("color", property.b());
							}
						}
						// Colours other than red, blue and yellow, including "any", leave the
						// sprite untinted.
						if (asset.properties.getProperty("color", "any").equals("red")) {
							asset.sprite.a(org.andengine.e.e.a.c);
						} else if (asset.properties.getProperty("color", "any").equals("blue")) {
							asset.sprite.a(org.andengine.e.e.a.g);
						} else if (asset.properties.getProperty("color", "any").equals("yellow")) {
							asset.sprite.a(org.andengine.e.e.a.d);
						}
						mapObjects.add(asset);
						continue;
					}
					if (assetType.equals("health")) {
						MapAsset asset = new MapAsset();
						asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[5].b() * 0.5F,
								tile.e() + tile.g() * 0.5F - assetTextureRegions[5].c() * 0.5F, assetTextureRegions[5].k(), vertexBufferManager);
						b((c_2) asset.sprite);
						asset.sprite.a(100L, true);
						asset.type = 5;
						asset.name = Utils.assetName(5);
						asset.column = tile.c();
						asset.row = tile.b();
						mapObjects.add(asset);
						continue;
					}
					if (assetType.equals("ammo")) {
						MapAsset asset = new MapAsset();
						asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[10].b() * 0.5F,
								tile.e() + tile.g() * 0.5F - assetTextureRegions[10].c() * 0.5F, assetTextureRegions[10].k(), vertexBufferManager);
						b((c_2) asset.sprite);
						asset.type = 10;
						asset.name = Utils.assetName(10);
						asset.column = tile.c();
						asset.row = tile.b();
						mapObjects.add(asset);
						continue;
					}
					if (assetType.equals("worker")) {
						MapAsset asset = new MapAsset();
						asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[4].b() * 0.5F,
								tile.e() + tile.g() * 0.5F - assetTextureRegions[4].c() * 0.5F, assetTextureRegions[4].k(), vertexBufferManager);
						b((c_2) asset.sprite);
						asset.sprite.a(100L, true);
						asset.sprite.g(0.75F);
						asset.type = 4;
						asset.name = Utils.assetName(4);
						asset.column = tile.c();
						asset.row = tile.b();
						for (org.andengine.d.b.h property : objectProperties) {
							if (property.a().equalsIgnoreCase("rotation")) {
								asset.properties.setProperty("rotation", "" + property.b());
							}
						}
						// Workers get no default rotation, so the sprite is turned only when the
						// map supplies one.
						if (asset.properties.getProperty("rotation") != null) {
							asset.sprite.e(Integer.parseInt(asset.properties.getProperty("rotation")));
						}
						mapObjects.add(asset);
						continue;
					}
					if (assetType.equals("bot1")) {
						MapAsset asset = new MapAsset();
						asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[1].b() * 0.5F,
								tile.e() + tile.g() * 0.5F - assetTextureRegions[1].c() * 0.5F, assetTextureRegions[1].k(), vertexBufferManager);
						b((c_2) asset.sprite);
						asset.type = 1;
						asset.name = Utils.assetName(1);
						asset.column = tile.c();
						asset.row = tile.b();
						// Patrol defaults to the preference; the map may override both values.
						// Everything is stored as strings.
						asset.properties.setProperty("patrol", "" + patrolEnabled);
						asset.properties.setProperty("rotation", "" + defaultRotation);
						for (org.andengine.d.b.h property : objectProperties) {
							if (property.a().equalsIgnoreCase("rotation")) {
								asset.properties.setProperty("rotation", "" + property.b());
							}
							if (property.a().equalsIgnoreCase("patrol")) {
								asset.properties.setProperty("patrol", "" + property.b());
							}
						}
						asset.sprite.e(Integer.parseInt(asset.properties.getProperty("rotation")));
						mapObjects.add(asset);
						continue;
					}
					if (assetType.equals("bot2")) {
						MapAsset asset = new MapAsset();
						asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[2].b() * 0.5F,
								tile.e() + tile.g() * 0.5F - assetTextureRegions[2].c() * 0.5F, assetTextureRegions[2].k(), vertexBufferManager);
						b((c_2) asset.sprite);
						asset.type = 2;
						asset.name = Utils.assetName(2);
						asset.column = tile.c();
						asset.row = tile.b();
						asset.properties.setProperty("patrol", "" + patrolEnabled);
						asset.properties.setProperty("rotation", "" + defaultRotation);
						for (org.andengine.d.b.h property : objectProperties) {
							if (property.a().equalsIgnoreCase("rotation")) {
								asset.properties.setProperty("rotation", "" + property.b());
							}
							if (property.a().equalsIgnoreCase("patrol")) {
								asset.properties.setProperty("patrol", "" + property.b());
							}
						}
						asset.sprite.e(Integer.parseInt(asset.properties.getProperty("rotation")));
						mapObjects.add(asset);
						continue;
					}
					if (assetType.equals("bot3")) {
						MapAsset asset = new MapAsset();
						asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[3].b() * 0.5F,
								tile.e() + tile.g() * 0.5F - assetTextureRegions[3].c() * 0.5F, assetTextureRegions[3].k(), vertexBufferManager);
						b((c_2) asset.sprite);
						asset.type = 3;
						asset.name = Utils.assetName(3);
						asset.column = tile.c();
						asset.row = tile.b();
						asset.properties.setProperty("patrol", "" + patrolEnabled);
						asset.properties.setProperty("rotation", "" + defaultRotation);
						for (org.andengine.d.b.h property : objectProperties) {
							if (property.a().equalsIgnoreCase("rotation")) {
								asset.properties.setProperty("rotation", "" + property.b());
							}
							if (property.a().equalsIgnoreCase("patrol")) {
								asset.properties.setProperty("patrol", "" + property.b());
							}
						}
						asset.sprite.e(Integer.parseInt(asset.properties.getProperty("rotation")));
						// The last branch, so no continue. Unknown asset types are skipped.
						mapObjects.add(asset);
					}
				}
			}
		}
	}

	/**
	 * One line every 64 units from 0 to the map size inclusive, at most 100 per direction.
	 * Example: width 3200 gives 51 vertical lines, at 0 to 3200.
	 */
	final void addGridLines() {
		int rowCount = 0;
		int x = 0;
		for (int columnCount = 0; x <= mapEditor.getPixelWidth() && columnCount < 100; columnCount++, x += 64) {
			org.andengine.c.b.a_2 line = new org.andengine.c.b.a_2(x, 0.0F, x, mapEditor.getPixelHeight(), 1.0F, vertexBufferManager);
			line.b(0.58F, 0.57F, 0.45F);
			line.a_(true);
			b((c_2) line);
			// Each line is both attached to the scene and kept in gridLines so zoom handlers can
			// toggle it later.
			gridLines.add(line);
		}
		// rowCount caps horizontal lines at 100 as columnCount does vertical ones, so past 6336
		// units (99 × 64) the grid stops short of the map edge.
		for (int y = 0; y <= mapEditor.getPixelHeight() && rowCount < 100; y += 64, rowCount++) {
			org.andengine.c.b.a_2 line = new org.andengine.c.b.a_2(0.0F, y, mapEditor.getPixelWidth(), y, 1.0F, vertexBufferManager);
			line.b(0.58F, 0.57F, 0.45F);
			line.a_(true);
			b((c_2) line);
			gridLines.add(line);
		}
	}

	/**
	 * The layer swap is queued on the engine as a ClearSceneRunnable rather than done inline.
	 */
	private void replaceLayer(org.andengine.d.b.a_2 oldLayer) {
		resources.engine.a(new ClearSceneRunnable(this, oldLayer));
	}

	/**
	 * Spacing is 35 when density isn't 1 and 10 at density 1, and is then scaled by density. The
	 * six extra buttons stack upwards from "more" in the order help, generate, save, open, new,
	 * play.
	 */
	private void createHud() {
		hudLayer = new org.andengine.b.a.a.a_2();
		camera.a(hudLayer);
		hudButtons = new a_2[9];
		float spacing;
		if (resources.cameraZoom != 1.0F) {
			spacing = 35.0F;
		} else {
			spacing = 10.0F;
		}
		// Example: density 2 gives spacing 35 and moveX 70; density 1 gives spacing 10 and moveX
		// 10.
		float moveX = spacing * resources.cameraZoom;
		// Example: g() 480, button height 64 and density 2 give 480 − 64 − 20 − 15 = 381.
		float bottomY = camera.g() - hudTextureRegions[0].c() - 10.0F * resources.cameraZoom;
		if (resources.cameraZoom != 1.0F) {
			bottomY -= 15.0F;
		}
		// Buttons shown at start are passed to hudLayer.a here. The hidden ones are passed to it
		// only in showMoreButtons, and to hudLayer.b in hideMoreButtons.
		hudButtons[0] = new ModeToggleSprite(this, moveX, bottomY, hudTextureRegions[0], vertexBufferManager);
		hudButtons[0].g(resources.cameraZoom);
		hudLayer.a((org.andengine.c.c.d) hudButtons[0]);
		hudLayer.b((c_2) hudButtons[0]);
		// Each next button sits one region width plus density × spacing further right. Example:
		// width 64 at density 2 puts the eraser at moveX + 64 + 70.
		float eraserX = moveX + (hudTextureRegions[0].b() + resources.cameraZoom * spacing);
		hudButtons[1] = new EraserSprite(this, eraserX, bottomY, hudTextureRegions[1], vertexBufferManager);
		hudButtons[1].g(resources.cameraZoom);
		hudLayer.a((org.andengine.c.c.d) hudButtons[1]);
		hudLayer.b((c_2) hudButtons[1]);
		float moreX = eraserX + (hudTextureRegions[1].b() + resources.cameraZoom * spacing);
		hudButtons[2] = new MoreButton(this, moreX, bottomY, hudTextureRegions[2], vertexBufferManager);
		hudButtons[2].g(resources.cameraZoom);
		hudLayer.a((org.andengine.c.c.d) hudButtons[2]);
		hudLayer.b((c_2) hudButtons[2]);
		// The remaining buttons stack upwards above the "more" button and start hidden
		float helpY = bottomY - (hudTextureRegions[2].c() + resources.cameraZoom * spacing);
		hudButtons[8] = new HelpButton(this, moreX, helpY, hudTextureRegions[8], vertexBufferManager);
		hudButtons[8].g(resources.cameraZoom);
		hudButtons[8].a_(false);
		hudLayer.b((c_2) hudButtons[8]);
		float generateY = helpY - (hudTextureRegions[8].c() + resources.cameraZoom * spacing);
		hudButtons[7] = new GenerateButton(this, moreX, generateY, hudTextureRegions[7], vertexBufferManager);
		hudButtons[7].g(resources.cameraZoom);
		hudButtons[7].a_(false);
		hudLayer.b((c_2) hudButtons[7]);
		float saveY = generateY - (hudTextureRegions[7].c() + resources.cameraZoom * spacing);
		hudButtons[3] = new SaveButton(this, moreX, saveY, hudTextureRegions[3], vertexBufferManager);
		hudButtons[3].g(resources.cameraZoom);
		hudButtons[3].a_(false);
		hudLayer.b((c_2) hudButtons[3]);
		float openY = saveY - (hudTextureRegions[3].c() + resources.cameraZoom * spacing);
		hudButtons[4] = new OpenButton(this, moreX, openY, hudTextureRegions[4], vertexBufferManager);
		hudButtons[4].g(resources.cameraZoom);
		hudButtons[4].a_(false);
		hudLayer.b((c_2) hudButtons[4]);
		float newY = openY - (hudTextureRegions[4].c() + resources.cameraZoom * spacing);
		hudButtons[5] = new NewMapButton(this, moreX, newY, hudTextureRegions[5], vertexBufferManager);
		hudButtons[5].g(resources.cameraZoom);
		hudButtons[5].a_(false);
		hudLayer.b((c_2) hudButtons[5]);
		float playY = newY - (hudTextureRegions[5].c() + resources.cameraZoom * spacing);
		hudButtons[6] = new PlayButton(this, moreX, playY, hudTextureRegions[6], vertexBufferManager);
		hudButtons[6].g(resources.cameraZoom);
		hudButtons[6].a_(false);
		hudLayer.b((c_2) hudButtons[6]);
		// Shown: the tab width, a 2-unit separator and a 143-unit panel come in from the right
		// edge. Hidden: only the tab shows. Example: camera width 800 and tag width 40 give 615
		// and 760.
		panelShownX = camera.f() - tagTextureRegion.b() - 2.0F - 143.0F;
		panelHiddenX = camera.f() - tagTextureRegion.b();
		// Placed just right of the tab; toggleMenus moves it to the tab's right side each time a
		// menu opens.
		separatorLine = new org.andengine.c.b.b(panelShownX + tagTextureRegion.b(), 0.0F, 2.0F, camera.g(), vertexBufferManager);
		separatorLine.b(0.0F, 0.28F, 1.0F);
		separatorLine.a_(false);
		createTileMenu();
		createAssetMenu();
		hudLayer.b((c_2) separatorLine);
	}

	/**
	 * Two columns, at width minus 138 and width minus 68, with rows 70 apart from y 5. The 48 ids
	 * fill 24 rows, so the last row is at 5 + 23 × 70 = 1615.
	 */
	private void createTileMenu() {
		// The tiles tab sits one scaled tag height above the vertical middle and the assets tab at
		// the middle, so the two stack.
		tilesTab = new TilesTabButton(this, camera.f() - tagTextureRegion.b(), camera.g() * 0.5F - tagTextureRegion.c() * resources.cameraZoom, tagTextureRegion.k(), vertexBufferManager);
		tilesTab.g(resources.cameraZoom);
		hudLayer.a((org.andengine.c.c.d) tilesTab);
		hudLayer.b((c_2) tilesTab);
		RectOutline selectionOutline = new RectOutline(0.0F, 0.0F, 68.0F, 68.0F, 2.0F, vertexBufferManager);
		selectionOutline.attachTo(org.andengine.e.e.a.d);
		selectionOutline.setVisible(false);
		// The tile panel is 146 wide against the right edge, wide enough for two 68-unit columns.
		tileMenu = new ScrollableMenu(camera.f() - 146.0F, 0.0F, 146.0F, camera.g(), selectionOutline,
				new org.andengine.e.e.a(0.16F, 0.16F, 0.16F), vertexBufferManager, new TilePickListener(this));
		tileMenu.a_(false);
		hudLayer.b((c_2) tileMenu);
		float x = camera.f() - 138.0F;
		// Array order is display order; ids are not contiguous.
		int[] tileIds = {2, 3, 4, 6, 7, 8, 9, 11, 12, 13, 19, 21, 22, 23, 30, 35, 5, 10, 20, 15, 14, 16, 17, 18, 24, 26, 27,
				31, 32, 33, 34, 28, 29, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 25, 50};
		int column = 0;
		float y = 5.0F;
		for (int index = 0; index < tileIds.length; index++) {
			// Each region comes from the loaded map, so createHud must run after loadMap.
			org.andengine.opengl.c.c.b tileRegion = map.b(tileIds[index]);
			// These tiles are drawn over a surface tile background
			if (tileIds[index] == 28 || tileIds[index] == 29 || tileIds[index] >= 36 && tileIds[index] <= 44) {
				// Added to hudLayer and the menu before the tile, at the same x and y.
				org.andengine.c.e.e background = new org.andengine.c.e.e(x, y, surfaceTileTextureRegion.i(), vertexBufferManager);
				hudLayer.b((c_2) background);
				tileMenu.addItem(background);
			}
			org.andengine.c.e.e item = new org.andengine.c.e.e(x, y, tileRegion, vertexBufferManager);
			item.a(Integer.valueOf(tileIds[index]));
			// x alternates between width − 68 and width − 138, and y grows by 70 only after the
			// second column. Example: the third id lands at width − 138, y 75.
			if (column == 0) {
				x = camera.f() - 68.0F;
				column = 1;
			} else {
				x = camera.f() - 138.0F;
				y += 70.0F;
				column = 0;
			}
			hudLayer.b((c_2) item);
			tileMenu.addItem(item);
		}
		selectionOutline.addToScene(hudLayer);
		tileMenu.a_(false);
	}

	/**
	 * One column at width − 68 in a panel 73 wide, rows 70 apart from y 5. Example: the 13 icons
	 * end at y 5 + 12 × 70 = 845.
	 */
	private void createAssetMenu() {
		assetsTab = new AssetsTabButton(this, camera.f() - tagTextureRegion.b(), 0.5F * camera.g(), tagTextureRegion.k(), vertexBufferManager);
		assetsTab.g(resources.cameraZoom);
		hudLayer.a((org.andengine.c.c.d) assetsTab);
		hudLayer.b((c_2) assetsTab);
		RectOutline selectionOutline = new RectOutline(0.0F, 0.0F, 68.0F, 68.0F, 2.0F, vertexBufferManager);
		selectionOutline.attachTo(org.andengine.e.e.a.d);
		selectionOutline.setVisible(false);
		assetMenu = new ScrollableMenu(camera.f() - 73.0F, 0.0F, 73.0F, camera.g(), selectionOutline,
				new org.andengine.e.e.a(0.16F, 0.16F, 0.16F), vertexBufferManager, new AssetPickListener(this));
		assetMenu.a_(false);
		hudLayer.b((c_2) assetMenu);
		float x = camera.f() - 68.0F;
		float y = 5.0F;
		for (int index = 0; index < assetIconRegions.length; index++) {
			org.andengine.c.e.e item = new org.andengine.c.e.e(x, y, assetIconRegions[index], vertexBufferManager);
			// Asset menu items are identified by their asset type offset by 2000
			item.a(Integer.valueOf(index + 2000));
			// The extra door icon is turned 180 degrees and re-tagged 2009, so choosing it still
			// places asset type 9.
			if (index == 12) {
				item.e(180.0F);
				item.a(Integer.valueOf(2009));
			}
			y += 70.0F;
			hudLayer.b((c_2) item);
			assetMenu.addItem(item);
		}
		selectionOutline.addToScene(hudLayer);
		assetMenu.a_(false);
	}

	static void callToggleMenus(EditorScene scene, boolean tiles, boolean assets) {
		scene.toggleMenus(tiles, assets);
	}

	/**
	 * Tapping the open menu's tab closes it, tapping the other tab switches menus, and tapping a
	 * closed tab opens it. The "more" buttons are hidden first in every case.
	 */
	private void toggleMenus(boolean tiles, boolean assets) {
		hideMoreButtons();
		// The branches are tried in order, so an open menu is handled before either closed-menu
		// case is considered.
		if (tileMenu.f_() && tiles) {
			tilesTab.c(panelHiddenX, tilesTab.H());
			assetsTab.c(panelHiddenX, assetsTab.H());
			tilesTab.d(0);
			assetsTab.d(0);
			tileMenu.a_(false);
			separatorLine.a_(false);
			hudLayer.b((org.andengine.c.c.d) tileMenu);
		} else if (assetMenu.f_() && assets) {
			assetMenu.a_(false);
			separatorLine.a_(false);
			hudLayer.b((org.andengine.c.c.d) assetMenu);
			tilesTab.c(panelHiddenX, tilesTab.H());
			assetsTab.c(panelHiddenX, assetsTab.H());
			tilesTab.d(0);
			assetsTab.d(0);
		} else if (tileMenu.f_() && assets) {
			// The asset panel is 73 wide against 146 for tiles, so its tabs sit 71 further right.
			// Example: panelShownX 615 becomes 686.
			tilesTab.c(panelShownX + 71.0F, tilesTab.H());
			assetsTab.c(panelShownX + 71.0F, assetsTab.H());
			tileMenu.a_(false);
			hudLayer.b((org.andengine.c.c.d) tileMenu);
			assetMenu.a_(true);
			separatorLine.a_(true);
			separatorLine.c(tilesTab.G() + tilesTab.C());
			hudLayer.a((org.andengine.c.c.d) assetMenu);
			tilesTab.d(0);
			assetsTab.d(1);
		} else if (assetMenu.f_() && tiles) {
			tilesTab.c(panelShownX, tilesTab.H());
			assetsTab.c(panelShownX, assetsTab.H());
			assetMenu.a_(false);
			hudLayer.b((org.andengine.c.c.d) assetMenu);
			tileMenu.a_(true);
			separatorLine.a_(true);
			separatorLine.c(tilesTab.G() + tilesTab.C());
			hudLayer.a((org.andengine.c.c.d) tileMenu);
			tilesTab.d(1);
			assetsTab.d(0);
		} else if (!tileMenu.f_() && tiles) {
			tilesTab.c(panelShownX, tilesTab.H());
			assetsTab.c(panelShownX, assetsTab.H());
			tileMenu.a_(true);
			separatorLine.a_(true);
			separatorLine.c(tilesTab.G() + tilesTab.C());
			hudLayer.a((org.andengine.c.c.d) tileMenu);
			tilesTab.d(1);
			assetsTab.d(0);
		} else if (!assetMenu.f_() && assets) {
			tilesTab.c(panelShownX + 71.0F, tilesTab.H());
			assetsTab.c(panelShownX + 71.0F, assetsTab.H());
			assetMenu.a_(true);
			separatorLine.a_(true);
			separatorLine.c(tilesTab.G() + tilesTab.C());
			hudLayer.a((org.andengine.c.c.d) assetMenu);
			tilesTab.d(0);
			assetsTab.d(1);
		}
	}

	/**
	 * Each request method asks for confirmation on the UI thread when there are unsaved changes,
	 * and acts at once otherwise.
	 */
	final void requestGenerate() {
		if (modified) {
			resources.activity.runOnUiThread(new GenerateMapPrompt(this));
		} else {
			generateMap();
		}
	}

	final void requestNewMap() {
		if (modified) {
			resources.activity.runOnUiThread(new NewMapPrompt(this));
		} else {
			newMap();
		}
	}

	final void requestOpenMap() {
		if (modified) {
			resources.activity.runOnUiThread(new OpenMapPrompt(this));
		} else {
			openMap();
		}
	}

	final void requestPlay() {
		if (modified) {
			resources.activity.runOnUiThread(new PlayMapPrompt(this));
		} else {
			playMap();
		}
	}

	/**
	 * A map must have been saved under a name. The file is looked up under "Player: " plus the
	 * name, the prefix loadMap strips again.
	 */
	final void playMap() {
		if (mapName.length() == 0) {
			((GameActivity) resources.activity).showToast(resources.activity.getText(au.syvedor.reactor.R.string.mustSaveMap).toString(), Toast.LENGTH_SHORT);
		} else {
			SceneData data = new SceneData();
			// The file name comes from Utils.toFileName, while "name" keeps the readable "Player:
			// " form.
			data.values.put("map", Utils.toFileName("Player: " + mapName));
			data.values.put("name", "Player: " + mapName);
			data.values.put("level", "-99");
			data.values.put("score", "0");
			data.values.put("newlife", "20000");
			data.values.put("lives", "3");
			data.values.put("return", "EditScene");
			SceneManager.getInstance().switchScene(GameScene.class, data);
		}
	}

	/**
	 * The current map is cleared before the open dialog is shown.
	 */
	final void openMap() {
		newMap();
		new OpenMapDialog(this).show(activity.getFragmentManager(), "");
	}

	/**
	 * Every cell is reset to tile 1 with setTile's flag false, then one call is made on the layer.
	 * Clearing assets goes through NewMapClearRunnable on the engine instead of happening inline.
	 */
	final void newMap() {
		resetCamera();
		setMode(0);
		// The clear is queued only when there are assets; the tile loop below does not wait for
		// it.
		if (mapObjects.size() > 0) {
			resources.engine.a(new NewMapClearRunnable(this));
		}
		for (int column = 0; column < map.a(); column++) {
			for (int row = 0; row < map.b(); row++) {
				org.andengine.d.b.l tile = mapEditor.getLayer(0).b(column, row);
				mapEditor.setTile(tile, 1, false);
			}
		}
		mapEditor.getLayer(0).d();
		modified = false;
		mapName = "";
	}

	/**
	 * Checks run in this order and only the first failure is shown. At least one hero, reactor and
	 * exit are needed, and at most 98 workers. A red, blue or yellow door needs a key of the same
	 * colour. "any" doors and keys are not counted. The save dialog opens only if every check
	 * passes.
	 */
	final void saveMap() {
		int yellowDoors = 0;
		int yellowKeys = 0;
		int blueDoors = 0;
		int blueKeys = 0;
		int redDoors = 0;
		int redKeys = 0;
		int exits = 0;
		int reactors = 0;
		int heroes = 0;
		int workers = 0;
		for (int index = 0; index < mapObjects.size(); index++) {
			MapAsset asset = mapObjects.get(index);
			switch (asset.type) {
				case 0:
					heroes++;
					break;
				case 4:
					workers++;
					break;
				case 6:
					reactors++;
					break;
				case 7:
					{
						// A missing colour reads as "" and, like "any", counts toward no colour.
						String property = asset.properties.getProperty("color", "");
						if (property.equals("red")) {
							redKeys++;
							// This break leaves the switch, so each key or door adds to at most
							// one counter.
							break;
						}
						if (property.equals("blue")) {
							blueKeys++;
							break;
						}
						if (property.equals("yellow")) {
							yellowKeys++;
						}
						break;
					}
				case 9:
					{
						String property = asset.properties.getProperty("color", "");
						if (property.equals("red")) {
							redDoors++;
							break;
						}
						if (property.equals("blue")) {
							blueDoors++;
							break;
						}
						if (property.equals("yellow")) {
							yellowDoors++;
						}
						break;
					}
				case 11:
					exits++;
					break;
				default:
					break;
			}
		}
		if (heroes == 0) {
			((GameActivity) resources.activity).showToast(resources.activity.getText(au.syvedor.reactor.R.string.heroNotOnMap).toString(), Toast.LENGTH_SHORT);
		} else if (reactors == 0) {
			((GameActivity) resources.activity).showToast(resources.activity.getText(au.syvedor.reactor.R.string.reactorNotOnMap).toString(), Toast.LENGTH_SHORT);
		} else if (exits == 0) {
			((GameActivity) resources.activity).showToast(resources.activity.getText(au.syvedor.reactor.R.string.exitNotOnMap).toString(), Toast.LENGTH_SHORT);
		} else if (workers > 98) {
			((GameActivity) resources.activity).showToast(resources.activity.getText(au.syvedor.reactor.R.string.tooManyWorkers).toString(), Toast.LENGTH_SHORT);
		} else if (redDoors > 0 && redKeys == 0) {
			((GameActivity) resources.activity).showToast(resources.activity.getText(au.syvedor.reactor.R.string.redDoors).toString(), Toast.LENGTH_SHORT);
		} else if (blueDoors > 0 && blueKeys == 0) {
			((GameActivity) resources.activity).showToast(resources.activity.getText(au.syvedor.reactor.R.string.blueDoors).toString(), Toast.LENGTH_SHORT);
		} else if (yellowDoors > 0 && yellowKeys == 0) {
			((GameActivity) resources.activity).showToast(resources.activity.getText(au.syvedor.reactor.R.string.yellowDoors).toString(), Toast.LENGTH_SHORT);
		} else {
			new SaveMapDialog(this).show(activity.getFragmentManager(), "");
		}
	}

	/**
	 * Undoes hideMoreButtons: "more" gets d(1) and the six stacked buttons are made visible and
	 * passed to hudLayer.a again.
	 */
	final void showMoreButtons() {
		hudButtons[2].d(1);
		hudButtons[3].a_(true);
		hudLayer.a((org.andengine.c.c.d) hudButtons[3]);
		hudButtons[4].a_(true);
		hudLayer.a((org.andengine.c.c.d) hudButtons[4]);
		hudButtons[5].a_(true);
		hudLayer.a((org.andengine.c.c.d) hudButtons[5]);
		hudButtons[8].a_(true);
		hudLayer.a((org.andengine.c.c.d) hudButtons[8]);
		hudButtons[7].a_(true);
		hudLayer.a((org.andengine.c.c.d) hudButtons[7]);
		hudButtons[6].a_(true);
		hudLayer.a((org.andengine.c.c.d) hudButtons[6]);
	}

	/**
	 * Called by toggleMenus and setMode, so the stack closes whenever a menu or mode changes.
	 */
	final void hideMoreButtons() {
		hudButtons[2].d(0);
		hudButtons[3].a_(false);
		hudLayer.b((org.andengine.c.c.d) hudButtons[3]);
		hudButtons[4].a_(false);
		hudLayer.b((org.andengine.c.c.d) hudButtons[4]);
		hudButtons[5].a_(false);
		hudLayer.b((org.andengine.c.c.d) hudButtons[5]);
		hudButtons[8].a_(false);
		hudLayer.b((org.andengine.c.c.d) hudButtons[8]);
		hudButtons[7].a_(false);
		hudLayer.b((org.andengine.c.c.d) hudButtons[7]);
		hudButtons[6].a_(false);
		hudLayer.b((org.andengine.c.c.d) hudButtons[6]);
	}

	static void callSetMode(EditorScene scene, int newMode) {
		scene.setMode(newMode);
	}

	/**
	 * Every button gets 0, then mode 0 gives the move button 1, mode 2 gives it 2, and mode 3
	 * gives the eraser 1. Mode 1 highlights none. The tile selection is cleared on every mode
	 * change.
	 */
	void setMode(int newMode) {
		hideMoreButtons();
		tileMenu.hideButton();
		for (int index = 0; index < hudButtons.length; index++) {
			if (hudButtons[index] != null) {
				hudButtons[index].d(0);
			}
		}
		mode = newMode;
		switch (newMode) {
			case 0:
				hudButtons[0].d(1);
				break;
			case 2:
				hudButtons[0].d(2);
				break;
			case 3:
				hudButtons[1].d(1);
				break;
			default:
				break;
		}
	}

	/**
	 * Mode 2 records the cell under the touch as the start of a drag. Painting needs selectedId
	 * from 1 to 1999 in mode 1; mode 3 paints tile 1. In the other branch mode 1 places an asset
	 * when selectedId is 2000 or more, and mode 3 erases. Any touch left unhandled returns false.
	 */
	private boolean handleEditTouch(org.andengine.c.c.e scene, org.andengine.input.a.a_2 event) {
		boolean handled = true;
		if (scene != null && event != null) {
			// f() events only matter in mode 2; in any other mode they fall through to handled =
			// false.
			if (event.f()) {
				if (mode == 2) {
					scenePoint = scene.a(event.b(), event.c(), scenePoint);
					dragCell = mapEditor.getLayer(0).b(scenePoint[0], scenePoint[1]);
					// A drag starting off the map leaves dragCell null, and dragPaint then ignores
					// every move of that drag.
					if (dragCell != null) {
						dragTileId = dragCell.a();
						prevX = dragCell.c();
						prevY = dragCell.b();
						return handled;
					}
				}
			} else {
				// h() events drive painting and dragging, while g() events below drive placing and
				// erasing.
				if (event.h()) {
					// Tile and asset ids share selectedId, so the 2000 split picks painting or
					// placing. Example: 36 paints tile 36 on h(); 2006 places a reactor on g().
					if (selectedId >= 1 && selectedId < 2000 && mode == 1) {
						paintTile(selectedId, scene, event);
						return handled;
					}
					if (mode == 2) {
						dragPaint(scene, event);
						return handled;
					}
					if (mode == 3) {
						paintTile(1, scene, event);
						return handled;
					}
					return false;
				}
				if (event.g()) {
					if (selectedId >= 2000 && mode == 1) {
						placeAsset(selectedId, scene, event);
						return handled;
					}
					if (mode == 3) {
						eraseAt(scene, event);
						return handled;
					}
					return false;
				}
			}
			// Reached after an f() event outside mode 2, or one whose cell lookup found nothing.
			handled = false;
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * An asset on the cell is removed first. Only an empty cell is reset to tile 1. The loop
	 * returns right after the removal, so the shifted indexes are never read. Either way the map
	 * counts as modified.
	 */
	private boolean eraseAt(org.andengine.c.c.e scene, org.andengine.input.a.a_2 event) {
		boolean handled = false;
		scenePoint = scene.a(event.b(), event.c(), scenePoint);
		org.andengine.d.b.l tile = mapEditor.getLayer(0).b(scenePoint[0], scenePoint[1]);
		if (tile != null) {
			for (int index = 0; index < mapObjects.size(); index++) {
				MapAsset asset = mapObjects.get(index);
				if (tile.c() == asset.column && tile.b() == asset.row) {
					asset.reset();
					mapObjects.remove(index);
					modified = true;
					return true;
				}
			}
			mapEditor.setTile(tile, 1, true);
			modified = true;
			return true;
		}
		// A touch off the map returns false, so it is not consumed.
		return handled;
	}

	/**
	 * Returns false when the touch falls outside the layer, so it is not consumed; otherwise sets
	 * the cell with setTile's flag true and marks the map modified.
	 */
	private boolean paintTile(int tileId, org.andengine.c.c.e scene, org.andengine.input.a.a_2 event) {
		boolean handled = false;
		scenePoint = scene.a(event.b(), event.c(), scenePoint);
		org.andengine.d.b.l tile = mapEditor.getLayer(0).b(scenePoint[0], scenePoint[1]);
		if (tile != null) {
			mapEditor.setTile(tile, tileId, true);
			modified = true;
			handled = true;
		}
		return handled;
	}

	/**
	 * Opens the property dialog for every asset on the touched cell and returns true if there was
	 * any. It sets modified even for types that have no dialog. The caller must ensure the cell
	 * lookup found a cell.
	 */
	private boolean editAssetAt(org.andengine.c.c.e scene, org.andengine.input.a.a_2 event) {
		scenePoint = scene.a(event.b(), event.c(), scenePoint);
		org.andengine.d.b.l tile = mapEditor.getLayer(0).b(scenePoint[0], scenePoint[1]);
		boolean handled = false;
		for (int index = 0; index < mapObjects.size(); index++) {
			MapAsset asset = mapObjects.get(index);
			if (asset.column == tile.c() && asset.row == tile.b()) {
				modified = true;
				switch (asset.type) {
					// Heroes and workers share HeroPropertiesDialog; every dialog here is opened
					// with false, whereas placeAsset passes true for a new asset.
					case 0:
						new HeroPropertiesDialog(this, asset, false).show(activity.getFragmentManager(), "");
						handled = true;
						continue;
					case 1:
					case 2:
					case 3:
						new BotPropertiesDialogFragment(this, asset, false).show(activity.getFragmentManager(), "");
						handled = true;
						continue;
					case 4:
						new HeroPropertiesDialog(this, asset, false).show(activity.getFragmentManager(), "");
						handled = true;
						continue;
					case 7:
						new DoorKeyPropertiesDialogFragment(this, asset, false).show(activity.getFragmentManager(), "");
						handled = true;
						continue;
					case 9:
						new DoorKeyPropertiesDialogFragment(this, asset, false).show(activity.getFragmentManager(), "");
						// Doors break instead of continue and so reach handled = true below, with
						// the same result.
						break;
					case 11:
						new ExitPropertiesDialogFragment(this, asset, false).show(activity.getFragmentManager(), "");
						handled = true;
						continue;
					// Any other type, such as 5, 6, 8 or 10, opens nothing but still sets handled,
					// which stops placeAsset adding a second asset on that cell.
					default:
						break;
				}
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * itemId minus 2000 indexes assetTextureRegions, so ids from 2000 to 2011 are usable. Returns
	 * true even when nothing is placed, so the touch is always consumed.
	 */
	private boolean placeAsset(int itemId, org.andengine.c.c.e scene, org.andengine.input.a.a_2 event) {
		// Example: 2011 gives type 11, an exit; 2009 from either door icon gives 9.
		int type = itemId - 2000;
		scenePoint = scene.a(event.b(), event.c(), scenePoint);
		org.andengine.d.b.l tile = mapEditor.getLayer(0).b(scenePoint[0], scenePoint[1]);
		// If the cell already holds an asset, editAssetAt reopens its dialog and nothing new is
		// placed.
		if (tile != null && !editAssetAt(scene, event)) {
			// The sprite is built before canPlaceAsset runs and is attached with b() only if that
			// check passes.
			MapAsset asset = new MapAsset();
			asset.type = type;
			asset.sprite = new a_2(tile.d() + tile.f() * 0.5F - assetTextureRegions[type].b() * 0.5F, tile.e() + tile.g() * 0.5F - assetTextureRegions[type].c() * 0.5F,
					assetTextureRegions[type].k(), vertexBufferManager);
			// Any nonzero selectedRotation gives a quarter turn. The turn is applied before
			// canPlaceAsset runs, so the checks see the turned sprite.
			if (selectedRotation != 0.0F) {
				asset.sprite.e(90.0F);
			}
			if (canPlaceAsset(asset, tile)) {
				b((c_2) asset.sprite);
				asset.name = Utils.assetName(type);
				asset.column = tile.c();
				asset.row = tile.b();
				mapObjects.add(asset);
				// Same timing values as loadMap uses for these types: 100 for types 4, 5, 6 and 8,
				// and 400 for the exit.
				if (type != 4 && type != 8 && type != 6 && type != 5) {
					if (type == 11) {
						asset.sprite.a(400L, true);
					}
				} else {
					asset.sprite.a(100L, true);
				}
				modified = true;
				// Defaults are set after the asset is already in mapObjects, so the dialog opened
				// with true works on that same stored asset.
				switch (type) {
					case 0:
					case 4:
						{
							asset.properties.setProperty("rotation", "" + defaultRotation);
							// e() is called again with defaultRotation after the 90 above, for
							// heroes, workers and bots alike.
							asset.sprite.e(defaultRotation);
							new HeroPropertiesDialog(this, asset, true).show(activity.getFragmentManager(), "");
							break;
						}
					case 1:
					case 2:
					case 3:
						{
							asset.properties.setProperty("patrol", "" + patrolEnabled);
							asset.properties.setProperty("rotation", "" + defaultRotation);
							asset.sprite.e(defaultRotation);
							new BotPropertiesDialogFragment(this, asset, true).show(activity.getFragmentManager(), "");
							break;
						}
					case 7:
						{
							asset.properties.setProperty("color", "any");
							new DoorKeyPropertiesDialogFragment(this, asset, true).show(activity.getFragmentManager(), "");
							break;
						}
					case 9:
						{
							asset.properties.setProperty("color", "any");
							// Only a turned door gets "rotation", so applyDoorTiles lays an
							// unturned door horizontally.
							if (selectedRotation != 0.0F) {
								asset.properties.setProperty("rotation", "90");
							}
							new DoorKeyPropertiesDialogFragment(this, asset, true).show(activity.getFragmentManager(), "");
							break;
						}
					case 11:
						{
							// Exits start with the escape_timer preference, 60 when it is unset.
							asset.properties.setProperty("time", "" + escapeTimer);
							new ExitPropertiesDialogFragment(this, asset, true).show(activity.getFragmentManager(), "");
							break;
						}
					default:
						break;
				}
			}
		}
		return true;
	}

	/**
	 * Rejects a second hero, reactor or exit (with a toast naming the one already placed), an
	 * occupied cell, or a clash found by the sprite test with an existing asset. After that the
	 * cell must be walkable, except for doors.
	 */
	private boolean canPlaceAsset(MapAsset asset, org.andengine.d.b.l tile) {
		int index = 0;
		boolean allowed;
		while (true) {
			if (index >= mapObjects.size()) {
				allowed = true;
				break;
			}
			// The loop stops at the first asset that rejects, so at most one toast is shown.
			MapAsset existing = mapObjects.get(index);
			// The hero, the reactor and the exit may only appear once
			if (existing.type == asset.type && (asset.type == 0 || asset.type == 6 || asset.type == 11)) {
				((GameActivity) resources.activity)
						.showToast(resources.activity.getText(au.syvedor.reactor.R.string.dupAsset1).toString()
						+ " " + existing.name + " "
						+ resources.activity.getText(au.syvedor.reactor.R.string.dupAsset2).toString(), Toast.LENGTH_SHORT);
				allowed = false;
				break;
			}
			if (existing.column == tile.c() && existing.row == tile.b()) {
				allowed = false;
				break;
			}
			if (asset.sprite.a(existing.sprite)) {
				allowed = false;
				break;
			}
			index++;
		}
		if (allowed) {
			if (asset.type == 11) {}
			if (!mapEditor.isBlocking(tile) && asset.type != 9) {
				allowed = false;
			}
		}
		return allowed;
	}

	static boolean callApplyDoorTiles(EditorScene scene, MapAsset asset) {
		return scene.applyDoorTiles(asset);
	}

	/**
	 * A door covers three cells in a line through its own cell. Example: at column 5, row 3 with
	 * no "rotation" it sets (4,3), (5,3) and (6,3) to tile 17; with one it sets (5,2), (5,3) and
	 * (5,4) to tile 18. Always returns true, whatever the type.
	 */
	private boolean applyDoorTiles(MapAsset asset) {
		if (asset.type == 9) {
			// A door covers three tiles: horizontal without a rotation, vertical with one
			int doorTileId = 17;
			// Index 1 is always the door's own cell; the −1 entries are always overwritten by one
			// of the two branches.
			int[] rows = {-1, asset.row, -1};
			int[] columns = {-1, asset.column, -1};
			// Only the presence of "rotation" is checked, not its value. A door read by loadMap
			// always carries one, even "0", while placeAsset adds it only when selectedRotation is
			// nonzero.
			if (asset.properties.getProperty("rotation") == null) {
				rows[0] = rows[2] = asset.row;
				columns[0] = asset.column - 1;
				columns[2] = asset.column + 1;
			} else {
				doorTileId = 18;
				columns[0] = columns[2] = asset.column;
				rows[0] = asset.row - 1;
				rows[2] = asset.row + 1;
			}
			org.andengine.d.b.l firstTile = mapEditor.getLayer(0).b(columns[0], rows[0]);
			mapEditor.setTile(firstTile, doorTileId, true);
			org.andengine.d.b.l middleTile = mapEditor.getLayer(0).b(columns[1], rows[1]);
			mapEditor.setTile(middleTile, doorTileId, true);
			org.andengine.d.b.l lastTile = mapEditor.getLayer(0).b(columns[2], rows[2]);
			mapEditor.setTile(lastTile, doorTileId, true);
		}
		return true;
	}

	/**
	 * Acts only when the touch enters a different cell. The cell being left gets the id that
	 * resolveTileIndex works out from the previous cell and the new one; then the window moves on one
	 * step. Example: dragging across (2,2), (3,2), (4,2) sets (3,2) using (2,2) behind and (4,2)
	 * ahead.
	 */
	private boolean dragPaint(org.andengine.c.c.e scene, org.andengine.input.a.a_2 event) {
		boolean handled = false;
		scenePoint = scene.a(event.b(), event.c(), scenePoint);
		org.andengine.d.b.l tile = mapEditor.getLayer(0).b(scenePoint[0], scenePoint[1]);
		if (tile != null && dragCell != null) {
			if (tile.b() != dragCell.b() || tile.c() != dragCell.c()) {
				// resolveTileIndex gets the cell being left, its carried id, the cell before it
				// and the cell just entered.
				dragTileId = mapEditor.resolveTileIndex(dragCell, dragTileId, prevX, prevY, tile.c(), tile.b());
				mapEditor.setTile(dragCell, dragTileId, true);
				modified = true;
				// prevX and prevY must be read from dragCell before dragCell moves on; swapping
				// these lines would pass the wrong cell as the one behind.
				prevX = dragCell.c();
				prevY = dragCell.b();
				dragCell = tile;
			}
			// True for any move during a live drag, even one that stays within the same cell.
			handled = true;
		}
		return handled;
	}

	static void callDiscardAsset(EditorScene scene, MapAsset asset, boolean discard) {
		scene.discardAsset(asset, discard);
	}

	/**
	 * Only true queues the runnable; false leaves the asset untouched.
	 */
	private void discardAsset(MapAsset asset, boolean discard) {
		if (discard) {
			resources.engine.a(new DiscardAssetRunnable(this, asset));
		}
	}

	final void showHelp() {
		new EditorHelpDialog(this).show(activity.getFragmentManager(), "");
	}

	/**
	 * Only mode 0 moves the camera; pinching suspends scrolling. Every other mode goes to
	 * handleEditTouch.
	 */
	@Override
	public boolean a(org.andengine.c.c.e scene, org.andengine.input.a.a_2 event) {
		boolean handled = false;
		if (mode == 0) {
			pinchZoomDetector.b(event);
			// While two fingers pinch, scrolling is switched off; the next f() event switches it
			// back on.
			if (pinchZoomDetector.a()) {
				mScrollDetector.a(false);
			} else {
				if (event.f()) {
					camera.d(1000.0F, 1000.0F);
					mScrollDetector.a(true);
				}
				handled = mScrollDetector.b(event);
			}
		} else {
			handled = handleEditTouch(scene, event);
		}
		return handled;
	}

	@Override
	public void a(org.andengine.input.a.b.d detector, org.andengine.input.a.a_2 event) {
		pinchStartZoom = camera.s();
		camera.d(2000.0F, 2000.0F);
	}

	@Override
	public void a(org.andengine.input.a.b.d detector, org.andengine.input.a.a_2 event, float zoomFactor) {
		// Clamped between mMinZoom and 1.5 times density. Example: density 2, start zoom 1.0 and
		// factor 4 give 3.0.
		camera.d(Math.min(Math.max(mMinZoom, pinchStartZoom * zoomFactor), 1.5F * resources.cameraZoom));
	}

	/**
	 * Grid visibility is decided only when a pinch ends, by the zoom it ended at.
	 */
	@Override
	public void b(org.andengine.input.a.b.d detector, org.andengine.input.a.a_2 event, float zoomFactor) {
		int index = 0;
		camera.d(1000.0F, 1000.0F);
		// Grid lines are hidden when zoomed out far
		if (camera.s() < 0.5F) {
			for (int lineIndex = 0; lineIndex < gridLines.size(); lineIndex++) {
				if (gridLines.get(lineIndex).f_()) {
					gridLines.get(lineIndex).a_(false);
				}
			}
			return;
		}
		for (; index < gridLines.size(); index++) {
			if (!gridLines.get(index).f_()) {
				gridLines.get(index).a_(true);
			}
		}
	}

	/**
	 * Scroll start needs no work; movement is applied in the next method.
	 */
	@Override
	public void a(org.andengine.input.a.b.f detector, int pointerId, float distanceX, float distanceY) {}

	@Override
	public void b(org.andengine.input.a.b.f detector, int pointerId, float distanceX, float distanceY) {
		float zoom = camera.s();
		// Dividing by the zoom keeps the map under the finger. Example: at zoom 2 a 100-pixel drag
		// gives 50.
		camera.b(-distanceX / zoom, -distanceY / zoom);
	}

	/**
	 * Ending a scroll disables the detector until the next f() event in a() turns it on again.
	 */
	@Override
	public void c(org.andengine.input.a.b.f detector, int pointerId, float distanceX, float distanceY) {
		mScrollDetector.a(false);
	}

	@Override
	public void onUnloadResources() {
		textureAtlas.g();
	}

	/**
	 * Also the way out when loadMap fails. Unsaved changes need confirmation first.
	 */
	@Override
	public void onHide() {
		if (modified) {
			// Leaving then depends on what LeaveEditorPrompt does on the UI thread.
			resources.activity.runOnUiThread(new LeaveEditorPrompt(this));
		} else {
			((GameActivity) activity).hideAd();
			SceneManager.getInstance().switchScene(MainMenuScene.class, null);
		}
	}

	@Override
	public void disposeScene() {
		// Teardown runs on the engine as EditorTeardownRunnable, not directly in this call.
		resources.engine.a(new EditorTeardownRunnable(this));
	}

	/**
	 * Clears the map, then turns every false cell of a map-sized CaveGenerator grid into tile 36.
	 * modified and mapName are reset, so the result counts as unmodified and unsaved.
	 */
	final void generateMap() {
		// The same clear as newMap, but without resetCamera; the camera is set explicitly at the
		// end instead.
		if (mapObjects.size() > 0) {
			resources.engine.a(new GenerateMapClearRunnable(this));
		}
		for (int column = 0; column < map.a(); column++) {
			for (int row = 0; row < map.b(); row++) {
				org.andengine.d.b.l tile = mapEditor.getLayer(0).b(column, row);
				mapEditor.setTile(tile, 1, false);
			}
		}
		mapEditor.getLayer(0).d();
		modified = false;
		mapName = "";
		setMode(0);
		// Arrays are indexed [column][row], matching the cell lookup below.
		boolean[][] caveCells = new CaveGenerator(map.a(), map.b(), 4, 0.4F).generate();
		for (int column = 0; column < caveCells.length; column++) {
			for (int row = 0; row < caveCells[0].length; row++) {
				if (!caveCells[column][row]) {
					org.andengine.d.b.l tile = mapEditor.getLayer(0).b(column, row);
					mapEditor.setTile(tile, 36, false);
				}
			}
		}
		// The first five cells of row 0 are always tile 36, whatever the generator produced.
		for (int column = 0; column < 5; column++) {
			org.andengine.d.b.l tile = mapEditor.getLayer(0).b(column, 0);
			mapEditor.setTile(tile, 36, false);
		}
		// refresh is false because d() on the layer is called right after.
		addWallEdges(caveCells.length, caveCells[0].length, false);
		mapEditor.getLayer(0).d();
		// Opens at the widest zoom with grid lines hidden, as after a pinch below 0.5.
		camera.d(mMinZoom);
		for (int index = 0; index < gridLines.size(); index++) {
			if (gridLines.get(index).f_()) {
				gridLines.get(index).a_(false);
			}
		}
	}

	// Replaces floor tiles that border walls with the matching edge and corner tiles
	private void addWallEdges(int columns, int rows, boolean refresh) {
		// Resets edge tiles 45 to 48 back to 1 from row 1 down, so re-running over a map does not
		// stack edges.
		for (int row = 1; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				org.andengine.d.b.l tile = mapEditor.getLayer(0).b(column, row);
				int tileId = tile.a();
				if (tileId == 45 || tileId == 46 || tileId == 47 || tileId == 48) {
					mapEditor.setTile(tile, 1, false);
				}
			}
		}
		// A floor cell directly below a tile 36 becomes 45. Example: a 1 at (3,4) under a 36 at
		// (3,3) becomes 45.
		for (int row = 1; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				org.andengine.d.b.l tile = mapEditor.getLayer(0).b(column, row);
				org.andengine.d.b.l above = mapEditor.getLayer(0).b(column, row - 1);
				if (tile.a() == 1 && above.a() == 36) {
					mapEditor.setTile(tile, 45, false);
				}
			}
		}
		// A floor cell with a 36 on its left becomes 46, and a 45 with a 36 on its left becomes
		// 47. Example: the 45 at (3,4) becomes 47 if (2,4) is 36.
		for (int column = 1; column < columns; column++) {
			for (int row = 0; row < rows; row++) {
				org.andengine.d.b.l tile = mapEditor.getLayer(0).b(column, row);
				org.andengine.d.b.l left = mapEditor.getLayer(0).b(column - 1, row);
				if (tile.a() == 1 && left.a() == 36) {
					mapEditor.setTile(tile, 46, false);
				} else if (tile.a() == 45 && left.a() == 36) {
					mapEditor.setTile(tile, 47, false);
				}
			}
		}
		// A floor cell becomes 48 only when above is 46 or 47, left is 45 or 47 and the diagonal
		// is 36, so this pass must follow the two before it.
		for (int column = 1; column < columns; column++) {
			for (int row = 1; row < rows; row++) {
				org.andengine.d.b.l tile = mapEditor.getLayer(0).b(column, row);
				org.andengine.d.b.l above = mapEditor.getLayer(0).b(column, row - 1);
				org.andengine.d.b.l left = mapEditor.getLayer(0).b(column - 1, row);
				org.andengine.d.b.l aboveLeft = mapEditor.getLayer(0).b(column - 1, row - 1);
				if (tile.a() == 1 && (above.a() == 46 || above.a() == 47) && (left.a() == 45 || left.a() == 47) && aboveLeft.a() == 36) {
					mapEditor.setTile(tile, 48, false);
				}
			}
		}
		// generateMap passes false and refreshes the layer itself.
		if (refresh) {
			mapEditor.getLayer(0).d();
		}
	}
}
