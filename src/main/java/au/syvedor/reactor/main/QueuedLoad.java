package au.syvedor.reactor.main;

import au.syvedor.reactor.entity.PhysicsActor;

/**
 * One path request for LoadWorker: a null entity asks for a path to the hero, otherwise a patrol
 * path.
 */
class QueuedLoad {
	public QueuedLoad(MapLoader levelManager, PhysicsActor data, org.andengine.d.b.l entity) {
		this.owner = levelManager;
		this.entity = entity;
		this.data = data;
	}

	final MapLoader owner;

	public PhysicsActor data;
	public org.andengine.d.b.l entity;
}
