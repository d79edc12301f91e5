// Stand-in for the engine's MusicManager (obfuscated name kept): a plain handle, nothing is heard.
package org.andengine.a.b;

/**
 * Empty here; the engine's manager keeps its music and a master volume.
 */
public class d {
}
