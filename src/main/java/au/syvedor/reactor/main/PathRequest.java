/*
 * A plain holder tying a bot and an optional target to the MapLoader that computes its path. bot
 * and target stay public and can be changed.
 */
package au.syvedor.reactor.main;

import au.syvedor.reactor.entity.PhysicsActor;

/**
 * One path request for PathWorker: a null target asks for a path to the hero, otherwise a patrol
 * path.
 */
class PathRequest {
	public PathRequest(MapLoader world, PhysicsActor bot, org.andengine.d.b.l target) {
		this.owner = world;
		this.target = target;
		this.bot = bot;
	}

	final MapLoader owner;

	public PhysicsActor bot;
	public org.andengine.d.b.l target;
}
