/*
 * Level exit actor with type 11 on a kinematic body. It never hits any actor and its onCollide
 * changes nothing, so reaching the exit is detected by calling isTriggeredBy with the player, not
 * through collisions. The constructor does not start an animation; startAnimation has to be called
 * for that.
 */
package au.syvedor.reactor.entity;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * A kinematic sensor-like actor. It hits nothing, and collisions have no effect.
 */
public class Exit extends PhysicsActor {

    public Exit(float pX, float pY, org.andengine.opengl.c.c.c pTiledTextureRegion, org.andengine.opengl.d.e vbo,
            org.andengine.d.b.j properties, org.andengine.opengl.c.c.b shadowRegion) {
        super(pX, pY, pTiledTextureRegion.k(), vbo, properties, shadowRegion);

    }

    @Override
    public boolean hasHealthBar() {
        return false;
    }

    @Override
    public int getType() {
        // Other actors can switch on type 11 in their own collision rules.
        return 11;
    }

    @Override
    public FixtureDef createFixtureDef() {

        return org.andengine.d.a.a.d.a(80.0f, 0, 1.0f, false, (short) 16384,
                (short) 3, (short) 0);
    }

    @Override
    public BodyDef.BodyType getBodyType() {
        return BodyType.KinematicBody;
    }

    @Override
    public void onCollide(PhysicsActor them) {
        // Reads the type only. No collision changes the exit.
        them.getType();

    }

    /**
     * Starts the looping animation only if one is not already running.
     */
    @Override
    public void startAnimation(long speed) {
        if (!aa())
            a(speed, true);

    }

    @Override
    public boolean canHit(PhysicsActor them) {

        // Returns false for every actor, so no type gets a collision with the exit.
        return false;
    }

    /**
     * True while the player overlaps this exit.
     */
    public boolean isTriggeredBy(Player player) {
        return a(player);
    }

}
