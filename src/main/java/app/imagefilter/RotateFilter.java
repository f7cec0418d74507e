/*
 * Rotates an image by any angle. 0 and 360 return null and right angles are handed to
 * OrientationFilter. Any other angle is drawn through a Matrix onto a new bitmap filled with the
 * background color, sized either to the rotated bounding box or to the source.
 */
package app.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import util.BitmapUtils;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.AngleParameter;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.TransparentParameter;

public class RotateFilter extends ImageEffect {
    public RotateFilter() {
        this.effectType = EffectType.RotateByAngle;
        this.intParameters[0] = new AngleParameter();
        this.boolParameters[0] = new TransparentParameter(true);
        this.boolParameters[1] = new BooleanParameter("Keep canvas size", Boolean.valueOf(false));
        this.choiceParameters[0] = new BackgroundColorParameter();
    }

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int angle = this.intParameters[0].getValue();
        if (angle == 0 || angle == 360) {
            return null;
        }
        if (angle == 90) {
            try {
                return new OrientationFilter(EffectType.Rotate90).applyTo(bitmap);
            } catch (Exception e) {
                return null;
            }
        } else if (angle == 180) {
            return new OrientationFilter(EffectType.Rotate180).applyTo(bitmap);
        } else {
            if (angle == 270) {
                return new OrientationFilter(EffectType.Rotate270).applyTo(bitmap);
            }

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            double radAngle = ((((double) angle) * 3.141592653589793d) / 180.0d);

            int neww;
            int newh;
            // Keep canvas size keeps the output at w x h, so the rotated corners are cropped.
            if (this.boolParameters[1].enabled) {
                neww = w;
                newh = h;
            } else {
                // This is the bounding box of the turned rectangle. For a 400x300 image at 30
                // degrees, 400*0.866 + 300*0.5 gives 496 wide and 400*0.5 + 300*0.866 gives 459
                // high, truncated by the int cast.
                neww = (int) ((((double) w) * Math.abs(Math.cos(radAngle))) + (((double) h) * Math.abs(Math.sin(radAngle))));
                newh = (int) ((((double) w) * Math.abs(Math.sin(radAngle))) + (((double) h) * Math.abs(Math.cos(radAngle))));
            }

            Bitmap result = BitmapUtils.createBitmap(neww, newh, this.choiceParameters[0].getColor(), this.boolParameters[0].enabled);
            float cx = ((float) w) / 2.0f;
            float cy = ((float) h) / 2.0f;

            Matrix matrix = new Matrix();
            // Rotating about the source centre and then shifting by half the size difference
            // centres the result; in the example above the shift is 48 by 79.5.
            matrix.postRotate((float) angle, cx, cy);
            matrix.postTranslate((neww - w) / 2.0f, (newh - h) / 2.0f);

            Paint paint = new Paint();
            // Anti-aliasing and bitmap filtering smooth the edges and resampled pixels of
            // rotations that are not right angles.
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            new Canvas(result).drawBitmap(bitmap, matrix, paint);

            return result;
        }
    }
}
