// Stand-in for the engine's TMX property (obfuscated name kept): a name and a value.
package org.andengine.d.b;

public class h {
	private final String name, value;

	h(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String a() {
		return name;
	}

	public String b() {
		return value;
	}
}
