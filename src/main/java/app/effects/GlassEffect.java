/*
 * Splits the image into size×size tiles and has BitmapWarper redraw each tile from its own corner
 * at double spacing: the pixel sx, sy into a tile reads the pixel 2·sx, 2·sy into it. The loops
 * run to width and height inclusive so partial tiles at the right and bottom edges are filled;
 * cells past the image are skipped.
 */
package app.effects;

import android.graphics.Bitmap;
import android.graphics.Point;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;

public class GlassEffect extends ImageEffect {

    public GlassEffect() {
        effectType = EffectType.Glass;
        intParameters[0] = new IntParameter("Size", "px", 40, 1, 200);
    }

    @Override
    public Bitmap applyTo(Bitmap input) {
        try {
            int w = input.getWidth(), h = input.getHeight();
            int size = intParameters[0].getValue();
            int width = w / size, height = h / size;
            Point[][] points = new Point[w][h];

            //Calculate the points using points of a square
            for (int x = 0; x <= width; x++)
                for (int y = 0; y <= height; y++)
                    for (int sx = 0; sx < size; sx++)
                        for (int sy = 0; sy < size; sy++) {
                            int ix = x * size + sx, iy = y * size + sy;
                            if (ix >= w || iy >= h)
                                continue;
                            points[ix][iy] = new Point(0, 0);
                            // With size 40 and w=100, ix=95 (sx=15) would read column 110, so its
                            // x shift stays 0.
                            if (ix + sx >= 0 && ix + sx < w)  // only if ix+sx is within bounds
                                points[ix][iy].x = sx;
                            if (iy + sy >= 0 && iy + sy < h)
                                points[ix][iy].y = sy;
                        }

            return BitmapWarper.warp(input, points);
        } catch (Exception e) {
            return null;
        }
    }
}
