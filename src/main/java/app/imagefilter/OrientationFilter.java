/*
 * Flips or rotates an image by a multiple of 90 degrees, chosen by the effect type given to the
 * constructor. applyTo builds a Matrix for that type, creates a blank bitmap of the output size
 * and draws the source through the matrix onto it.
 */
package app.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import util.BitmapUtils;
import app.zalleza.ImageEffect;

public class OrientationFilter extends ImageEffect {
    public OrientationFilter(EffectType type) {
        this.effectType = type;
    }

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        Bitmap bFlipped = null;
        if (bitmap == null) {
            return null;
        }
        try {
            Canvas canvas;
            Matrix matrix2 = new Matrix();
            int w2 = bitmap.getWidth();
            int h2 = bitmap.getHeight();
            // Each case follows its scale or rotation about the origin with a translation that
            // moves the result back into positive coordinates.
            if (this.effectType == EffectType.FlipHorizontal) {
                matrix2.setScale(-1.0f, 1.0f);
                matrix2.postTranslate((float) w2, 0.0f);
                bFlipped = BitmapUtils.createBlank(w2, h2);
            } else if (this.effectType == EffectType.FlipVertical) {
                matrix2.setScale(1.0f, -1.0f);
                matrix2.postTranslate(0.0f, (float) h2);
                bFlipped = BitmapUtils.createBlank(w2, h2);
            } else if (this.effectType == EffectType.Rotate90) {
                // Rotating by 90 degrees maps (x, y) to (-y, x), so x spans -h..0 and a shift by h
                // brings it back. A 400x300 image becomes 300x400, with its top-left corner
                // landing at (300, 0).
                matrix2.postRotate(90.0f);
                matrix2.postTranslate((float) h2, 0.0f);
                bFlipped = BitmapUtils.createBlank(h2, w2);
            } else if (this.effectType == EffectType.Rotate180) {
                matrix2.postRotate(180.0f);
                matrix2.postTranslate((float) w2, (float) h2);
                bFlipped = BitmapUtils.createBlank(w2, h2);
            } else if (this.effectType == EffectType.Rotate270) {
                // Rotating by 270 degrees maps (x, y) to (y, -x), so here the shift of w is along
                // y.
                matrix2.postRotate(270.0f);
                matrix2.postTranslate(0.0f, (float) w2);
                bFlipped = BitmapUtils.createBlank(h2, w2);
            } else {
                // Any other effect type yields null.
                return bFlipped;
            }
            canvas = new Canvas(bFlipped);
            canvas.setMatrix(matrix2);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint());
            return bFlipped;
        } catch (Exception e) {
            return null;
        }
    }
}
