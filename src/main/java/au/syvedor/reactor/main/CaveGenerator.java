package au.syvedor.reactor.main;

import java.util.Random;

/**
 * Cellular automaton caves: true cells are walls. A new Random per instance gives a different map
 * on every run.
 */
public class CaveGenerator {
	private int width;
	private int height;
	private int steps;
	private float fillRatio;
	private int deathLimit;
	private int birthLimit;
	private Random random;

	/**
	 * 
	 * @param width
	 *            Width of the map
	 * @param height
	 *            Height of the map
	 * @param steps
	 *            number of times to run the rules
	 * @param fillRatio
	 *            chance of a cell starting as a wall
	 */
	public CaveGenerator(int width, int height, int steps, float fillRatio) {
		this.width = width;
		this.height = height;
		this.steps = steps;
		this.fillRatio = fillRatio;
		// deathLimit decides whether a wall stays and birthLimit whether an empty cell fills; with
		// 4 and 3 both mean "wall when at least 4 neighbours are walls".
		deathLimit = 4;
		birthLimit = 3;
		random = new Random();
	}

	private boolean[][] randomFill(boolean[][] map) {
		for (int y = 0; y < map.length; y++) {
			for (int x = 0; x < map[0].length; x++) {
				if (random.nextFloat() < fillRatio) {
					map[y][x] = true;
				}
			}
		}
		return map;
	}

	/**
	 * Fills a new map at random and then runs the rules on it a number of
	 * times.
	 */
	public boolean[][] generate() {
		// Indexed map[x][y] with x < width. Width and height must be at least 1 or map[0] throws;
		// steps = 0 returns the raw random fill.
		boolean[][] map = randomFill(new boolean[width][height]);
		for (int i = 0; i < steps; i++) {
			map = step(map);
		}
		return map;
	}

	private boolean[][] step(boolean[][] map) {
		// Writes go to a fresh array so the counts in one pass all read the previous state.
		boolean[][] tmpMap = new boolean[map.length][map[0].length];

		for (int x = 0; x < map.length; x++) {
			for (int y = 0; y < map[0].length; y++) {
				final int count = countNeighbours(map, x, y);

				if (map[x][y]) {
					if (count < deathLimit) {
						tmpMap[x][y] = false;
					} else {
						tmpMap[x][y] = true;
					}
				} else {
					if (count > birthLimit) {
						tmpMap[x][y] = true;
					} else {
						tmpMap[x][y] = false;
					}
				}
			}
		}
		return tmpMap;
	}

	/**
	 * 
	 * @param map
	 * @param x
	 * @param y
	 * @return number of neighbouring walls, cells outside the map included.
	 */
	private int countNeighbours(boolean[][] map, int x, int y) {
		int count = 0;

		for (int i = -1; i < 2; i++) {
			for (int j = -1; j < 2; j++) {
				if (i != 0 || j != 0) {
					final int nx = x + i;
					final int ny = y + j;
					// Outside cells count as walls, so a corner always has 5 and always becomes a
					// wall; an edge cell has 3 and needs one more.
					if (nx < 0 || ny < 0 || nx >= map.length || ny >= map[0].length) {
						count++;
					} else {
						if (map[nx][ny]) {
							count++;
						}
					}
				}
			}
		}
		return count;
	}
}
