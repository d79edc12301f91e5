/*
 * Static helpers with no state beyond constant tables: index lookups into the asset and colour
 * names, a segment crossing test, zero padding, little-endian packing, Base64 text, and name
 * conversions. toFileName and mapNameFromPath are built from the same PLAYER, USER and EXT
 * constants, so the two stay in step.
 */
package au.syvedor.reactor.util;

import android.util.Base64;

import com.badlogic.gdx.math.Vector2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shared helpers: names of editor assets and colours, map data encoding (Base64, the TMX layer
 * encoding and the clipboard text), and the one mapping between list names and map files.
 * A saved map "Player: X" is the private file "user_X.tmx"; a bundled "level_1" is "tmx/level_1.tmx".
 */
public class Utils {
	private static final String[] ASSETS = { "hero", "bot1", "bot2", "bot3", "worker", "health", "reactor",
			"key", "mine", "door", "ammo", "exit" };
	private static final String[] COLORS = { "red", "blue", "yellow", "any" };
	private static final String PLAYER = "Player: ", USER = "user_", EXT = ".tmx";

	public static String assetName(int type) {
		// A type outside 0 to 11 throws ArrayIndexOutOfBoundsException; 0 gives "hero" and 11
		// gives "exit".
		return ASSETS[type];
	}

	public static String toName(int color) {
		return COLORS[color];
	}

	public static int toIndex(String color) {
		// The match is case-sensitive: "any" gives 3, and an unknown colour gives -1.
		return Arrays.asList(COLORS).indexOf(color);
	}

	public static boolean isSameTile(org.andengine.d.b.l a, org.andengine.d.b.l b) {
		// A null on either side gives false rather than an exception; otherwise both b() and c()
		// must be equal.
		return a != null && b != null && a.b() == b.b() && a.c() == b.c();
	}

	/**
	 * Crossing point of two segments, or null when they do not cross.
	 */
	public static Vector2 intersect(Segment a, Segment b) {
		float rx = a.x2 - a.x1, ry = a.y2 - a.y1, sx = b.x2 - b.x1, sy = b.y2 - b.y1;
		// d is the cross product of the two direction vectors. Zero means parallel or collinear
		// lines, which are reported as no crossing.
		float d = rx * sy - ry * sx;
		if (d == 0)
			return null;
		// t and u are the fractions along a and b where the lines meet, and both must lie in 0 to
		// 1. Example: a from (0,0) to (2,2) and b from (0,2) to (2,0) give d -8, t 0.5 and u 0.5,
		// so the result is (1,1).
		float t = ((b.x1 - a.x1) * sy - (b.y1 - a.y1) * sx) / d;
		float u = ((b.x1 - a.x1) * ry - (b.y1 - a.y1) * rx) / d;
		if (t < 0 || t > 1 || u < 0 || u > 1)
			return null;
		return new Vector2(a.x1 + t * rx, a.y1 + t * ry);
	}

	public static String padNumber(String number, int digits) {
		// Example: ("7", 3) gives "007"; a string already at least digits long comes back
		// unchanged.
		while (number.length() < digits)
			number = "0" + number;
		return number;
	}

	/**
	 * A tile gid as 4 bytes, little-endian, as TMX layer data stores it.
	 */
	public static byte[] toBytes(int value) {
		// Example: 258 gives {2, 1, 0, 0}; each cast keeps the low 8 bits of its shift.
		return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
	}

	public static String encode(byte[] data) {
		// NO_WRAP keeps the whole result on one line, with no line breaks.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * Pasted map text back to the map file's text; text that is not Base64 throws IOException.
	 */
	public static String decode(String text) throws IOException {
		try {
			// The bytes are turned into text with the platform default charset.
			return new String(Base64.decode(text, Base64.DEFAULT));
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}

	public static String toFileName(String name) {
		// Only the exact "Player: " prefix, space included, marks a saved map; any other name is
		// looked for under tmx/.
		return name.startsWith(PLAYER) ? USER + name.substring(PLAYER.length()) + EXT : "tmx/" + name + EXT;
	}

	/**
	 * "user_X.tmx" gives "Player: X.tmx"; any other path is returned as it is.
	 */
	public static String mapNameFromPath(String path) {
		return path.startsWith(USER) ? PLAYER + path.substring(USER.length()) : path;
	}

	public static String toDisplayName(String fileName) {
		String name = mapNameFromPath(fileName);
		// Strips the last four characters without checking them, so "user_Cave.tmx" gives "Player:
		// Cave". A name shorter than four characters throws StringIndexOutOfBoundsException.
		return name.substring(0, name.length() - EXT.length());
	}

	/**
	 * The names that end with the extension (keep true) or those that do not (keep false).
	 */
	public static String[] filterByExtension(String[] names, String extension, boolean keep) {
		ArrayList<String> list = new ArrayList<String>();
		for (String name : names)
			if (name.endsWith(extension) == keep)
				list.add(name);
		return list.toArray(new String[list.size()]);
	}
}
