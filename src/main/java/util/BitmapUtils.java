package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import app.zalleza.ImageCache;

// Bitmap helpers shared by the effects and tools. Every bitmap returned is a new mutable ARGB_8888
// bitmap, so callers may draw on it and recycle it.
public class BitmapUtils {

    /**
     * Frees bitmap (null is ignored) and returns null, so callers can write x = recycle(x).
     */
    public static Bitmap recycle(Bitmap bitmap) {
        if (bitmap != null) bitmap.recycle();
        return null;
    }

    public static Bitmap copy(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * A fully transparent width x height bitmap.
     */
    public static Bitmap createBlank(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * A width x height bitmap filled with color, or left transparent when transparent is true.
     */
    public static Bitmap createBitmap(int width, int height, int color, boolean transparent) {
        Bitmap bitmap = createBlank(width, height);
        if (!transparent) bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Same as createBitmap, at the size of source.
     */
    public static Bitmap createBitmapLike(Bitmap source, int color, boolean transparent) {
        return createBitmap(source.getWidth(), source.getHeight(), color, transparent);
    }

    /**
     * The width x height area at (x, y); parts outside the source stay transparent.
     */
    public static Bitmap crop(Bitmap bitmap, int x, int y, int width, int height) {
        Bitmap result = createBlank(width, height);
        new Canvas(result).drawBitmap(bitmap, -x, -y, null);
        return result;
    }

    /**
     * The part of rect that lies on the bitmap (see clipToBounds), so a rect reaching past the
     * edges gives a smaller bitmap.
     */
    public static Bitmap crop(Bitmap bitmap, Rect rect) {
        Rect r = clipToBounds(bitmap, rect);
        if (r == null) return null;
        return crop(bitmap, r.left, r.top, r.width(), r.height());
    }

    /**
     * rect cut to the bitmap's bounds, or null when they do not overlap. rect is not changed.
     */
    public static Rect clipToBounds(Bitmap bitmap, Rect rect) {
        Rect r = new Rect(rect);
        return r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) ? r : null;
    }

    /**
     * Makes the width x height area at (x, y) transparent, in place.
     */
    public static void clearRect(Bitmap bitmap, int x, int y, int width, int height) {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        new Canvas(bitmap).drawRect(x, y, x + width, y + height, paint);
    }

    /**
     * The centred square of the shorter side when square is true, else a plain copy.
     */
    public static Bitmap makeSquare(Bitmap bitmap, boolean square) {
        if (!square) return copy(bitmap);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int size = Math.min(w, h);
        return crop(bitmap, (w - size) / 2, (h - size) / 2, size, size);
    }

    /**
     * bitmap stretched to width x height with filtering, always as a new bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        Bitmap result = createBlank(width, height);
        new Canvas(result).drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * A smaller copy for effects whose output is larger than their input (grids, frames, stacks):
     * the source is fitted within the image limit, ImageCache.getMaxImageSize(), which is at most
     * the preview limit, so the enlarged output stays near the preview limit. A source already
     * within the image limit is copied at its size.
     */
    public static Bitmap downscale(Bitmap bitmap) {
        Point size = fitSize(bitmap.getWidth(), bitmap.getHeight(), ImageCache.getMaxImageSize());
        return scaleBitmap(bitmap, size.x, size.y);
    }

    /**
     * width x height fitted within the preview limit (ImageCache.getMaxPreviewSize()) with the same
     * aspect ratio; sizes already within it are returned unchanged.
     */
    public static Point getScaledSize(int width, int height) {
        return fitSize(width, height, ImageCache.getMaxPreviewSize());
    }

    private static Point fitSize(int width, int height, int maxSize) {
        if (width <= maxSize && height <= maxSize) return new Point(width, height);
        float scale = Math.min((float) maxSize / width, (float) maxSize / height);
        return new Point(Math.round(width * scale), Math.round(height * scale));
    }

    /**
     * A width x height area fitted into the box (left, top, boxWidth, boxHeight) with its aspect
     * ratio kept, and centred in it. Smaller areas are enlarged to fit only when enlarge is true.
     */
    public static Rect getCenteredRect(int width, int height, int left, int top, int boxWidth, int boxHeight, boolean enlarge) {
        float scale = Math.min((float) boxWidth / width, (float) boxHeight / height);
        if (!enlarge) scale = Math.min(scale, 1f);
        int w = (int) (width * scale), h = (int) (height * scale);
        int x = left + (boxWidth - w) / 2, y = top + (boxHeight - h) / 2;
        return new Rect(x, y, x + w, y + h);
    }
}
