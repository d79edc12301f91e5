/*
 * Explosion effect sprite that plays once each time placeAndAnimate is called. That call scales
 * the sprite, centres it on a point and runs one of two 25-frame duration tables without looping,
 * with the explosion itself registered as the animation listener. Of the listener callbacks only
 * the finish callback acts; it calls a_(false) on the finished sprite, and the rest are empty.
 */
package au.syvedor.reactor.entity;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b_2;

/**
 * One-shot explosion that starts hidden and hides itself when its animation ends.
 */
public class Explosion extends a_2 implements b_2 {

    /**
     * There are 25 frames in each set; the last 10 are held longer than the first 15.
     */
    private final long fastFrames[] = { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
            10, 10, 10, 10, 10, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14 };
    /**
     * The slow table totals 15*60 + 10*80 = 1700 time units, and the fast table 15*10 + 10*14 =
     * 290.
     */
    private final long slowFrames[] = { 60, 60, 60, 60, 60, 60, 60, 60, 60, 60,
            60, 60, 60, 60, 60, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80 };

    public Explosion(float pX, float pY, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbo) {
        super(pX, pY, region, vbo);

        // Scaling is centred on the sprite's middle.
        this.f(this.C() * 0.5f, this.J() * 0.5f);
        c(true);
        a_(false);
    }

    public void placeAndAnimate(float scale, float cx, float cy, int mode) {
        this.g(scale);
        // Positions the sprite so it is centred on (cx, cy).
        this.c(cx - this.C() * 0.5f, cy - this.J() * 0.5f);

        // Any scale above 1 forces the slow frame set whatever mode was passed.
        if (scale > 1.0f)
            mode = 1;

        // Any mode other than 1 selects the fast table.
        if (mode == 1)
            a(slowFrames, false, this);
        else
            a(fastFrames, false, this);
    }

    @Override
    public void a(a_2 p_AnimatedSprite, int p_InitialLoopCount) {

    }

    @Override
    public void a(a_2 p_AnimatedSprite, int p_OldFrameIndex, int p_NewFrameIndex) {
    }

    @Override
    public void b(a_2 p_AnimatedSprite, int p_RemainingLoopCount, int p_InitialLoopCount) {

    }

    @Override
    public void a(a_2 pAnimatedSprite) {
        // The sprite passed in is this explosion, because placeAndAnimate registers the explosion
        // as its own listener.
        pAnimatedSprite.a_(false);
    }

}
