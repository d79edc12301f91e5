// Stand-in for the engine's PhysicsWorld (obfuscated name kept): a real Box2D world that moves its connectors.
package org.andengine.d.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import java.util.ArrayList;
import java.util.Iterator;

public class e implements org.andengine.b.b.c {
	final World world;
	final int velocityIterations, positionIterations;
	private final ArrayList<Body> bodies = new ArrayList<Body>();
	private final ArrayList<b> connectors = new ArrayList<b>();

	public e(Vector2 gravity, boolean allowSleep, int velocityIterations, int positionIterations) {
		world = new World(gravity, allowSleep);
		this.velocityIterations = velocityIterations;
		this.positionIterations = positionIterations;
	}

	@Override
	public void a_(float secondsElapsed) {
		world.step(secondsElapsed, velocityIterations, positionIterations);
		updateConnectors(secondsElapsed);
	}

	void updateConnectors(float secondsElapsed) {
		for (int i = connectors.size() - 1; i >= 0; i--) {
			connectors.get(i).a_(secondsElapsed);
		}
	}

	@Override
	public void c_() {
	}

	Body a(BodyDef def) {
		Body body = world.createBody(def);
		bodies.add(body);
		return body;
	}

	public void a(Body body) {
		// A body not made through a(BodyDef) stays in the world in this stub, while AndEngine
		// destroys any body passed to it.
		if (bodies.remove(body)) {
			world.destroyBody(body);
		}
	}

	public void a(b connector) {
		connectors.add(connector);
	}

	public void b(b connector) {
		connectors.remove(connector);
	}

	public void a(ContactListener listener) {
		world.setContactListener(listener);
	}

	public Iterator c() {
		return new ArrayList<Body>(bodies).iterator();
	}

	public void a() {
		connectors.clear();
	}

	public void b() {
		world.clearForces();
	}
}
