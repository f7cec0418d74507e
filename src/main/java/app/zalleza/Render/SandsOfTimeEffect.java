/*
 * Generates a grainy sand texture by jittering one HSL colour per pixel. The SandsOfTime type then
 * shades that sand with an emboss of the source and keeps the source's brighter regions by a
 * grayscale threshold. makeSand builds the texture, and applyTo optionally renders it at reduced
 * scale, then enlarges, blurs and sharpens it. boolParameters[0] is Invert for SandsOfTime and
 * preserve-transparency otherwise, and both makeSand and applyTo read that slot.
 */
package app.zalleza.Render;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.effects.threshold.GrayscaleFilter;
import app.zalleza.Adjust.GlowAdjust;
import app.zalleza.Blur.GaussianBlur;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.PreserveTransparencyParameter;
import app.zalleza.Stylize.EmbossEffect;
import vmd.zalleza.colorspace.ColorConverter;
import vmd.zalleza.colorspace.HslColor;
import util.BitmapUtils;

@SuppressWarnings("unused")
public class SandsOfTimeEffect extends app.zalleza.ImageEffect {
    private GaussianBlur blur = null;
    private GlowAdjust unsharpMask = null;

    public SandsOfTimeEffect(EffectType type) {
        effectType = type;
        blur = new GaussianBlur();
        unsharpMask = new GlowAdjust(EffectType.UnsharpMask);
        if (type == EffectType.SandsOfTime) {
            intParameters[0] = new IntParameter("Scale", "", 1, 1, 5);
            intParameters[1] = new IntParameter("Coverage", "", 160, 0, 255);
            intParameters[2] = new IntParameter("Relief", "", 60, 0, 100);
            boolParameters[0] = new BooleanParameter("Invert", false);
            choiceParameters[0] = new ColorParameter("Sand Color", Color.rgb(0xcc, 0xb4, 0x8c));
        } else {
            intParameters[0] = new IntParameter("Scale", "", 1, 1, 5);
            boolParameters[0] = new PreserveTransparencyParameter(true);
            choiceParameters[0] = new ColorParameter("Sand Color", Color.rgb(0xcc, 0xb4, 0x8c));
        }
    }

    /**
     * Only the dimensions and, when boolParameters[0] is on, the alpha of the source are used;
     * colour comes entirely from the random jitter around Sand Color.
     */
    private Bitmap makeSand(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] newPixels = new int[w * h];
        int basePixel = choiceParameters[0].getColor();
        HslColor baseHslColor = ColorConverter.packedRgbToHsl(basePixel);
        HslColor targetColor = new HslColor();
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                // Randomly vary hue, saturation and lightness around the sand color
                targetColor.setHue(baseHslColor.getHue() - 5 + random.nextInt(11));
                // Saturation is worked in percent: -6..+6 points around the base, then divided
                // back to 0..1.
                targetColor.setSaturation((baseHslColor.getSaturation() * 100 - 6 + random.nextInt(13)) / 100.0f);
                float newLightness;
                // rn is 0..199: 1% of pixels brighten by up to L*50 points, 1% darken by that
                // amount, 48% shift by -5..+3, and 50% shift by -11..+7. The Math.max(1, …) keeps
                // nextInt from receiving 0, which would throw.
                int rn = random.nextInt(200);
                if (rn < 2)
                    newLightness = baseHslColor.getLightness() * 100 + random.nextInt(Math.max(1, (int) (baseHslColor.getLightness() * 50)));
                else if (rn < 4)
                    newLightness = baseHslColor.getLightness() * 100 - random.nextInt(Math.max(1, (int) (baseHslColor.getLightness() * 50)));
                else if (rn < 100)
                    newLightness = baseHslColor.getLightness() * 100 - 5 + random.nextInt(9);
                else
                    newLightness = baseHslColor.getLightness() * 100 - 11 + random.nextInt(19);
                targetColor.setLightness(newLightness / 100.0f);
                if (boolParameters[0].enabled)
                    newPixels[y * w + x] = ColorConverter.hslToArgb(targetColor, (source.getPixel(x, y) >> 24) & 0xff);
                else
                    newPixels[y * w + x] = ColorConverter.hslToRgb(targetColor);
            }
        return Bitmap.createBitmap(newPixels, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Bitmap applyTo(Bitmap sourceBmp) {
        int origW = sourceBmp.getWidth();
        int origH = sourceBmp.getHeight();
        Bitmap b;
        int scale = intParameters[0].getValue();
        // At scale 1 the sand is drawn at full size; larger scales draw it at 1/scale size, with a
        // minimum of 1 pixel per side, and enlarge it to give coarser grains.
        if (scale == 1)
            b = makeSand(sourceBmp);
        else {
            Bitmap tmp1 = BitmapUtils.createBitmap(Math.max(1, origW / scale), Math.max(1, origH / scale), -1, false);
            Bitmap tmp = makeSand(tmp1);
            tmp1.recycle();
            Bitmap tmp2 = BitmapUtils.scaleBitmap(tmp, origW, origH);
            tmp.recycle();
            blur.intParameters[0].setValue(5);
            Bitmap tmp3 = blur.applyTo(tmp2);
            tmp2.recycle();
            // The source is passed to applyGlow only when boolParameters[0] is on.
            b = unsharpMask.applyGlow(tmp3, boolParameters[0].enabled ? sourceBmp : null);
            tmp3.recycle();
        }
        if (effectType != EffectType.SandsOfTime) {
            return b;
        }
        // emboss
        int border = intParameters[1].getValue();
        Bitmap embossed = (new EmbossEffect()).applyTo(sourceBmp);
        int w = b.getWidth();
        int h = b.getHeight();
        int[] origPixels = new int[w * h];
        int[] newPixels = new int[w * h];
        int[] embossedPixels = new int[w * h];
        // The array sizes come from b, which has the source's dimensions after scaling, so the
        // same w and h index all three bitmaps.
        sourceBmp.getPixels(origPixels, 0, w, 0, 0, w, h);
        b.getPixels(newPixels, 0, w, 0, 0, w, h);
        embossed.getPixels(embossedPixels, 0, w, 0, 0, w, h);
        int contrast = intParameters[2].getValue();
        boolean positive = !boolParameters[0].enabled;
        float[] redWeights = GrayscaleFilter.redWeights();
        float[] greenWeights = GrayscaleFilter.greenWeights();
        float[] blueWeights = GrayscaleFilter.blueWeights();
        for (int py = 0; py < h; py++)
            for (int px = 0; px < w; px++) {
                int index = py * w + px;
                HslColor targetColor = ColorConverter.packedRgbToHsl(newPixels[index]);

                // Modulate the lightness by the embossed relief, which holds
                // values 0-255.
                targetColor.setLightness((targetColor.getLightness() * (100 - contrast) +
                        targetColor.getLightness() * contrast * (embossedPixels[index] & 0xff) / 255.0f) / 75.0f);
                newPixels[index] = ColorConverter.hslToRgb(targetColor);

                int a = 0xff000000;
                int origPx = origPixels[index];

                int r = (origPx >> 16) & 0xff;
                int g = (origPx >> 8) & 0xff;
                int v = origPx & 0xff;

                float rwf = redWeights[r];
                float gwf = greenWeights[g];
                float bwf = blueWeights[v];

                // The summed table weights form the source pixel's grayscale level, and the mask
                // is hard: 0 (sand) or 255 (original), with nothing in between.
                int blendFactor = (int) (rwf + gwf + bwf < border ? 0 : 255);

                if (!positive) {
                    // With Invert on, the mask flips, so bright source areas become sand instead
                    // of dark ones.
                    blendFactor = 255 - blendFactor;
                }

                int reverseFactor = 255 - blendFactor;
                r = (r * blendFactor + ((newPixels[index] >> 16) & 0xff) * reverseFactor) / 255;
                g = (g * blendFactor + ((newPixels[index] >> 8) & 0xff) * reverseFactor) / 255;
                v = (v * blendFactor + (newPixels[index] & 0xff) * reverseFactor) / 255;
                v = v & 0xff;
                r = (r << 16) & 0xff0000;
                g = (g << 8) & 0xff00;
                // Alpha always comes from the original pixel, whatever the mask chose for the
                // colour.
                newPixels[index] = a & origPx | r | g | v;
            }
        embossed.recycle();
        b.recycle();
        b = Bitmap.createBitmap(newPixels, w, h, Bitmap.Config.ARGB_8888);
        return b;
    }

    @Override
    public void randomize(boolean ignored) {
        // After the base randomization, Scale is kept to the range 1..3 and Sand Color is reset to
        // its default, so randomizing never changes the hue.
        super.randomize(ignored);
        randomizeIntParamRange(0, 1, 3);
        choiceParameters[0].setColor(Color.rgb(0xcc, 0xb4, 0x8c));
    }

}
