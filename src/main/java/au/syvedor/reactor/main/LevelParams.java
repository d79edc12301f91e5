package au.syvedor.reactor.main;

import java.util.HashMap;

/**
 * Plain map of level settings keyed by string. It starts with "score" set to "0".
 */
public class LevelParams {
	//some kind of thing to pass to a level
	HashMap values;
	
	public LevelParams() {
		super();
		values = new HashMap();
		values.put("score", "0");
	}

}
