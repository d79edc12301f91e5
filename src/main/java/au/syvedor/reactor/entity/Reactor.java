/*
 * Defines the reactor actor: a kinematic body with a health bar that reports type 6 and starts its
 * animation with 100 when constructed. canHit first filters which actors may touch it, refusing
 * homing lasers, homing rockets and type 14. onCollide then settles contact by the other actor's
 * type, taking damage from projectiles and handing types 1 to 3 back to their own onCollide.
 * spawnBurst moves it into the armed state and, while visible, asks the world to explode at a
 * random point inside the sprite; once armed it no longer damages type 0 on contact.
 */
package au.syvedor.reactor.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

public class Reactor extends PhysicsActor
{
    /**
     * The value isArmed compares against; spawnBurst is the code here that writes it into state.
     */
    private static int ARMED_STATE = 2;
    /**
     * Fixed seed 5, so burst offsets repeat the same sequence on every run.
     */
    private Random burstRandom = new Random(5);

    public Reactor(float xPos, float yPos, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom, org.andengine.d.b.j properties, org.andengine.opengl.c.c.b shadowRegion)
    {
        super(xPos, yPos, region.k(), vbom, properties, shadowRegion);
        this.startAnimation(100L);
    }

    @Override
    public BodyType getBodyType()
    {
        return BodyType.KinematicBody;
    }

    @Override
    public boolean hasHealthBar()
    {
        return true;
    }

    @Override
    public int getType()
    {
        return 6;
    }

    @Override
    public FixtureDef createFixtureDef()
    {
        // Worker passes 800 in the first position against 80000 here, and 8192 and 519 against
        // 1024 and 575 in the short arguments.
        return org.andengine.d.a.a.d.a(80000.0f, 0, 1, false, (short) 1024, (short) 575, (short) 0);
    }

    @Override
    public void startAnimation(long time)
    {
        a(time, true);
    }

    @Override
    public void die()
    {
        // super.die() is not called here. Death only zeroes health, scores 1000 and calls hide() on
        // the health bar if there is one.
        health = 0;
        game.hud.addScore(1000);
        if (healthBar != null)
            healthBar.hide();
    }

    public boolean isArmed()
    {
        return state == ARMED_STATE;
    }
    /**
     * Switches to the armed state even when off screen; the burst itself spawns only on screen.
     */
    public void spawnBurst()
    {
        state = ARMED_STATE;
        if(isOnScreen())
        {
            Vector2 center = new Vector2(G(), H());
            // The offset lies in [0, width) and [0, height) from (G(), H()). nextInt throws
            // IllegalArgumentException if C() or J() truncates to 0 or less.
            game.world.explode(g_(), center.x + burstRandom.nextInt((int) C()), center.y + burstRandom.nextInt((int) J()), 1, false);
        }
    }

    @Override
    public void onCollide(PhysicsActor physicsActor)
    {
        switch (physicsActor.getType())
        {
            case 0:
                // An armed reactor does no contact damage to type 0.
                if(!isArmed())
                {
                    physicsActor.takeDamage(20);
                }                break;
            // Types 1 to 3 get the collision handed back, so their own onCollide decides the
            // outcome with this reactor as the other actor.
            case 1:
            case 2:
            case 3:
                physicsActor.onCollide(this);
                break;
            case 12:
                // Lasers deal 10 here and rockets 20; a nonzero result is passed to the projectile.
                boolean dead = takeDamage(10) != 0;
                physicsActor.onEnabledChanged(dead);
                break;
            case 13:
                dead = takeDamage(20) != 0;
                physicsActor.onEnabledChanged(dead);
                break;
            // Type 14 costs the reactor no health and is always passed true.
            case 14:
                physicsActor.onEnabledChanged(true);
                break;
        }
    }

    @Override
    public boolean canHit(PhysicsActor physicsActor)
    {
        // Only homing lasers, homing rockets and type 14 return false; any other type, unknown
        // ones included, reaches the final true.
        switch (physicsActor.getType())
        {
            case 12:
                // The casts assume type 12 is always a Laser and 13 a Rocket; any other class with
                // those types throws ClassCastException.
                if(((Laser) physicsActor).isHoming())
                {
                    return false;
                }
                break;
            case 13:
                if(((Rocket) physicsActor).isHoming())
                {
                    return false;
                }
                break;
            case 14:
                return false;
        }
        return true;
    }

}
