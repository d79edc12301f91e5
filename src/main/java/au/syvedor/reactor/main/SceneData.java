/*
 * Holder for string settings passed to a level. values is package-visible, so code in this package
 * reads and writes it directly.
 */
package au.syvedor.reactor.main;

import java.util.HashMap;

/**
 * Plain map of level settings keyed by string. It starts with "score" set to "0".
 */
public class SceneData {
	//some kind of thing to pass to a level
	HashMap<String, String> values;
	
	public SceneData() {
		super();
		values = new HashMap<String, String>();
		values.put("score", "0");
	}

}
