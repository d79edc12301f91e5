// Stand-in for the engine's AudioOptions (obfuscated name kept): needs-sound / needs-music flags.
package org.andengine.b.c;

public class a_2 {
    boolean sound, music;

    public void a(boolean needsSound) {
        sound = needsSound;
    }

    public void b(boolean needsMusic) {
        music = needsMusic;
    }
}
