// Stand-in for the engine's AudioOptions (obfuscated name kept): nothing is heard, so the flags are not kept.
package org.andengine.b.c;

public class a_2 {
    public void a(boolean needsSound) {
    }

    public void b(boolean needsMusic) {
    }
}
