// Stand-in for the engine's TMXObject (obfuscated name kept): a map object's name, place, size and properties.
package org.andengine.d.b;

/**
 * The object's type attribute is not kept in this stub, unlike AndEngine's object.
 */
public class e {
	private final String name;
	private final int x, y, width, height;
	private final j properties;

	e(String name, int x, int y, int width, int height, j properties) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.properties = properties;
	}

	public String a() {
		return name;
	}

	public int b() {
		return x;
	}

	public int c() {
		return y;
	}

	public int d() {
		return width;
	}

	public int e() {
		return height;
	}

	public j f() {
		return properties;
	}
}
