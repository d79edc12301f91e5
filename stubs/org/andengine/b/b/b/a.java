// Stand-in for the engine's ITimerCallback (obfuscated name kept).
package org.andengine.b.b.b;

public interface a {
    void a(b timer);
}
