// Stand-in for the engine's SoundFactory (obfuscated name kept): checks the asset is there, nothing is heard.
package org.andengine.a.c;

import android.content.Context;
import java.io.IOException;

public class b {
	private static String basePath = "";

	public static void a(String path) {
		basePath = path;
	}

	/**
	 * Ignores the manager, which the engine's factory adds the new sound to.
	 */
	public static a_2 a(d manager, Context context, String path) throws IOException {
		context.getAssets().open(basePath + path).close();
		return new a_2();
	}
}
