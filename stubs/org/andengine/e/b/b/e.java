// Stand-in for the engine's Path (obfuscated name kept): the cells of a found path, start first.
package org.andengine.e.b.b;

public class e {
	private final int[] xs, ys;

	public e(int[] xs, int[] ys) {
		this.xs = xs;
		this.ys = ys;
	}

	public int a() {
		return xs.length;
	}

	public int a(int index) {
		return xs[index];
	}

	public int b(int index) {
		return ys[index];
	}
}
