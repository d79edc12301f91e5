// Stand-in for the engine's AStarPathFinder (obfuscated name kept): an A* search over the caller's map, cost and heuristic.
package org.andengine.e.b.b.a;

import java.util.HashMap;
import java.util.PriorityQueue;
import org.andengine.e.b.b.a_2;
import org.andengine.e.b.b.e;

public class a<T> {
	public e a(org.andengine.e.b.b.d<T> map, int xMin, int yMin, int xMax, int yMax, T entity, int fromX, int fromY, int toX, int toY, boolean allowDiagonal, c<T> heuristic, a_2<T> cost) {
		if (fromX == toX && fromY == toY || map.a(fromX, fromY, entity) || map.a(toX, toY, entity)) {
			return null;
		}
		HashMap<Long, Node> nodes = new HashMap<Long, Node>();
		PriorityQueue<Node> open = new PriorityQueue<Node>();
		Node current = new Node(fromX, fromY, heuristic.a(map, entity, fromX, fromY, toX, toY));
		nodes.put(current.key(), current);
		open.add(current);
		while ((current = open.poll()) != null && (current.x != toX || current.y != toY)) {
			current.closed = true;
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					int x = current.x + dx, y = current.y + dy;
					if (dx == 0 && dy == 0 || !allowDiagonal && dx != 0 && dy != 0 || x < xMin || y < yMin || x > xMax || y > yMax || map.a(x, y, entity)) {
						continue;
					}
					float g = current.g + cost.a(map, current.x, current.y, x, y, entity);
					Node next = nodes.get(Node.key(x, y));
					if (next == null) {
						next = new Node(x, y, heuristic.a(map, entity, x, y, toX, toY));
						nodes.put(next.key(), next);
					} else if (next.closed || g >= next.g) {
						continue;
					}
					open.remove(next);
					next.parent = current;
					next.g = g;
					open.add(next);
				}
			}
		}
		if (current == null) {
			return null;
		}
		int length = 0;
		for (Node node = current; node != null; node = node.parent) {
			length++;
		}
		int[] xs = new int[length], ys = new int[length];
		for (Node node = current; node != null; node = node.parent) {
			length--;
			xs[length] = node.x;
			ys[length] = node.y;
		}
		return new e(xs, ys);
	}

	private static class Node implements Comparable<Node> {
		final int x, y;
		final float rest;
		float g;
		boolean closed;
		Node parent;

		Node(int x, int y, float rest) {
			this.x = x;
			this.y = y;
			this.rest = rest;
		}

		long key() {
			return key(x, y);
		}

		static long key(int x, int y) {
			return (long) x << 32 | y & 0xffffffffL;
		}

		public int compareTo(Node other) {
			return Float.compare(g + rest, other.g + other.rest);
		}
	}
}
