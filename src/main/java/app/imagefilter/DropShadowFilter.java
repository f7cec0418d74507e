/*
 * Draws a blurred shadow behind an image. applyTo builds a shadow layer from the source's alpha
 * channel, either tinted with the chosen color or black with scaled alpha. It places that layer at
 * the dx/dy offset on a background made by BitmapUtils, blurs it with the GaussianBlur held in a
 * field, and then draws the source on top. By default the output is enlarged so the blur fits. It
 * stays at the source size when Keep canvas size is on, or when the enlarged size would pass the
 * maximum preview size.
 */
package app.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import util.BitmapUtils;
import app.zalleza.Blur.GaussianBlur;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class DropShadowFilter extends ImageEffect {
    /**
     * Reused by every call on this filter; applyTo sets its radius parameter before each use, so
     * the blur always matches the current Radius.
     */
    private GaussianBlur blur = new GaussianBlur();

    public DropShadowFilter() {
        this.effectType = EffectType.DropShadow;
        this.intParameters[0] = new IntParameter("dx", "px", 12, -100, 100);
        this.intParameters[1] = new IntParameter("dy", "px", 16, -100, 100);
        this.intParameters[2] = new IntParameter("Radius", "px", 30, 1, 200);
        this.intParameters[3] = new IntParameter("Strength", "%", 40, 1, 100);
        this.boolParameters[0] = new TransparentParameter(false);
        this.boolParameters[1] = new BooleanParameter("Keep canvas size", Boolean.valueOf(false));
        this.choiceParameters[0] = new BackgroundColorParameter();
    }

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        Bitmap result;
        if (bitmap == null) {
            return null;
        }
        try {
            int y;
            int x;
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int dx = this.intParameters[0].getValue();
            int dy = this.intParameters[1].getValue();
            int radius = this.intParameters[2].getValue();
            int strength = this.intParameters[3].getValue();
            boolean isColored = this.boolParameters[0].enabled;
            boolean keepSize = this.boolParameters[1].enabled;
            int shadowColor = this.choiceParameters[0].getColor();
            float factor;
            int color;
            Canvas canvas;
            Bitmap bitmap2;
            // The factor scales either the tint or the shadow's alpha. When colored, it is
            // (strength + 50) / 100, so Strength 40 gives 0.9 and each shadow color channel is
            // multiplied by it. Otherwise it is (100 - strength) / 50 * 64 / 255, so Strength 40
            // gives about 0.30 and a fully opaque source pixel gets alpha 76.
            factor = isColored ? (((float) strength) + 50.0f) / 100.0f : (100.0f - ((float) strength)) / 50.0f * 64.0f / 255.0f;
            if (!keepSize) {
                int maxSize2 = ImageCache.getMaxPreviewSize();
                // Each axis is checked against the maximum preview size on its own. For example,
                // if the maximum were 2048, a 2000 px wide image with radius 30 and dx 12 would
                // need 2072 px and take this branch.
                if (Math.abs(dx) + w + (radius * 2) > maxSize2 || Math.abs(dy) + h + (radius * 2) > maxSize2) {
                    // The enlarged canvas would exceed the maximum size: the shadow is drawn within the original bounds
                    result = BitmapUtils.copy(bitmap);
                    int tw2 = result.getWidth();
                    int th2 = result.getHeight();
                    Bitmap bResult4 = BitmapUtils.copy(result);
                    int[] pixels3 = new int[(tw2 * th2)];
                    bResult4.getPixels(pixels3, 0, tw2, 0, 0, tw2, th2);
                    // Same per-pixel conversion as the main path below: colored pixels keep their
                    // alpha and take the scaled shadow color, while the others become black with
                    // scaled alpha.
                    for (y = 0; y < th2; y++) {
                        for (x = 0; x < tw2; x++) {
                            int i = (y * tw2) + x;
                            color = (pixels3[i] >> 24) & 255;
                            if (isColored) {
                                pixels3[i] = (color << 24) & -16777216;
                                pixels3[i] = pixels3[i] | ((((int) Math.min(((float) ((shadowColor >> 16) & 255)) * factor, 255.0f)) << 16) & 16711680);
                                pixels3[i] = pixels3[i] | ((((int) Math.min(((float) ((shadowColor >> 8) & 255)) * factor, 255.0f)) << 8) & 65280);
                                pixels3[i] = pixels3[i] | (((int) Math.min(((float) (shadowColor & 255)) * factor, 255.0f)) & 255);
                            } else {
                                pixels3[i] = (((int) Math.min(((float) color) * factor, 255.0f)) << 24) & -16777216;
                            }
                        }
                    }
                    bResult4.setPixels(pixels3, 0, tw2, 0, 0, tw2, th2);
                    this.blur.intParameters[0].setValue(radius);
                    if (keepSize) {
                        int w2 = (radius * 2) + Math.abs(dx);
                        int h2 = (radius * 2) + Math.abs(dy);
                        bitmap2 = BitmapUtils.createBitmap(w2 + tw2, h2 + th2, shadowColor, isColored);
                        new Canvas(bitmap2).drawBitmap(bResult4, (float) ((w2 / 2) + (dx / 2)), (float) ((h2 / 2) + (dy / 2)), null);
                        Bitmap bResult = this.blur.applyTo(bitmap2);
                        bitmap2.recycle();
                        new Canvas(bResult).drawBitmap(result, (float) ((w2 / 2) - (dx / 2)), (float) ((h2 / 2) - (dy / 2)), null);
                        return bResult;
                    }
                    // The shadow is shifted by the full dx/dy on a canvas the size of the source,
                    // so any part moved past the edges is cut off before blurring.
                    bitmap2 = BitmapUtils.createBitmapLike(bitmap, shadowColor, isColored);
                    new Canvas(bitmap2).drawBitmap(bResult4, (float) dx, (float) dy, null);
                    Bitmap bResult = this.blur.applyTo(bitmap2);
                    bitmap2.recycle();
                    // Drawing the source at the origin after blurring keeps the image itself sharp
                    // above its shadow.
                    new Canvas(bResult).drawBitmap(bitmap, 0.0f, 0.0f, null);
                    return bResult;
                }
            }
            Bitmap original_bitmap = bitmap;
            // The shadow is built in the bitmap returned by BitmapUtils.copy, while
            // original_bitmap is what gets drawn on top at the end.
            Bitmap copy_original_bitmap = BitmapUtils.copy(original_bitmap);
            int[] shadow_pixels = new int[(w * h)];
            copy_original_bitmap.getPixels(shadow_pixels, 0, w, 0, 0, w, h);
            for (y = 0; y < h; y++) {
                for (x = 0; x < w; x++) {
                    int i = (y * w) + x;
                    // Only the alpha byte of each source pixel is used. For example, a pixel with
                    // alpha 128 and a factor of 0.30 becomes a black pixel with alpha 38.
                    color = (shadow_pixels[i] >> 24) & 255;
                    if (isColored) {
                        // The masks keep each shifted channel inside its own byte of the ARGB int,
                        // and Math.min caps each scaled channel at 255, since the colored factor
                        // can reach 1.5.
                        shadow_pixels[i] = (color << 24) & -16777216;
                        shadow_pixels[i] = shadow_pixels[i] | ((((int) Math.min(((float) ((shadowColor >> 16) & 255)) * factor, 255.0f)) << 16) & 16711680);
                        shadow_pixels[i] = shadow_pixels[i] | ((((int) Math.min(((float) ((shadowColor >> 8) & 255)) * factor, 255.0f)) << 8) & 65280);
                        shadow_pixels[i] = shadow_pixels[i] | (((int) Math.min(((float) (shadowColor & 255)) * factor, 255.0f)) & 255);
                    } else {
                        shadow_pixels[i] = (((int) Math.min(((float) color) * factor, 255.0f)) << 24) & -16777216;
                    }
                }
            }
            copy_original_bitmap.setPixels(shadow_pixels, 0, w, 0, 0, w, h);
            this.blur.intParameters[0].setValue(radius);
            // Unless the canvas size is kept, the output grows by 2*radius + |dx| in width and 2*radius +
            // |dy| in height, so the blur is not clipped. For example, w = 400, radius = 30 and dx
            // = 12 gives w2 = 72: the shadow lands at x = 42 and the image at x = 30, which are dx
            // apart.
            if (!keepSize) {
                int w2 = (radius * 2) + Math.abs(dx);
                int h2 = (radius * 2) + Math.abs(dy);
                bitmap2 = BitmapUtils.createBitmap(w2 + w, h2 + h, shadowColor, isColored);
                canvas = new Canvas(bitmap2);
                canvas.drawBitmap(copy_original_bitmap, (float) ((w2 / 2) + (dx / 2)), (float) ((h2 / 2) + (dy / 2)), null);
                result = this.blur.applyTo(bitmap2);
                // bitmap2 is recycled once it has been blurred, so its pixels must not be used
                // after this.
                bitmap2.recycle();
                canvas = new Canvas(result);
                canvas.drawBitmap(original_bitmap, (float) ((w2 / 2) - (dx / 2)), (float) ((h2 / 2) - (dy / 2)), null);
                return result;
            }
            // With Keep canvas size on, the shadow is drawn at the full dx/dy on a source-sized
            // canvas, so any part shifted past the edges is cut off.
            bitmap2 = BitmapUtils.createBitmapLike(original_bitmap, shadowColor, isColored);
            canvas = new Canvas(bitmap2);
            canvas.drawBitmap(copy_original_bitmap, (float) dx, (float) dy, null);
            result = this.blur.applyTo(bitmap2);
            bitmap2.recycle();
            canvas = new Canvas(result);
            canvas.drawBitmap(original_bitmap, 0.0f, 0.0f, null);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean fullRandomize) {
        // Offsets are limited to -20..20, the radius to 10..80 and the strength to 20..80, which
        // is narrower than the parameters allow. Keep canvas size is left as it is.
        randomizeIntParamRange(0, -20, 20);
        randomizeIntParamRange(1, -20, 20);
        randomizeIntParamRange(2, 10, 80);
        randomizeIntParamRange(3, 20, 80);
        this.boolParameters[0].enabled = randomChance(25);
        this.choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(this.random));
    }
}
