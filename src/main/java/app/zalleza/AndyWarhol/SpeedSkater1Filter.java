/*
 * Renders the source into a larger canvas as tilted panels. computeMargins derives the margins
 * from the image width. applyTo fills one quadrilateral with a flat color, then fills a second
 * quadrilateral and a rotated band through shader paints built from two threshold versions of the
 * image. The margin fields are shared between the two methods, so they must hold values for the
 * current, possibly downscaled, size before any drawing.
 */
package app.zalleza.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

import app.effects.threshold.ThresholdEffect;
import util.BitmapUtils;
import util.CanvasUtils;
import util.PaintFactory;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.ThresholdParameter;
import vmd.zalleza.colorspace.ColorPalette2;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class SpeedSkater1Filter extends ImageEffect {
    private int sideMargin;
    private int topMargin;
    private int bottomMargin;
    private int totalWidth;
    private int totalHeight;

    public SpeedSkater1Filter() {
        super();
        effectType = ImageEffect.EffectType.SpeedSkater1;
        intParameters[0] = new ThresholdParameter();
        boolParameters[0] = new BooleanParameter("Invert", false);
        extraParameters = new ColorParameter[6];
        extraParameters[0] = new ColorParameter(32, 32, 40); // dark
        extraParameters[1] = new ColorParameter(240, 90, 64); // orange
        extraParameters[2] = new ColorParameter(55, 86, 180); // blue
        extraParameters[3] = new ColorParameter(55, 80, 140); // blue (dark)
        extraParameters[4] = new ColorParameter(255, 224, 64); // yellow (bright)
        extraParameters[5] = new ColorParameter(-1); // white
    }

    /**
     * Both margins scale with the width only. Example: 1000 x 800 gives sideMargin 46, topMargin
     * and bottomMargin 117, totalWidth 1092 and totalHeight 800 + 58 + 58 = 916, since each
     * half-margin uses integer division.
     */
    private void computeMargins(int imageWidth, int imageHeight) {
        sideMargin = (int) (imageWidth * 10f / 215f);
        topMargin = bottomMargin = (int) (imageWidth * 30f / 255f);
        totalWidth = imageWidth + 2 * sideMargin;
        totalHeight = imageHeight + topMargin / 2 + bottomMargin / 2;
    }

    @Override
    public Bitmap applyTo(Bitmap src) {
        if (src == null) {
            return null;
        }
        try {
            int width = src.getWidth();
            int height = src.getHeight();
            int backgroundColor = extraParameters[5].getColor();
            boolean invert = boolParameters[0].enabled;

            // The full-size margins only test the final canvas against the preview limit. After
            // downscaling they are recomputed, so every coordinate below matches the scaled
            // bitmap.
            computeMargins(width, height);
            int maxPreviewSize = ImageCache.getMaxPreviewSize();
            boolean downscaled = (totalWidth > maxPreviewSize || totalHeight > maxPreviewSize);
            Bitmap srcScaled = downscaled ? BitmapUtils.downscale(src) : src;
            if (downscaled) {
                computeMargins(srcScaled.getWidth(), srcScaled.getHeight());
            }

            Bitmap result = BitmapUtils.createBitmap(totalWidth, totalHeight, backgroundColor, false);
            Canvas resultCanvas = new Canvas(result);
            int w = result.getWidth(), h = result.getHeight();

            ThresholdEffect thresholdFilter = new ThresholdEffect();
            // One ThresholdEffect serves both passes: its level is set once, and its two colors
            // are set before each pass.
            thresholdFilter.intParameters[0].setValue(intParameters[0].getValue());

            PointF[] points = new PointF[4];
            // The top edge rises to the right by topMargin / 2; in the example the corners are
            // (46,117), (1046,58), (1046,741) and (46,799).
            points[0] = new PointF(sideMargin, topMargin);
            points[1] = new PointF(w - sideMargin, topMargin / 2);
            points[2] = new PointF(w - sideMargin, h - bottomMargin - (topMargin / 2));
            points[3] = new PointF(sideMargin, h - bottomMargin);
            CanvasUtils.drawPolygon(resultCanvas, points, extraParameters[2].getColor());

            // blue background
            thresholdFilter.choiceParameters[0].setColor(extraParameters[invert ? 3 : 4].getColor());
            // Invert swaps which of extraParameters[3] and [4] each threshold color receives.
            thresholdFilter.choiceParameters[1].setColor(extraParameters[invert ? 4 : 3].getColor());
            Bitmap srcBlueBackground = thresholdFilter.applyTo(srcScaled);
            Bitmap background = BitmapUtils.createBitmapLike(result, backgroundColor, false);
            Canvas backgroundCanvas = new Canvas(background);
            // The offset is the left margin and half the top margin, the same amounts by which
            // totalWidth and totalHeight enlarge the image, so it lines up with the result's
            // coordinates.
            backgroundCanvas.drawBitmap(srcBlueBackground, sideMargin, topMargin / 2, null);
            srcBlueBackground.recycle();

            // This quadrilateral leans the other way, with its top edge falling to the right:
            // (117,58), (1046,117), (1046,812) and (92,845) in the example.
            points[0] = new PointF(topMargin, topMargin / 2);
            points[1] = new PointF(w - sideMargin, topMargin);
            points[2] = new PointF(w - sideMargin, h - (bottomMargin / 2) - sideMargin);
            points[3] = new PointF(2 * sideMargin, h - bottomMargin + sideMargin);
            Path path = CanvasUtils.polygonPath(points);
            resultCanvas.drawPath(path, PaintFactory.createShaderPaint(background));
            background.recycle();

            // orange mask
            thresholdFilter.choiceParameters[0].setColor(extraParameters[invert ? 1 : 0].getColor());
            thresholdFilter.choiceParameters[1].setColor(extraParameters[invert ? 0 : 1].getColor());
            Bitmap srcOrangeMask = thresholdFilter.applyTo(srcScaled);
            Bitmap mask = BitmapUtils.createBitmapLike(result, backgroundColor, false);
            Canvas maskCanvas = new Canvas(mask);
            maskCanvas.drawBitmap(srcOrangeMask, sideMargin, topMargin / 2, null);
            srcOrangeMask.recycle();

            Path maskPath = new Path();
            // A full-width band two thirds of h tall sits just above the origin, so rotating it by
            // -12 degrees about the origin lifts its lower edge toward the right.
            maskPath.addRect(0, -h * 2 / 3, w, 0, Path.Direction.CW);
            Matrix matrix = new Matrix();
            matrix.postRotate(-12);
            maskPath.transform(matrix);
            // (dx, dy) lies two fifths of the way from the second quadrilateral's lower-left
            // corner to its lower-right corner, in integer arithmetic: dx = 92 + 954 * 2 / 5 = 473
            // and dy = 845 + (-33 * 2) / 5 = 832, since division truncates toward zero.
            float dx = sideMargin * 2 + (w - sideMargin - sideMargin * 2) * 2 / 5;
            float dy = h - bottomMargin + sideMargin + (h - (bottomMargin / 2) - sideMargin - (h - bottomMargin + sideMargin)) * 2 / 5;
            maskPath.offset(dx, dy);

            resultCanvas.drawPath(maskPath, PaintFactory.createShaderPaint(mask));
            mask.recycle();

            // Only the scaled copy is recycled; src stays with the caller.
            if (downscaled) {
                BitmapUtils.recycle(srcScaled);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean quick) {
        // Only the invert flag and the first five colors are random; extraParameters[5] is reset
        // to opaque white each time.
        boolParameters[0].enabled = randomChance(20);
        if (randomChance(25)) {
            extraParameters[0].setColor(PantoneColorPicker.randomDarkColor(random));
            extraParameters[1].setColor(PantoneColorPicker.randomPaletteColor(random));
            extraParameters[2].setColor(PantoneColorPicker.randomPaletteColor(random));
            extraParameters[3].setColor(PantoneColorPicker.randomPaletteColor(random));
            extraParameters[4].setColor(PantoneColorPicker.randomLightColor(random));
        } else {
            int[] palette = ColorPalette2.randomPalette(random, true);
            // Palette entries map out of order: 0 to the dark slot, 3 to extraParameters[1], 1 and
            // 2 to slots 2 and 3, and 4 to the bright slot.
            extraParameters[0].setColor(palette[0]);
            extraParameters[1].setColor(palette[3]);
            extraParameters[2].setColor(palette[1]);
            extraParameters[3].setColor(palette[2]);
            extraParameters[4].setColor(palette[4]);
        }
        extraParameters[5].setColor(0xffffffff);
    }
}
