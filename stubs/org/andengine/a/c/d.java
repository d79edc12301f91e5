// Stand-in for the engine's SoundManager (obfuscated name kept): a plain handle, nothing is heard.
package org.andengine.a.c;

public class d {
}
