// Stand-in for the engine's TouchOptions (obfuscated name kept): the multi-touch flag is not kept.
package org.andengine.b.c;

public class g {
    public void a(boolean needsMultiTouch) {
    }
}
