// Stand-in for the engine's FillResolutionPolicy (obfuscated name kept): the render view fills its parent.
package org.andengine.b.c.a;

public class b {
}
