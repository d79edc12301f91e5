/*
 * Defines the worker actor: a kinematic type-4 body with a health bar whose sprite loops a fixed
 * frame sequence. onCollide decides the outcome by the other actor's type: type 0 adds to the HUD
 * count and kills the worker, homing rockets and lasers damage it, and types 12 to 14 then receive
 * onEnabledChanged, true for rockets and type 14 and false for lasers. After each base update the
 * body and sprite are forced to any rotation the world holds for this worker, so that rotation
 * wins over whatever the physics step produced.
 */
package au.syvedor.reactor.entity;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class Worker extends PhysicsActor
{
    /**
     * Frame animation
     */
    long[] frameDurations = new long[] { 100, 100, 100, 100, 100, 100 };
    /**
     * Six frames of 100 each play 0-1-2-3-2-1 and back, a cycle of 600; both arrays must keep the
     * same length.
     */
    int[] frameIndices = new int[] { 0, 1, 2, 3, 2, 1 };    

    public Worker(final float pX, final float pY, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e vbo, final org.andengine.d.b.j pTMXObjectProperties, final org.andengine.opengl.c.c.b shadowRegion)
	{
		// The frame arrays are initialised only after this call returns, so nothing the base
		// constructor invokes may use them.
		super(pX, pY, pTextureRegion.k(), vbo, pTMXObjectProperties, shadowRegion);

        // Make it so
        startAnimation(100L);
    }
    
    /**
     * @see au.syvedor.reactor.entity.PhysicsActor#hasHealthBar()
     */
    @Override
    public boolean hasHealthBar()
    {
        return true;
    }
	
	/**
	 * @see au.syvedor.reactor.entity.PhysicsActor#getType()
	 */
	@Override
	public int getType()
	{
		return 4;
	}	
    
    /**
     * @see au.syvedor.reactor.entity.PhysicsActor#createFixtureDef()
     */
    @Override
    public FixtureDef createFixtureDef()
    {
        // The values differ from Reactor's: 800 against 80000 first, and 8192 and 519 against 1024
        // and 575 in the short arguments.
        return org.andengine.d.a.a.d.a(800.0f, 0.0f, 1.0f, false, (short) 8192, (short) 519, (short) 0);
    }
    
    /**
     * Workers are kinematic
     */
    @Override
    public BodyType getBodyType()
    {
        // A kinematic body is not moved by impulses, so steer() only rotates it; as type 4 it
        // still gets damping 4 from initBody().
        return BodyType.KinematicBody;
    }    
    
    @Override
    public void die()
    {
        // Call base
        super.die();

        // Play the ammo sound, if there is one
        if (game.ammoSound != null)
        {
            // super.die() has already run, so the worker is dead and hidden when the sound plays.
            game.ammoSound.e();
        }
    }

    @Override
    public void onCollide(final PhysicsActor collision)
    {
        switch (collision.getType())
        {
            // The HUD count is incremented before die() runs, and die() then plays ammoSound when
            // one is set.
            case 0:
            {
                game.hud.incrementCount();
                die();
            }
            break;

            case 13:
            {
                // Type 13 must be a Rocket and type 12 a Laser, or these casts throw
                // ClassCastException.
                Rocket it = (Rocket)collision;

                // Inflict damage on ourselves
                if (it.isHoming())
                {
                    // 100 damage kills a worker at full health, whereas a homing Laser's 50
                    // takes two hits.
                    takeDamage(100);
                }

                // Called with true whether or not the rocket was homing.
                collision.onEnabledChanged(true);
            }
            break;

            case 12:
            {
                Laser it = (Laser)collision;

                // Inflict damage on ourselves
                if (it.isHoming())
                {
                    takeDamage(50);
                }

                // Lasers are always passed false, homing or not, unlike rockets which get true.
                collision.onEnabledChanged(false);
            }
            break;

            case 14:
            {
                // Type 14 does no damage to the worker and only receives true.
                collision.onEnabledChanged(true);
            }
            break;
        }

    }

    /**
     * @see au.syvedor.reactor.entity.PhysicsActor#canHit(au.syvedor.reactor.entity.PhysicsActor)
     */
    @Override
    public boolean canHit(PhysicsActor collision)
    {
        // Every other type, including unknown ones, can hit.
        boolean hit = true;

        switch (collision.getType())
        {
            // Type 14 never hits this worker
            case 14:
            {
                hit = false;
            }
            break;
        }

        return hit;
    }

    @Override
    public void updateActor(float pSecondsElapsed)
    {
        super.updateActor(pSecondsElapsed);

        // Follow the rotation, if one is set for us
        if (game.world.hasRotation(this))
        {
            // Overrides the body's rotation after every physics step while a rotation is set.
            final float rot = game.world.getRotation(this);
            // The body takes rot unchanged and keeps its current position, while the sprite gets
            // rot only after it passes through org.andengine.e.h.a.a.
            body.setTransform(body.getPosition(), rot);
            e(org.andengine.e.h.a.a(rot));
        }
    }
    
    /**
     * Always plays the looping frame animation
     */
    @Override
    public void startAnimation(long animationId)
    {
        // The id is ignored; any call restarts the same looping animation.
        a(frameDurations, frameIndices, true);
    }
}
