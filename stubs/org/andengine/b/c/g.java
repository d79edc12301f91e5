// Stand-in for the engine's TouchOptions (obfuscated name kept): the multi-touch flag.
package org.andengine.b.c;

public class g {
    boolean multiTouch;

    public void a(boolean needsMultiTouch) {
        multiTouch = needsMultiTouch;
    }
}
