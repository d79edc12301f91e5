/*
 * Ammo pickup actor with type 10, built on a kinematic body that loops its animation from
 * construction and shows no health bar. Type 0 actors collect it through onCollide only while hud
 * ammo is below 5; collecting calls addBombs(5) and then die(), which also plays ammoSound when
 * that sound exists. canHit lets types 12 to 14 pass through, and also type 0 once ammo is at 5,
 * so a full actor does not collide with it.
 */
package au.syvedor.reactor.entity;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class AmmoPickup extends PhysicsActor
{
    public AmmoPickup(float xPos, float yPos, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom, org.andengine.d.b.j properties, org.andengine.opengl.c.c.b shadowRegion)
    {
        super(xPos, yPos, region.k(), vbom, properties, shadowRegion);
        // The animation starts at speed 100 inside the constructor, so the pickup animates from
        // the moment it exists.
        this.startAnimation(100L);
    }

    @Override
    public boolean hasHealthBar()
    {
        return false;
    }

    @Override
    public int getType()
    {
        return 10;
    }

    @Override
    public FixtureDef createFixtureDef()
    {
        return org.andengine.d.a.a.d.a(80.0f, 0, 1, false, (short) 4096, (short) 7, (short) 0);
    }

    @Override
    public void die()
    {
        super.die();
        // The null check lets the pickup work when no ammo sound has been loaded. The sound plays
        // after the parent's die().
        if (game.ammoSound != null)
            game.ammoSound.e();
    }

    @Override
    public BodyType getBodyType()
    {
        return BodyType.KinematicBody;
    }

    @Override
    public void onCollide(PhysicsActor physicsActor)
    {
        // Only type 0 reacts. Ammo below 5 is refilled to 5 and the pickup dies; with 5 it stays.
        switch (physicsActor.getType())
        {
            case 0:
                if (game.hud.getAmmo() < 5)
                {
                    game.hud.addBombs(5);
                    die();
                }
                break;
        }

    }

    @Override
    public void startAnimation(long time)
    {
        a(time, true);
    }

    @Override
    public boolean canHit(PhysicsActor physicsActor)
    {
        switch (physicsActor.getType())
        {
            case 12:
            case 13:
            case 14:
                return false;
            // With ammo below 5 this falls through to the default and hits.
            case 0:
                if (game.hud.getAmmo() == 5)
                    return false;
            default:
                return true;
        }
    }
}
