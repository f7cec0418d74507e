/*
 * Twists the disc inscribed in the image: each sample's angle around the centre is shifted by (1 −
 * distance/radius)³ times the squared, sign-kept angle setting over 100, so the centre turns most
 * and the rim not at all. Each pixel averages the ARGB of five nearest-pixel samples at sub-pixel
 * offsets, and pixels beyond radius + 1 are copied. The int constructor sets the angle, as
 * CurlsEffect does for each tile; any exception yields null.
 */
package app.effects;

import android.graphics.Bitmap;
import android.graphics.PointF;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.AngleParameter;

public class TwistEffect extends ImageEffect {

    public TwistEffect(int c) {
        // this() must run first so that intParameters[0] exists before its value is set.
        this();
        intParameters[0].setValue(c);
    }

    public TwistEffect() {
        effectType = EffectType.Twist;
        intParameters[0] = new AngleParameter(20, -100, 100);
    }

    @Override
    public Bitmap applyTo(Bitmap input) {
        try {
            int w = input.getWidth(), h = input.getHeight();
            float centerX = w / 2f, centerY = h / 2f;

            float maxSize = Math.min(centerX, centerY);
            // The angle is squared with its sign kept: 20 gives 400 and −20 gives −400; at the
            // centre the cube term is 1, so a setting of 20 turns it by 400/100 = 4 radians.
            float multiplier = intParameters[0].getValue() * intParameters[0].getValue() * Math.signum(intParameters[0].getValue());

            PointF[] offsets = new PointF[5];
            for (int i = 0; i < offsets.length; i++) {
                offsets[i] = new PointF(0, 0);
                // The five offsets have x values 0, 0.4, 0.8, 1.2, 1.6 and y values 0 to 0.8 in
                // steps of 0.2.
                offsets[i].x = 2.0f * i / offsets.length;
                offsets[i].y = i / (float) offsets.length;
                offsets[i].x -= (int) offsets[i].y;
            }

            int[] pixels = new int[w * h];
            int[] newPixels = new int[pixels.length];
            input.getPixels(pixels, 0, w, 0, 0, w, h);

            for (int y = 0; y < h; y++) {
                float dy = y - centerY;
                for (int x = 0; x < w; x++) {
                    float dx = x - centerX;
                    int A, R, G, B, ii = y * w + x;
                    A = R = G = B = 0;
                    int count = 0;
                    if (dx * dx + dy * dy > (maxSize + 1) * (maxSize + 1))   // out of bounds
                        newPixels[ii] = pixels[y * w + x];
                    else {
                        for (PointF offset : offsets) {
                            float dxi = dx + offset.x;
                            double delta = PointF.length(dxi, dy + offset.y);
                            double gammaX = 1 - delta / maxSize;
                            double gamma = 0;
                            // Samples beyond the radius get no extra rotation.
                            if (!(gammaX < 0))
                                gamma = gammaX * gammaX * gammaX;
                            double theta = Math.atan2(dy + offset.y, dxi) + gamma * multiplier / 100;
                            int offsetX = (int) (centerX + (float) (delta * Math.cos(theta)));
                            int offsetY = (int) (centerY + (float) (delta * Math.sin(theta)));

                            // Samples past the right or bottom edge are dropped, and count tracks
                            // the rest.
                            if (offsetX >= w || offsetY >= h)
                                continue;

                            int i = offsetY * w + offsetX;
                            A += (pixels[i] >> 24) & 255;
                            R += (pixels[i] >> 16) & 255;
                            G += (pixels[i] >> 8) & 255;
                            B += pixels[i] & 255;
                            count++;
                        }
                        if (count == 0)
                            newPixels[ii] = pixels[ii];
                        else
                            newPixels[ii] = B / count & 255
                                | (G / count << 8) & 65280
                                | (R / count << 16) & 16711680
                                | (A / count << 24) & 0xff000000;
                    }
                }
            }

            return Bitmap.createBitmap(newPixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean reset) {
        randomizeIntParamRange(0, -50, 50);
    }
}
