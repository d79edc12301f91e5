// Stand-in for the engine's IAreaShape (obfuscated name kept).
package org.andengine.c.d;

public interface a extends b {
    float C();

    float J();
}
