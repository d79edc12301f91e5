// Stand-in for the engine's AnimatedSprite.IAnimationListener (obfuscated name kept).
package org.andengine.c.e;

public interface b_2 {
    void a(a_2 sprite, int initialLoopCount);

    void a(a_2 sprite, int oldFrame, int newFrame);

    void b(a_2 sprite, int remainingLoops, int initialLoopCount);

    void a(a_2 sprite);
}
