// Stand-in for the engine's TMXTile (obfuscated name kept): one cell of a layer with its gid and region.
package org.andengine.d.b;

import org.andengine.opengl.c.c.b;

public class l {
	private int gid;
	private final int row, column, width, height;
	private b region;

	l(int gid, int row, int column, int width, int height, b region) {
		this.gid = gid;
		this.row = row;
		this.column = column;
		this.width = width;
		this.height = height;
		this.region = region;
	}

	public int a() {
		return gid;
	}

	public int b() {
		return row;
	}

	public int c() {
		return column;
	}

	public int d() {
		return column * width;
	}

	public int e() {
		return row * height;
	}

	public int f() {
		return width;
	}

	public int g() {
		return height;
	}

	public b h() {
		return region;
	}

	public void a(o map, int gid) {
		this.gid = gid;
		region = map.b(gid);
	}
}
