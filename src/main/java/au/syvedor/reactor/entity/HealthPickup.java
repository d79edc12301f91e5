/*
 * Health pickup actor with type 5 on a kinematic body, with no health bar. Type 0 actors collect
 * it in onCollide, which adds 25 through the hud and calls die(); die() then plays healthSound
 * when that sound exists. canHit lets types 12 to 14 pass through and collides with every other
 * type.
 */
package au.syvedor.reactor.entity;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Health pickup. It loops its animation from creation and is drawn at twice its size.
 */
public class HealthPickup extends PhysicsActor {

    public HealthPickup(float pX, float pY, org.andengine.opengl.c.c.c pTiledTextureRegion, org.andengine.opengl.d.e vbo,
            org.andengine.d.b.j properties, org.andengine.opengl.c.c.b shadowRegion) {
        super(pX, pY, pTiledTextureRegion.k(), vbo, properties, shadowRegion);

        startAnimation(100);
        g(2.0f);
    }

    @Override
    public void die() {
        // The sound plays after the parent's die().
        super.die();
        // The null check lets the pickup work when no health sound has been loaded.
        if (game.healthSound != null) {
            game.healthSound.e();
        }

    }

    @Override
    public boolean hasHealthBar() {
        return false;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public FixtureDef createFixtureDef() {

        return org.andengine.d.a.a.d.a(80.0f, 0, 1.0f, false, (short) 64,
                (short) 7, (short) 0);
    }

    @Override
    public BodyDef.BodyType getBodyType() {

        return BodyType.KinematicBody;
    }

    @Override
    public void onCollide(PhysicsActor them) {
        switch (them.getType()) {
            // Only the player picks it up, adding 25 to health as Player.onCollide does.
            case 0:
                game.hud.addHealth(25);
                // Health is added before die(), so the amount is applied even though the pickup
                // ends in the same call.
                die();
                break;
            default:
                break;
        }

    }

    @Override
    public void startAnimation(long speed) {

        // The speed is passed straight through, so the constructor's value of 100 sets the rate.
        a(speed, true);

    }

    /**
     * Laser, rocket and type-14 actors pass through health pickups; all other types hit them.
     */
    @Override
    public boolean canHit(PhysicsActor them) {
        switch (them.getType()) {
            case 12:
            case 13:
            case 14:

                return false;

        }

        return true;
    }

}
