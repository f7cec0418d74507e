/*
 * Builds a new ARGB_8888 bitmap in which each pixel (x, y) copies the input pixel at (x + dx, y +
 * dy), taken from distance[x][y]; the array is indexed column first and needs an entry for every
 * pixel.
 */
package app.effects;

import android.graphics.Bitmap;
import android.graphics.Point;

public class BitmapWarper {

    public static Bitmap warp(Bitmap input, Point[][] distance) {
        int w = input.getWidth(), h = input.getHeight();

        int[] pixels = new int[w * h];
        int[] newPixels = new int[pixels.length];
        input.getPixels(pixels, 0, w, 0, 0, w, h);

        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int dx = distance[x][y].x, dy = distance[x][y].y;
                // A target outside the image leaves the pixel its own colour.
                if (x + dx >= 0 && x + dx < w && y + dy >= 0 && y + dy < h)
                    newPixels[y * w + x] = pixels[(y + dy) * w + x + dx];
                else
                    newPixels[y * w + x] = pixels[y * w + x];
            }

        return Bitmap.createBitmap(newPixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
