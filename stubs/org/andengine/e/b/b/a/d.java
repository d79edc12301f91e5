// Stand-in for the engine's ManhattanHeuristic (obfuscated name kept).
package org.andengine.e.b.b.a;

public class d<T> implements c<T> {
	public float a(org.andengine.e.b.b.d<T> map, T entity, int fromX, int fromY, int toX, int toY) {
		return Math.abs(fromX - toX) + Math.abs(fromY - toY);
	}
}
