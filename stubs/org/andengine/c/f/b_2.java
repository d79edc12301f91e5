// Stand-in for the engine's Text (obfuscated name kept): holds its string, sized by measuring it with the font.
package org.andengine.c.f;

public class b_2 extends org.andengine.c.d.c {
    final org.andengine.opengl.a.a_2 font;
    CharSequence text;

    public b_2(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, int maxChars, org.andengine.opengl.d.e vbom) {
        super(x, y, 0, 0);
        this.font = font;
        a(text);
        scx = w / 2;
        scy = h / 2;
    }

    /**
     * There is no length check; AndEngine throws OutOfCharactersException past maxChars, which
     * this constructor drops.
     */
    public void a(CharSequence text) {
        this.text = text;
        float[] s = font.measure(text.toString());
        w = s[0];
        h = s[1];
    }

    public CharSequence getText() {
        return text;
    }
}
