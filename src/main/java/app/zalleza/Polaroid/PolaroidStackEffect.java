/*
 * Frames the source once with PolaroidPhotoEffect and paints the print tilted around the centre of
 * a square canvas in the background colour, then optionally runs a drop shadow over it.
 * computeLayout derives the print and canvas sizes from the shorter source side and must be rerun
 * when the source is downscaled to fit the preview limit. The canvas side is the print's diagonal
 * plus 10%, leaving room for the rotated corners. Count adds no prints; it only picks the tilt.
 */
package app.zalleza.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.imagefilter.DropShadowFilter;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;
import util.BitmapUtils;

// Effect that draws a rotated Polaroid photo on a square background, optionally with a drop shadow.
public class PolaroidStackEffect extends ImageEffect {

    private PolaroidPhotoEffect photoEffect = new PolaroidPhotoEffect();   // each frame photo effect
    private DropShadowFilter frameEffect = new DropShadowFilter(); // drop shadow effect

    private int shortSide;    // shorter side of the source image
    private int padding;      // spacing between frames
    private int stride;       // framed photo height
    private int photoSide;    // framed photo width
    private int canvasWidth;
    private int canvasHeight;

    // create new
    public PolaroidStackEffect(Bitmap currentImage) {
        super();
        effectType = EffectType.PolaroidStack;

        intParameters[0] = new IntParameter("Count", "", 3, 1, 10);
        intParameters[1] = new IntParameter("Border width", "", 6, 1, 12);
        boolParameters[0] = new BooleanParameter("Shadow", true);
        boolParameters[1] = new TransparentParameter(false);
        choiceParameters[0] = new BackgroundColorParameter(currentImage == null ? Color.rgb(128,128,128) : currentImage.getPixel(0, 0));

        frameEffect.intParameters[2].setValue(50);
        frameEffect.intParameters[3].setValue(20);
        frameEffect.boolParameters[1].enabled = true;
    }

    /**
     * Example: an 800x600 source with Border width 6 gives shortSide 600, padding 30, b 3,
     * photoSide 660, stride 720 and a canvas side of (int)(sqrt(660² + 720²) * 1.1) = 1074.
     */
    private void computeLayout(int width, int height) {
        // 1. cell size
        shortSide = Math.min(width, height);
        // 2. gap
        padding = Math.max(1, (shortSide + shortSide) / 40);
        // 3. borders
        int b = (intParameters[1].getValue() + 1) / 2;

        // 4. cellSize and stride
        photoSide = shortSide + padding * 2;
        // These match the card PolaroidPhotoEffect builds around a shortSide square with the same
        // border width. That is padding on the sides and top, plus padding times b more at the
        // bottom.
        stride = shortSide + padding + padding * b;

        // diagonal of the framed photo, increased by 10%
        canvasWidth = canvasHeight = (int) (Math.sqrt(photoSide * photoSide + stride * stride) * 11.0 / 10.0);
    }

    @Override
    public Bitmap applyTo(Bitmap currentImage) {
        try {
            int iw = currentImage.getWidth();
            int ih = currentImage.getHeight();

            photoEffect.intParameters[0].setValue(intParameters[1].getValue()); // copy border width

            int count = intParameters[0].getValue();
            boolean useDropShadow = boolParameters[0].enabled;
            boolean useTransparent = boolParameters[1].enabled;

            computeLayout(iw, ih);

            // If the canvas would exceed the preview limit, a downscaled copy replaces the source
            // and the layout is recomputed. That copy is recycled before returning.
            int maxDimension = ImageCache.getMaxPreviewSize();
            Bitmap source = currentImage;
            if (canvasWidth > maxDimension || canvasHeight > maxDimension) {
                source = BitmapUtils.downscale(source);
                computeLayout(source.getWidth(), source.getHeight());
            }

            Bitmap image = BitmapUtils.createBitmap(canvasWidth, canvasHeight, choiceParameters[0].getColor(), true);
            Canvas canvas = new Canvas(image);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            Bitmap _image = photoEffect.applyTo(source);
            // Centres the print using its actual size, so the rotation pivot at the canvas centre
            // is also the print's centre.
            int x = (canvasWidth - _image.getWidth()) / 2;
            int y = (canvasHeight - _image.getHeight()) / 2;

            if (count > 0) {

                canvas.save(); // Save the current matrix
                // Count 1 tilts by 8 degrees, 2 by 0 and the default 3 by -8. Larger counts tilt
                // further the other way, down to -64 at 10.
                int angle = 16 - 8 * count;
                canvas.rotate(angle, canvasWidth / 2, canvasHeight / 2); // Rotate the canvas
                canvas.drawBitmap(_image, x, y, paint); // Draw top image rotated layer
                canvas.restore(); // Rotate the canvas back

                _image.recycle();

                if (useDropShadow) {
                    // The shadow parameters take half the padding, and the shadowed bitmap
                    // replaces the drawn canvas.
                    frameEffect.intParameters[0].setValue(padding / 2);
                    frameEffect.intParameters[1].setValue(padding / 2);
                    frameEffect.boolParameters[0].enabled = useTransparent;
                    frameEffect.choiceParameters[0].setColor(choiceParameters[0].getColor());
                    Bitmap _shadow = frameEffect.applyTo(image);
                    image.recycle();
                    image = _shadow;
                }

                if (source != currentImage) {
                    BitmapUtils.recycle(source);
                }
                return image;

            }
            else
                return applyTo(image);

        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean alpha) {
        super.randomize(alpha);
        // The background becomes a random gray level from 64 to 255.
        int c = random.nextInt(192) + 64;
        choiceParameters[0].setColor(Color.rgb(c, c, c)); // random gray background
    }

}
