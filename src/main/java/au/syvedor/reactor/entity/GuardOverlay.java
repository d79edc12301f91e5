/*
 * Sprite attached to a Guard whose draw step runs the parent's draw first and then calls d() on
 * the GL state it was given. The guard reference is stored but never read by this class.
 */
package au.syvedor.reactor.entity;

import org.andengine.c.e.a_2;

/**
 * Overlay sprite created in Guard.attachOverlay. After the normal draw it calls d() on the same
 * object.
 */
class GuardOverlay extends a_2 {

    /**
     * Set once in the constructor and never changed.
     */
    final Guard guard;

    GuardOverlay(Guard guard, float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbo) {
        super(x, y, region, vbo);

        this.guard=guard;
    }

    @Override
    protected void a_(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b camera) {
        super.a_(pGLState, camera);
        pGLState.d();
    }
}
