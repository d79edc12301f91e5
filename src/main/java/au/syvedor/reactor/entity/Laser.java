/*
 * Reusable projectile actor with type 12 used for laser and rocket shots. It is built frozen.
 * launchAt thaws it, places it ahead of a launcher and pushes it off with a force. A hit, or
 * leaving the screen while armed, calls onEnabledChanged, which only sets a flag; the next
 * updateActor then freezes the projectile and clears armed and homing so it can be launched again.
 * onCollide chooses damage from the target type and the homing flag, and canHit chooses which
 * types the projectile touches at all.
 */
package au.syvedor.reactor.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class Laser extends PhysicsActor
{
    /**
     * Set by onEnabledChanged and consumed, then cleared, by the next updateActor.
     */
    private boolean detonating;
    /**
     * Set on each launch and cleared on reset. It selects the damage rules in onCollide and the
     * hit rules in canHit.
     */
    private boolean homing;
    /**
     * This class only ever sets it to false. The off-screen check in updateActor fires only while
     * it is true.
     */
    public boolean armed;

    public Laser(float xPos, float yPos, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom)
    {
        // Passes no shadow region.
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
        // Bullet mode makes Box2D check the fast body continuously so it does not pass through
        // thin bodies between steps.
        body.setBullet(true);
        // The body is frozen as soon as it exists, so the laser waits until launchAt thaws it.
        freeze();
    }

    @Override
    public void updateActor(float pSecondsElapsed)
    {
        // Leaving the screen while armed ends the laser the same way a hit does.
        if (!isOnScreen() && armed)
        {
            onEnabledChanged(false);
        }

        // The reset runs here on the next update rather than inside onEnabledChanged, which
        // collision handlers call.
        if (detonating)
        {
            freeze();
            armed = false;
            f(1);
            detonating = false;
            homing = false;
        }
    }

    @Override
    public FixtureDef createFixtureDef()
    {
        return org.andengine.d.a.a.d.a(1, 0, 1);
    }

    @Override
    public boolean hasHealthBar()
    {
        return false;
    }

    @Override
    public int getType()
    {
        return 12;
    }

    @Override
    public void startAnimation(long duration)
    {
        // The argument is ignored; the speed is always 500.
        a(500, true);
    }

    /**
     * The argument is ignored; every call just marks the laser for reset.
     */
    @Override
    public void onEnabledChanged(boolean detonate)
    {
        a_(false);
        detonating = true;
    }

    public boolean isHoming()
    {
        return homing;
    }

    public void lockOn(PhysicsActor attacker, PhysicsActor lockedOn)
    {
        // Launches as a non-homing shot, so a lock-on launch behaves like a plain one.
        launchAt(attacker, false);
    }

    public void launchAt(PhysicsActor launcher, boolean homingMissile)
    {
        if (game.rocketSound != null)
        {
            game.rocketSound.e();
        }
        // homing is set before the body moves, so every collision during this flight sees the
        // right value.
        homing = homingMissile;

        // The body is thawed before setTransform and applyForce below, so they act on a live body.
        thaw();
        a_(true);
        f(launcher.g_());

        if (homingMissile)
            a(org.andengine.e.e.a.g);
        else
            a(org.andengine.e.e.a.c);
        float range = 1.5f;
        // Spawns ahead of the launcher by 1.5 times half its larger side. For example, a 64x32
        // launcher gives 1.5*32 = 48.
        float length = range * Math.max(launcher.C() * 0.5f, launcher.J() * 0.5f);
        float rotationInRad = org.andengine.e.h.a.b(launcher.I() - 90); // Angle in radians
        Vector2 launcherCenter = launcher.getCenter();
        float bulletX = launcherCenter.x + length * (float) Math.cos(rotationInRad);
        float bulletY = launcherCenter.y + length * (float) Math.sin(rotationInRad);

        // Scale for physics engine
        bodyPosition.x = bulletX * 0.03125f;
        bodyPosition.y = bulletY * 0.03125f;
        // Apply position and rotation
        body.setTransform(bodyPosition, rotationInRad);

        e(org.andengine.e.h.a.a(rotationInRad));

        float laserSpeed = 600.0f;
        // bodyPosition is reused here as the force vector after setTransform has used it. At angle
        // 0 the force is (600, 0).
        bodyPosition.x = (float) Math.cos(rotationInRad) * laserSpeed;
        bodyPosition.y = (float) Math.sin(rotationInRad) * laserSpeed;
        // Force is applied at the world center, so it adds no spin.
        body.applyForce(bodyPosition, body.getWorldCenter(), true);
    }

    @Override
    public void onCollide(PhysicsActor physicsActor)
    {
        switch (physicsActor.getType())
        {
            // Types 0, 6 and 8 take damage from any laser, while types 1 to 4 take damage only
            // from homing ones. Every listed type still ends the laser.
            case 0:
                physicsActor.takeDamage(5);
                onEnabledChanged(false);
                break;
            case 1:
                if (homing)
                    physicsActor.takeDamage(20);
                onEnabledChanged(false);
                break;
            case 2:
                if (homing)
                    physicsActor.takeDamage(10);
                onEnabledChanged(false);
                break;
            case 3:
                if (homing)
                    physicsActor.takeDamage(5);
                onEnabledChanged(false);
                break;
            case 4:
                if (homing)
                    physicsActor.takeDamage(50);
                onEnabledChanged(false);
                break;
            case 6:
                physicsActor.takeDamage(10);
                onEnabledChanged(false);
                break;
            case 8:
                physicsActor.takeDamage(20);
                onEnabledChanged(false);
                break;
            case 9:
                // Type 9 ends the laser without taking damage.
                onEnabledChanged(false);
                break;
            // Two lasers meeting end each other.
            case 12:
                physicsActor.onEnabledChanged(false);
                // The argument is ignored, so true here does the same as false.
                onEnabledChanged(true);
                break;
        }
    }

    @Override
    public boolean canHit(PhysicsActor physicsActor)
    {

        switch (physicsActor.getType())
        {
            // Types 5, 10 and 12 are never hit. Types 6 and 14 are hit only by homing lasers.
            case 5:
            case 10:
            case 12:
                return false;
            // A homing laser breaks out of the switch and reaches the final return, so it hits
            // type 6.
            case 6:
                if (!homing)
                    return false;
                break;
            case 14:
                if (!homing)
                    return false;
                break;
        }
        return true;
    }
}
