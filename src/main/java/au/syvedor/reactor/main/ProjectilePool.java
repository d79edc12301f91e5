/*
 * Fixed pools of Chaser, Rocket and Laser sprites, all built once in the constructor and handed
 * out by spawn, fireSimple and fireSeeking, so firing never allocates. Each take method sets a
 * per-sprite flag (armed for Rocket and Laser, stunned for Chaser) and returns null when every
 * slot is flagged; nothing here clears those flags. spawn also records launch-pad serials, so a
 * serial cannot release a second Chaser until untrack removes it.
 */
package au.syvedor.reactor.main;

import java.util.HashMap;

import au.syvedor.reactor.entity.Chaser;
import au.syvedor.reactor.entity.Rocket;
import au.syvedor.reactor.entity.PhysicsActor;
import au.syvedor.reactor.entity.Laser;

/**
 * A pool of sprites ready to be spawned. This class only creates a fixed number of pooled objects and
 * hands them out when sprites are spawned. Small sprites are taken starting from the index after the
 * last one used, so that they are spread throughout the pooled array
 */
public class ProjectilePool {

	/**
	 * Supplies the vboManager shared by every pooled sprite.
	 */
	private ResourceManager resources = ResourceManager.getInstance();
	// Hold the pooled objects
	private Laser[] smallSprites;
	private Rocket[] mediumSprites;
	private Chaser[] largeSprites;
	// Track the index after the last small sprite taken
	private int nextIndex;
	// Serials from which a large sprite has been launched
	private HashMap tracked;
	
	/**
	 * Create the pool of non-active sprites ready to be released.  The sprites
	 * will be created and attached to the current scene.
	 * 
	 * @param scene The scene on which to create the sprites
	 * @param smallSpriteGfx The image data to use for rendering
	 * @param mediumSpriteGfx The image data to use for rendering
	 * @param largeSpriteGfx The image data to use for rendering
	 */
	public ProjectilePool(org.andengine.c.c.e scene, org.andengine.opengl.c.c.c smallSpriteGfx,
			org.andengine.opengl.c.c.c mediumSpriteGfx, org.andengine.opengl.c.c.c largeSpriteGfx) {
		// Create the number of large sprites to use
		largeSprites = new Chaser[5];
		// All 75 sprites are created and attached up front. Spawning never allocates; it only
		// hands out sprites whose flag is false.
		for(int c = 0; c < largeSprites.length; c++) {
			largeSprites[c] = new Chaser(0, 0, largeSpriteGfx.k(), resources.vboManager);
			scene.b(largeSprites[c]);
		}
		// Create the number of medium sprites to use
		mediumSprites = new Rocket[30];
		for(int c = 0; c < mediumSprites.length; c++) {
			mediumSprites[c] = new Rocket(0, 0, mediumSpriteGfx.k(), resources.vboManager);
			scene.b(mediumSprites[c]);
		}
		// Create the smalls sprites to use
		smallSprites = new Laser[40];
		for(int c = 0; c < smallSprites.length; c++) {
			smallSprites[c] = new Laser(0, 0, smallSpriteGfx.k(), resources.vboManager);
			scene.b(smallSprites[c]);
		}
		// The first small search starts at index 0.
		nextIndex = 0;
		// The keys come from getSerial() in spawn and from Integer.valueOf in untrack, and the
		// stored value is only ever true.
		tracked = new HashMap();
	}

	/**
	 * Spawn a new sprite object at the location provided
	 * 
	 * @param launchPad The location from which to spawn the new sprite
	 * @param launchTarget The target of the new sprite
	 * @param spriteType The type of sprite to spawn
	 */
	public void spawn(PhysicsActor launchPad, PhysicsActor launchTarget, int spriteType) {
		// Type 1 takes a Rocket, 2 takes a Chaser, and any other value takes a Laser.
		switch (spriteType) {
		// When the medium pool is full, hs is null and the request is dropped with no error and no
		// retry.
		case 1:
			// The sprite will be null if no sprites are available
			Rocket hs = takeMedium();
			// If a sprite was obtained then let's make it active and
			// fire it at the location passed
			if (hs != null)
				hs.fire(launchPad, launchTarget);
			break;
		// Example: the first type-2 spawn from a pad whose serial is 7 takes a Chaser and records
		// 7. Later type-2 spawns from 7 stop at the check below until untrack(7) runs.
		case 2:
			// Do not accept multiple chasers to be released from the same serial
			if (tracked.containsKey(launchPad.getSerial())) {
				break;
			}
			// Obtain a large sprite and fire
			Chaser ls = takeLarge();
			// The sprite will be null if no sprites are available
			if (ls != null) {
				ls.launchAt(launchPad, launchTarget);
				// The serial is recorded only when a Chaser was obtained, so an empty pool does
				// not block later tries from it.
				tracked.put(launchPad.getSerial(), true);
			}
			break;
		default:
			// Get a small sprite if available
			Laser ss = takeSmall();
			// The sprite will be null if no sprites are available
			if (ss != null)
				ss.lockOn(launchPad, launchTarget);
			break;
		}
	}

	/**
	 * Spawn a small sprite at the location provided
	 * 
	 * @param launchPad The location from which to spawn the new sprite
	 */
	public void fireSimple(PhysicsActor launchPad) {
			// Get a small sprite if available
			Laser ss = takeSmall();
			// The sprite will be null if no sprites are available
			if (ss != null)
				ss.launchAt(launchPad, true);
	}
	/**
	 * Spawn a medium sized object at the location provided
	 * 
	 * @param launchPad The location from which to spawn the new sprite
	 */
	public void fireSeeking(PhysicsActor launchPad, boolean towardsPlayer) {
			// Get a medium sprite if available
			Rocket hook = takeMedium();
			// The sprite will be null if no sprites are available
			if (hook != null)
				hook.fireHoming(launchPad);
	}
	
	/**
	 * Call onEnabledChanged(true) on every large sprite currently taken
	 */
	public void releaseAll() {
		// For Chasers, stunned doubles as the taken flag set in takeLarge.
		for (int c = 0; c < largeSprites.length; c++) {
			// This loop clears neither stunned nor the tracked serials; it only passes true to
			// onEnabledChanged on each taken Chaser.
			if (largeSprites[c].stunned) {
				largeSprites[c].onEnabledChanged(true);
			}
		}
	}
	
	/**
	 * Untrack this serial so that a new tracker can be fired
	 * @param serial The serial to remove
	 */
	public void untrack(int serial) {
		// Removing a serial that is not present has no effect.
		tracked.remove(Integer.valueOf(serial));
	}
	
	/**
	 * Obtain and activate the next small sprite available
	 * 
	 * @return The sprite found or null if none are available
	 */
	private Laser takeSmall() {
		// Wrap around once the end of the array has been reached
		if (nextIndex >= smallSprites.length - 1) {
			// Example with 40 slots: after slot 38 is taken, nextIndex is 39, so the next call
			// resets it here and scans from 0, not 39. After slot 39 is taken, nextIndex is 40 and
			// is reset the same way.
			nextIndex = 0;
		}
		Laser result = null;
		// The scan goes from nextIndex round to the slot before it, so any free sprite is found.
		for (int n = 0, c = nextIndex; n < smallSprites.length; n++, c = (nextIndex + n) % smallSprites.length) {
			if (!smallSprites[c].armed) {
				result = smallSprites[c];
				smallSprites[c].armed = true;
				// Moving nextIndex past the slot just taken makes consecutive calls hand out
				// different sprites.
				nextIndex = c + 1;
				break;
			}
		}
		// Null means all 40 are armed; the callers then skip firing.
		return result;
	}

	/**
	 * Obtain and activate the first medium sprite available
	 * 
	 * @return The sprite found or null if none are available
	 */
	private Rocket takeMedium() {
		// The scan always starts at 0, so lower slots are reused first.
		Rocket result = null;
		// Example: with slots 0 and 1 armed and slot 2 free, slot 2 is flagged and returned,
		// whatever happened to slots 3 to 29.
		for (int c = 0; c < mediumSprites.length; c++) {
			if (!mediumSprites[c].armed) {
				result = mediumSprites[c];
				mediumSprites[c].armed = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Obtain and activate the first large sprite available
	 * 
	 * @return The sprite found or null if none are available
	 */
	private Chaser takeLarge() {
		// stunned is the in-use flag here. It is set true when the Chaser is handed out.
		Chaser result = null;
		for (int c = 0; c < largeSprites.length; c++) {
			// With five slots, at most five Chasers are out at once. spawn further limits them to
			// one per tracked serial.
			if (!largeSprites[c].stunned) {
				result = largeSprites[c];
				largeSprites[c].stunned = true;
				break;
			}
		}
		return result;
	}

}
