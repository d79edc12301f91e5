/*
 * A physics-driven enemy whose behaviour is an integer state machine stepped once per update in
 * updateActor. It seeks goal tiles, chases the hero once a hit is pending or the hero is seen,
 * follows wander routes queued with the world, swings back and forth near the hero, and pauses in
 * WAIT until PatrolPauseListener sets RETURN_TO_IDLE. Movement goes through steer (impulse,
 * animation and capped rotation) or push, while onCollide redirects the state or applies
 * projectile damage. resetPosition first animates the overlay and moves the body only when the
 * modifier callback re-enters it, so attachOverlay must run before resetPosition.
 */
package au.syvedor.reactor.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.c.c_2;
import org.andengine.c.e.a_2;
import au.syvedor.reactor.util.Utils;

public class PatrolEnemy extends PhysicsActor implements org.andengine.c.a.i {
		
	/**
	 * Coordinates of the current wander route, indexed by currentPathNode; MOVE_ALONG_PATH starts
	 * at index 1, so index 0 is never a target.
	 */
	private float[] pathX, pathY;
	private int			currentPathNode;
	/**
	 * Seconds for the pause created in WAIT; set to 0.25, 0.5 or 0.15 just before entering WAIT.
	 */
	private float		waitTime;
	private org.andengine.d.b.l	targetNode;
	private org.andengine.d.b.l	currentNode;
	
	private a_2 			overlay;
	
	private int retryCount = 0;
	/**
	 * When true, steer faces the hero through angleTo instead of the direction of travel, and the
	 * firing rolls are allowed.
	 */
	private boolean reachedTarget = false;
	private float heading = 0;
	/**
	 * Gates the rotation step in steer; SEEK_BACKUP_TARGET clears it around its single steer call
	 * so that impulse leaves the body's angle alone.
	 */
	private boolean steeringEnabled = true;
	private boolean patrolling = false;
	/**
	 * Passed to findPathTile; set in RETURN_TO_IDLE and NAVIGATING, cleared on arriving at the
	 * goal tile and in resetPosition.
	 */
	private boolean idle = false;
	
	public org.andengine.c.b.b	sightArea;
	private int patrolCounter;
	private boolean patrolForward;
	private org.andengine.c.a.l patrolRoute;
	/**
	 * True while a wander request is queued with the world; cleared when a route arrives and in
	 * WAIT.
	 */
	private boolean pathRequested;
	private Random random;
	
	// listener callbacks of the rotation modifier started in resetPosition
	@Override
	public void a(org.andengine.e.i.d modifier, Object item) {
		// The item is cast to c_2, so the modifier must run on a c_2 entity such as the overlay.
		hideOverlay(modifier, (c_2) item);
	}
	
	@Override
	public void b(org.andengine.e.i.d modifier, Object item) {
		showOverlay(modifier, (c_2) item);
	}
	
	/**
	 * The "patrol" property is matched case-insensitively and read with Boolean.parseBoolean, so
	 * any value other than "true" in any case leaves patrolling false; with duplicates the last
	 * one wins.
	 */
	public PatrolEnemy(float x, float y, org.andengine.opengl.c.c.c pTextureRegion, org.andengine.opengl.d.e vbo,
			org.andengine.d.b.j properties, org.andengine.opengl.c.c.b shadowRegion) {
		super(x, y, pTextureRegion.k(), vbo, properties, shadowRegion);

		for (org.andengine.d.b.h property : properties) {
			final String name = property.a();
			if (name.equalsIgnoreCase("patrol")) {
				patrolling = Boolean.parseBoolean(property.b());
			}
		}
		
		sightArea = new org.andengine.c.b.b(0, 0, 1, 1, game.vboManager);
		this.patrolCounter = 1;
		this.patrolForward = true;
		this.patrolRoute = null;
		this.pathRequested = false;
		
		// Starting in RETURN_TO_IDLE makes the first update choose between SEEK_GOAL and IDLE from
		// the patrol flag.
		state = RETURN_TO_IDLE;
		random = new Random();
		phase = 1;
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public boolean hasHealthBar() {
		return true;
	}

	@Override
	public FixtureDef createFixtureDef() {
		return org.andengine.d.a.a.d.a(1200.0f, 0, 1, false, (short) 16, (short) 3775, (short) 0);
	}

	@Override
	public void updateActor(float pSecondsElapsed) {
		super.updateActor(pSecondsElapsed);
		
		// Each update runs one state's step; most cases set the next state and break, so a
		// transition takes effect on the following update.
		switch (state) {
		case SEEK_GOAL:
			// A null tile means nothing to seek yet: pause 0.25 s, after which RETURN_TO_IDLE
			// sends it back here.
			targetNode = game.world.findPathTile(this, idle);
			
			if (targetNode == null) {
				waitTime = 0.25f;
				state = WAIT;
				break;
			}
			
			state = PUSH_GOAL_NODE;
			break;
		case PUSH_GOAL_NODE:
			bodyPosition = body.getPosition();
			
			state = CHECK_GOAL;
			// Tile coordinates are in pixels and body positions in metres, hence the factor 32: a
			// tile at (64, 128) with the body at (2, 3) gives the offset (96 - 64, 160 - 96) =
			// (32, 64).
			steer(targetNode.d() + 32.0f - bodyPosition.x * 32.0f, targetNode.e() + 32.0f - bodyPosition.y * 32.0f, 0.25f);
			break;
		case CHECK_GOAL: 
			if (isHitPending()) {
				state = PUSH_GOAL_NODE_INTERRUPTED;
				break;
			}
			
			scratchB = body.getLinearVelocity();
			// Arrival is only judged once the body has slowed below 4 on both axes; a null
			// velocity also waits.
			if (scratchB == null || Math.abs(scratchB.x) >= 4.0f
					|| Math.abs(scratchB.y) >= 4.0f) {
				break;
			}
			
			currentNode = game.world.getTile(this);
			if (currentNode != null) {
				if (Utils.isSameTile(currentNode, targetNode)) {
					idle = false;
					
					final boolean seen = checkSight(0.785f, 185.0f, true);
					if (seen && game.world.canHeroReach(this)) {
						if (!isHitPending()) {
							// Zero damage costs no health but still reaches clearNearby, which
							// reports the sighting to the world.
							takeDamage(0);
						}
						
						state = PUSH_GOAL_NODE_INTERRUPTED;
					} else {
						state = SEEK_GOAL;
					}
				} else {
					bodyPosition = body.getPosition();
					
					// Not yet on the goal tile: another nudge toward the tile centre, its origin
					// plus half of f() and g().
					steer(
							targetNode.d() + targetNode.f() * 0.5f - bodyPosition.x * 32.0f, 
							targetNode.e() + targetNode.g() * 0.5f - bodyPosition.y * 32.0f, 
							0.25f);
				}
			}
			break;
		case PUSH_GOAL_NODE_INTERRUPTED:
			// Starts a chase; if the world reports no hero position, the hit is cleared and the
			// actor resets.
			scratchB = game.world.getHeroPosition(this);
			
			if (scratchB == null) {
				clearHit();
				state = RETURN_TO_IDLE;
				break;
			}
			
			reachedTarget = false;
			bodyPosition = body.getPosition();
			
			state = CHECK_GOAL_INTERRUPTED;
			push((scratchB.x - bodyPosition.x) * 32.0f, (scratchB.y - bodyPosition.y) * 32.0f);
			break;
		case CHECK_GOAL_INTERRUPTED:
			if (!isHitPending()) {
				state = RETURN_TO_IDLE;
				break;
			}
			
			scratchB = body.getLinearVelocity();
			// The chase is re-aimed only after the body slows below 8 on both axes, so each push
			// runs its course first.
			if (scratchB != null && Math.abs(scratchB.x) < 8.0f && Math.abs(scratchB.y) < 8.0f) {
				scratchB = game.world.getHeroPosition(this);
				
				if (scratchB == null) {
					// With no hero position the chase continues only while the 400 sight check
					// holds, and that check skips the on-screen test.
					if (!checkSight(0.872f, 400f, false)) {
						clearHit();
						state = RETURN_TO_IDLE;
						break;
					}
				} else {
					reachedTarget = true;
					bodyPosition = body.getPosition();
					
					// A squared distance under 40 means closer than about 6.32 units, near enough
					// to stop and patrol beside the hero.
					if (scratchB.dst2(bodyPosition) < 40) {
						body.setLinearVelocity(0, 0);
						state = PATROL;
						break;
					}
				}
				
				// scratchB can only be null here when sight still held, so the actor halts and
				// looks for a wander route.
				if (scratchB == null) {
					push(0, 0);
					state = FIND_WANDER_PATH;
				} else {
					bodyPosition = body.getPosition();
					push((scratchB.x - bodyPosition.x) * 32.0f, (scratchB.y - bodyPosition.y) * 32.0f);
				}
				
				// Two rolls: 1 in 20 for fireAtHero, otherwise 1 in 40 for the directed shot; both
				// need reachedTarget, which is set only when a hero position was known.
				if (random.nextInt(20) == 1 && reachedTarget) {
					game.world.fireAtHero(this);
				} else if (random.nextInt(40) == 1 && reachedTarget) {
					game.world.fireAtHero(this, direction);
				}
			}
			break;
		case FIND_WANDER_PATH:
			// pathRequested keeps at most one wander request outstanding.
			if (!pathRequested) {
				game.world.queuePath(this);
				pathRequested = true;
			}
			state = TRY_WANDER_PATH;
			break;
		// Polled once per update until the world returns a route. An empty route counts as a
		// retry; from the second one on it gives up and seeks a backup tile. retryCount is reset
		// only in RETURN_TO_IDLE.
		case TRY_WANDER_PATH:
			// Polled until non-null; a null result leaves the state unchanged so the next update
			// asks again.
			patrolRoute = game.world.removePath(this);
			
			if (patrolRoute != null) {
				pathRequested = false;
				
				if (patrolRoute.c() == 0) {
					retryCount++;
					if (retryCount >= 2) {
						state = SEEK_BACKUP_TARGET;
						break;
					}
					
					state = FIND_WANDER_PATH;
					break;
				}
				
				state = MOVE_ALONG_PATH;
			}
			break;
		case MOVE_ALONG_PATH:
			bodyPosition = body.getPosition();

			pathX = patrolRoute.a();
			pathY = patrolRoute.b();
			
			currentPathNode = 1;			
			state = IS_RETURNING;
			reachedTarget = false;
			float startX = pathX[currentPathNode] - bodyPosition.x * 32.0f;
			float startY = pathY[currentPathNode] - bodyPosition.y * 32.0f;
			// Route points are converted to tiles through TMX layer 0 so arrival can be compared
			// with Utils.isSameTile.
			targetNode = game.world.getTmxLayer(0).b(pathX[currentPathNode], pathY[currentPathNode]);

			push(startX, startY);
			break;
		case IS_RETURNING:
			if (!isHitPending()) {
				state = RETURN_TO_IDLE;
				break;
			}
						
			scratchB = body.getLinearVelocity();
			if (scratchB != null && Math.abs(scratchB.x) < 8 && Math.abs(scratchB.y) < 8) {
				currentNode = game.world.getTile(this);
				
				if (currentNode != null) {
					if (Utils.isSameTile(currentNode, targetNode)) {
						// Each waypoint reached re-checks whether the hero can be reached; true
						// switches the actor to the chase.
						reachedTarget = game.world.canHeroReach(this);
						currentPathNode++;
						// After the last waypoint currentPathNode equals pathX.length, no tile is
						// looked up, and the check below requests a new route.
						if (currentPathNode <= pathX.length - 1) {
							targetNode = game.world.getTmxLayer(0).b(pathX[currentPathNode], pathY[currentPathNode]);
						}
						
						if (random.nextInt(20) == 1) {
							if (reachedTarget) {
								game.world.fireAtHero(this);
							}
						}
					}
					if (reachedTarget) {
						state = CHECK_GOAL_INTERRUPTED;
						break;
					}
					
					if (currentPathNode >= pathX.length) {
						state = FIND_WANDER_PATH;
						break;
					}
					
					bodyPosition = body.getPosition();
					push(pathX[currentPathNode] - bodyPosition.x * 32.0f, pathY[currentPathNode] - bodyPosition.y * 32.0f);
				}
			}
			break;
		case PATROL:
			// The counter moves even when findFreeTile returns null; the state then stays PATROL
			// and retries on the next update.
			targetNode = game.world.findFreeTile(this, patrolForward);
			
			if (patrolForward) {
				patrolCounter++;
			} else {
				patrolCounter--;
			}
			
			// patrolCounter starts at 1 and swings between 0 and 2, reversing direction at each end:
			// 1, 2, 1, 0, 1...
			if (patrolCounter == 2 || patrolCounter == 0) {
				patrolForward = !patrolForward;
			}
			
			if (targetNode != null) {
				bodyPosition = body.getPosition();
				push(targetNode.d() + 32.0f - bodyPosition.x * 32.0f, targetNode.e() + 32.0f - bodyPosition.y * 32.0f);
					
				state = CHECK_PATROL;
			}
			break;
		case CHECK_PATROL:
			if (!isHitPending()) {
				state = RETURN_TO_IDLE;
				break;
			}
			
			scratchB = body.getLinearVelocity();
			if (scratchB == null || Math.abs(scratchB.x) >= 8.0f
					|| Math.abs(scratchB.y) >= 8.0f)
				break;

			// Patrol ends on losing the hero (wander) or on the hero moving beyond the squared
			// distance 40 (chase).
			scratchB = game.world.getHeroPosition(this);
			bodyPosition = body.getPosition();

			if (scratchB == null || bodyPosition == null) {
				state = FIND_WANDER_PATH;
				break;
			}

			if (scratchB.dst2(bodyPosition) > 40) {
				state = PUSH_GOAL_NODE_INTERRUPTED;
				break;
			}

			currentNode = game.world.getTile(this);
			if (Utils.isSameTile(currentNode, targetNode)) {
				state = PATROL;
				break;
			}

			heading = game.world.angleTo(this);

			// nextInt(100) % 50 is 0 for 0 and 50 only, a 2 in 100 chance per step.
			if (random.nextInt(100) % 50 == 0) {
				game.world.fireAtHero(this);
			}

			bodyPosition = body.getPosition();
			push(targetNode.d() + 32.0f - bodyPosition.x
					* 32.0f,
					targetNode.e() + 32.0f - bodyPosition.y
					* 32.0f);
			break;
		// WAITING has no case of its own, so the actor stays put until PatrolPauseListener sets
		// RETURN_TO_IDLE after waitTime seconds.
		case WAIT:
			// Stops the body before arming the timer; pathRequested is cleared so that a later
			// FIND_WANDER_PATH can queue a new request.
			body.setLinearVelocity(0, 0);
			ab();
			d(0);
			state = WAITING;
			
			pathRequested = false;
			
			final org.andengine.b.b.b.b timedSequence = new org.andengine.b.b.b.b(
				waitTime, false, new PatrolPauseListener(this)
			);
			
			a(timedSequence);
			break;
		case SEEK_BACKUP_TARGET:
			// Fallback after two empty routes or a collision while seeking; with no tile it pauses
			// 0.25 s like SEEK_GOAL.
			targetNode = game.world.findNearbyTile(this, true, false);
			
			if (targetNode == null) {
				waitTime = 0.25f;
				state = WAIT;
				break;
			}

			bodyPosition = body.getPosition();
			startX = targetNode.d() + targetNode.f() * (0.5f) - bodyPosition.x * 32.0f;
			startY = targetNode.e() + targetNode.g() * (0.5f) - bodyPosition.y * 32.0f;
			steeringEnabled = false;
			// At speed 0.45 the impulse is 2250, stronger than the 1250 of the 0.25 calls.
			steer(startX, startY, 0.45f);
			steeringEnabled = true;

			state = NAVIGATING;
			break;
		case NAVIGATING:
			scratchB = body.getLinearVelocity();
			// Waits until nearly stopped, below 0.25 on both axes, before seeking a new goal with
			// idle set.
			if (scratchB != null && Math.abs(scratchB.x) < 0.25 && Math.abs(scratchB.y) < 0.25) {
				idle = true;
				state = SEEK_GOAL;
			}
			break;
		// Common reset point: the only place retryCount returns to 0, and a pending hit goes
		// straight back to the chase.
		case RETURN_TO_IDLE:
			ab();
			d(0);
			
			reachedTarget = false;
			retryCount = 0;
			body.setLinearVelocity(0, 0);
			idle = true;
			
			if (isHitPending()) {
				state = CHECK_GOAL_INTERRUPTED;
			} else {
				if (patrolling) {
					state = SEEK_GOAL;
				} else {
					state = IDLE;
				}
			}
			break;
		// Stationary guard: a pending hit starts the chase, and sighting the hero triggers
		// takeDamage(0) so the world hears of it.
		case IDLE:
			if (isHitPending()) {
				state = PUSH_GOAL_NODE_INTERRUPTED;
			} else {
				final boolean seen = checkSight(0.785f, 185.0f, true) && game.world.canHeroReach(this);
				if (seen && !isHitPending()) {
					takeDamage(0);
				}
			}
			break;
		}
	}

	/**
	 * State ids only need to be distinct; RETURN_TO_IDLE is package-visible for PatrolPauseListener.
	 */
	private static final int IDLE = 103;
	private static final int SEEK_GOAL = 2;
	private static final int CHECK_GOAL = 4;
	private static final int PUSH_GOAL_NODE = 3;
	private static final int WAIT = 13;
	private static final int WAITING = 14;
	private static final int PUSH_GOAL_NODE_INTERRUPTED = 5;
	private static final int CHECK_GOAL_INTERRUPTED = 6;
	private static final int FIND_WANDER_PATH = 7;
	private static final int TRY_WANDER_PATH = 8;
	private static final int MOVE_ALONG_PATH = 9;
	private static final int IS_RETURNING = 10;
	private static final int PATROL = 11;
	private static final int CHECK_PATROL = 12;
	private static final int SEEK_BACKUP_TARGET = 16;
	private static final int NAVIGATING = 15;
	static final int RETURN_TO_IDLE = 102;

	@Override
	public void startAnimation(long pAnimationDuration) {
		// The duration is ignored here; steer still uses it as animationId to notice speed
		// changes.
		d(1);
	}

	/**
	 * When the overlay finishes, hideOverlay calls back with the sprite's own coordinates, so that
	 * second call takes the else branch and moves the body.
	 */
	@Override
	public void resetPosition(float pX, float pY) {
		// animate the overlay sprite to the new position first; the modifier listener calls back here when done
		if (overlay.G() != pX || overlay.H() != pY) {
			// A differing target moves the overlay there and starts a spin with this actor as
			// listener; the body is not moved on this call.
			overlay.c(pX, pY);
			overlay.a(100L, 10);
			final org.andengine.c.a.m spin = new org.andengine.c.a.m(1, 0, 360, this);
			spin.a(true);
			overlay.a(spin);

		} else {
    		// Second call, after the overlay animation: the body moves, steering is restored and
    		// the state machine restarts.
    		super.resetPosition(pX, pY);
    		idle = false;
    		steeringEnabled = true;
    		state = RETURN_TO_IDLE;
		}
	}
	
	@Override
	public void die() {
		super.die();
		final Vector2 center = getCenter();
		game.world.explode(g_() * 2, center.x, center.y);
	}
	
	@Override
	public int takeDamage(final int hitPoints) {
		// Every call, including zero damage, runs clearNearby after the damage is applied.
		final int remaining = super.takeDamage(hitPoints);
		game.world.clearNearby(this);
		return remaining;
	}

	/**
	 * Reuses bodyPosition as scratch, so it no longer holds the body position afterwards; callers
	 * re-read body.getPosition() before computing offsets. The impulse is the normalised offset
	 * times 5000 * speed, e.g. 0.25 gives 1250 and an animation id of 400; 0.45
	 * gives 2250 and 222.
	 */
	@Override
	public void steer(float dx, float dy, float speed) {
		bodyPosition.x = dx;
		bodyPosition.y = dy;
		
		// Vector2.nor leaves a zero vector unchanged, so a zero offset applies no impulse.
		bodyPosition = bodyPosition.nor();
		
		final long animationDuration = (long) (100f / speed);
		final float force = 5000 * speed;
		bodyPosition.x *= force;
		bodyPosition.y *= force;
		body.applyLinearImpulse(bodyPosition, body.getWorldCenter(), true);
		
		if (dx != 0 || dy != 0) {
			if (reachedTarget) {
				heading = game.world.angleTo(this);
			} else {
				// Heading 0 points along negative y: (0, -1) gives atan2(0, 1) = 0, and (1, 0)
				// gives pi/2.
				heading = (float) Math.atan2(dx, -dy);
			}
		}
		
		if (dx == 0 && dy == 0) {
			ab();
			
			d(0);
		} else if (animationDuration != animationId) {
			ab();
			
			animationId = animationDuration;
			startAnimation(animationId);
		}
		else if (!aa()) {
			startAnimation(animationId);
		}
		
		if (steeringEnabled) {
			float currentAngle = body.getAngle();
			float targetAngle = heading - currentAngle;
			// The difference is wrapped into [-pi, pi]: heading 3.0 with the body at -3.0 gives
			// 6.0, wrapped to about -0.283, clamped to -0.1745, for a new angle of about -3.17.
			while (targetAngle < -(float) Math.PI) {
				targetAngle += (float) Math.PI * 2;
			}
			while (targetAngle > (float) Math.PI) {
				targetAngle -= (float) Math.PI * 2;
			}
			// turn by at most ten degrees per step
			float turnMax = 0.17453294f;
			targetAngle = Math.min(turnMax, (Math.max(-turnMax, targetAngle)));
			targetAngle += currentAngle;
			body.setTransform(body.getPosition(), targetAngle);
			e(org.andengine.e.h.a.a(targetAngle));
		}
	}

	@Override
	public void onCollide(PhysicsActor other) {
		// This actor reports type 2, so two PatrolEnemy instances colliding go through the 1 to 3
		// case.
		switch (other.getType()) {
		case 0:
			if (!isHitPending()) {
				refreshHitState();
			}
			break;
		case 1:
		case 2:
		case 3:
			// Collisions while seeking send both actors to a backup tile; otherwise this actor
			// pauses 0.5 s unless already waiting.
			if (state == CHECK_GOAL || state == SEEK_GOAL
					|| state == PUSH_GOAL_NODE || state == NAVIGATING) {
				state = SEEK_BACKUP_TARGET;
				other.state = SEEK_BACKUP_TARGET;
				break;
			}
			if (state != WAITING) {
				state = WAIT;
				waitTime = 0.5f;
			}
			break;
		case 6:
			if (state != WAITING) {
				state = WAIT;
				waitTime = 0.25f;
			}
			break;
		case 8:
			if (state != WAITING) {
				state = WAIT;
				waitTime = 0.15f;
			}
			break;
		case 12:
			{
				final Laser laser = (Laser) other;
				boolean dropped;
				// Homing projectiles deal damage, 10 here and 20 for rockets; other ones always
				// report dropped.
				if (laser.isHoming()) {
					dropped = takeDamage(10) != 0;
				} else {
					dropped = true;
				}
				other.onEnabledChanged(dropped);
			}
			break;
		case 13:
			{
				final Rocket rocket = (Rocket) other;
				boolean dropped;
				if (rocket.isHoming()) {
					dropped = takeDamage(20) != 0;
				} else {
					dropped = true;
				}
				other.onEnabledChanged(dropped);
			}
			break;
		case 14:
			// Type 14 always takes 20 damage here, even though canHit returns false for it.
			other.onEnabledChanged(takeDamage(20) != 0);
			break;
		}
	}

	@Override
	public boolean canHit(PhysicsActor other) {
		// Only non-homing lasers and rockets and every type 14 are refused; any other type can
		// hit.
		boolean r = true;
		switch (other.getType()) {
		case 12:
			{
				final Laser laser = (Laser) other;
				if (!laser.isHoming()) {
					r = false;
				}
			}
			break;
		case 13:
			{
				final Rocket rocket = (Rocket) other;
				if (!rocket.isHoming()) {
					r = false;
				}
			}
			break;
		case 14:
			r = false;
			break;
		}
		return r;
	}
	
	public void attachOverlay(org.andengine.opengl.c.c.c region, org.andengine.c.c.e sceneLayer) {
		// The overlay is placed 10 units up and left of G() and H(), hidden, and attached to the
		// given scene layer.
		overlay = new PatrolOverlay(
    			this, G() - 10.0f,
    			H() - 10.0f, region, game.vboManager);
        overlay.a_(false);
        
        sceneLayer.b((c_2) overlay);
    }
	
	private boolean checkSight(float arc, float sightDistance, boolean collisionTest) {
		boolean r = false;
		
		// Sight works only while the hero's state is 104; otherwise it returns false.
		if (((Player) game.world.getHero()).getState() == 104) {
			if (!collisionTest || isOnScreen()) {
				final Vector2 center = getCenter();
				// A square with side twice sightDistance is centred on the actor, 370 for the 185
				// check, and tested against the hero.
				sightArea.c(center.x - sightDistance, center.y - sightDistance);
				sightArea.j(2 * sightDistance);
				sightArea.k(2 * sightDistance);
			
				r = sightArea.a(game.world.getHero());
			}
		}
		return r;
	}

	@Override
	public void destroyBody() {
		super.destroyBody();
		sightArea.L();
	}

    public void showOverlay(org.andengine.e.i.d modifier, c_2 item) {
        overlay.a_(true);
    }
        
    public void hideOverlay(org.andengine.e.i.d modifier, c_2 item) {
        overlay.a_(false);
        // The item is the overlay, so its coordinates already match and resetPosition takes the
        // branch that moves the body.
        resetPosition(item.G(), item.H());
    }
}
