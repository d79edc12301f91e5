/*
 * A physics projectile that is launched from another actor's position and facing, then pushed by a
 * fixed force until it collides or leaves the screen while armed. fire and fireHoming set the
 * homing flag, which onCollide later uses to pick the damage rules. Each outcome goes through
 * onEnabledChanged, which sets detonating. The next updateActor then freezes the body and clears
 * armed and homing so the same rocket can be fired again.
 */
package au.syvedor.reactor.entity;

import au.syvedor.reactor.main.ResourceManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class Rocket extends PhysicsActor
{
    /**
     * Set by onEnabledChanged, or by leaving the screen while armed, and cleared by the next
     * updateActor once the reset has run.
     */
    private boolean detonating;
    /**
     * Set only by fireHoming and cleared by fire and by the reset in updateActor. Other actors
     * read it through isHoming.
     */
    private boolean homing;
    public boolean armed;

    public Rocket(float xPos, float yPos, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom)
    {
        super(xPos, yPos, region.k(), vbom, null);
        a_(false);
        armed = false;
        detonating = false;
        homing = false;
    }

    @Override
    public void initBody(float rotation)
    {
        super.initBody(rotation);
        // The body starts frozen, so an idle rocket stays put until fire or fireHoming thaws it.
        freeze();
    }

    @Override
    public void updateActor(float pSecondsElapsed)
    {
        // This check runs before the detonating block, so a rocket that leaves the screen is reset
        // in the same update.
        if (!isOnScreen() && armed)
        {
            detonating = true;
            a_(false);
        }

        if (detonating)
        {
            // Freezing and clearing both flags return the rocket to its idle state, ready for the
            // next fire or fireHoming call.
            freeze();
            armed = false;
            f(1);
            detonating = false;
            homing = false;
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
        return 13;
    }

    @Override
    public FixtureDef createFixtureDef()
    {
        return org.andengine.d.a.a.d.a(1, 0, 1, false, (short) 512, (short) 11455, (short) 0);
    }

    @Override
    public void startAnimation(long duration)
    {
        // The duration argument is not used; the animation always runs with 100.
        a(100, true);
    }

    @Override
    public void onEnabledChanged(boolean detonate)
    {
        // Both the burst and the plain reset end by setting detonating, so the physics state is
        // changed in updateActor rather than inside the collision callback.
        a_(false);
        ab();
        if (detonate)
        {
            emitBurst();
        }
        detonating = true;
    }

    public boolean isHoming()
    {
        return homing;
    }

    /**
     * Homing launch that also calls f(launcher.g_()) and restarts the animation. Range 1.5 and
     * force 80 match fire() apart from the range.
     */
    public void fireHoming(PhysicsActor launcher)
    {
        if (game.rocketSound != null)
        {
            game.rocketSound.e();
        }
        homing = true;
        thaw();
        a_(true);
        f(launcher.g_());
        startAnimation(100);

        float range = 1.5f;
        // For a 64x32 launcher, max(32, 16) = 32, and 1.5 * 32 = 48 units from its center.
        float length = range * Math.max(launcher.C() * 0.5f, launcher.J() * 0.5f);
        float rotationInRad = org.andengine.e.h.a.b(launcher.I() - 90); // Angle in radians
        Vector2 launcherCenter = launcher.getCenter();
        float bulletX = launcherCenter.x + length * (float) Math.cos(rotationInRad);
        float bulletY = launcherCenter.y + length * (float) Math.sin(rotationInRad);

        // Scale for physics engine
        bodyPosition.x = bulletX * 0.03125f;
        bodyPosition.y = bulletY * 0.03125f;
        // Apply position and rotation
        body.setTransform(bodyPosition, 0);

        e(launcher.I());

        float rocketSpeed = 80.0f;
        // bodyPosition is reused here as a scratch vector. The force has magnitude 80 and points
        // the same way as the spawn offset.
        bodyPosition.x = (float) Math.cos(rotationInRad) * rocketSpeed;
        bodyPosition.y = (float) Math.sin(rotationInRad) * rocketSpeed;
        body.applyForce(bodyPosition, body.getWorldCenter(), true);
    }

    /**
     * Non-homing launch with range 2, so it spawns farther from the launcher than fireHoming: 2*32
     * = 64 for a 64x32 launcher.
     */
    public void fire(PhysicsActor launcher, PhysicsActor target)
    {
        if (game.rocketSound != null)
        {
            game.rocketSound.e();
        }
        homing = false;

        thaw();
        a_(true);

        float range = 2f;
        float length = range * Math.max(launcher.C() * 0.5f, launcher.J() * 0.5f);
        float rotationInRad = org.andengine.e.h.a.b(launcher.I() - 90); // Angle in radians
        Vector2 launcherCenter = launcher.getCenter();
        float bulletX = launcherCenter.x + length * (float) Math.cos(rotationInRad);
        float bulletY = launcherCenter.y + length * (float) Math.sin(rotationInRad);

        // Scale for physics engine
        bodyPosition.x = bulletX * 0.03125f;
        bodyPosition.y = bulletY * 0.03125f;
        // Apply position and rotation
        body.setTransform(bodyPosition, 0);

        e(launcher.I());

        float rocketSpeed = 80.0f;
        bodyPosition.x = (float) Math.cos(rotationInRad) * rocketSpeed;
        bodyPosition.y = (float) Math.sin(rotationInRad) * rocketSpeed;
        body.applyForce(bodyPosition, body.getWorldCenter(), true);
    }

    private void emitBurst()
    {
        Vector2 center = getCenter();
        // The burst strength is g_() at the rocket's center, and the world tile at that point is
        // also hit.
        game.world.explode(g_(), center.x, center.y);
        ResourceManager.getInstance().world.hitTileAt(center);
    }

    @Override
    public void onCollide(PhysicsActor physicsActor)
    {
        boolean dead = false;
        // A rocket that is not homing deals no damage but always bursts
        switch (physicsActor.getType())
        {
            // Type 0 takes 10 damage whether or not the rocket is homing, and the rocket resets
            // without a burst.
            case 0:
                physicsActor.takeDamage(10);
                onEnabledChanged(false);
                break;
            case 1:
                // A homing rocket bursts only if takeDamage returns nonzero.
                dead = (homing ? physicsActor.takeDamage(30) : 100) != 0;
                onEnabledChanged(dead);
                break;
            case 2:
                dead = (homing ? physicsActor.takeDamage(20) : 100) != 0;
                onEnabledChanged(dead);
                break;
            case 3:
                dead = (homing ? physicsActor.takeDamage(10) : 100) != 0;
                onEnabledChanged(dead);
                break;
            // A non-homing rocket does nothing to type 4 and keeps flying.
            case 4:
                if (homing)
                {
                    physicsActor.takeDamage(100);
                    onEnabledChanged(true);
                }
                break;
            case 6:
                dead = (homing ? physicsActor.takeDamage(20) : 100) != 0;
                onEnabledChanged(dead);
                break;
            case 8:
                dead = (homing ? physicsActor.takeDamage(50) : 100) != 0;
                onEnabledChanged(dead);
                break;
            // Type 9 takes no damage, but the rocket always bursts.
            case 9:
                onEnabledChanged(true);
                break;
            // Two rockets meeting: the other resets without a burst, and this one bursts.
            case 13:
                physicsActor.onEnabledChanged(false);
                onEnabledChanged(true);
                break;
        }
    }

    @Override
    public boolean canHit(PhysicsActor physicsActor)
    {
        switch (physicsActor.getType())
        {
            // Only types 5 and 10 are never hit; unlike lasers, rockets hit other rockets.
            case 5:
                return false;
            case 10:
                return false;
        }
        return true;
    }

}
