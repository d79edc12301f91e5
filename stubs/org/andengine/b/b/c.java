// Stand-in for the engine's IUpdateHandler (obfuscated name kept).
package org.andengine.b.b;

public interface c {
    void a_(float secondsElapsed);

    void c_();
}
