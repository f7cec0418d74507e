package app.zalleza.Activity;

import android.graphics.Canvas;

/**
 * Draws onto a Canvas, and resize tells it the current size.
 */
public interface Renderer {
    void resize(int width, int height);
    void draw(Canvas canvas);
}
