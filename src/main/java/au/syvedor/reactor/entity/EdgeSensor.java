package au.syvedor.reactor.entity;

import com.badlogic.gdx.math.Vector2;

import org.andengine.c.b.a_2;

/**
 * Triangle of edge lines used to test actors against
 */
public class EdgeSensor
{
	/**
     * Assuming a triangle, the array is just a,b,c
	 */
	private a_2[] edges = new a_2[3];

    /**
     * Line used as a probe ray
     */
	private a_2 probe;
	
	public EdgeSensor(final float ax, final float ay, final float bx, final float by, final float cx, final float cy, final org.andengine.opengl.d.e vbo)
    {
        // Edges are ab, ac and bc; setEdges() must keep this order.
        edges[0] = new a_2(ax, ay, bx, by, vbo);
        edges[1] = new a_2(ax, ay, cx, cy, vbo);
        edges[2] = new a_2(bx, by, cx, cy, vbo);

		// Starts as a zero-length line at a; contains() moves it before each test.
		probe = new a_2(ax, ay, ax, ay, vbo);
		probe.a(org.andengine.e.e.a.b_3);
	}
    
	public void setEdges(final float ax, final float ay, final float bx, final float by, final float cx, final float cy)
    {
		edges[0].a(ax, ay, bx, by);
		edges[1].a(ax, ay, cx, cy);
		edges[2].a(bx, by, cx, cy);
	}

    /**
     * True if the actor touches an edge or its centre lies inside the triangle
     */
    public boolean contains(final PhysicsActor actor, final float reach)
    {
        // If the actor already touches an edge, end early with TRUE
        if (actor.a(edges[0]) ||  actor.a(edges[1]) || actor.a(edges[2]))
        {
            return true;
        }

        // Project a line from the actor's center to the right
        Vector2 center = actor.getCenter();
        // The probe reaches only 2 * reach to the right, so edges beyond that are not
        // counted.
        probe.a(center.x, center.y, center.x + 2.f * reach, center.y);

        // Count the edges the probe crosses
        int collisions = 0;
        // A triangle is convex, so a ray from inside crosses exactly one edge, while one from
        // outside crosses zero or two.
        if (probe.a(edges[0])) ++collisions;
        if (probe.a(edges[1])) ++collisions;
        if (probe.a(edges[2])) ++collisions;

        // Exactly one crossing means the centre lies inside the triangle
        return collisions == 1;
    }

    /**
     * Releases the edge lines
     */
    public void dispose()
    {
        edges[0].L();
        edges[1].L();
        edges[2].L();
        probe.L();
    }
}
