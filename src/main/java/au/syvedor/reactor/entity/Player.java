/*
 * Hero actor: it turns and thrusts from steering input, takes or ignores damage, fires shots and
 * bombs, and records which colored keys it holds. Its life runs through state. die sets 99, and
 * respawn sets 101. Both attach a modifier with this as listener, and listener method a forwards
 * to onAnimationEnd, which moves 99 to 100 and 101 to 104. Health, ammo and counters live in
 * game.hud, not here. onCollide applies the effect of each pickup, hazard and door according to
 * the other actor's type.
 */
package au.syvedor.reactor.entity;

import au.syvedor.reactor.main.GameActivity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.c.c_2;

/*
 * the player character - handles steering, taking damage, firing and collected keys
 */
public class Player extends PhysicsActor implements org.andengine.c.a.i
{
  private long[] hitFrameDurations;
  private int[] hitFrames;
  /**
   * Indexed by ColorKey colorIndex (0 red, 1 blue, 2 yellow); slot 3 starts true and is never
   * cleared, so hasKey(3) is always true.
   */
  private boolean[] keysHeld;

  @Override
  public void a(org.andengine.e.i.d pModifier, Object pItem)
  {
    onAnimationEnd(pModifier, (c_2) pItem);
  }

  @Override
  public void b(org.andengine.e.i.d pModifier, Object pItem)
  {
    onAnimationStart(pModifier, (c_2) pItem);
  }
  
  public Player(float pX, float pY, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbo, org.andengine.d.b.j objectProperties, org.andengine.opengl.c.c.b shadowRegion)
  {
    super(pX, pY, region.k(), vbo, objectProperties, shadowRegion);
    // Passed together to a(...) in takeDamage: frame 2, then frame 0, with 100 for each.
    hitFrameDurations = new long[]{100, 100};
    hitFrames = new int[]{2, 0};
    state = 104;
    keysHeld = new boolean[4];
    keysHeld[0] = false;
    keysHeld[1] = false;
    keysHeld[2] = false;
    keysHeld[3] = true; // key slot 3 is always held
  }
  
  @Override
  public int getType()
  {
    return 0;
  }  

  @Override
  public boolean hasHealthBar()
  {
    return false;
  }

  @Override
  public int takeDamage(int amount)
  {
    ab();
    a(hitFrameDurations, hitFrames, false);
    if (game.hitSound != null) game.hitSound.e();
    // While in state 101 no health is lost and the method returns 100.
    if (state == 101)
    {
      return 100;
    }
    else
    {
      game.hud.reduceHealth(amount);
      // Death triggers only when health reads exactly 0 after the reduction; the remaining health
      // is returned, so 30 health hit for 20 returns 10.
      if (game.hud.getHealth() == 0)
      {
        die();
      }
      return game.hud.getHealth();
    }    
  }

  @Override
  public void onReset()
  {
    if (f_())
    {
      game.world.fireShot(this);
    }
  }

  @Override
  public void onPostUpdate()
  {
    // Each bomb costs one unit of hud ammo, and a bomb is fired only while ammo is above 0.
    if ((f_()) && (game.hud.getAmmo() > 0))
    {
      game.hud.useBomb();
      game.world.fireBomb(this);
    }
  }
  
  @Override
  public FixtureDef createFixtureDef()
  {
    return org.andengine.d.a.a.d.a(80f, 0, 0, false, (short)4, (short)16383, (short)0);
  }
  
  @Override
  public boolean hasHealth()
  {
    return (state != 100);
  }
  
  @Override
  public void die()
  {
    ab();
    a_(false);
    if (shadow != null) shadow.a_(false);
    game.hud.reduceHealth(500);
    // In state 99 steer ignores input and canHit returns false, so the player neither moves nor
    // collides until respawn.
    state = 99;
    Vector2 center = getCenter();
    game.world.explode(g_() * 2, center.x, center.y);
    game.world.releaseChasers();
    game.world.updateBots();
    // This modifier, built with 2f and this as listener, carries the 99 to 100 step through
    // onAnimationEnd.
    org.andengine.c.a.b delay = new org.andengine.c.a.b(2f, this);
    delay.a(true);
    a(delay);
  }

  public void respawn()
  {
    resetState();
    // State 101 makes takeDamage ignore damage until the blink modifier below, built with 15 and
    // this, ends and onAnimationEnd sets 104.
    state = 101;
    thaw();
    a_(true); 
    if (shadow != null) shadow.a_(true);
    game.hud.addHealth(100);
    org.andengine.c.a.g fadeOut = new org.andengine.c.a.g(0.1f);
    org.andengine.c.a.f fadeIn = new org.andengine.c.a.f(0.1f);
    org.andengine.c.a.n blink = new org.andengine.c.a.n(fadeOut, fadeIn);
    org.andengine.c.a.j blinking = new org.andengine.c.a.j(blink, 15, this);
    blinking.a(true);
    a(blinking);
  }
  
  public void collectKey(int colorIndex)
  {
    keysHeld[colorIndex] = true;
    game.hud.showIndicator(colorIndex);
  }
  
  public boolean hasKey(int colorIndex)
  {
    return keysHeld[colorIndex];
  }
  
  public void resetKeys()
  {
    // Only slots 0 and 1 are cleared; slots 2 and 3 keep their values.
    keysHeld[0] = false;
    keysHeld[1] = false;
  }

  @Override
  public void steer(float inputX, float inputY, float speed)
  {
	// Input is handled only in states 101 and 104; states 99 and 100 ignore it.
	if (state > 100)
	{
		// orientation
	    float facing = 0;
	    // Either axis may be non-zero: input such as (1, 0) turns and thrusts too.
	    if ((inputX != 0) || (inputY != 0))
	    {
	      facing = body.getAngle();
	      // atan2(x, -y) maps input (0, -1) to angle 0 and (1, 0) to π/2; each call turns the body
	      // at most 0.436 rad (25°) toward it.
	      float inputAngle = (float)Math.atan2(inputX, -inputY);
	      float angleDiff = inputAngle - facing;
	      while (angleDiff < -3.1415927f) angleDiff += 6.2831855f;
	      while (angleDiff > 3.1415927f) angleDiff -= 6.2831855f;
	      float correction = Math.min(0.43633232f, Math.max(-0.43633232f, angleDiff));
	      facing += correction;
	      body.setTransform(body.getPosition(), facing);
	      e(org.andengine.e.h.a.a(facing));
	    }
	    
	    // acceleration
	    if ((inputX != 0) || (inputY != 0))
	    {
	      float strength = Math.max(Math.abs(inputX), Math.abs(inputY));
	      // When the larger axis is at most 0.4 the body has already turned but gets no thrust,
	      // and zeroing the inputs makes the block below treat it as idle.
	      if (strength <= 0.4f)
	      {
	        inputY = 0;
	        inputX = 0;
	      }
	      else
	      {
		      // Thrust points along facing minus π/2; for example, strength 0.9 gives an impulse
		      // of length (0.9 + 0.1) × 1250 = 1250.
		      float thrustAngle = facing - 1.5707964f;
		      bodyPosition.x = (float)Math.cos(thrustAngle);
		      bodyPosition.y = (float)Math.sin(thrustAngle);
		      bodyPosition = bodyPosition.nor();
		      bodyPosition.x *= (strength+0.1f)*1250f;
		      bodyPosition.y *= (strength+0.1f)*1250f;
		      body.applyLinearImpulse(bodyPosition, body.getWorldCenter(), true);
	      }
	    }
	    
	    if ((inputX != 0) || (inputY != 0))
	    {
	      d(1);
	    }
	    else
	    {
	      ab();
	      d(0);
	    }
	}
  }
  
  public int getState()
  {
    return state;
  }

  @Override
  public void onCollide(PhysicsActor collisionSource)
  {
    switch (collisionSource.getType())
    {
      case 1:
      case 2:
      case 3:
        // Types 1-3 get refreshHitState only when they have no hit pending and the player is in
        // state 104.
        if (!collisionSource.isHitPending())
        {
          if (state == 104)
          {
            collisionSource.refreshHitState();
          }
        }
        break;
      case 4:
      	game.hud.incrementCount();
  	    collisionSource.die();
  	    break;
      case 5:
        game.hud.addHealth(25);
        collisionSource.die();
        break;
      case 6:
        Reactor s = (Reactor)collisionSource;
        // An armed Reactor does no damage; an unarmed one deals 20.
        if (!s.isArmed())
        {
          takeDamage(20);
        }
        break;
      case 7:
        ColorKey ck = (ColorKey)collisionSource;
        collectKey(ck.getColor());
        ck.die();
        break;
      case 8:
        takeDamage(20);
        break;
      case 9:
        Door d = (Door)collisionSource;
        // The door's color index is used directly as a keysHeld slot, so it must be 0-3.
        if (hasKey(d.getColorIndex()))
        {
          d.die();
        }
        else
        {
          ((GameActivity)game.activity).showMessage("You need a " + d.getColorName() + " key to open this door.", 0);
          if (game.hitSound != null) game.hitSound.e();
        }
        break;
      case 10:
        // Bombs are picked up only below 5 ammo, and canHit already refuses contact at exactly 5.
        if (game.hud.getAmmo() < 5)
        {
          game.hud.addBombs(5); collisionSource.die();
        }
        break;
      case 12:
    	Laser r = (Laser)collisionSource;
        // Homing lasers do no damage but are still disabled.
        if (!r.isHoming()) takeDamage(5);
        r.onEnabledChanged(false);
        break;
      case 13:
      case 14:
    	takeDamage(10);
        collisionSource.onEnabledChanged(false);
        break;
      default:
        break;
    }
  }
  
  @Override
  public boolean canHit(PhysicsActor collisionSource)
  {
    switch (collisionSource.getType())
    {
      case 10:
        // At exactly 5 ammo a type-10 actor is never hit; otherwise, and for every other type,
        // contact depends only on the state being above 100.
        if (game.hud.getAmmo() == 5) return false;
        break;
      default:
        break;
    }
    if (state > 100)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  @Override
  public void startAnimation(long durationMS)
  {
  }
  
  public void onAnimationStart(org.andengine.e.i.d pModifier, c_2 pItem) { }

  /**
   * Reached through listener method a; it advances only from 99 and 101 and leaves other states
   * alone.
   */
  public void onAnimationEnd(org.andengine.e.i.d pModifier, c_2 pItem)
  {
    if (state == 99)
    {
      state = 100;
    }
    else if (state == 101)
    {
      state = 104;
    }
  }
}
