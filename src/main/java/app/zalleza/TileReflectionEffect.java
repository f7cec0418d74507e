/*
 * Distorts an image into a grid of tiles. Each output pixel averages ten sub-pixel samples. Each
 * sample point is rotated by the angle parameter about the image center, pushed along both rotated
 * axes by a tangent of its coordinate, rotated back, and wrapped to stay inside the image. The
 * tangent repeats every Square Size pixels, which sets the tile pitch, and Curvature scales the
 * push. Source and output are the same size, and any exception makes applyTo return null.
 */
package app.zalleza;

import android.graphics.Bitmap;
import android.graphics.PointF;

import app.zalleza.Parameter.AngleParameter;
import app.zalleza.Parameter.IntParameter;

// Разделение картинки на мелкие кусочки.
public class TileReflectionEffect extends ImageEffect {

    public TileReflectionEffect() {
        effectType = EffectType.TileReflection;

        // The angle is in degrees, default 30, limited to -45..45. Square Size is the tangent
        // period in pixels, and Curvature is squared with its sign kept below.
        intParameters[0] = new AngleParameter(30, -45, 45);
        intParameters[1] = new IntParameter("Square Size", "px", 40, 2, 200);
        intParameters[2] = new IntParameter("Curvature", 8, -20, 20);
    }

    @Override
    public Bitmap applyTo(Bitmap sourceBitmap) {
        try {
            int sourceWidth = sourceBitmap.getWidth();
            int sourceHeight = sourceBitmap.getHeight();
            int[] sourcePixels = new int[sourceWidth * sourceHeight];
            int[] destinationPixels = new int[sourceWidth * sourceHeight];

            sourceBitmap.getPixels(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

            float centerX = sourceWidth / 2.0f;
            float centerY = sourceHeight / 2.0f;

            float sin = (float) Math.sin(Math.PI * intParameters[0].getValue() / 180.0);
            float cos = (float) Math.cos(Math.PI * intParameters[0].getValue() / 180.0);

            // The tangent argument reaches pi after Square Size pixels, so the distortion repeats
            // per tile. With size 40, scale is about 0.0785, and the push grows without bound as a
            // rotated coordinate nears 20 pixels from a multiple of 40.
            float scale = (float) Math.PI / (float) intParameters[1].getValue();
            float strength1 = (float) intParameters[2].getValue();
            // The sign is kept, so curvature −8 gives −6.4 and 8 gives 6.4.
            float strength2 = strength1 * Math.abs(strength1) / 10.0f;

            PointF[] waveOffsets = new PointF[10];

            waveOffsets[0] = new PointF(0, 0);
            // The loop also overwrites index 0, again with (0,0). Each i gives a sub-pixel pair,
            // the fractional part of 3i/10 and i/10; for example, i=7 gives 0.1 and 0.7. Together
            // the ten pairs are spread over the unit square, and each pair is then rotated by the
            // angle.
            for (int i = 0; i < 10; i++) {
                double i2 = i * 3 / 10.0;
                double j2 = i / 10.0;
                double d = i2 - (int) i2;
                waveOffsets[i] = new PointF((float) (sin * j2 + cos * d), (float) (cos * j2 - sin * d));
            }

            for (int j = 0; j < sourceHeight; j++) {
                float py = j - centerY;
                for (int i = 0; i < sourceWidth; i++) {
                    float px = i - centerX;

                    float r = 0;
                    float g = 0;
                    float b = 0;
                    float a = 0;

                    for (int k = 0; k < 10; k++) {
                        PointF wave = waveOffsets[k];

                        float rpx = px + wave.x;
                        float rpy = py - wave.y;

                        // Rotates by minus the angle into the tile frame; the step after the
                        // tangent rotates back by plus the angle.
                        float x1 = rpx * cos + rpy * sin;
                        float y1 = rpy * cos + rpx * (-sin);

                        x1 = x1 + (float) Math.tan(x1 * scale) * strength2;
                        y1 = y1 + (float) Math.tan(y1 * scale) * strength2;

                        rpx = x1 * cos - y1 * sin;
                        rpy = x1 * sin + y1 * cos;

                        // The cast truncates toward zero, and a huge tangent near a tile edge
                        // saturates the int.
                        int x = (int) (centerX + rpx);
                        int y = (int) (centerY + rpy);
                        // One add-and-mod handles small negatives: -5 on width 100 gives 95. But
                        // -250 gives -50, so the second pass turns it into 50. A saturated value
                        // can also overflow on the add and come out negative, which the second
                        // pass corrects the same way.
                        x = (x + sourceWidth) % sourceWidth;
                        if (x < 0) {
                            x = (x + sourceWidth) % sourceWidth;
                        }
                        y = (y + sourceHeight) % sourceHeight;
                        if (y < 0) {
                            y = (y + sourceHeight) % sourceHeight;
                        }

                        int myColor = sourcePixels[y * sourceWidth + x];

                        // Channels are summed as floats over the ten samples and divided by ten
                        // below, so alpha is averaged like the colour channels.
                        r = r + ((myColor >> 16) & 0xff);
                        g = g + ((myColor >> 8) & 0xff);
                        b = b + (myColor & 0xff);
                        a = a + ((myColor >> 24) & 0xff);
                    }
                    r = r / 10;
                    g = g / 10;
                    b = b / 10;
                    a = a / 10;

                    // The averages stay within 0..255, and the masks keep each shifted channel in
                    // its own byte.
                    destinationPixels[j * sourceWidth + i] = ((((int) a) << 24) & 0xff000000) | ((((int) r) << 16) & 0xff0000) |
                            ((((int) g) << 8) & 0xff00) |
                            (((int) b) & 0xff);
                }
            }

            return Bitmap.createBitmap(destinationPixels,
                    sourceWidth,
                    sourceHeight,
                    Bitmap.Config.ARGB_8888);

        } catch (Exception ignored) {
        }

        return null;
    }
}
