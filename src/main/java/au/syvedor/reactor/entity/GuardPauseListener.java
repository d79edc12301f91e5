/*
 * Modifier listener whose only callback sets its guard's state to 102. It keeps no other state.
 */
package au.syvedor.reactor.entity;

/**
 * Fired when the state-13 pause ends. It returns the guard to 102 to decide again.
 */
class GuardPauseListener implements org.andengine.b.b.b.a {

    final Guard guard;

    GuardPauseListener(Guard guard)
    {
        this.guard=guard;
    }

    @Override
    public void a(org.andengine.b.b.b.b pModifier) {
        guard.state = 102;
    }

}
