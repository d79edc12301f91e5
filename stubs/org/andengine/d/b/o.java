// Stand-in for the engine's TMXTiledMap (obfuscated name kept): sizes, tilesets, layers and object groups of a map.
package org.andengine.d.b;

import java.util.ArrayList;
import java.util.HashMap;
import org.andengine.opengl.c.c.b;

public class o {
	private final int columns, rows, tileWidth, tileHeight;
	final ArrayList<n> tileSets = new ArrayList<n>();
	final ArrayList<a_2> layers = new ArrayList<a_2>();
	final ArrayList<f> groups = new ArrayList<f>();
	final HashMap<Integer, j> tileProperties = new HashMap<Integer, j>();

	o(int columns, int rows, int tileWidth, int tileHeight) {
		this.columns = columns;
		this.rows = rows;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
	}

	public int a() {
		return columns;
	}

	public int b() {
		return rows;
	}

	public int c() {
		return tileWidth;
	}

	public int d() {
		return tileHeight;
	}

	public ArrayList<n> e() {
		return tileSets;
	}

	public ArrayList<a_2> f() {
		return layers;
	}

	public ArrayList<f> g() {
		return groups;
	}

	public b b(int gid) {
		for (int i = tileSets.size() - 1; i >= 0; i--) {
			if (gid >= tileSets.get(i).firstGid) {
				return tileSets.get(i).region(gid);
			}
		}
		// A gid below every tileset's first gid gives null in this stub, while AndEngine throws
		// IllegalArgumentException.
		return null;
	}
}
