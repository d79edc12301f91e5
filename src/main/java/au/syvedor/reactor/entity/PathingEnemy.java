package au.syvedor.reactor.entity;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.c.c_2;
import org.andengine.c.e.a_2;

import au.syvedor.reactor.util.Utils;

/**
 * Enemy AI driven by numeric state codes. The state 14 pause has no case here and ends only when
 * PathingPauseListener sets state 102.
 */
public class PathingEnemy extends PhysicsActor implements org.andengine.c.a.i
{
	private boolean seesPlayer;
	private boolean rotationEnabled = true;
	private float heading;
	private org.andengine.d.b.l targetTile;
	private org.andengine.d.b.l currentTile;
	private float[] pathXs;
	private float[] pathYs;
	private int pathIndex;
	private a_2 overlay;
	private float pauseTime;
	private boolean patrolEnabled = false;
	private boolean waiting = false;
	private int directionCounter;
	private boolean movingForward;
	private int retryCount = 0;
	public org.andengine.c.b.b sightArea;
	private org.andengine.c.a.l path = null;
	private boolean pathRequested = false;
	private Random random = new Random();
	
	/**
	 * The last "patrol" layer property wins. The enemy starts in state 102, which picks patrol
	 * (2), guard (103) or chase (6).
	 */
	public PathingEnemy(float pX, float pY, org.andengine.opengl.c.c.c pTextureRegion, org.andengine.opengl.d.e vbo, org.andengine.d.b.j pProperties, org.andengine.opengl.c.c.b pShadowRegion)
	{
		super(pX, pY, pTextureRegion.k(), vbo, pProperties, pShadowRegion);
		for (org.andengine.d.b.h property : pProperties)
		{
			if (property.a().equalsIgnoreCase("patrol"))
			{
				this.patrolEnabled = Boolean.parseBoolean(property.b());
			}
		}
		this.sightArea = new org.andengine.c.b.b(0.0f, 0.0f, 1.0f, 1.0f, game.vboManager);

		this.directionCounter = 1;
		this.movingForward = true;

		this.path = null;

		this.pathRequested = false;

		this.state = 102;
	}

	@Override
	public int getType()
	{
		return 1;
	}

	@Override
	public boolean hasHealthBar()
	{
		return true;
	}

	@Override
	public FixtureDef createFixtureDef()
	{
		return org.andengine.d.a.a.d.a(1200.0f, 0.0f, 1.0f, false, (short) 8, (short) 3775, (short) 0);
	}

	@Override
	public void updateActor(float pSecondsElapsed)
	{
		super.updateActor(pSecondsElapsed);
		// AI state machine, driven by the numeric state codes
		switch (this.state)
		{
		case 2:
			this.targetTile = game.world.findPathTile(this, waiting);
			if (this.targetTile == null)
			{
				this.pauseTime = 0.25f;
				this.state = 13;
				// no tiles were pending
			}
			else
			{
				this.state = 3;
			}
			break;
		case 3:
			this.bodyPosition = this.body.getPosition();
			this.state = 4;
			// Body positions are in physics units, scaled by 32 to pixels. For example, with a
			// tile at d()=64 and body x=2.0, steering x is 64+32-64=32.
			this.steer(this.targetTile.d() + 32 - this.bodyPosition.x * 32, this.targetTile.e() + 32 - this.bodyPosition.y * 32, 0.15f);
			break;
		case 4:
			if (this.isHitPending())
			{
				// we got hit
				this.state = 5;
			}
			else
			{
				this.scratchB = this.body.getLinearVelocity();
				// Both velocity axes must drop below 4 before the tile is re-checked.
				if (this.scratchB != null && (Math.abs(this.scratchB.x) < 4.0f && Math.abs(this.scratchB.y) < 4.0f))
				{
					// momentum is down, check our position
					this.currentTile = game.world.getTile(this);
					if (this.currentTile != null)
					{
						// check if we've reached our destination
						if (Utils.isSameTile(this.currentTile, this.targetTile))
						{
							this.waiting = false;

							// The sight box is a square of side 2*185=370 centred on the enemy.
							if (this.checkSight(0.785f, 185f, true) && game.world.canHeroReach(this))
							{
								if (!this.isHitPending())
								{
									// A zero-amount hit is routed through takeDamage so the
									// world's clearNearby is still notified.
									this.takeDamage(0);
								}
								this.state = 5;
							}
							else
							{
								this.state = 2;
							}
						}
						else
						{
							this.bodyPosition = this.body.getPosition();
							this.steer(this.targetTile.d() + this.targetTile.f() * 0.5f - this.bodyPosition.x * 32, this.targetTile.e() + this.targetTile.g() * 0.5f - this.bodyPosition.y * 32, 0.15f);
						}
					}
				}
			}
			break;
		case 5:
			this.scratchB = game.world.getHeroPosition(this);
			if (this.scratchB == null)
			{
				this.clearHit();
				this.state = 102;
			}
			else
			{
				// we found the player, resume pursuit
				this.seesPlayer = false;
				this.bodyPosition = this.body.getPosition();
				this.state = 6;
				this.push((this.scratchB.x - this.bodyPosition.x) * 32, (this.scratchB.y - this.bodyPosition.y) * 32);
			}
			break;
		case 6:
			if (!this.isHitPending())
			{
				this.state = 102;
			}
			else
			{
				this.scratchB = this.body.getLinearVelocity();
				if (this.scratchB != null && Math.abs(this.scratchB.x) < 8 && Math.abs(this.scratchB.y) < 8)
				{
					this.scratchB = game.world.getHeroPosition(this);
					if (this.scratchB == null)
					{
						// lost track of the player, but was it really an
						// exception?
						if (!this.checkSight(0.872f, 400f, false))
						{
							this.clearHit();
							this.state = 102;
							break;
						}
					}
					else
					{
						// we can see the player
						this.seesPlayer = true;
						this.bodyPosition = this.body.getPosition();
						// dst2 is squared distance, so 40 means about 6.3 units.
						if (this.scratchB.dst2(this.bodyPosition) < 40.0f)
						{
							this.body.setLinearVelocity(0.0f, 0.0f);
							this.state = 11;
							break;
						}
					}

					// This is reached with a null position only when checkSight passed. The
					// zero push stops the walk animation before the path request.
					if (this.scratchB == null)
					{
						this.push(0f, 0f);
						this.state = 7;
					}
					else
					{
						// get direction to player and move towards them
						this.bodyPosition = this.body.getPosition();
						this.push((this.scratchB.x - this.bodyPosition.x) * 32, (this.scratchB.y - this.bodyPosition.y) * 32);
					}

					// Roughly one shot in twenty slow frames, and only while the player is
					// visible.
					if (this.random.nextInt(20) == 1 && this.seesPlayer)
					{
						game.world.fireAtHero(this);
					}
				}
			}
			break;
		case 7:
			if (!this.pathRequested)
			{
				// pathRequested stops duplicate path requests. It is cleared when a path arrives or
				// when a pause starts.
				game.world.queuePath(this);
				this.pathRequested = true;
			}
			this.state = 8;
			break;
		case 8:
			this.path = game.world.removePath(this);
			if (this.path != null)
			{
				this.pathRequested = false;
				// An empty path counts against retryCount, and from the second one on it switches to
				// escape (16). State 102 resets the count.
				if (this.path.c() == 0)
				{
					// false alarm
					this.retryCount++;
					if (this.retryCount >= 2)
					{
						this.state = 16;
					}
					else
					{
						this.state = 7;
					}
				}
				else
				{
					// a path was found, follow it
					this.state = 9;
				}
			}
			break;
		case 9:
			this.bodyPosition = this.body.getPosition();
			this.pathXs = this.path.a();
			this.pathYs = this.path.b();
			// Steering starts at index 1, so index 0 is never a target and the path needs at least
			// two points.
			this.pathIndex = 1;
			this.state = 10;
			this.seesPlayer = false;

			float toNodeX = this.pathXs[this.pathIndex] - this.bodyPosition.x * 32;
			float toNodeY = this.pathYs[this.pathIndex] - this.bodyPosition.y * 32;
			this.targetTile = game.world.getTmxLayer(0).b(this.pathXs[this.pathIndex], this.pathYs[this.pathIndex]);
			this.push(toNodeX, toNodeY);
			break;
		case 10:
			if (!this.isHitPending())
			{
				this.state = 102;
			}
			else
			{
				this.scratchB = this.body.getLinearVelocity();
				if (this.scratchB != null && Math.abs(this.scratchB.x) < 8 && Math.abs(this.scratchB.y) < 8)
				{
					this.currentTile = game.world.getTile(this);
					if (this.currentTile != null)
					{
						// check if we've reached our destination
						if (Utils.isSameTile(this.currentTile, this.targetTile))
						{
							this.seesPlayer = game.world.canHeroReach(this);
							this.pathIndex++;
							// targetTile advances only while the index is in range. Past the end,
							// the else branch below requests a new path.
							if (this.pathIndex <= this.pathXs.length - 1)
							{
								this.targetTile = game.world.getTmxLayer(0).b(this.pathXs[this.pathIndex], this.pathYs[this.pathIndex]);
							}

							if (this.random.nextInt(20) == 1 && this.seesPlayer)
							{
								game.world.fireAtHero(this);
							}
						}

						// Seeing the player leaves path following for direct chase, whether or not
						// the tile was reached.
						if (this.seesPlayer)
						{
							this.state = 6;
						}
						else if (this.pathIndex < this.pathXs.length)
						{
							this.bodyPosition = this.body.getPosition();
							this.push(this.pathXs[this.pathIndex] - this.bodyPosition.x * 32, this.pathYs[this.pathIndex] - this.bodyPosition.y * 32);
						}
						else
						{
							// end of path, request a new one
							this.state = 7;
						}
					}
				}

			}

			break;
		case 11:
			// directionCounter stays within 0..2 and flips direction at each end. Starting at 1
			// forward, the calls go forward, back, back, forward, forward, back and so on.
			this.targetTile = game.world.findFreeTile(this, this.movingForward);

			if (this.movingForward)
			{
				this.directionCounter++;
			}
			else
			{
				this.directionCounter--;
			}

			if (this.directionCounter == 2 || this.directionCounter == 0)
			{
				this.movingForward = !this.movingForward;
			}

			// With no strafe tile, the state stays 11 and retries next frame.
			if (this.targetTile != null)
			{
				this.bodyPosition = this.body.getPosition();
				this.push(this.targetTile.d() + 32 - this.bodyPosition.x * 32, this.targetTile.e() + 32 - this.bodyPosition.y * 32);
				this.state = 12;
			}
			break;
		case 12:
			if (!this.isHitPending())
			{
				this.state = 102;
			}
			else
			{
				this.scratchB = this.body.getLinearVelocity();
				if (this.scratchB != null && Math.abs(this.scratchB.x) < 8 && Math.abs(this.scratchB.y) < 8)
				{
					this.scratchB = game.world.getHeroPosition(this);
					this.bodyPosition = this.body.getPosition();
					if (this.scratchB != null && this.bodyPosition != null)
					{
						// player moved away, track them again
						if (this.scratchB.dst2(this.bodyPosition) > 40.0f)
						{
							this.state = 5;
						}
						else
						{
							this.currentTile = game.world.getTile(this);

							if (Utils.isSameTile(this.currentTile, this.targetTile))
							{
								this.state = 11;
							}
							else
							{
								this.heading = game.world.angleTo(this);
								// Only 0 and 50 pass, so the chance is 1 in 50.
								if (this.random.nextInt(100) % 50 == 0)
								{
									game.world.fireAtHero(this);
								}

								this.bodyPosition = this.body.getPosition();
								this.push(this.targetTile.d() + 32 - (this.bodyPosition.x) * 32, this.targetTile.e() + 32 - (this.bodyPosition.y) * 32);
							}
						}
					}
					else
					{
						this.state = 7;
					}
				}
			}
			break;
		case 13:
			this.body.setLinearVelocity(0.0f, 0.0f);
			this.ab();
			this.d(0);
			this.state = 14;
			this.pathRequested = false;
			// The enemy sits in state 14 until the modifier finishes and the listener restores
			// 102.
			this.a(new org.andengine.b.b.b.b(this.pauseTime, false, new PathingPauseListener(this)));
			break;
		case 16:
			this.targetTile = game.world.findNearbyTile(this, true, false);
			if (this.targetTile == null)
			{ // blocked in all directions
				this.pauseTime = 0.25f;
				this.state = 13;
				break;
			}
			else
			{
				this.bodyPosition = this.body.getPosition();
				float toTileX = this.targetTile.d() + this.targetTile.f() * 0.5f - (this.bodyPosition.x) * 32;
				float toTileY = this.targetTile.e() + this.targetTile.g() * 0.5f - (this.bodyPosition.y) * 32;

				// Rotation is off so the escape impulse doesn't turn the body. It is restored
				// right after.
				this.rotationEnabled = false;
				this.steer(toTileX, toTileY, 0.45f);
				this.rotationEnabled = true;
				this.state = 15;
				break;
			}
		case 15:
			this.scratchB = this.body.getLinearVelocity();
			// Patrol resumes only once nearly stopped, and waiting=true is passed to
			// findPathTile.
			if (this.scratchB != null && Math.abs(this.scratchB.x) < 0.25 && Math.abs(this.scratchB.y) < 0.25)
			{
				this.waiting = true;
				this.state = 2;
			}
			break;
		// Reset state: it clears chase data and stops the body before choosing the next behaviour.
		case 102:
			this.ab();
			this.d(0);
			this.seesPlayer = false;
			this.retryCount = 0;
			this.body.setLinearVelocity(0.0f, 0.0f);
			this.waiting = true;
			if (!this.isHitPending())
			{
				if (this.patrolEnabled)
				{
					this.state = 2;
				}
				else
				{
					this.state = 103;
				}
			}
			else
			{
				// we have a hit, commence attack on player
				this.state = 6;
			}
			break;
		case 103:
			if (this.isHitPending())
			{
				// we took a hit, might be onto something... or else we're
				// getting more shots fired at us, and we need to find our
				// attacker!
				this.state = 5;
			}
			else
			{
				if (this.checkSight(0.785f, 185f, true) && game.world.canHeroReach(this) && !this.isHitPending())
				{
					this.takeDamage(0);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void startAnimation(long pMillis)
	{
		this.d(1);
	}

	@Override
	public void resetPosition(float pX, float pY)
	{

		// The overlay runs when either coordinate differs. When the morph ends, a() calls back
		// here with the overlay's own position, so the else branch runs. attachOverlay must have
		// been called first.
		if (this.overlay.G() != pX || this.overlay.H() != pY)
		{
			this.overlay.c(pX, pY);

			this.overlay.a(100L, 10);
			// Passing this as listener makes b() and a() below fire on the modifier's start and
			// finish.
			org.andengine.c.a.m spin = new org.andengine.c.a.m(1.0f, 0.0f, 360.0f, this);
			spin.a(true);
			this.overlay.a(spin);
		}
		else
		{
			super.resetPosition(pX, pY);
			this.waiting = false;
			this.rotationEnabled = true;
			this.state = 102;
		}
	}

	@Override
	public void die()
	{
		super.die();
		Vector2 center = this.getCenter();
		game.world.explode(g_() * 2, center.x, center.y);
	}

	@Override
	public int takeDamage(int pAmount)
	{
		int results = super.takeDamage(pAmount);
		game.world.clearNearby(this);
		return results;
	}

	/**
	 * bodyPosition is reused as scratch for the impulse, so callers re-read it from the body
	 * afterwards.
	 */
	@Override
	public void steer(float pTargetX, float pTargetY, float pSpeedFactor)
	{
		// apply an AI force to the body
		this.bodyPosition.x = pTargetX;
		this.bodyPosition.y = pTargetY;
		this.bodyPosition = this.bodyPosition.nor();

		// For example, factor 0.15 gives duration 666 and force 1500, while 0.45 gives 222 and
		// 4500. A changed duration restarts the animation.
		long duration = (long) (100.0f / pSpeedFactor);
		float force = 10000.0f * pSpeedFactor;
		this.bodyPosition.x = force * this.bodyPosition.x;
		this.bodyPosition.y = force * this.bodyPosition.y;
		this.body.applyLinearImpulse(this.bodyPosition, this.body.getWorldCenter(), true);

		// Heading updates whenever either component is nonzero, purely axial moves included.
		if (pTargetX != 0 || pTargetY != 0)
		{
			if (this.seesPlayer)
			{
				this.heading = game.world.angleTo(this);
			}
			else
			{
				// Zero points along -y and pi/2 along +x.
				this.heading = (float) Math.atan2(pTargetX, -pTargetY);
			}
		}

		if (pTargetX == 0 && pTargetY == 0)
		{
			this.ab();
			this.d(0);
		}
		else if (duration != this.animationId)
		{
			// restart movement animation
			this.ab();
			this.animationId = duration;
			this.startAnimation(this.animationId);
		}
		else if (!this.aa())
		{
			this.startAnimation(this.animationId);
		}

		if (this.rotationEnabled)
		{

			// This is 10 degrees per call.
			final float maxTurnSpeed = 0.17453294f; // radians per step
			float wantedAngle = this.heading;

			final float currentAngle = this.body.getAngle();

			float diff = wantedAngle - currentAngle;
			// Wrapping into [-pi, pi] makes the turn take the short way. For example, wanted 3.0
			// and current -3.0 give diff 6.0, which wraps to -0.28 and is then clamped to -0.17.
			while (diff < -MathUtils.PI)
			{
				diff += MathUtils.PI * 2.0f;
			}

			while (diff > MathUtils.PI)
			{
				diff -= MathUtils.PI * 2.0f;
			}

			float delta = Math.min(maxTurnSpeed, Math.max(-maxTurnSpeed, diff));

			this.body.setTransform(this.body.getPosition(), currentAngle + delta);
			// Keeps the sprite rotation in step with the body angle.
			this.e(org.andengine.e.h.a.a(currentAngle + delta));
		}
	}

	@Override
	public void onCollide(PhysicsActor pOther)
	{
		int damage;
		switch (pOther.getType())
		{
		case 0:
		{
			if (!this.isHitPending())
			{
				this.refreshHitState();
			}
			break;
		}
		case 1:
		case 2:
		case 3:
		{
			// Bumping another type 1-3 actor while patrolling sends both actors into escape (16).
			if (this.state == 4 || this.state == 2 || this.state == 3 || this.state == 15)
			{
				this.state = 16;
				pOther.state = this.state;
			}
			else
			{
				// A pause already running is not restarted.
				if (this.state != 14)
				{
					this.pauseTime = 0.5f;
					this.state = 13;
				}
			}
			break;
		}
		case 12:
		{
			// Non-homing lasers keep damage=100, so onEnabledChanged gets true. Homing ones pass
			// false when takeDamage returns 0.
			damage = 100;
			if (((Laser) pOther).isHoming())
			{
				damage = this.takeDamage(20);
			}

			pOther.onEnabledChanged(damage != 0);
			break;
		}
		case 13:
		{
			damage = 100;
			if (((Rocket) pOther).isHoming())
			{
				damage = this.takeDamage(30);
			}
			pOther.onEnabledChanged(damage != 0);
			break;
		}
		case 14:
		{
			damage = this.takeDamage(30);
			pOther.onEnabledChanged(damage != 0);
			break;
		}
		case 8:
		{
			if (this.state != 14)
			{
				this.pauseTime = 0.15f;
				this.state = 13;
			}
			break;
		}
		case 6:
		{
			if (this.state != 14)
			{
				this.pauseTime = 0.25f;
				this.state = 13;
			}
			break;
		}
		default:
		{
			break;
		}
		}
	}

	@Override
	public boolean canHit(PhysicsActor pOther)
	{
		final int pOtherType = pOther.getType();
		// These rules match onCollide: rockets and lasers count only when homing, and type 14 never
		// does.
		if (pOtherType == 13)
		{
			if (!((Rocket) pOther).isHoming())
			{
				return false;
			}
		}
		else if (pOtherType == 12)
		{
			if (!((Laser) pOther).isHoming())
			{
				return false;
			}
		}
		else if (pOtherType == 14)
		{
			return false;
		}

		return true;
	}

	public void attachOverlay(org.andengine.opengl.c.c.c fadeRegion, org.andengine.c.c.e mScene)
	{
		this.overlay = new PathingOverlay(this, this.G() - 10, this.H() - 10, fadeRegion, game.vboManager);
		this.overlay.a_(false);
		mScene.b((c_2) this.overlay);
	}

	private boolean checkSight(float pArc, float pSightDistance, boolean pCheckOnScreen)
	{
		// quick check to see if we overlap the player
		boolean results = false;
		Player player = ((Player) game.world.getHero());
		// Only a player in state 104 can be attacked. pCheckOnScreen adds the isOnScreen() condition.
		if (player.getState() == 104)
		{
			if (!pCheckOnScreen || this.isOnScreen())
			{
				Vector2 myCenter = this.getCenter();
				this.sightArea.c(myCenter.x - pSightDistance, myCenter.y - pSightDistance);
				this.sightArea.j(2 * pSightDistance);
				this.sightArea.k(2 * pSightDistance);

				results = this.sightArea.a(game.world.getHero());
			}
		}

		return results;
	}

	@Override
	public void destroyBody()
	{
		super.destroyBody();
		this.sightArea.L();
	}

	@Override
	public void b(org.andengine.e.i.d pMorphInstance, c_2 pSpatialEntity)
	{
		this.overlay.a_(true);
	}

	@Override
	public void a(org.andengine.e.i.d pMorphInstance, c_2 pSpatialEntity)
	{
		this.overlay.a_(false);
		// The morph has ended, so the overlay's position now matches and resetPosition takes its
		// reset branch.
		this.resetPosition(pSpatialEntity.G(), pSpatialEntity.H());
	}
}
