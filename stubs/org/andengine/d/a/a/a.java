// Stand-in for the engine's FixedStepPhysicsWorld (obfuscated name kept): steps Box2D in fixed steps.
package org.andengine.d.a.a;

import com.badlogic.gdx.math.Vector2;

public class a extends e {
	private final float step;
	private float accumulator;

	public a(int stepsPerSecond, Vector2 gravity, boolean allowSleep, int velocityIterations, int positionIterations) {
		super(gravity, allowSleep, velocityIterations, positionIterations);
		step = 1f / stepsPerSecond;
	}

	@Override
	public void a_(float secondsElapsed) {
		accumulator += secondsElapsed;
		while (accumulator >= step) {
			world.step(step, velocityIterations, positionIterations);
			accumulator -= step;
		}
		updateConnectors(secondsElapsed);
	}
}
