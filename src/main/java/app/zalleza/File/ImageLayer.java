/*
 * Holds one picture layer that is drawn over a base bitmap, using opacity, rotation and flip
 * settings from the inherited parameter slots. fitTo sets the first size from the base bitmap, and
 * setWidth or scaleBy change it later. drawOn, or applyTo on a copy, renders the layer either
 * around the center position or into the bounds set by updateBounds. A working bitmap and a saved
 * copy can replace each other through createBackup and restoreBackup, and the dirty and undone
 * flags track which way that last happened.
 */
package app.zalleza.File;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.AngleParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.OpacityParameter;
import app.zalleza.Parameter.StickerOpacityParameter;
import util.BitmapUtils;
import app.zalleza.ImageCache;

public class ImageLayer extends ImageEffect {
    private Paint paint = new Paint();
    private Bitmap backupBitmap = null;
    private Bitmap bitmap = null;
    /**
     * Drawn size in pixels; it stays null until fitTo or an assignment sets it, and getWidth,
     * setWidth, scaleBy and centered drawing all read it.
     */
    public PointF size = null;
    /**
     * Size right after fitTo, kept as the aspect-ratio reference for snapping in scaleBy.
     */
    public PointF originalSize = null;
    /**
     * Set by updateBounds and used only when drawOn is called with useCenter false.
     */
    public RectF bounds = null;
    public int selection = -1;
    public boolean dirty = false;
    public boolean undone = false;

    protected PointF position = new PointF(0, 0);
    /**
     * Arming flags that let each shrink below flipThreshold toggle a flip just once, until that
     * side grows back past the threshold.
     */
    private boolean autoFlipX = true;
    private boolean autoFlipY = true;
    /**
     * Side length in pixels below which scaleBy toggles a flip; onSizeChanged recalculates it.
     */
    private int flipThreshold = 40;

    public ImageLayer(ImageEffect.EffectType effectType) {
        // The slots are fixed by position: int 0 is opacity (the sticker variant for stickers), 1
        // is angle, 2 and 3 are width and height; bool 0 and 1 are the horizontal and vertical
        // flips.
        this.effectType = effectType;
        if (this.effectType == ImageEffect.EffectType.Sticker)
            intParameters[0] = new StickerOpacityParameter();
        else
            intParameters[0] = new OpacityParameter();
        intParameters[1] = new AngleParameter();
        // The trailing true marks width and height as hidden, limited to 1 through the maximum
        // preview size.
        intParameters[2] = new IntParameter("Width", "px", 200, 1, ImageCache.getMaxPreviewSize(), true);
        intParameters[3] = new IntParameter("Height", "px", 200, 1, ImageCache.getMaxPreviewSize(), true);
        boolParameters[0] = new BooleanParameter("Flip Horizontal", false);
        boolParameters[1] = new BooleanParameter("Flip Vertical", false);

        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        sourcePath = "Search the Internet for more pictures (preferably in PNG format with transparent background). Save the pictures to the Download folder of your device. Go to the File menu and choose Insert. Navigate to the Download folder and open a picture. You can scale and rotate your picture and move it into position. Navigate through the effect menus and apply any effect to your picture.";
    }

    public void setBitmap(Bitmap srcBitmap) {
        bitmap = srcBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBackupBitmap(Bitmap srcBitmap) {
        backupBitmap = srcBitmap;
    }

    public Bitmap getBackupBitmap() {
        return backupBitmap;
    }

    public int getWidth() {
        return (int) size.x;
    }

    public void setWidth(int width) {
        // Keeps the aspect ratio: a 200 x 100 layer set to width 50 becomes 50 x 25, and neither
        // side drops below 1.
        float oldWidth = size.x;
        size.x = Math.max(1, width);
        size.y = Math.max(1, width * size.y / oldWidth);
    }

    public void restoreBackup() {
        // The backup itself is kept, so the layer can be restored from the same copy more than
        // once.
        BitmapUtils.recycle(bitmap);
        bitmap = BitmapUtils.copy(backupBitmap);
        dirty = false;
        undone = false;
    }

    public void createBackup() {
        // The old backup is recycled before it is replaced, so this call needs a current bitmap to
        // copy.
        BitmapUtils.recycle(backupBitmap);
        backupBitmap = BitmapUtils.copy(bitmap);
        dirty = false;
        undone = true;
    }

    public void releaseBitmaps() {
        backupBitmap = BitmapUtils.recycle(backupBitmap);
        bitmap = BitmapUtils.recycle(bitmap);
    }

    public void fitTo(Bitmap baseBitmap) {
        if (baseBitmap == null || bitmap == null)
            return;
        // Stickers fit into half of the base bitmap and other layers into 80 percent; with a 1000
        // x 800 base, a non-sticker layer gets an 800 x 640 box for getCenteredRect.
        int percentage = 80;
        if (effectType == ImageEffect.EffectType.Sticker)
            percentage = 50;
        Rect rectSize = BitmapUtils.getCenteredRect(bitmap.getWidth(), bitmap.getHeight(), 0, 0, baseBitmap.getWidth() * percentage / 100, baseBitmap.getHeight() * percentage / 100, false);
        size = new PointF(rectSize.width(), rectSize.height());
        // This is a separate PointF, so later resizing never changes the ratio reference.
        originalSize = new PointF(size.x, size.y);
    }

    @Override
    public Bitmap applyTo(Bitmap srcBitmap) {
        try {
            // The layer is drawn onto a copy, so srcBitmap stays untouched; any exception makes
            // the result null.
            Bitmap destBitmap = BitmapUtils.copy(srcBitmap);
            drawOn(new Canvas(destBitmap), true);
            return destBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public void drawOn(Canvas canvas, boolean useCenter) {
        try {
            if (bitmap != null) {
                int opacity = intParameters[0].getValue();
                // Opacity is a percentage turned into alpha by integer math, so 50 gives 127.
                if (opacity == 100) {
                    paint.setAlpha(255);
                } else {
                    paint.setAlpha(opacity * 255 / 100);
                }

                Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect dstRect;
                // The centered rectangle comes from position and size, while the other comes from
                // bounds, with coordinates truncated to int either way.
                if (useCenter)
                    dstRect = new Rect((int) (position.x - size.x / 2), (int) (position.y - size.y / 2),
                            (int) (position.x + size.x / 2), (int) (position.y + size.y / 2));
                else
                    dstRect = new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);

                int angle = getAngle();
                canvas.save();
                if (isFlippedHorizontal() || isFlippedVertical()) {
                    float scaleX = 1.0f;
                    float scaleY = 1.0f;
                    if (isFlippedHorizontal())
                        scaleX = -1.0f;
                    if (isFlippedVertical())
                        scaleY = -1.0f;
                    // Scaling by -1 mirrors around the canvas origin, so dstRect is moved to
                    // negative coordinates that the mirror maps back onto the same place; left 100
                    // and width 50 become -150 to -100, which appears again at 100 to 150.
                    canvas.scale(scaleX, scaleY);

                    // The angle is negated once for each mirrored axis, so the rotation still
                    // turns the same way on screen; with both axes flipped, it returns to its
                    // original sign.
                    Rect flippedRect = new Rect(dstRect);
                    if (isFlippedHorizontal()) {
                        dstRect.left = -flippedRect.left - flippedRect.width();
                        dstRect.right = -flippedRect.left;
                        angle = -angle;
                    }
                    if (isFlippedVertical()) {
                        dstRect.top = -flippedRect.top - flippedRect.height();
                        dstRect.bottom = -flippedRect.top;
                        angle = -angle;
                    }
                }
                // The rotation pivots on the destination's center, and 0 or 360 skips the rotate
                // call.
                if (angle != 0 && angle != 360)
                    canvas.rotate(angle, dstRect.centerX(), dstRect.centerY());
                canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                // The scale and rotation apply only to this bitmap, because save and restore wrap
                // them.
                canvas.restore();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // The threshold is 4 percent of the mean side and at least 1; a 1000 x 800 view gives a
        // mean of 900 and a threshold of 36.
        int midSize = (width + height) / 2;
        flipThreshold = Math.max(1, midSize * 40 / 1000);
    }

    public void scaleBy(double dx, double dy) {
        // Each axis is multiplied by its own factor and kept at 1 px or more.
        PointF newSize = new PointF((float) (Math.max(1, size.x * dx)), (float) (Math.max(1, size.y * dy)));
        size = newSize;
        float ratio1 = size.x / size.y;
        float ratio2 = originalSize.x / originalSize.y;
        // With a 200 x 100 original (ratio 2), a 190 x 100 resize has ratio 1.9, which is within
        // 0.1, so the height snaps to 95.
        float threshold = 0.1f;
        // Snap to the original aspect ratio when close to it
        if (ratio1 >= ratio2 - threshold && ratio1 <= ratio2 + threshold) {
            size.y = Math.max(1, size.x * originalSize.y / originalSize.x);
        }
        // Shrinking below the threshold toggles the flip once until the size grows back
        if (autoFlipX && size.x < flipThreshold) {
            boolParameters[0].enabled = !boolParameters[0].enabled;
            autoFlipX = false;
        } else if (size.x >= flipThreshold) {
            autoFlipX = true;
        }
        if (autoFlipY && size.y < flipThreshold) {
            boolParameters[1].enabled = !boolParameters[1].enabled;
            autoFlipY = false;
        } else if (size.y >= flipThreshold) {
            autoFlipY = true;
        }
    }

    public void updateBounds(float centerX, float centerY, float scale) {
        // The bounds are size times scale, centered on the given point; a 200 x 100 layer at scale
        // 0.5 around (300, 300) spans 250 to 350 by 275 to 325.
        float w = size.x * scale;
        float h = size.y * scale;
        bounds = new RectF(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2);
    }

    protected boolean isFlippedHorizontal() {
        return boolParameters[0].enabled;
    }

    protected boolean isFlippedVertical() {
        return boolParameters[1].enabled;
    }

    public int getAngle() {
        return intParameters[1].getValue();
    }

    public void setAngle(int angle) {
        intParameters[1].setValue(angle);
    }

    public void setPosition(PointF center) {
        position = center;
    }
}
