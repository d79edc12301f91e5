// Stand-in for the engine's AnalogOnScreenControl.IAnalogOnScreenControlListener (obfuscated name kept).
package org.andengine.b.a.a.a;

public interface b {
    void a(a control);

    void a(c control, float valueX, float valueY);
}
