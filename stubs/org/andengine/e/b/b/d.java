// Stand-in for the engine's IPathFinderMap (obfuscated name kept): true means the cell is blocked.
package org.andengine.e.b.b;

public interface d<T> {
	boolean a(int x, int y, T entity);
}
