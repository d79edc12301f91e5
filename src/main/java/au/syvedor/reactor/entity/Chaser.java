/*
 * Homing projectile launched from another actor that then steers itself through a state machine
 * run once per update. It chases the hero directly in states 5 and 6. If the hero is lost it runs
 * a sight-cone scan, then requests a path (7, 8) and follows its waypoints (9, 10). launchAt
 * places it and sets state 102. onEnabledChanged hides it and sets resetPending, and the next
 * updateActor freezes it, sets the idle state 103 and calls untrack with the launcher's serial.
 * Every move goes through push with pixel-space offsets, so body positions are multiplied by 32
 * before they are compared with hero or path coordinates.
 */
package au.syvedor.reactor.entity;

import au.syvedor.reactor.main.ResourceManager;
import au.syvedor.reactor.util.Utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class Chaser extends PhysicsActor
{
  /**
   * Set from source.getSerial() in launchAt.
   */
  private int launcherId;
  /**
   * Pixel coordinates of the current path, read from the path's a() and b() in state 9 and walked
   * by pathIndex.
   */
  private float[] pathX;
  private float[] pathY;
  private boolean seesPlayer;
  /**
   * Tile that the current path point falls on; state 10 compares the chaser's own tile with it to
   * decide when the point is reached.
   */
  private org.andengine.d.b.l waypoint;
  private org.andengine.d.b.l currentTile;
  /**
   * Target heading kept between steer calls, so a zero input keeps the body turning toward the
   * last non-zero direction.
   */
  private float facing = 0;
  public boolean stunned;
  private boolean resetPending;
  private boolean wasHit;
  private org.andengine.c.a.l path = null;
  private boolean pathSent;
  /**
   * Index of the path point being driven to; it is reset to 1 in state 9, so entry 0 of a path is
   * never targeted.
   */
  private int pathIndex;
  /**
   * Triangle reused by scanCone; its corners are replaced before every test.
   */
  public EdgeSensor sightCone;

  public Chaser(float pX, float pY, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbo)
  {
    super(pX, pY, region.k(), vbo, null);
    a_(false);
    stunned = false;
    resetPending = false;
    wasHit = false;
    // 103 is the idle state: the switch in updateActor has no case for it, so nothing moves until
    // launchAt sets 102.
    state = 103;
    path = null;
    pathSent = false;
    pathIndex = 1;
    // These corner values are placeholders that setEdges overwrites before the first contains
    // test.
    sightCone = new EdgeSensor(0, 0, 1, 1, 1, 1, game.vboManager);
  }
  
  @Override
  public void initBody(float rotation)
  {
    super.initBody(rotation);
    // The body is frozen as soon as it exists, so the chaser stays inert until launchAt thaws it.
    freeze();
  }
  
  @Override
  public void updateActor(float deltaT)
  {
    super.updateActor(deltaT);
    // Resets run here on the next update, not inside the collision callback. The reset releases
    // launcherId back to the world.
    if (resetPending)
    {
      freeze();
      stunned = false;
      resetPending = false;
      wasHit = false;
      pathSent = false;
      state = 103;
      game.world.untrack(launcherId);
    }
    else
    {
      switch (state)
      {
        // Direct chase: with no hero position the chaser detonates where it is and goes idle;
        // otherwise it pushes toward the hero and waits in state 6.
        case 5:
          scratchB = game.world.getHeroPosition(this);
          if (scratchB == null)
          {
            onEnabledChanged(true);
            state = 103;
          }
          else
          {
            seesPlayer = false;
            bodyPosition = body.getPosition();
            state = 6;
            // Both positions are in body units, so their difference is scaled by 32; a hero 3
            // units to the right gives push(96, 0).
            push((scratchB.x - bodyPosition.x)*32, (scratchB.y - bodyPosition.y)*32);
          }
          break;
        // State 6 acts only once both velocity components are below 8, so a new push waits until
        // the previous one has slowed.
        case 6:
          scratchB = body.getLinearVelocity();
          if ((Math.abs(scratchB.x) < 8) && (Math.abs(scratchB.y) < 8))
          {
            scratchB = game.world.getHeroPosition(this);
            if (scratchB == null)
            {
              // Losing the hero starts a wider scan with a 0.872-radian half-angle and range 2000,
              // without the on-screen check; a failed scan detonates the chaser.
              if (!scanCone(0.872f, 2000, false))
              {
                onEnabledChanged(true);
                state = 103;
                break;
              }
            }
            else
            {
              seesPlayer = true;
            }
            
            // After a successful scan scratchB is still null, so the chaser stops pushing and
            // moves on to path planning.
            if (scratchB == null)
            {
              push(0, 0);
              state = 7;
            }
            else
            {
              bodyPosition = body.getPosition();
              push((scratchB.x - bodyPosition.x)*32, (scratchB.y - bodyPosition.y)*32);
            }
          }
          break;
        case 102:
          seesPlayer = false;
          state = 5;
          break;
        case 7:
          // pathSent stops a second request from being queued while one is unanswered; it is
          // cleared when state 8 takes a path and again by the reset.
          if (!pathSent)
          {
            game.world.queuePath(this);
            pathSent = true;
          }
          state = 8;
          break;
        case 8:
          // Polled on every update: while removePath returns null the chaser stays in state 8. A
          // path whose c() is 0 sends it back through 102 to direct chase.
          path = game.world.removePath(this);
          if (path != null)
          {
            pathSent = false;
            if (path.c() == 0)
            {
              state = 102;
            }
            else
            {
              state = 9;
            }
          }
          break;
        case 9:
          // State 9 always starts the path at entry 1 and pushes toward it once; state 10 handles
          // every later point.
          bodyPosition = body.getPosition();
          pathX = path.a();
          pathY = path.b();
          pathIndex = 1;
          state = 10;
          seesPlayer = false;
          float lx = pathX[pathIndex] - (bodyPosition.x*32);
          float ly = pathY[pathIndex] - (bodyPosition.y*32);
          waypoint = game.world.getTmxLayer(0).b(pathX[pathIndex], pathY[pathIndex]);
          push(lx, ly);
          break;
        case 10:
          scratchB = body.getLinearVelocity();
          if ((Math.abs(scratchB.x) < 8) && (Math.abs(scratchB.y) < 8))
          {
            currentTile = game.world.getTile(this);
            // A waypoint counts as reached when the tile under the chaser matches it. A true
            // canHeroReach, stored in seesPlayer, sends it back to direct chase in state 5.
            if (Utils.isSameTile(currentTile, waypoint))
            {
              seesPlayer = game.world.canHeroReach(this);
              // The index still advances past the last entry. The waypoint is then left unchanged
              // and pathIndex equals pathX.length, which the check below turns into a new path
              // request (state 7).
              if (++pathIndex <= pathX.length-1) waypoint = game.world.getTmxLayer(0).b(pathX[pathIndex], pathY[pathIndex]);
            }
            if (seesPlayer)
            {
              state = 5;
            }
            else
            {
              if (pathIndex >= pathX.length)
              {
                state = 7;
              }
              else
              {
                bodyPosition = body.getPosition();
                push(pathX[pathIndex] - (bodyPosition.x*32), pathY[pathIndex] - (bodyPosition.y*32));
              }
            }
          }
          break;
        default:
          break;
      }
    }
  }
    
  @Override
  public boolean hasHealthBar()
  {
    return false;
  }
  
  @Override
  public int getType()
  {
    return 14;
  }
  
  @Override
  public FixtureDef createFixtureDef()
  {
    return org.andengine.d.a.a.d.a(80f, 0, 1f, false, (short)512, (short)11455, (short)0);
  } 
  
  @Override
  public void startAnimation(long duration)
  {
    a(duration, true);
  }

  @Override
  public void onEnabledChanged(boolean detonate)
  {
    a_(false);
    ab();
    if (detonate) emitBurst();
    resetPending = true;
  }
  
  public void launchAt(PhysicsActor source, PhysicsActor target)
  {
    if (game.rocketSound != null) game.rocketSound.e();
    wasHit = false;
    launcherId = source.getSerial();
    thaw();
    a_(true);
    startAnimation(100);
    state = 102;
    // The spawn point lies jetDistance from the source's center, which works out to the larger of
    // source.C() and source.J(); for example, 64 and 40 give 64.
    float jetDistance = Math.max(source.C()*.5f, source.J()*.5f) * 2;
    float angle = org.andengine.e.h.a.b(source.I()-90f);
    Vector2 center = source.getCenter();
    float xDiff = center.x + jetDistance*(float)Math.cos(angle);
    float yDiff = center.y + jetDistance*(float)Math.sin(angle);
    // Multiplying by 0.03125 (1/32) converts the pixel spawn point into body units, the inverse of
    // the factor used in updateActor.
    bodyPosition.x = xDiff*0.03125f;
    bodyPosition.y = yDiff*0.03125f;
    body.setTransform(bodyPosition, angle);
    // A further 90 is added after passing the angle through org.andengine.e.h.a.a, mirroring the
    // I() - 90 the angle was built from.
    e(org.andengine.e.h.a.a(angle)+90f);
  }
  
  /**
   * A detonation calls explode at the chaser's center with its g_() value, then hits the tile
   * under that center.
   */
  private void emitBurst()
  {
    Vector2 center = getCenter();
    game.world.explode(g_(), center.x, center.y);
    ResourceManager.getInstance().world.hitTileAt(center);
  }
  
  @Override
  public void steer(float xAccel, float yAccel, float speed)
  {
    bodyPosition.x = xAccel;
    bodyPosition.y = yAccel;
    // The input is normalised and then scaled to 10, so the input's size changes only the
    // impulse's direction, not its strength.
    bodyPosition = bodyPosition.nor();
    bodyPosition.x *= 10f;
    bodyPosition.y *= 10f;
    body.applyLinearImpulse(bodyPosition, body.getWorldCenter(), true);
    
    // Facing changes whenever either input is non-zero. The turn is capped at 0.349 rad (20°) per
    // call.
    if ((xAccel != 0) || (yAccel != 0))
    {
      facing = (float)Math.atan2(xAccel, -yAccel);
    }
    
    float angle = body.getAngle();
    // Wrap example: facing 3.0 and body angle -3.0 give 6.0, which wraps to about -0.283, so the
    // body turns the short way by -0.283.
    float angleDiff = facing - angle;
    while (angleDiff < -3.1415927f) angleDiff += 6.2831855f;
    while (angleDiff > 3.1415927f) angleDiff -= 6.2831855f;
    float correction = Math.min(0.34906587f, Math.max(-0.34906587f, angleDiff));
    float newFacing = angle + correction;
    body.setTransform(body.getPosition(), newFacing);
    e(org.andengine.e.h.a.a(newFacing));
  }
  
  @Override
  public void onCollide(PhysicsActor collisionSource)
  {    
    // A player (type 0) takes 10 damage and the chaser resets without a burst; for types 1-3 the
    // burst happens only when takeDamage returns non-zero.
    switch (collisionSource.getType())
    {
      case 0:
        collisionSource.takeDamage(10);
        onEnabledChanged(false);
        break;
      case 1:
        onEnabledChanged(collisionSource.takeDamage(30) != 0);
        break;
      case 2:
        onEnabledChanged(collisionSource.takeDamage(20) != 0);
        break;
      case 3:
        onEnabledChanged(collisionSource.takeDamage(10) != 0);
        break;
      case 4:
      case 9:
      case 8:
      case 6:
        onEnabledChanged(true);
        break;
      // For types 12 and 13 the other actor is disabled as well, and the chaser detonates.
      case 12:
      case 13:
        collisionSource.onEnabledChanged(false);
        onEnabledChanged(true);
        break;
      default:
        break;
    }
  }
  
  @Override
  public boolean canHit(PhysicsActor collisionSource)
  {
    // It passes through types 1-3, 5, 10 and other chasers, and hits lasers only when they are
    // homing.
    switch (collisionSource.getType())
    {
      case 1:
      case 2:
      case 3:
      case 5:
      case 10:
      case 14:
        return false;
      case 12:
        // Type 12 is cast to Laser, so any actor that reports type 12 must be a Laser.
        Laser r = (Laser)collisionSource;
        if (r.isHoming()) return true;
        return false;
      default:
        return true;
    }
  }
  
  private boolean scanCone(float angle, float range, boolean checkOnScreen)
  {
    // The scan works only while the player is in state 104. checkOnScreen also requires the chaser
    // to be on screen.
    if ((((Player)game.world.getHero()).getState() == 104) && ((checkOnScreen == false) || (isOnScreen())))
    {
      // This local facing shadows the field, which stays unchanged; the angle comes from I() - 90
      // through org.andengine.e.h.a.b, the same as in launchAt.
      float facing = org.andengine.e.h.a.b(I()-90f);
      Vector2 center = getCenter();
      // The two far corners lie range away at facing ± angle; with 0.872 the cone spans about 100
      // degrees.
      float x1 = center.x + (float)Math.cos(facing + angle)*range;
      float y1 = center.y + (float)Math.sin(facing + angle)*range;
      float x2 = center.x + (float)Math.cos(facing - angle)*range;
      float y2 = center.y + (float)Math.sin(facing - angle)*range;
      sightCone.setEdges(center.x, center.y, x1, y1, x2, y2);
      return sightCone.contains(game.world.getHero(), 2*range);
    }
    else
    {
      return false;
    }
    
  }

  @Override
  public void o()
  {
    // The sight cone is created in the constructor, so it is disposed here along with the actor.
    super.o();
    sightCone.dispose();
  }
}
