/*
 * RectOutline draws a rectangle outline as four line entities that form a closed loop, each
 * starting where the previous one ends. The stored width and height let setPosition move the whole
 * outline without resizing it. Visibility and attachment are applied to all four lines together.
 */
package au.syvedor.reactor.entity;

import org.andengine.c.b.a_2;
import org.andengine.c.c_2;

public class RectOutline {

    /**
     * The size is fixed at construction. setPosition reuses it, so only the corner moves.
     */
    private float width, height;
    private a_2[] lines;

    public RectOutline(float x, float y, float width, float height, float lineWidth,
            org.andengine.opengl.d.e vbo) {

        this.width = width;
        this.height = height;

        lines = new a_2[4];
        // The lines run from (x, y) to (x+w, y), then to (x+w, y+h), then to (x, y+h), and back to
        // (x, y).
        lines[0] = new a_2(x, y, x + width, y, lineWidth, vbo);
        lines[1] = new a_2(x + width, y, x + width, y + height, lineWidth, vbo);
        lines[2] = new a_2(x + width, y + height, x, y + height, lineWidth,
                vbo);
        lines[3] = new a_2(x, y + height, x, y, lineWidth, vbo);
    }

    public void attachTo(org.andengine.e.e.a pEntity) {
        lines[0].a(pEntity);
        lines[1].a(pEntity);
        lines[2].a(pEntity);
        lines[3].a(pEntity);
    }

    public void addToScene(org.andengine.c.c.e theScene) {
        theScene.b((c_2) lines[0]);
        theScene.b((c_2) lines[1]);
        theScene.b((c_2) lines[2]);
        theScene.b((c_2) lines[3]);
    }

    public void setPosition(float x, float y) {
        lines[0].a(x, y, x + width, y);
        lines[1].a(x + width, y, x + width, y + height);
        lines[2].a(x + width, y + height, x, y + height);
        lines[3].a(x, y + height, x, y);
    }

    public void setVisible(boolean pVisible) {
        lines[0].a_(pVisible);
        lines[1].a_(pVisible);
        lines[2].a_(pVisible);
        lines[3].a_(pVisible);
    }

    public boolean isVisible() {
        return lines[0].f_();
    }

    public float getX() {
        return lines[0].a();
    }

    public float getY() {
        return lines[0].b();
    }
}
