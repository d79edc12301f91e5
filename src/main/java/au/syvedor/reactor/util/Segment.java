/*
 * Mutable segment whose set method lets one instance be reused for new endpoints. Its
 * package-private fields are read directly by Utils.intersect.
 */
package au.syvedor.reactor.util;

/**
 * Line segment from (x1, y1) to (x2, y2), for Utils.intersect.
 */
public class Segment {
	float x1, y1, x2, y2;

	public Segment(float x1, float y1, float x2, float y2) {
		set(x1, y1, x2, y2);
	}

	public void set(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
}
