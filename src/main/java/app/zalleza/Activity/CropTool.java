/*
 * Models a rectangular or oval selection on a bitmap, sized by width and height parameters around
 * a center point, with an optional fixed aspect ratio. Size changes go through updateHeight, which
 * derives the height from the width under the chosen ratio. applyWithFilter crops the selection,
 * runs it through a frame or filter, can mask it to an oval and draws it back over a copy of the
 * source; cropBitmap returns only the cropped region. The rectangle last drawn is kept so
 * hasSelectionChanged can report a move or resize since then.
 */
package app.zalleza.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import util.BitmapUtils;
import util.PaintFactory;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.IntParameter;

public class CropTool extends ImageEffect {

    /**
     * Selection rectangle in view coordinates, rebuilt by updateCropRect; it stays null until that
     * runs.
     */
    public RectF cropRect = null;

    protected PointF center = new PointF(0, 0);

    /**
     * Fixed ratios as width over height, in the same order as the choice labels from "1 : 1"
     * onward, so choice index i maps to ratios[i - 2].
     */
    private final float[] ratios = {1, 3.f / 2.f, 2.f / 3.f, 4.f / 3.f, 3.f / 4.f, 5.f / 3.f, 3.f / 5.f, 5.f / 4.f, 4.f / 5.f, 16 / 9.f, 9.f / 16.f, 2.f / 1.f, 1.f / 2.f};
    /**
     * Width over height of the current image, set by setImage; it stays 1 until then.
     */
    private float aspectRatio = 1;

    /**
     * Selection used by the last successful applyWithFilter, for hasSelectionChanged.
     */
    private Rect lastRect = null;

    public CropTool(){
        effectType = EffectType.Selection;

        int defaultValue = 400;
        intParameters[0] = new IntParameter("Width", "px", defaultValue, 1, ImageCache.getMaxPreviewSize());
        intParameters[1] = new IntParameter("Height", "px", defaultValue, 1, ImageCache.getMaxPreviewSize());
        boolParameters[0] = new BooleanParameter("Oval", Boolean.FALSE);

        String[] arr = {
                "No fixed ratio",
                "Original picture",
                "1 : 1",
                "3 : 2",
                "2 : 3",
                "4 : 3",
                "3 : 4",
                "5 : 3",
                "3 : 5",
                "5 : 4",
                "4 : 5",
                "16 : 9",
                "9 : 16",
                "2 : 1",
                "1 : 2"
        };

        // Choice 0 leaves the height free, choice 1 follows the picture's own ratio, and choices 2
        // and up use the ratios array.
        sliderParameters[0] = new ChoiceParameter("Ratio", 0, arr, false);
        sourcePath = "Use the selection tool to make selections. If you select a part of the picture all adjustments and effects will be applied only to the selected area. Choose Image > Crop to crop the selected area or use Copy and Paste to copy your selection and paste it.";
    }

    private Rect computeSelectionRect(){
        int w = intParameters[0].getValue();
        int h = intParameters[1].getValue();

        // w / 2 is integer division, so an odd size loses a pixel: w = 401 at center.x = 100 gives
        // left -100 and right 300, a width of 400.
        return new Rect((int)(center.x - w / 2), (int)(center.y - h / 2), (int)(center.x + w / 2), (int)(center.y + h / 2));
    }

    /**
     * Here rect is the part of the selection inside the image and boundRect is the whole
     * selection, as applyWithFilter and cropBitmap pass them. The input bitmap is recycled, so
     * callers must use only the returned one.
     */
    private Bitmap applyOvalMask(Bitmap bitmap, Rect rect, Rect boundRect){
        Bitmap ovalBitmap = BitmapUtils.createBitmap(rect.width(), rect.height(), Color.WHITE, true);
        Canvas ovalCanvas = new Canvas(ovalBitmap);
        // When the selection was clipped, the cropped pixels are placed at their offset inside a
        // selection-sized bitmap and the oval is drawn for the whole selection, shifted by -dx,
        // -dy. The output keeps the clipped size, and the oval keeps the shape of the full
        // selection.
        if (rect.left != boundRect.left || rect.top != boundRect.top || rect.width() != boundRect.width() || rect.height() != boundRect.height()) {
            Bitmap localBitmap = BitmapUtils.createBitmap(boundRect.width(), boundRect.height(), Color.WHITE, true);
            int dx = rect.left - boundRect.left;
            int dy = rect.top - boundRect.top;

            Canvas localCanvas = new Canvas(localBitmap);
            localCanvas.drawBitmap(bitmap, dx, dy, null);

            Paint p = PaintFactory.createShaderPaint(localBitmap);
            ovalCanvas.translate(-dx, -dy);
            ovalCanvas.drawOval(new RectF(0, 0, boundRect.width(), boundRect.height()), p);

            BitmapUtils.recycle(localBitmap);
        } else {
            Paint paint = PaintFactory.createShaderPaint(bitmap);
            ovalCanvas.drawOval(new RectF(0, 0, ovalBitmap.getWidth(), ovalBitmap.getHeight()), paint);
        }

        BitmapUtils.recycle(bitmap);

        return ovalBitmap;
    }

    /**
     * h is used only with no fixed ratio; otherwise the height comes from the width. Example:
     * choice 3 ("3 : 2") maps to ratios[1] = 1.5, so width 300 gives height 200.
     */
    private void updateHeight(int h){
        int ratioIndex = sliderParameters[0].getIndex();
        int w = intParameters[0].getValue();

        // "Original picture" uses the ratio recorded by setImage.
        if (ratioIndex == 1) {
            intParameters[1].setValue((int) (w / aspectRatio));
        } else {
            ratioIndex -= 2;
            if (ratioIndex >= 0 && ratioIndex < ratios.length)
                intParameters[1].setValue((int) (w / ratios[ratioIndex]));
            else
                intParameters[1].setValue(h);
        }
    }

    /**
     * Returns a copy of the source with the filtered selection drawn over it, or null if any step
     * throws.
     */
    public Bitmap applyWithFilter(Bitmap bitmap, FrameEffect frame, ImageEffect filter) {
        try {
            Bitmap result = BitmapUtils.copy(bitmap);
            Rect selectionRect = computeSelectionRect();
            Rect boundRect = BitmapUtils.clipToBounds(bitmap, selectionRect);

            // When clipToBounds returns null, the unchanged copy is returned and lastRect is not
            // updated.
            if (boundRect == null) {
                return result;
            }

            Bitmap bmp = BitmapUtils.crop(bitmap, selectionRect);

            Bitmap bmpFiltered;
            // A frame, when given, wraps the filter. Otherwise the filter is applied directly to
            // the cropped bitmap.
            if (frame != null)
                bmpFiltered = frame.applyFrame(bmp, filter);
            else
                bmpFiltered = filter.applyTo(bmp);
            BitmapUtils.recycle(bmp);

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            if (boolParameters[0].enabled)
                bmpFiltered = applyOvalMask(bmpFiltered, boundRect, selectionRect);

            // The filtered bitmap is scaled into the clipped rectangle, so it lands on the part of
            // the selection that lies inside the image.
            canvas.drawBitmap(bmpFiltered,
                    new Rect(0, 0, bmpFiltered.getWidth(), bmpFiltered.getHeight()),
                    boundRect, paint);

            BitmapUtils.recycle(bmpFiltered);
            // This is recorded only after drawing succeeds.
            lastRect = selectionRect;
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns only the selected region, masked to an oval when that option is on, or null when
     * clipToBounds returns null or a step throws.
     */
    public Bitmap cropBitmap(Bitmap bitmap){
        try {
            Rect selectionRect = computeSelectionRect();
            Rect boundRect = BitmapUtils.clipToBounds(bitmap, selectionRect);
            if (boundRect == null) {
                return null;
            }

            Bitmap result =  BitmapUtils.crop(bitmap, selectionRect);
            if (result == null || !boolParameters[0].enabled)
                return result;

            return applyOvalMask(result, boundRect, selectionRect);
        } catch (Exception e)
        {
            return null;
        }
    }

    public int getSelectionWidth(){
        return intParameters[0].getValue();
    }

    /**
     * Always false until applyWithFilter has completed once. After that, it compares position and
     * size with the selection last drawn.
     */
    public boolean hasSelectionChanged(){
        if (lastRect != null) {
            Rect r = computeSelectionRect();
            if (lastRect.left != r.left || lastRect.top != r.top || lastRect.width() != r.width() || lastRect.height() != r.height())
                return true;
        }

        return false;
    }

    /**
     * With updateWidth, the selection is reset to a centered rectangle at half the image's size.
     * Otherwise the current height is re-derived so a fixed ratio follows the new image.
     */
    public void setImage(Bitmap bitmap, boolean updateWidth) {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Example: a 1200 x 800 bitmap gives aspectRatio 1.5, so under "Original picture" a
            // width of 600 yields height 400.
            aspectRatio = (float) w / h;

            if (updateWidth) {
                Rect rect = BitmapUtils.getCenteredRect(bitmap.getWidth(), bitmap.getHeight(), 0, 0, w * 50 / 100, h * 50 / 100, false);
                intParameters[0].setValue(rect.width());
                updateHeight(rect.height());
            } else {
                updateHeight(intParameters[1].getValue());
            }
        }
    }

    /**
     * Builds cropRect centered on (scaleX, scaleY) with the selection size multiplied by scale.
     * Width 400 at scale 0.5 gives dx 200, so left = scaleX - 100.
     */
    public void updateCropRect(float scaleX, float scaleY, float scale) {

        float dx = scale * intParameters[0].getValue();
        float dy = scale * intParameters[1].getValue();
        cropRect = new RectF(scaleX - dx / 2.f, scaleY - dy / 2.f, dx / 2.f + scaleX, dy / 2.f + scaleY);
    }

    public void setCenter(PointF p) {
        center = p;
    }

    /**
     * The width is scaled directly, but the scaled height is kept only when no ratio is fixed.
     */
    public void scaleBy(double sx, double sy) {
        intParameters[0].setValue((int) (sx * intParameters[0].getValue()));
        updateHeight((int) (sy * intParameters[1].getValue()));
    }

    public void setWidth(int w) {
        // The current height-to-width proportion is kept when no ratio is fixed. With 400 x 200,
        // setWidth(300) gives 0.5 * 300 = 150.
        float aspectRatio = (float) intParameters[1].getValue() / (float) intParameters[0].getValue();

        intParameters[0].setValue(w);

        updateHeight((int) (aspectRatio * w));
    }
}
