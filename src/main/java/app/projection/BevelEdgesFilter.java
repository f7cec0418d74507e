/*
 * Raises the look of the image's edges by scaling the colour channels in a band along each border,
 * leaving alpha untouched. The constructor sets a band size from the image's shorter side, a
 * strength percentage and a round flag. processPixels caps the band to the frame and assigns each
 * pixel to at most one band: top, bottom, left or right, tested in that order. Round mode shades
 * every band with a sine curve that darkens towards the edge. Flat mode uses a linear ramp times a
 * fixed gain per side, so the top and right come out lighter than the bottom and left.
 */
package app.projection;

import android.graphics.Bitmap;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import util.ColorUtil;

public class BevelEdgesFilter extends ImageEffect {
    public BevelEdgesFilter(Bitmap image) {
        effectType = EffectType.BevelEdges;
        // The default band is a twentieth of the shorter side, so an 800×600 image gives 30, and a
        // null image also gives 30; the allowed range is 1 to 500.
        intParameters[0] = new IntParameter("Size", "px", (image == null) ? 30 : Math.min(image.getWidth(), image.getHeight()) / 20, 1, 500);
        intParameters[1] = new IntParameter("Strength", "%", 50, 0, 100);
        boolParameters[0] = new BooleanParameter("Round", false);
    }

    @Override
    public int[] processPixels(int[] pixels, int w, int h) {
        try {
            // The band is capped at 3/8 of each dimension so that opposite bands cannot meet; for
            // example, w=100, h=80 and a setting of 50 gives min(50, 37, 30) = 30.
            int size = Math.min(intParameters[0].getValue(), Math.min(w * 3 / 8, h * 3 / 8));
            int intensity = intParameters[1].getValue();
            int index, alpha, r, g, b;
            float factor;

            if (boolParameters[0].enabled) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        index = y * w + x;
                        alpha = (pixels[index] >> 24) & 0xff;
                        r = (pixels[index] >> 16) & 0xff;
                        g = (pixels[index] >> 8) & 0xff;
                        b = pixels[index] & 0xff;

                        // The conditions y<x and y<w-x cut each top corner along its diagonal, so
                        // corner pixels above the diagonal go to the top band and the rest fall
                        // through to the side tests.
                        if (y < size && y < x && y < w - x) {
                            // At the edge (y=0) the factor is 8/(intensity+8), e.g. 8/58 ≈ 0.14 at
                            // strength 50, and it rises along a quarter sine to 1 at y=size. The
                            // +8 keeps the factor above zero even at strength 100.
                            factor = (8 + ((float) Math.sin(Math.PI * y / 2 / size) * intensity)) / (intensity + 8);
                            r = ColorUtil.clamp(r * factor);
                            g = ColorUtil.clamp(g * factor);
                            b = ColorUtil.clamp(b * factor);
                        } else if (y > h - 1 - size && y > h - x && y > x + h - w) {
                            factor = (8 + ((float) Math.sin(Math.PI * (h - y) / 2 / size) * intensity)) / (intensity + 8);
                            r = ColorUtil.clamp(r * factor);
                            g = ColorUtil.clamp(g * factor);
                            b = ColorUtil.clamp(b * factor);
                        } else if (x < size) {
                            factor = (8 + ((float) Math.sin(Math.PI * (x) / 2 / size) * intensity)) / (intensity + 8);
                            r = ColorUtil.clamp(r * factor);
                            g = ColorUtil.clamp(g * factor);
                            b = ColorUtil.clamp(b * factor);
                        } else if (x > w - size - 1) {
                            factor = (8 + ((float) Math.sin(Math.PI * (w - x) / 2 / size) * intensity)) / (intensity + 8);
                            r = ColorUtil.clamp(r * factor);
                            g = ColorUtil.clamp(g * factor);
                            b = ColorUtil.clamp(b * factor);
                        }

                        // The channels are repacked over the original alpha; pixels outside every
                        // band are rewritten unchanged.
                        pixels[index] = ((alpha << 24) & 0xff000000) | ((r << 16) & 0xff0000) | ((g << 8) & 0xff00) | (b & 0xff);
                    }
                }
            } else {
                // The flat-mode gains are 1 ± 0.2% and 1 ± 0.6% per strength point; at strength 50
                // that gives b1=1.1, b2=0.9, corner1=1.3 and corner2=0.7.
                float b1 = 1 + (intensity * 2f / 100 * .1f);
                float b2 = 1 - (intensity * 2f / 100 * .1f);
                float corner1 = 1 + (intensity * 2f / 100 * .3f);
                float corner2 = 1 - (intensity * 2f / 100 * .3f);

                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        index = y * w + x;
                        alpha = (pixels[index] >> 24) & 0xff;
                        r = (pixels[index] >> 16) & 0xff;
                        g = (pixels[index] >> 8) & 0xff;
                        b = pixels[index] & 0xff;

                        if (y < size && y < x && y < w - x) {
                            // The linear ramp (2·size+y)/(3·size) runs from 2/3 at the edge to 1
                            // at the band's inner side; for example, size 30, y=0 and strength 50
                            // gives 0.667×1.3 ≈ 0.87.
                            factor = (float) (size * 2 + y) / (size * 3) * corner1;
                            r = ColorUtil.clamp(r * factor);
                            g = ColorUtil.clamp(g * factor);
                            b = ColorUtil.clamp(b * factor);
                        } else if (y > h - 1 - size && y > h - x && y > x + h - w) {
                            factor = (float) (size * 2 + h - y) / (size * 3) * corner2;
                            r = ColorUtil.clamp(r * factor);
                            g = ColorUtil.clamp(g * factor);
                            b = ColorUtil.clamp(b * factor);
                        } else if (x < size) {
                            factor = (float) (size * 2 + x) / (size * 3) * b2;
                            r = ColorUtil.clamp(r * factor);
                            g = ColorUtil.clamp(g * factor);
                            b = ColorUtil.clamp(b * factor);
                        } else if (x > w - size - 1) {
                            factor = (float) (size * 2 + w - x) / (size * 3) * b1;
                            r = ColorUtil.clamp(r * factor);
                            g = ColorUtil.clamp(g * factor);
                            b = ColorUtil.clamp(b * factor);
                        }

                        pixels[index] = ((alpha << 24) & 0xff000000) | ((r << 16) & 0xff0000) | ((g << 8) & 0xff00) | (b & 0xff);
                    }
                }
            }
        } catch (Exception e) {
        }

        // The array is changed in place and returned. An exception part way through is swallowed,
        // so rows already processed stay altered.
        return pixels;
    }

    @Override
    public void randomize(boolean fast) {
        // The random ranges here are 10 to 200 for the size and 25 to 75 for the strength, with
        // round mode at a 33 chance.
        randomizeIntParamRange(0, 10, 200);
        randomizeIntParamRange(1, 25, 75);
        boolParameters[0].enabled = randomChance(33);
    }
}
