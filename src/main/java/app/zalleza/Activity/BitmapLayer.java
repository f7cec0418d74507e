/*
 * Holds one image layer and paints it onto a Canvas through its public matrix, in one of two
 * styles chosen by outlineOnly. In outline mode it draws the bitmap with a stroked border around a
 * width × height rectangle mapped through the matrix. When caching is also on, it draws a
 * blurred-shadow copy instead, built lazily and reused. Otherwise it draws the bitmap as is,
 * filled with a repeating pattern, or filled with a solid tint, each clipped to the bitmap's own
 * alpha. setBitmap may downscale the incoming bitmap to fit maxWidth/maxHeight, and several
 * setters recycle bitmaps they drop or replace, so callers must not reuse those bitmaps.
 */
package app.zalleza.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

public class BitmapLayer {
    public int strokeColor;
    /**
     * Size of the outline rectangle drawn in outline mode; set by callers and not derived from the
     * bitmap.
     */
    public float width;
    public float height;
    public float rotation;
    public float strokeWidth;
    public float offsetX;
    public float offsetY;
    /**
     * Outer blur of radius 10 for the shadow; createShadow leaves a 10 px margin on each side to
     * hold it.
     */
    BlurMaskFilter blurFilter;
    /**
     * Shadow image from createShadow, used only in outline mode with caching on; null until the
     * next draw after any invalidation, and never recycled while it is the same object as
     * sourceBitmap.
     */
    Bitmap cachedBitmap;
    /**
     * Carries the blur mask and shadowColor while the alpha mask is extracted.
     */
    Paint shadowPaint;
    Paint strokePaint;
    protected int alpha;
    /**
     * Used for every bitmap draw, so setAlpha affects all styles.
     */
    protected Paint bitmapPaint;
    protected Bitmap sourceBitmap;
    public Matrix matrix;
    private Bitmap patternBitmap;
    /**
     * Stored as given and only read back by getMode.
     */
    private int mode;
    /**
     * When true, getWidth/getHeight report customWidth/customHeight instead of the bitmap size;
     * nothing in this class sets it to true.
     */
    protected boolean useCustomSize;
    /**
     * Downscale limits for setBitmap; 0 means no limit on that side.
     */
    protected int maxWidth;
    protected int maxHeight;
    /**
     * 0 means no tint; a nonzero color fills the bitmap's shape with that color in draw.
     */
    private int tintColor;
    /**
     * Selects the outline-and-shadow style in draw and skips downscaling in setBitmap.
     */
    private boolean outlineOnly;
    private boolean strokeVisible;
    public int customWidth;
    public int customHeight;
    /**
     * Only read in outline mode, where draw then paints the cached shadow instead of bitmap plus
     * stroke.
     */
    private boolean cacheEnabled;
    /**
     * Opaque black by default.
     */
    private int shadowColor;

    /**
     * Leaves maxWidth and maxHeight at 0, so setBitmap never downscales, and sets no smoothing
     * flags on bitmapPaint.
     */
    public BitmapLayer(boolean outlineMode, int mode) {
        this.alpha = 255;
        this.matrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.useCustomSize = false;
        this.tintColor = 0;
        this.outlineOnly = false;
        this.strokeVisible = true;
        this.cacheEnabled = false;
        this.shadowColor = -16777216;
        this.strokePaint = new Paint();
        this.blurFilter = new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.OUTER);
        this.shadowPaint = new Paint();
        this.outlineOnly = outlineMode;
        this.strokeVisible = true;
        this.mode = mode;
    }

    /**
     * Turns on dither, filtering and antialiasing for bitmap draws and sets both downscale limits.
     */
    public BitmapLayer(int maxWidth, int maxHeight, boolean outlineOnly, int mode) {
        this.alpha = 255;
        this.matrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.useCustomSize = false;
        this.tintColor = 0;
        this.outlineOnly = false;
        this.strokeVisible = true;
        this.cacheEnabled = false;
        this.shadowColor = -16777216;
        this.strokePaint = new Paint();
        this.blurFilter = new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.OUTER);
        this.shadowPaint = new Paint();
        this.bitmapPaint.setDither(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint.setAntiAlias(true);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.outlineOnly = outlineOnly;
        this.strokeVisible = true;
        this.mode = mode;
    }

    /**
     * Uses maxW as both the width and height limit; outline mode stays off and mode stays 0.
     */
    public BitmapLayer(int maxW) {
        this.alpha = 255;
        this.matrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.useCustomSize = false;
        this.tintColor = 0;
        this.outlineOnly = false;
        this.strokeVisible = true;
        this.cacheEnabled = false;
        this.shadowColor = -16777216;
        this.strokePaint = new Paint();
        this.blurFilter = new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.OUTER);
        this.shadowPaint = new Paint();
        this.bitmapPaint.setDither(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint.setAntiAlias(true);
        this.maxWidth = maxW;
        this.maxHeight = maxW;
    }

    /**
     * maxHeight stays 0, so only the width limit drives downscaling; the custom size reaches
     * getWidth/getHeight only once useCustomSize is true.
     */
    public BitmapLayer(int maxW, int customW, int customH) {
        this.alpha = 255;
        this.matrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.useCustomSize = false;
        this.tintColor = 0;
        this.outlineOnly = false;
        this.strokeVisible = true;
        this.cacheEnabled = false;
        this.shadowColor = -16777216;
        this.strokePaint = new Paint();
        this.blurFilter = new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.OUTER);
        this.shadowPaint = new Paint();
        this.bitmapPaint.setDither(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint.setAntiAlias(true);
        this.maxWidth = maxW;
        this.customWidth = customW;
        this.customHeight = customH;
    }

    /**
     * Returns a new (width + 20) × (height + 20) bitmap: a blurred copy of the image's alpha in
     * shadowColor at the top-left, with the image drawn over it, scaled into width × height at
     * (10, 10). For a 100 × 50 image the result is 120 × 70, with the image covering 10..110 by
     * 10..60. When getWidth() or getHeight() is below 1 the input itself is returned, which is why
     * the cache clean-up compares the cache against sourceBitmap before recycling.
     */
    public Bitmap createShadow(Bitmap image, int width, int height, BlurMaskFilter blurFilter) {
        if (this.getWidth() < 1 || this.getHeight() < 1) {
            return image;
        }
        // 10px of room on every side for the outer blur
        Bitmap bmp = Bitmap.createBitmap(20 + width, 20 + height, Bitmap.Config.ARGB_8888);
        // extractAlpha overwrites this array with the offset at which the blurred mask should be
        // placed; the draw below places it at the origin.
        int[] offset = new int[]{image.getWidth() / 2, image.getHeight() / 2};
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setFilterBitmap(true);
        this.shadowPaint.setMaskFilter(blurFilter);
        this.shadowPaint.setColor(this.shadowColor);
        Canvas canvas = new Canvas(bmp);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        // The paint's mask filter blurs the extracted alpha; with OUTER the blur lies only outside
        // the shape.
        Bitmap imageShadow = image.extractAlpha(this.shadowPaint, offset);
        // Cleared before drawing, so the alpha mask is painted in shadowColor without being
        // blurred a second time.
        this.shadowPaint.setMaskFilter(null);
        canvas.drawBitmap(imageShadow, 0, 0, this.shadowPaint);

        canvas.drawBitmap(image, null, new RectF(10, 10, width + 10, height + 10),
                this.bitmapPaint);

        // Only the temporary mask is freed; the caller's image stays usable.
        if (imageShadow != image) {
            imageShadow.recycle();
        }

        return bmp;
    }

    /**
     * Frees the cached shadow unless it is the source bitmap itself; an already recycled cache
     * stays referenced, so setBitmap also nulls it.
     */
    public void releaseCache() {
        if (this.cachedBitmap != null && this.cachedBitmap != sourceBitmap
                && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
    }

    /**
     * Paints with the current matrix field, which TransformItem.draw sets just before calling
     * this.
     */
    public void draw(Canvas canvas) {
        if (this.outlineOnly) {
            // Forces antialiasing and bitmap filtering on every paint drawn to this canvas; the
            // filter stays set on the canvas after this call.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG
            ));
            // Outline rectangle in layer space, sized by the width/height fields rather than the
            // bitmap, then mapped into canvas space.
            Path p = new Path();
            p.moveTo(0, 0);
            p.lineTo(this.width, 0);
            p.lineTo(this.width, this.height);
            p.lineTo(0, this.height);
            p.close();
            p.transform(this.matrix);

            strokePaint.setAntiAlias(true);
            strokePaint.setFilterBitmap(true);

            // Corners as x/y pairs in order top-left, top-right, bottom-right, bottom-left, mapped
            // the same way for the edge lines below.
            float[] pts = new float[]{0, 0, this.width, 0, this.width, 0 + this.height, 0, 0 + this.height};
            matrix.mapPoints(pts);

            // Locks on the bitmap object so code synchronizing on the same bitmap is held off
            // while it is drawn; the recycle check is repeated inside the lock.
            if (this.sourceBitmap != null) synchronized (this.sourceBitmap) {
                if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {
                    // The shadow bitmap is built once and reused until setCacheEnabled(false), a
                    // shadow color change or a new bitmap drops it.
                    if (this.cacheEnabled) {
                        if (this.cachedBitmap == null) {
                            this.cachedBitmap = this.createShadow(this.sourceBitmap,
                                    this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(),
                                    this.blurFilter);
                        }
                        canvas.drawBitmap(this.cachedBitmap, matrix, this.bitmapPaint);
                    } else {
                        if (this.cachedBitmap != null && this.cachedBitmap != this.sourceBitmap
                                && !this.cachedBitmap.isRecycled()) {
                            this.cachedBitmap.recycle();
                            this.cachedBitmap = null;
                        }
                        this.strokePaint.setStyle(Paint.Style.STROKE);
                        // For example, strokeWidth 6 gives a 4 px stroke.
                        this.strokePaint.setStrokeWidth(1 + strokeWidth / 2);
                        this.strokePaint.setColor(this.strokeColor);
                        // The rectangle is stroked under the bitmap and then edge by edge over it,
                        // so the full stroke stays visible on top of the image.
                        if (this.strokeVisible)
                            canvas.drawPath(p, strokePaint);
                        canvas.drawBitmap(this.sourceBitmap, matrix, this.bitmapPaint);

                        if (this.strokeVisible) {
                            this.strokePaint.setStyle(Paint.Style.STROKE);
                            this.strokePaint.setStrokeWidth(1 + strokeWidth / 2);
                            // Top, right, left and bottom edges, in that order, from the mapped
                            // corners.
                            canvas.drawLine(pts[0], pts[1], pts[2], pts[3], this.strokePaint);
                            canvas.drawLine(pts[2], pts[3], pts[4], pts[5], this.strokePaint);
                            canvas.drawLine(pts[0], pts[1], pts[6], pts[7], this.strokePaint);
                            canvas.drawLine(pts[6], pts[7], pts[4], pts[5], this.strokePaint);
                        }
                    }
                }
            }
            return;
        }
        // Plain style: a pattern takes precedence over a tint, and with neither set the bitmap is
        // drawn as is.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG
        ));
        if (this.sourceBitmap == null) {
            return;
        }
        if (this.patternBitmap != null && !this.patternBitmap.isRecycled()) {
            // A new full-size ARGB bitmap is allocated on each draw in this branch.
            Bitmap resultingImage = Bitmap.createBitmap(sourceBitmap.getWidth(),
                    sourceBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Rect imageRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

            Canvas canvas1 = new Canvas(resultingImage);
            canvas1.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG
            ));
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // The default paint is opaque black, so every destination pixel becomes fully opaque,
            // which lets SRC_IN copy the source through unchanged.
            canvas1.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas1.drawBitmap(sourceBitmap, imageRect, imageRect, paint);
            if (this.patternBitmap != null) {
                try {
                    // Still SRC_IN, so the repeating pattern replaces the colors but takes the
                    // source's alpha; a half-transparent source pixel yields a half-transparent
                    // pattern pixel.
                    paint.setShader(new BitmapShader(
                            patternBitmap,
                            Shader.TileMode.REPEAT,
                            Shader.TileMode.REPEAT));
                    canvas1.translate(0, 0);
                    canvas1.drawRect(new RectF(0, 0,
                            sourceBitmap.getWidth(),
                            sourceBitmap.getHeight()), paint);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            canvas.drawBitmap(resultingImage, this.matrix, this.bitmapPaint);
        } else {
            if (this.tintColor != 0) {
                // Same two-step SRC_IN build as the pattern branch, with a solid color in place of
                // the shader, giving a silhouette of the bitmap in tintColor.
                Bitmap resultingImage = Bitmap.createBitmap(sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                try {
                    Rect imageRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

                    Canvas canvas1 = new Canvas(resultingImage);
                    canvas1.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                            | Paint.FILTER_BITMAP_FLAG
                    ));
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    canvas1.drawPaint(paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas1.drawBitmap(sourceBitmap, imageRect, imageRect, paint);
                    paint.setColor(this.tintColor);

                    canvas1.translate(0, 0);
                    canvas1.drawRect(new RectF(0, 0,
                            sourceBitmap.getWidth(),
                            sourceBitmap.getHeight()), paint);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                canvas.drawBitmap(resultingImage, this.matrix, this.bitmapPaint);
            } else {
                if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {
                    canvas.drawBitmap(this.sourceBitmap, matrix, this.bitmapPaint);
                }
            }
        }
    }

    public int getAlpha() {
        return alpha;
    }

    public Bitmap getSourceBitmap() {
        return this.sourceBitmap;
    }

    public int getTintColor() {
        return tintColor;
    }

    /**
     * Custom height when useCustomSize is true, else the bitmap height, or 0 with no bitmap;
     * createShadow treats anything below 1 as nothing to shadow.
     */
    public int getHeight() {
        int height = sourceBitmap != null ? sourceBitmap.getHeight() : 0;
        return useCustomSize ? customHeight : height;
    }

    public boolean isOutlineOnly() {
        return outlineOnly;
    }

    public boolean isStrokeVisible() {
        return this.strokeVisible;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Same rule as getHeight, for the width.
     */
    public int getWidth() {
        int width = sourceBitmap != null ? sourceBitmap.getWidth() : 0;
        return useCustomSize ? customWidth : width;
    }

    public boolean isUseCustomSize() {
        return useCustomSize;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        this.bitmapPaint.setAlpha(alpha);
    }

    /**
     * Clearing the tint is not needed for the pattern to show, since draw checks the pattern
     * first. The bitmap is kept by reference, and setTintColor later recycles it.
     */
    public void setPatternBitmap(Bitmap image) {
        this.tintColor = 0;
        this.patternBitmap = image;
    }

    /**
     * Null or recycled bitmaps are ignored and the current one is kept; any cached shadow is
     * dropped first so it gets rebuilt from the new image.
     */
    public void setBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            releaseCache();
            this.cachedBitmap = null;
            // Outline layers keep the bitmap at full size.
            if (this.outlineOnly) {
                this.sourceBitmap = bmp;
            } else {
                // Downscales when either side reaches its limit. The larger ratio wins so both
                // sides fit: with 500 × 500 limits and a 1000 × 600 bitmap the ratios are 2 and
                // 1.2, so 2 is used, giving 500 × 300. A side exactly at its limit gives ratio 1
                // and the same size.
                if ((this.maxWidth > 0 && bmp.getWidth() >= this.maxWidth)
                        || (this.maxHeight > 0 && bmp.getHeight() >= this.maxHeight)) {
                    float scaleX = this.maxWidth > 0 ? ((float) bmp.getWidth()) / this.maxWidth : 0;
                    float scaleY = this.maxHeight > 0 ? ((float) bmp.getHeight()) / this.maxHeight : 0;

                    if (scaleX > scaleY) {
                        scaleY = scaleX;
                    } else {
                        scaleX = scaleY;
                    }

                    // With filtering off, sampling is nearest-neighbor; scaleX alone serves both
                    // sides because the two ratios are equal after the step above.
                    Bitmap temp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() / scaleX), (int) (bmp.getHeight() / scaleX), false);

                    // createScaledBitmap can return the same object when the size is unchanged;
                    // otherwise the caller's bitmap is recycled, so the caller must not use it
                    // again.
                    if (temp != bmp) {
                        bmp.recycle();
                    }
                    this.sourceBitmap = temp;
                } else {
                    this.sourceBitmap = bmp;
                }
            }
        }
    }

    /**
     * Recycles and clears the current pattern so the tint takes effect; a color of 0 returns draw
     * to the plain bitmap.
     */
    public void setTintColor(int color) {
        try {
            if (this.patternBitmap != null && !this.patternBitmap.isRecycled()) {
                this.patternBitmap.recycle();
                this.patternBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.patternBitmap = null;
        this.tintColor = color;
    }

    public void setOutlineOnly(boolean outlineOnly) {
        this.outlineOnly = outlineOnly;
    }

    public void setStrokeVisible(boolean strokeVisible) {
        this.strokeVisible = strokeVisible;
    }

    /**
     * Turning caching off recycles and drops the shadow; turning it on keeps any existing one.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        if (!this.cacheEnabled) {
            if (this.cachedBitmap != null && this.cachedBitmap != this.sourceBitmap
                    && !this.cachedBitmap.isRecycled()) {
                this.cachedBitmap.recycle();
            }
            this.cachedBitmap = null;
        }
    }

    /**
     * The cache is dropped when caching is off or the shadow color changes. The color is stored
     * after that comparison, so the next draw rebuilds the shadow in the new color.
     */
    public void setCacheAndShadowColor(boolean cacheEnabled, int shadowColor) {
        this.cacheEnabled = cacheEnabled;
        if (!this.cacheEnabled || (this.cacheEnabled && this.shadowColor != shadowColor)) {
            if (this.cachedBitmap != null && this.cachedBitmap != this.sourceBitmap
                    && !this.cachedBitmap.isRecycled()) {
                this.cachedBitmap.recycle();
            }
            this.cachedBitmap = null;
        }

        this.shadowColor = shadowColor;
    }
}
