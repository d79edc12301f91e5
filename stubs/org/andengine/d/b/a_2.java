// Stand-in for the engine's TMXLayer (obfuscated name kept): an entity holding a grid of stable tiles; draws nothing.
package org.andengine.d.b;

import org.andengine.opengl.c.c.b;

public class a_2 extends org.andengine.c.a_2 {
	private final o map;
	private final int columns, rows;
	private final l[][] tiles;

	a_2(o map, int columns, int rows, int[] gids) {
		super(0, 0);
		this.map = map;
		this.columns = columns;
		this.rows = rows;
		tiles = new l[rows][columns];
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				int gid = gids[row * columns + column];
				tiles[row][column] = new l(gid, row, column, map.c(), map.d(), map.b(gid));
			}
		}
	}

	public l b(float x, float y) {
		// The point is taken in layer-local units with no scene conversion in this stub, while
		// AndEngine converts from scene coordinates first.
		int column = (int) Math.floor(x / map.c()), row = (int) Math.floor(y / map.d());
		return column < 0 || column >= columns || row < 0 || row >= rows ? null : tiles[row][column];
	}

	public l b(int column, int row) {
		return tiles[row][column];
	}

	public int h() {
		return columns;
	}

	public int i() {
		return rows;
	}

	// Batch drawing: there is no renderer, so these have nothing to do.
	public void a(int index) {
	}

	public void a(b region, float x, float y, float width, float height, float color) {
	}

	public void d() {
	}
}
