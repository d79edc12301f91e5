package au.syvedor.reactor.entity;

import au.syvedor.reactor.main.ResourceManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.c.e.a_2;

/**
 * Wraps an animated sprite together with a Box2D body for physics simulation.
 */
public abstract class PhysicsActor extends a_2
{
    /**
     * Connects the sprite to its physics body
     */
    protected org.andengine.d.a.a.b bodyConnector;

    // The actor's physics body.
    public Body body;

    /**
     * Optional shadow sprite that follows the actor
     */
    protected org.andengine.c.e.e shadow;

    /**
     * Health
     */
    public int health;
    
    /**
     * Handy reference whenever we need to access the main game instance
     */
    protected ResourceManager game = ResourceManager.getInstance();
    
    /**
     * Scratch vectors, kept around so we don't clutter the heap
     */
    protected Vector2 bodyPosition = new Vector2(), center = new Vector2(), scratchA = new Vector2(), scratchB = new Vector2();
    
    /**
     * Warning: you have to call computeOutline() before it'll be initialised.
     */
    public float[] outline;
    
    /**
     * Remember the actor's initial position so that it can be placed there again
     */
    protected float spawnX, spawnY;

    public int phase;

    public int direction;

    /**
     * Current actor state
     */
    protected int state;

    /**
     * Current animation ID
     */
    protected long animationId;

    protected Random random;
    
    /**
     * Object identifier handed out by the game
     */
    private int serial;
    
    /**
     * Set when the actor has been hit
     */
    protected boolean hitPending;
    
    protected boolean frozen;
    
    protected ProgressBar healthBar;

    public PhysicsActor(final float pX, final float pY, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e vbo, final org.andengine.d.b.j pTMXObjectProperties, final org.andengine.opengl.c.c.b shadowRegion)
    {
    	// initBody() runs from this constructor, so overrides of getType(), getBodyType(),
    	// createFixtureDef() and hasHealthBar() execute before subclass fields are initialised and
    	// must not depend on them.
    	super(pX, pY, pTextureRegion.k(), vbo);

        // Ensure centre of rotation is centre of actor
        f(0.0f, 0.0f);
        d(C() * 0.5f, J() * 0.5f);
        c(true);

        // Save spawn point just in case we have to be respawned
        spawnX = pX;
        spawnY = pY;

        // Reset state
        resetState();
        
        // Defaults
        phase = 0;
        direction = +1;
        state = 103;
        random = new Random();
        serial = game.nextId();

        // Default to being visible
        boolean visible = true;
        float rotation = 0;
        
        // Read rotation and visibility from the object properties
        for (final org.andengine.d.b.h property : pTMXObjectProperties)
        {
            // Names match ignoring case and a later duplicate wins. A rotation that is not a
            // number throws NumberFormatException, and any visible value other than "true" in any
            // case hides the actor.
            if (property.a().equalsIgnoreCase("rotation"))
            {
                rotation = Float.parseFloat(property.b());
            }
            else if (property.a().equalsIgnoreCase(("visible")))
            {
                visible = Boolean.parseBoolean(property.b());
            }
        }
        
        // Apply visibility
        a_(visible);
        
        // Place the body in the scene
        initBody(rotation);
        
        // Create the shadow sprite if one was supplied
        if (shadowRegion != null)
        {
            shadow = new org.andengine.c.e.e(pX, pY, shadowRegion, vbo);
            shadow.h(.45f);
            shadow.f(0.0f, 0.0f);
            shadow.d(shadow.C() * 0.5f, shadow.J() * 0.5f);
            shadow.c(true);
        }
        
    }

    /**
     * Same as the constructor above without map properties: rotation is always 0 and the actor
     * always starts visible.
     */
    public PhysicsActor(final float pX, final float pY, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e vbo, final org.andengine.opengl.c.c.b shadowRegion)
    {
    	super(pX, pY, pTextureRegion.k(), vbo);

        // Make visible
        a_(true);

        // Ensure centre of rotation is centre of actor
        f(0.0f, 0.0f);
        d(C() * 0.5f, J() * 0.5f);
        c(true);

        // Save spawn point just in case we have to be respawned
        spawnX = pX;
        spawnY = pY;

        // Reset state
        resetState();        
        
        // Defaults
        phase = 0;
        direction = +1;
        state = 103;
        random = new Random();
        serial = game.nextId();        

        // Place the body in the scene
        initBody(0);
        
        // Create the shadow sprite if one was supplied
        if (shadowRegion != null)
        {
            shadow = new org.andengine.c.e.e(pX, pY, shadowRegion, vbo);
            shadow.h(.45f);
            shadow.f(0.0f, 0.0f);
            shadow.d(shadow.C() * 0.5f, shadow.J() * 0.5f);
            shadow.c(true);
        }
        
    }

    /**
     * Returns the actor to the spawn point recorded at instantiation time
     */
    public void resetToSpawn()
    {
        resetPosition(spawnX, spawnY);
    }

    /**
     * Allows us to ignore the original spawn point
     */
    public void resetPosition(final float x, final float y)
    {
        // Defaults
        resetState();

        // Place the body in the scene
        initBody(0);
        
        // Position the body, converting pixels to physics units
        bodyPosition.x = x * 0.03125f;
        bodyPosition.y = y * 0.03125f;
        // 32 pixels per physics unit, so a point of (64, 96) puts the body at (2, 3). The angle is
        // always reset to 0 here.
        body.setTransform(bodyPosition, 0);

        // Make visible
        a_(true);
        if (shadow != null)
        {
            shadow.a_(true);
        }
    }

    /**
     * Resets all the state variables like HP etc.
     */
    protected void resetState()
    {
        // Defaults
        frozen = false;
        hitPending = false;
        animationId = 0;
        d(0);		
        health = 100;
        
        state = 103;

        // On first construction this is still null because initBody() creates the bar afterwards;
        // on respawn the reused bar is refilled to 100.
        if (healthBar != null)
        {
            healthBar.setValue(health);
        }
        
        N();
        h(1.0f);
    }    
	
    @Override
    protected void a_(final org.andengine.opengl.util.e pGLState, final org.andengine.b.a.b pCamera)
    {
        super.a_(pGLState, pCamera);
        pGLState.d();
    }

    /**
     * Subclasses may modify
     */
	public BodyType getBodyType()
	{
		return BodyType.DynamicBody;
	}

    /**
     * Returns the shadow sprite, if any
     */
    public org.andengine.c.e.e getShadow()
    {
        return shadow;
    }    
	
	/**
	 * Creates a physics body for the actor
	 */
	public void initBody(final float rotation)
	{
		// Create Box2D body
        body = org.andengine.d.a.a.d.b(game.world.physicsWorld, this, getBodyType(), createFixtureDef());
        // Stores the actor on the body so code holding only the Body can reach its actor.
        body.setUserData(this);

		// Connect the sprite to the body so updateActor() is called
		bodyConnector = new ActorUpdater(this, this, body, true, false);

		// Register the connector with the physics world
		game.world.physicsWorld.a(bodyConnector);

		// Damping depends on the actor type
		switch(getType())
		{
            // Types not listed keep the body's default damping; types 0 and 14 share the same
            // values.
            case 0: 
            {
                body.setLinearDamping(2.f);
                body.setAngularDamping(3.f);
            }

            break;			

            case 1:
            case 2:
            case 3:
            {
                body.setLinearDamping(3.0f);
                body.setAngularDamping(5.0f);
            }

            break;

            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            {
                body.setLinearDamping(4.f);
                body.setAngularDamping(4.f);
            }

            break;					

            case 14:
            {
                body.setLinearDamping(2.f);
                body.setAngularDamping(3.f);
            }

            break;
		}

        // Create a health bar if the actor has one
        if (hasHealthBar())
        {
            // If this actor already has a health bar because we are respawning it, reuse it
            if (healthBar == null)
            {
                healthBar = new ProgressBar(G(), H());
            }
        }
        else
        {
            // Be tidy
            healthBar = null;
        }

        // Apply the rotation to the sprite
        e(rotation);

        // And to the body
        body.setTransform(body.getPosition(), org.andengine.e.h.a.b(rotation));

    }

    /**
     * Steers at normal speed
     */
    public void push(final float dx, final float dy)
    {
        steer(dx, dy, 1.0f);
    }

    /**
     * Turns the actor towards the given direction and pushes it forward
     */
    public void steer(float dx, float dy, final float speed)
    {
        // Remember the type
        final int typeId = getType();

        if (dx != 0 || dy != 0)
        {
            // Rotate the body to face the direction we are going
            float newAngle = body.getAngle(), diffAngle = (float) java.lang.Math.atan2(dx, -dy) - newAngle;
            // Wrap the difference into [-π, π] so the body turns the short way: facing 170° with a
            // target of -170° gives -340°, which becomes +20°.
            while (diffAngle < -(float) Math.PI)
            {
                diffAngle += 2 * (float) Math.PI;
            }

            while (diffAngle > (float) Math.PI)
            {
                diffAngle -= 2 * (float) Math.PI;
            }

            // Ease in
            diffAngle = Math.min(0.43633232f, Math.max(-0.43633232f, diffAngle));
            // Turning is capped at 0.43633232 rad (25°) per call, so reversing direction by π
            // takes eight calls.
            newAngle += diffAngle;

            // Apply it
            body.setTransform(body.getPosition(), newAngle);

            // And don't forget the sprite
            e(org.andengine.e.h.a.a(newAngle));

            // Compute the speed
            newAngle -= (float) Math.PI * .5f;
            // mag is the larger axis, not the vector length: input (0.5, -0.8) gives 0.8, so the
            // impulse length is (0.8 + 0.1) * speed = 0.9 * speed.
            final float mag = java.lang.Math.max(Math.abs(dx), Math.abs(dy));

            // Unit vector in the direction we're facing
            bodyPosition.x = (float) java.lang.Math.cos(newAngle);
            bodyPosition.y = (float) java.lang.Math.sin(newAngle);
            bodyPosition = bodyPosition.nor();

            // Handle acceleration
            bodyPosition.x *= (mag + 0.1f) * speed;
            bodyPosition.y *= (mag + 0.1f) * speed;

            // Only push when the input is strong enough; otherwise treat it as no input
            if (mag > 0.4f)
            {
                body.applyLinearImpulse(bodyPosition, body.getWorldCenter(), true);
            }
            else
            {
                // The body has already been turned at this point; weak input only skips the
                // impulse and makes the animation code below treat the actor as idle.
                dx = dy = 0;
            }
        }


        // Only types 0, 1 and 4 animate while steering; every other type is only turned and
        // pushed.
        if (typeId == 0 || typeId == 1 || typeId == 4)
        {
            if (dx == 0 && dy == 0)
            {
                // Stop animating
                ab();

                // Jump to the first frame
                d(0);
            }
            else
            {
                // Switching to animation 100 starts it once; after that it is restarted only when
                // it has stopped playing.
                if (100L != animationId)
                {
                    // Stop if we were previously doing a different animation
                    ab();

                    // Start the moving animation
                    animationId = 100L;
                    startAnimation(animationId);
                }
                else if (!aa())
                {
                    // Keep going if the animation finished
                    startAnimation(animationId);
                }
            }
        }

    }

    /**
     * Draws the health bar, if the actor has one
     */
    public void attachExtras(final org.andengine.c.c.e camera)
    {
        if (hasHealthBar())
        {
            // Relies on healthBar being non-null whenever hasHealthBar() is true, which initBody()
            // ensures.
            healthBar.attachTo(camera);
        }
    }

    /**
     * Called after the physics engine has processed the next iteration.
     */
    public void updateActor(final float pSecondsElapsed)
    {
        // Make health bars track exactly
        if (healthBar != null)
        {
            healthBar.updatePosition(G(), H());
        }

        // In death, we no longer move freely
        if (state == 100)
        {
            // Runs on every step while state is 100, as set by die(), so the body cannot be woken
            // until the state is reset.
            freeze(); 
        }

        // Keep the shadow sprite offset from the actor
        if (shadow != null)
        {
            // Fixed 15-pixel offset: an actor at (100, 200) puts the sprite at (115, 215).
            shadow.c(G() + 15.0f);
            shadow.d(H() + 15.0f);
            shadow.e(I());
        }
    }    

    /**
     * Computes the outline
     */
    public void computeOutline()
    {
        outline = g(C() * .5f, J() * .5f);
    }
    
    /**
     * Works out the centre in game coordinates and returns it
     */
    public Vector2 getCenter()
    {
        center.x = G() + C() * .5f;
        center.y = H() + J() * .5f;
        // This returns the shared field, which the next call overwrites; copy it to keep the
        // value.
        return center;
    }

    /**
     * Does nothing by default
     */
    public void onEnabledChanged(boolean enabled)
    {

    }
    
    /**
     * Does nothing by default
     */
    public void onReset()
    {

    }

    /**
     * Does nothing by default
     */
    public void onPostUpdate()
    {

    }
    
    /**
     * Stops the body and puts it to sleep
     */
    public void freeze()
    {
        // Put body to sleep
        body.setLinearVelocity(0.0f, 0.0f);
        // Velocity is zeroed first so thaw() resumes from rest; an inactive body takes no part in
        // simulation or collisions.
        body.setActive(false);
        body.setAwake(false);
    }

    /**
     * Wakes the body up again
     */
    public void thaw()
    {
        // Allow the body to be simulated
        body.setActive(true);
        body.setAwake(true);
    }

    /**
     * Removes the body from the physics engine
     */
    public void destroyBody()
    {
        d(true);

        // Unregister
        game.world.physicsWorld.b(bodyConnector);

        // Remove from physics engine
        game.world.physicsWorld.a(body);

        // No longer references an object
        body = null;
    }
    
    /**
     * Kills the actor
     */
    public void die()
    {
        // Go into dying mode now
        state = 100;
        
        // Immediate termination
        health = 0;
        hitPending = false;
        
        // Stop animating
        ab();
        
        // Disappear
        a_(false);
        if (shadow != null)
        {
            shadow.a_(false);
        }
        
        // Hide health bar if there is one
        if (healthBar != null)
        {
            healthBar.hide();
        }
        
        // Score for this kind of actor
        game.hud.onPickup(getType());
    }
	
    /**
     * Determines if the object is outside the viewable area
     */
    public boolean isHidden()
    {
        return !f_();
    }
    
    /**
     * Returns true while the actor has health left
     */
    public boolean hasHealth()
    {
        return health > 0;
    }
    
    public void markHit()
    {
        hitPending = true;
    }
    
    public void clearHit()
    {
        hitPending = false;
    }
    
    public boolean isHitPending()
    {
        return hitPending;
    }
    
    /**
     * Marks the actor as hit and shows its health bar
     */
    public void refreshHitState()
    {
        markHit();

        if (healthBar != null)
        {
            healthBar.show();
        }
    }

    /**
     * Handles actor taking damages
     */
    public int takeDamage(final int damage)
    {
        // A hit is recorded even when health is already 0.
        markHit();

        // Already 0?
        if (health == 0)
        {
            // Health at 0 is not reduced further and die() is not repeated.
            return 0;
        }

        health -= damage;

        // Kill mercilessly
        if (health <= 0)
        {
            // die() sets health to 0, so a killing blow returns 0, never a negative value.
            die();
        }
        else if (healthBar != null)
        {
            healthBar.setValue(health);
            healthBar.show();
        }

        return health;
    }    
    
    public void setFrozen(boolean frozen)
    {
        this.frozen = frozen;
    }
    
    /**
     * Starts the animation with the given id
     */
    public abstract void startAnimation(long animationId);

    /**
     * Called when this actor collides with another
     */
    public abstract void onCollide(final PhysicsActor collision);

    /**
     * Whether the actor shows a health bar
     */
    public abstract boolean hasHealthBar();

    /**
     * Identifies the kind of actor
     */
    public abstract int getType();

    /**
     * Whether the given actor can hit this one
     */
    public abstract boolean canHit(final PhysicsActor collision);

    /**
     * Subclasses construct their own physics fixture here
     */
    public abstract FixtureDef createFixtureDef();
    
    public int getSerial()
    {
        return serial;
    }

    public boolean isOnScreen()
    {
        return game.camera.a(this);
    }

}
