// Stand-in for the engine's Background (obfuscated name kept): nothing is drawn, so the colour is not kept.
package org.andengine.c.c.a;

public class a {
    public a(float r, float g, float b) {
    }
}
