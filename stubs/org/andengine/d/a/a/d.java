// Stand-in for the engine's PhysicsFactory (obfuscated name kept): makes Box2D fixture definitions and bodies for shapes.
package org.andengine.d.a.a;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

public class d {
	/**
	 * Every body and size here uses this fixed ratio, while the engine's factory methods also have
	 * overloads that take a pixel-to-metre ratio, whose default is 32.
	 */
	static final float RATIO = 32;

	public static FixtureDef a(float density, float elasticity, float friction, boolean sensor, short category, short mask, short group) {
		FixtureDef def = a(density, elasticity, friction);
		def.isSensor = sensor;
		def.filter.categoryBits = category;
		def.filter.maskBits = mask;
		def.filter.groupIndex = group;
		return def;
	}

	public static FixtureDef a(float density, float elasticity, float friction) {
		FixtureDef def = new FixtureDef();
		def.density = density;
		def.restitution = elasticity;
		def.friction = friction;
		return def;
	}

	public static Body a(e world, org.andengine.c.d.a shape, BodyDef.BodyType type, FixtureDef fixture) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(shape.C() * 0.5f / RATIO, shape.J() * 0.5f / RATIO);
		return create(world, shape, type, fixture, box);
	}

	public static Body b(e world, org.andengine.c.d.a shape, BodyDef.BodyType type, FixtureDef fixture) {
		CircleShape circle = new CircleShape();
		circle.setRadius(shape.C() * 0.5f / RATIO);
		return create(world, shape, type, fixture, circle);
	}

	private static Body create(e world, org.andengine.c.d.a shape, BodyDef.BodyType type, FixtureDef fixture, Shape form) {
		BodyDef def = new BodyDef();
		def.type = type;
		def.position.set((shape.G() + shape.C() * 0.5f) / RATIO, (shape.H() + shape.J() * 0.5f) / RATIO);
		def.angle = ((org.andengine.c.a_2) shape).I() * MathUtils.degreesToRadians;
		Body body = world.a(def);
		fixture.shape = form;
		body.createFixture(fixture);
		form.dispose();
		return body;
	}
}
