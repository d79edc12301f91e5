// Stand-in for the engine's TMXTileSet (obfuscated name kept): cuts tile regions from the tileset image's size.
package org.andengine.d.b;

import org.andengine.opengl.c.a_2;
import org.andengine.opengl.c.c.b;

public class n {
	final int firstGid;
	private final int tileWidth, tileHeight, columns;
	private final a_2 texture;

	n(int firstGid, int tileWidth, int tileHeight, int imageWidth, a_2 texture) {
		this.firstGid = firstGid;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		columns = imageWidth / tileWidth;
		this.texture = texture;
	}

	public a_2 b() {
		return texture;
	}

	b region(int gid) {
		int index = gid - firstGid;
		// Margin and spacing are not applied in this stub, while AndEngine offsets each tile by
		// both.
		return new org.andengine.opengl.c.c.d(texture, index % columns * tileWidth, index / columns * tileHeight, tileWidth, tileHeight);
	}
}
