package au.syvedor.reactor.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class Mine extends PhysicsActor
{
    public Mine(float xPos, float yPos, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom, org.andengine.d.b.j properties, org.andengine.opengl.c.c.b shadowRegion)
    {
        super(xPos, yPos, region.k(), vbom, properties, shadowRegion);
        this.startAnimation(100L);
    }

    @Override
    public boolean hasHealthBar()
    {
        return true;
    }

    @Override
    public int getType()
    {
        return 8;
    }

    @Override
    public FixtureDef createFixtureDef()
    {
        return org.andengine.d.a.a.d.a(80000.0f, 0, 1, false, (short) 128, (short) 575, (short) 0);
    }

    @Override
    public BodyType getBodyType()
    {
        return BodyType.KinematicBody;
    }

    @Override
    public void die()
    {
        super.die();

        Vector2 center = getCenter();
        // Uses twice g_() for a larger explosion than a rocket burst.
        game.world.explode(g_() * 2, center.x, center.y);
    }

    @Override
    public void startAnimation(long time)
    {
        a(time, true);
    }

    @Override
    public void onCollide(PhysicsActor physicsActor)
    {
        switch (physicsActor.getType())
        {
            // Types 1 to 3 get the collision passed to their own handler, with this mine as the
            // partner.
            case 0:
                physicsActor.takeDamage(20);
                break;
            case 1:
            case 2:
            case 3:
                physicsActor.onCollide(this);
                break;
            // A nonzero takeDamage result is passed to the projectile. A rocket bursts on true; a
            // laser resets either way.
            case 12:
                boolean dead = takeDamage(20) != 0;
                physicsActor.onEnabledChanged(dead);
                break;
            case 13:
                dead = takeDamage(50) != 0;
                physicsActor.onEnabledChanged(dead);
                break;
            case 14:
                physicsActor.onEnabledChanged(true);
                break;
        }
    }

    @Override
    public boolean canHit(PhysicsActor physicsActor)
    {
        switch (physicsActor.getType())
        {
            // Homing lasers and rockets pass through, and type 14 is never hit.
            case 12:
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
