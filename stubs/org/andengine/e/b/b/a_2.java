// Stand-in for the engine's ICostFunction (obfuscated name kept).
package org.andengine.e.b.b;

public interface a_2<T> {
	float a(d<T> map, int fromX, int fromY, int toX, int toY, T entity);
}
