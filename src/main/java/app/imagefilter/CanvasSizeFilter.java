/*
 * Changes the canvas size of an image without scaling it. applyTo makes a canvas of the requested
 * width and height, filled by BitmapUtils.createBitmap with the background color and transparency
 * flag. It then draws the source onto that canvas at an offset picked by one of nine anchor
 * positions. A larger canvas adds margins and a smaller one crops the image. randomize keeps the
 * chosen width and height while the base class randomizes the rest.
 */
package app.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import util.BitmapUtils;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;

public class CanvasSizeFilter extends ImageEffect {
    private final int[] scalePercents = new int[]{90, 80, 75, 70, 60, 50, 40, 30, 25, 20, 10};
    private int offsetY;

    /**
     * Parameter slots are read by index in applyTo: int 0 and 1 are the canvas size in pixels,
     * bounded by the maximum preview size. Choice 0 gives the fill color and bool 0 its
     * transparency flag.
     */
    public CanvasSizeFilter() {
        this.effectType = EffectType.CanvasSize;
        this.intParameters[0] = new IntParameter("Width", "px", 100, 0, ImageCache.getMaxPreviewSize());
        this.intParameters[1] = new IntParameter("Height", "px", 100, 0, ImageCache.getMaxPreviewSize());
        this.boolParameters[0] = new TransparentParameter(false);
        this.choiceParameters[0] = new BackgroundColorParameter();
        String[] choices = new String[]{"Top Left", "Top", "Top Right", "Left", "Center", "Right", "Bottom Left", "Bottom", "Bottom Right"};
        // Anchor choices run row by row over a 3x3 grid, so the default index 4 is Center, and
        // applyTo relies on this order to pick the offsets.
        this.sliderParameters[0] = new ChoiceParameter("Anchor", 4, choices, false);
    }

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        Bitmap bFlipped = null;
        if (bitmap == null) {
            return null;
        }
        try {
            int xOffSet;
            int yOffSet;
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            int anchor = this.sliderParameters[0].getIndex();
            int canvasWidth = this.intParameters[0].getValue();
            int canvasHeight = this.intParameters[1].getValue();
            // Returning null when the size is unchanged means no new bitmap is produced for a
            // no-op.
            if (canvasWidth == bw && canvasHeight == bh) {
                return null;
            }
            // Each grid column sets xOffSet to 0, to half the width difference or to the full
            // difference, and each row does the same for yOffSet. For example, a 400 px wide image
            // with anchor Center gets xOffSet = 50 on a 500 px canvas; on a 300 px canvas it gets
            // -50, so 50 px are cropped from each side.
            if (anchor == 0) {
                xOffSet = 0;
                yOffSet = 0;
            } else if (anchor == 1) {
                xOffSet = (canvasWidth - bw) / 2;
                yOffSet = 0;
            } else if (anchor == 2) {
                xOffSet = canvasWidth - bw;
                yOffSet = 0;
            } else if (anchor == 3) {
                xOffSet = 0;
                yOffSet = (canvasHeight - bh) / 2;
            } else if (anchor == 4) {
                xOffSet = (canvasWidth - bw) / 2;
                yOffSet = (canvasHeight - bh) / 2;
            } else if (anchor == 5) {
                xOffSet = canvasWidth - bw;
                yOffSet = (canvasHeight - bh) / 2;
            } else if (anchor == 6) {
                xOffSet = 0;
                yOffSet = canvasHeight - bh;
            } else if (anchor == 7) {
                xOffSet = (canvasWidth - bw) / 2;
                this.offsetY = canvasHeight - bh;
                yOffSet = this.offsetY;
            } else {
                if (anchor == 8) {
                    xOffSet = canvasWidth - bw;
                    this.offsetY = canvasHeight - bh;
                    yOffSet = this.offsetY;
                } else {
                    // Any index outside 0..8 falls back to the top-left placement.
                    xOffSet = 0;
                    yOffSet = 0;
                }
            }
            Bitmap result = BitmapUtils.createBitmap(canvasWidth, canvasHeight, this.choiceParameters[0].getColor(), this.boolParameters[0].enabled);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, (float) xOffSet, (float) yOffSet, null);
            return result;
        } catch (Exception e) {
            return bFlipped;
        }
    }

    @Override
    public void randomize(boolean fullRandomize) {
        // Width and height are saved before super.randomize and written back after it, so
        // randomizing never changes the canvas size the user set.
        int width = this.intParameters[0].getValue();
        int height = this.intParameters[1].getValue();
        super.randomize(fullRandomize);
        this.intParameters[0].setValue(width);
        this.intParameters[1].setValue(height);
    }
}
