// Stand-in for the engine's TMXLoadException (obfuscated name kept).
package org.andengine.d.b.a.a;

public class b extends Exception {
	public b(Throwable cause) {
		super(cause);
	}
}
