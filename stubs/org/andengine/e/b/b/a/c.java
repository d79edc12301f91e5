// Stand-in for the engine's IAStarHeuristic (obfuscated name kept).
package org.andengine.e.b.b.a;

import org.andengine.e.b.b.d;

public interface c<T> {
	float a(d<T> map, T entity, int fromX, int fromY, int toX, int toY);
}
