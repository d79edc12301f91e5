// Stand-in for the engine's PhysicsConnector (obfuscated name kept): copies a Box2D body's place to its shape.
package org.andengine.d.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class b {
	private final org.andengine.c.a_2 shape;
	private final Body body;
	private final boolean updatePosition, updateRotation;
	private final float halfWidth, halfHeight;

	public b(org.andengine.c.d.a shape, Body body, boolean updatePosition, boolean updateRotation) {
		this.shape = (org.andengine.c.a_2) shape;
		this.body = body;
		this.updatePosition = updatePosition;
		this.updateRotation = updateRotation;
		halfWidth = shape.C() * 0.5f;
		halfHeight = shape.J() * 0.5f;
	}

	public void a_(float secondsElapsed) {
		if (updatePosition) {
			Vector2 position = body.getPosition();
			// Fixed at 32 pixels per metre; the engine's connector also accepts a ratio argument.
			shape.c(position.x * d.RATIO - halfWidth, position.y * d.RATIO - halfHeight);
		}
		if (updateRotation) {
			shape.e(body.getAngle() * com.badlogic.gdx.math.MathUtils.radiansToDegrees);
		}
	}
}
