// Stand-in for the engine's Sound (obfuscated name kept): a volume and a play call, nothing is heard.
package org.andengine.a.c;

public class a_2 extends org.andengine.a.a {
}
