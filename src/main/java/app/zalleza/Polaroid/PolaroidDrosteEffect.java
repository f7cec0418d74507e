/*
 * Draws a Droste-style stack. The source, squared or not per the Square flag, is the background,
 * and up to Count framed copies are painted over its centre, each smaller by the Shrink percentage
 * and tilted further. Sizes compound, so 1000 pixels at 60% give prints of 600 and then 360, and
 * the loop stops early once a side falls to 1 or below. The tilts are 8, 16, 24 degrees and so on.
 */
package app.zalleza.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import util.BitmapUtils;

public class PolaroidDrosteEffect extends ImageEffect {

    private PolaroidPhotoEffect photoEffect = new PolaroidPhotoEffect();

    // create new
    public PolaroidDrosteEffect() {
        super();
        effectType = EffectType.PolaroidDrosteEffect;

        intParameters[0] = new IntParameter("Count", "", 2, 1, 10);
        intParameters[1] = new IntParameter("Shrink", "%", 60, 10, 100);
        intParameters[2] = new IntParameter("Border width", "", 6, 1, 12);

        boolParameters[0] = new BooleanParameter("Square", false);

    }

    @Override
    public Bitmap applyTo(Bitmap currentImage) {
        try {
            int iw = currentImage.getWidth();
            int ih = currentImage.getHeight();

            photoEffect.intParameters[0].setValue(intParameters[2].getValue()); // copy border width

            int count = intParameters[0].getValue();
            int downScale = intParameters[1].getValue();

            Bitmap image = BitmapUtils.makeSquare(currentImage, boolParameters[0].enabled);

            Canvas canvas = new Canvas(image);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            for (int level = 0; level < count; level++) {

                iw = iw * downScale / 100;
                ih = ih * downScale / 100;
                if (iw <= 1 || ih <= 1) break;
                // Each level scales the original, not the previous level. createScaledBitmap may
                // hand back the source itself when the size is unchanged (Shrink 100), which is
                // why the recycle checks identity.
                Bitmap down = Bitmap.createScaledBitmap(currentImage, iw, ih, true);
                Bitmap _image = photoEffect.applyTo(down);
                if (down != currentImage) down.recycle();

                int x = (image.getWidth() - _image.getWidth()) / 2;
                int y = (image.getHeight() - _image.getHeight()) / 2;

                canvas.save();
                int angle = 8 + level * 8;
                canvas.rotate(angle, image.getWidth() / 2, image.getHeight() / 2);

                canvas.drawBitmap(_image, x, y, paint);

                canvas.restore();

                _image.recycle();
            }

            return image;
        }
        catch (Exception e) {
            return null;
        }
    }


    @Override
    public void randomize(boolean alpha) {

        // Overrides the base randomizing entirely: only these four parameters change.
        randomizeIntParamRange(0, 2, 5); // count of frames
        randomizeIntParamRange(1, 50, 80); // downscale
        randomizeIntParamRange(2, 1, 8); // border width
        boolParameters[0].enabled = random.nextBoolean(); // square
    }

}
