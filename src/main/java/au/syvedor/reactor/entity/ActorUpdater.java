package au.syvedor.reactor.entity;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Physics connector that forwards updates to its actor
 */
class ActorUpdater extends org.andengine.d.a.a.b
{
    // Where we deliver our payload
    final PhysicsActor actor;

    ActorUpdater(final PhysicsActor withActor, final org.andengine.c.d.a pE, final Body pBody, final boolean pSynchronizeWithPhysics, final boolean pAlignWithPhysicsRotation)
    {
        super(pE, pBody, pSynchronizeWithPhysics, pAlignWithPhysicsRotation);

        // Initialise
        actor = withActor;
    }

    /**
     * Forward it on
     */
    @Override
    public void a_(final float pSecondsElapsed)
    {
        super.a_(pSecondsElapsed);
        // The base update runs first, so updateActor() sees whatever it has applied this step.
        actor.updateActor(pSecondsElapsed);
    }
}
