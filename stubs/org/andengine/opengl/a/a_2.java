// Stand-in for the engine's Font (obfuscated name kept): a typeface and size that measure text, no glyph texture.
package org.andengine.opengl.a;

import android.graphics.Paint;

public class a_2 {
    final Paint paint = new Paint();

    a_2(android.graphics.Typeface typeface, float size, boolean antiAlias, int color) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
    }

    /**
     * Loading and letter preparation are empty in this stub because no glyph texture exists, while
     * AndEngine builds one.
     */
    public void d() {
    }

    public void a(char... letters) {
    }

    // {width, height} of text: widest line by line count times the line height.
    public float[] measure(String text) {
        Paint.FontMetrics m = paint.getFontMetrics();
        float w = 0;
        String[] lines = text.split("\n", -1);
        for (String l : lines) w = Math.max(w, paint.measureText(l));
        return new float[] {w, lines.length * (m.descent - m.ascent)};
    }
}
