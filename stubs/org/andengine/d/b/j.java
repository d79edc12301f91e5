// Stand-in for the engine's TMXProperties (obfuscated name kept): the properties of a tile or object.
package org.andengine.d.b;

import java.util.ArrayList;

public class j extends ArrayList<h> {
	public boolean a(String name, String value) {
		for (h property : this) {
			if (property.a().equals(name) && property.b().equals(value)) {
				return true;
			}
		}
		return false;
	}
}
