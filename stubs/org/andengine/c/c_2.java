// Stand-in for the engine's IEntity (obfuscated name kept).
package org.andengine.c;

public interface c_2 {
    float G();

    float H();
}
