// Stand-in for the engine's TMXObjectGroup (obfuscated name kept): a named list of map objects.
package org.andengine.d.b;

import java.util.ArrayList;

public class f {
	private final String name;
	final ArrayList<e> objects = new ArrayList<e>();

	f(String name) {
		this.name = name;
	}

	public String a() {
		return name;
	}

	public ArrayList<e> b() {
		return objects;
	}
}
