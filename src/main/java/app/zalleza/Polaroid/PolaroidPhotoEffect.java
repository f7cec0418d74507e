/*
 * Frames a photo as a Polaroid print: the photo sits on a white card with an equal margin on three
 * sides and a deeper bottom strip that fades from white to the gray set by Whiteness. The photo is
 * squared first when Square is on and its sides differ. Vintage runs the vignette and then the
 * sepia filter on the photo before framing, and a second, lighter sepia pass on the finished card.
 * borderOnly skips squaring and vintage and leaves the photo area cleared instead of drawn.
 */
package app.zalleza.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import app.effects.threshold.SepiaFilter;
import app.zalleza.Artistic.VignetteEffect;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import util.BitmapUtils;

// Effect that frames a photo like a Polaroid print, optionally with a vintage look.
public class PolaroidPhotoEffect extends ImageEffect {

    private VignetteEffect vintageFilter = new VignetteEffect();
    private SepiaFilter finishingFilter = new SepiaFilter();

    // draw only the frame and leave the photo area cleared
    public boolean borderOnly = false;

    // create new
    public PolaroidPhotoEffect() {
        super();
        effectType = EffectType.PolaroidPhoto;

        intParameters[0] = new IntParameter("Border width", "", 8, 1, 20);
        intParameters[1] = new IntParameter("Whiteness", "%", 75, 0, 100);
        boolParameters[0] = new BooleanParameter("Square", true);
        boolParameters[1] = new BooleanParameter("Vintage", false);
    }

    @Override
    public Bitmap applyTo(Bitmap currentImage) {
        try {
            int iw = currentImage.getWidth();
            int ih = currentImage.getHeight();
            boolean makeSquare = boolParameters[0].enabled && iw != ih && !borderOnly;
            Bitmap frame = makeSquare ? BitmapUtils.makeSquare(currentImage, true) : null;

            // After squaring, the frame's width stands for both sides.
            int width = makeSquare ? frame.getWidth() : iw, height = makeSquare ? frame.getWidth() : ih;
            boolean vintage = boolParameters[1].enabled && !borderOnly;

            if (vintage) {
                // first apply vintage effect to the photo
                finishingFilter.intParameters[0].setValue(50);
                Bitmap mask = vintageFilter.applyTo(frame == null ? currentImage : frame);
                Bitmap vintaged = finishingFilter.applyTo(mask);
                BitmapUtils.recycle(mask);
                BitmapUtils.recycle(frame);
                frame = vintaged;
            }

            // Example: a 400x400 photo with Border width 8 and Whiteness 75 gives a margin of 20,
            // bottomBorder 5, a 440x500 card and a bottom gray of 191.
            int delta = Math.max(1, (width + height) / 40);
            int intensity = intParameters[1].getValue() * 255 / 100;
            int bottomBorder = 1 + (intParameters[0].getValue() + 1) / 2;
            int imageWidth = width + delta * 2, imageHeight = height + delta * bottomBorder;
            Bitmap image = BitmapUtils.createBitmap(imageWidth, imageHeight, Color.WHITE, false);
            if (borderOnly)
                BitmapUtils.clearRect(image, delta, delta, width, height);

            int iw1 = image.getWidth(), ih1 = image.getHeight();
            Canvas canvas = new Canvas(image);
            Paint paint = new Paint();
            // bottom border fades from white to the chosen whiteness
            Shader sh = new LinearGradient(iw1 / 2, height + delta, iw1 / 2, ih1, -1, Color.rgb(intensity, intensity, intensity),
                    Shader.TileMode.CLAMP);
            // The gradient starts at -1, which is opaque white as an ARGB int, at the top of the
            // bottom strip and ends in the Whiteness gray at the card's lower edge. The rect drawn
            // with it covers exactly that strip.
            Shader bottom = sh;
            paint.setShader(bottom);
            canvas.drawRect(new Rect(0, height + delta, iw1, ih1), paint);
            if (!borderOnly)
                canvas.drawBitmap(frame != null ?  frame : currentImage, (float) delta, (float) delta, null);
            BitmapUtils.recycle(frame);

            if (vintage) {
                // final toning of the framed photo
                finishingFilter.intParameters[0].setValue(25);
                Bitmap _image = finishingFilter.applyTo(image);
                BitmapUtils.recycle(image);
                image = _image;
            }

            return image;
        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean alpha) {
        // Border width starts from 6 and Whiteness from 60, Square is always on, and Vintage is
        // decided by a coin flip.
        randomizeIntParamRange(0, 6, 10);
        randomizeIntParamRange(1, 60, 100);
        boolParameters[0].enabled = true;
        boolParameters[1].enabled = random.nextBoolean(); // 50%
    }

}
