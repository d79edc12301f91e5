package au.syvedor.reactor.main;

/**
 * Defines a rectangle of tiles, parsed from "x1,y1,x2,y2" tile coordinates
 */
public class TileRect {

	public int x;
	public int y;
	public int width;
	public int height;
	public boolean used;

	public TileRect(String rectangle, int tileWidth, int tileHeight) {
		String[] parts = rectangle.split(",");
		x = Integer.parseInt(parts[0]);
		y = Integer.parseInt(parts[1]);
		int x2 = Integer.parseInt(parts[2]);
		int y2 = Integer.parseInt(parts[3]);
		// Spans are inclusive in either direction, from the smaller corner. Example: "2,3,5,3" (or
		// "5,3,2,3") with 16x16 tiles gives width 64, height 16, x 32 and y 48.
		width = (Math.abs(x2 - x) + 1) * tileWidth;
		height = (Math.abs(y2 - y) + 1) * tileHeight;
		// Scaling comes after the size math, which needs the unscaled tile x and y.
		x = Math.min(x, x2) * tileWidth;
		y = Math.min(y, y2) * tileHeight;
		used = false;
	}

}
