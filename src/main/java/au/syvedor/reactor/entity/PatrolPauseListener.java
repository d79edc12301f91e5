/*
 * Holds one PatrolEnemy and writes PatrolEnemy.RETURN_TO_IDLE into its state field whenever a() is
 * invoked; the modifier argument is never read.
 */
package au.syvedor.reactor.entity;

class PatrolPauseListener implements org.andengine.b.b.b.a {
	final PatrolEnemy owner;
	
	PatrolPauseListener(PatrolEnemy owner) {
		this.owner = owner;
	}
	
    /**
     * Ends the WAITING pause so the next update resets the actor.
     */
    @Override
    public void a(final org.andengine.b.b.b.b pModifier) {
        owner.state = PatrolEnemy.RETURN_TO_IDLE;
    }
}
