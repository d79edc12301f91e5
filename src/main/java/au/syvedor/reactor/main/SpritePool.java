package au.syvedor.reactor.main;

import org.andengine.c.c_2;

import au.syvedor.reactor.entity.PulseSprite;

public class SpritePool {

	private int nextIndex;
	private PulseSprite[] sprites;
	
	public SpritePool(org.andengine.c.c.e parent, org.andengine.opengl.c.c.c textureRegion) {
		GameConfig config = GameConfig.getInstance();
		
		// The pool is fixed at ten sprites, each attached to the parent once, here.
		sprites = new PulseSprite[10];
		for (int i=0; i<sprites.length; i++) {
			sprites[i] = new PulseSprite(0, 0, textureRegion.k(), config.vboManager);
			parent.b((c_2)sprites[i]);
		}
		
		nextIndex = 0;
	}

	public PulseSprite acquire() {
		
		// Once nextIndex reaches the last slot, scanning restarts at 0. The scan only runs from
		// nextIndex to the end, so null comes back when all of those are in use, even if an
		// earlier sprite is free.
		if (nextIndex>=sprites.length-1)
			nextIndex=0;
		
		for (int i=nextIndex; i<sprites.length; i++)
			if (!sprites[i].f_()) {
				sprites[i].a_(true);
				nextIndex=i+1;
				return sprites[i];
			}

		return null;
	}
}
