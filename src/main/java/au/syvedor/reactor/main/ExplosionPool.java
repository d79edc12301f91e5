/*
 * Hands out Explosion sprites from a pool of ten made once and attached to one parent, so
 * acquire() never allocates. acquire() scans round-robin from where the last call stopped and
 * marks the slot it returns with a_(true).
 */
package au.syvedor.reactor.main;

import org.andengine.c.c_2;

import au.syvedor.reactor.entity.Explosion;

public class ExplosionPool {

	private int nextIndex;
	private Explosion[] sprites;
	
	public ExplosionPool(org.andengine.c.c.e parent, org.andengine.opengl.c.c.c textureRegion) {
		ResourceManager resources = ResourceManager.getInstance();
		
		// The pool is fixed at ten sprites, each attached to the parent once, here.
		sprites = new Explosion[10];
		for (int i=0; i<sprites.length; i++) {
			sprites[i] = new Explosion(0, 0, textureRegion.k(), resources.vboManager);
			parent.b((c_2)sprites[i]);
		}
		
		nextIndex = 0;
	}

	public Explosion acquire() {
		
		// Once nextIndex reaches the last slot, scanning restarts at 0. The scan runs from
		// nextIndex round to the slot before it, so null comes back only when all are in use.
		if (nextIndex>=sprites.length-1)
			nextIndex=0;
		
		// For example, nextIndex 8 with slot 8 busy and slot 9 free returns slot 9 and sets
		// nextIndex to 10, which the next call turns back into 0.
		for (int n=0, i=nextIndex; n<sprites.length; n++, i=(nextIndex+n)%sprites.length)
			if (!sprites[i].f_()) {
				sprites[i].a_(true);
				nextIndex=i+1;
				return sprites[i];
			}

		return null;
	}
}
