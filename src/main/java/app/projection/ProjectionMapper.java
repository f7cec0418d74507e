/*
 * Turns a flat image into a shaded 3D projection: a sphere, a cone, or the corner of a cube. The
 * type is fixed at construction, and applyTo dispatches on it through mapProjection. Each mapper
 * crops the source via cropSquare and reads its pixels into an array. It then visits every output
 * pixel, computes a fractional source position and samples it with bilinearSample. Finally it
 * applies shading and alpha, and writes the array into a new blank bitmap. Each mapper recycles
 * its own crop but never the caller's bitmap.
 */
package app.projection;

import android.graphics.Bitmap;

import app.zalleza.ImageEffect;
import util.BitmapUtils;

// maps an image onto a sphere, cone or cube projection
public class ProjectionMapper extends ImageEffect {
    /**
     * fadeEdges and softenCenter are read only by mapSphere.
     */
    public boolean fadeEdges = true;
    public boolean softenCenter = false;

    public ProjectionMapper(EffectType type) {
        effectType = type;
    }

    /**
     * Radius w1/π makes the front half of the base circle, π·radius, as long as the source is
     * wide. For w1=300 that gives radius ≈95.5, baseHeight ≈63.7 and an output of 191×364, with
     * the apex at the top centre.
     */
    private Bitmap mapCone(Bitmap image) {
        Bitmap canvas = null;

        try {
            // Passing the full dimensions makes cropSquare compute a zero offset, so the cone uses
            // the whole image, not a square.
            Bitmap input = cropSquare(image, image.getWidth(), image.getHeight());
            int w1 = input.getWidth();
            int h1 = input.getHeight();
            int[] pixels1 = new int[w1 * h1];
            input.getPixels(pixels1, 0, w1, 0, 0, w1, h1);

            float radius = ((float) w1) / (float) Math.PI;
            float baseHeight = (radius * 2) / 3f;
            int w2 = ((int) radius) * 2 + 1;
            int h2 = ((int) baseHeight + h1) + 1;
            canvas = BitmapUtils.createBlank(w2, h2);
            int[] pixels2 = new int[w2 * h2];
            canvas.getPixels(pixels2, 0, w2, 0, 0, w2, h2);

            float dist, alpha, x, y, edgeFactor;
            float x1, x2;
            int col, row, index;
            int r, g, b, a;

            for (row = 0; row < h2; row++) {
                for (col = 0; col < w2; col++) {
                    // x1 and x2 are the rows where the left and right slanted sides cross this
                    // column. x1 falls from h2 at col 0 to 0 at the centre, and x2 mirrors it on
                    // the right.
                    x1 = h2 - ((float) h2 * col) / (w2 / 2);
                    x2 = ((float) h2 * col) / (w2 / 2) - h2;

                    // skip pixels outside the cone's slanted sides
                    if (!(row >= x1 - 1 && row >= x2 - 1))
                        continue;

                    // dist is the cone's radius at this row, growing linearly from 0 at the apex
                    // to radius at the bottom.
                    dist = row * radius / (h2 - 1);
                    // alpha here is the angle around the cone's axis. The ratio is clamped to [-1,
                    // 1] because near the sides it can leave acos's domain.
                    alpha = (float) Math.acos(Math.max(-1, Math.min(1, (radius - col) / dist)));
                    // The row is lifted along the elliptical base curve, scaled by depth, so the
                    // sample row bends like the rim of the cone.
                    y = (float) (row - Math.abs(row * baseHeight / (h2 - 1) * Math.sin(alpha)));

                    // if not inside the display area, then skip this pixel
                    if (!(y >= 0 && y < h1))
                        continue;

                    // map horizontal part of the original image
                    x = w1 / 2f - w1 * (float) row / 2f / (h2 - 1) + alpha * dist;
                    index = (row * w2) + col;
                    pixels2[index] = bilinearSample(pixels1, w1, h1, x, y, pixels2[index]);

                    // darken towards the sides of the cone
                    edgeFactor = Math.abs(col - radius) / dist;
                    // e = |col−radius|/dist is 0 on the axis and 1 at the rim. The factor 1−e³ is
                    // then lifted by a third of its shortfall, so the rim keeps 1/3 brightness;
                    // e=0.5 gives ≈0.92.
                    edgeFactor = 1 - (edgeFactor * (edgeFactor * edgeFactor));
                    edgeFactor += ((1 - edgeFactor) / 3f);

                    // fade out the slanted borders and the bottom edge
                    if (col < radius && row < x1)
                        alpha = 1 - (x1 - row);
                    else if (col > radius && row < x2)
                        alpha = 1 - (x2 - row);
                    else if (y > h1 - 1)
                        alpha = h1 - y;
                    else
                        alpha = 1;

                    index = (row * w2) + col;

                    // Partially covered pixels get both the alpha fade and the side shading, while
                    // fully covered ones get only the shading.
                    if (alpha >= 0 && alpha < 1) {
                        a = (pixels2[index] >> 24) & 0xff;
                        r = (pixels2[index] >> 16) & 0xff;
                        g = (pixels2[index] >> 8) & 0xff;
                        b = pixels2[index] & 0xff;
                        a *= alpha;

                        if (edgeFactor >= 0 && edgeFactor < 1) {
                            r *= edgeFactor;
                            g *= edgeFactor;
                            b *= edgeFactor;
                        }

                        pixels2[index] = ((a << 24) & 0xff000000) | ((r << 16) & 0xff0000) | ((g << 8) & 0xff00) | (b & 0xff);
                    } else if (edgeFactor >= 0 && edgeFactor < 1) {
                        a = (((pixels2[index] >> 24) & 0xff) << 24) & 0xff000000;
                        r = (int) (((pixels2[index] >> 16) & 0xff) * edgeFactor) << 16;
                        g = (int) (((pixels2[index] >> 8) & 0xff) * edgeFactor) << 8;
                        b = (int) ((pixels2[index] & 0xff) * edgeFactor);
                        pixels2[index] = a | r | g | b;
                    }
                }
            }

            input.recycle();
            canvas.setPixels(pixels2, 0, w2, 0, 0, w2, h2);
        } catch (Exception e) {
        }

        return canvas;
    }

    /**
     * Draws a cube corner into a (size·4/6)² bitmap, e.g. size 600 gives half 300, border 100 and
     * count 400. If setup fails (a side under 2 px), a copy of the input is returned, as
     * mapSphere does, since callers recycle the input.
     */
    private Bitmap mapCube(Bitmap image) {
        int size;
        float half;
        int count;
        float border;
        Bitmap src;
        Bitmap dst;
        int[] pixels1;

        try {
            size = Math.min(image.getWidth(), image.getHeight());
            // half and border use integer division before being stored as floats, so odd sizes
            // round down.
            half = size / 2;
            count = size * 4 / 6;
            border = size / 6;

            src = cropSquare(image, size, size);
            pixels1 = new int[size * size];
            src.getPixels(pixels1, 0, size, 0, 0, size, size);
            dst = BitmapUtils.createBlank(count, count);
        } catch (Exception e) {
            return BitmapUtils.copy(image);
        }

        try {
            int[] pixels2 = new int[count * count];
            dst.getPixels(pixels2, 0, count, 0, 0, count, count);

            float x, y, offset, percentage, sx, sy;
            int index, a, r, g, b;

            for (int row = 0; row < count; row++) {
                for (int col = 0; col < count; col++) {
                    x = col;
                    y = row;
                    index = row * count + col;

                    // left face
                    if (x < half && y >= border) {
                        pixels2[index] = bilinearSample(pixels1, size, size, x, half + (y - border), pixels2[index]);
                    } else if (y >= border - x && y <= size + border - x) { // right and top faces
                        if (x >= half) { // right face
                            offset = x - half;
                            // offset runs 0..border across the right face and is stretched onto
                            // source columns half..size. Adding x to sy shears the rows along the
                            // diagonal, and shading ramps from 2/3 to 1.
                            sx = offset * half / border + half;
                            sy = y - border + x;
                            percentage = (offset / border + 2) / 3f;
                        } else {
                            // sx = −1 marks a left-half pixel as unsampled unless the top-face
                            // test below replaces these values.
                            sx = -1;
                            percentage = 1;
                            sy = -1;
                        }

                        // The top face is the part of the band above border and above the
                        // anti-diagonal. It reads source rows 0..half and shades from 1 at y=0
                        // down to 2/3 at y=border.
                        if (y < border && col + row < count) { // top face
                            sx = x - border + y;
                            sy = y * half / border;
                            percentage = ((border - y) / border + 2) / 3f;
                        }

                        if (sx >= 0 && sx < size && sy >= 0 && sy < size)
                            pixels2[index] = bilinearSample(pixels1, size, size, sx, sy, pixels2[index]);

                        // A percentage of exactly 1 leaves the pixel as sampled.
                        if (percentage >= 0 && percentage < 1) {
                            a = (pixels2[index] >> 24) & 0xff;
                            r = (pixels2[index] >> 16) & 0xff;
                            g = (pixels2[index] >> 8) & 0xff;
                            b = pixels2[index] & 0xff;

                            r = (int) (r * percentage);
                            g = (int) (g * percentage);
                            b = (int) (b * percentage);

                            pixels2[index] = ((a << 24) & 0xff000000) | ((r << 16) & 0xff0000) | ((g << 8) & 0xff00) | (b & 0xff);
                        }
                    }
                }
            }

            src.recycle();
            dst.setPixels(pixels2, 0, count, 0, 0, count, count);
        } catch (Exception e) {
        }

        return dst;
    }

    private Bitmap mapSphere(Bitmap image) {
        Bitmap sample;
        Bitmap canvas;
        int[] pixels1;
        int imageSize;
        float radius;
        int sampleCount;
        int blankCount;
        int sphereSize;

        try {
            // radius = size/π and the arcsine below turn the distance from the centre into arc
            // length, at most radius·π/2. The sampled span, π·radius, therefore equals imageSize.
            // For 600 this gives radius ≈191, sampleCount 36100, blankCount 35721 and a 381-px
            // output.
            imageSize = Math.min(image.getWidth(), image.getHeight());
            radius = ((float) imageSize) / (float) Math.PI;
            sampleCount = ((int) radius) * ((int) radius);
            blankCount = (((int) radius) - 1) * (((int) radius) - 1);
            sphereSize = ((int) radius) * 2 + 1;

            sample = cropSquare(image, imageSize, imageSize);
            pixels1 = new int[imageSize * imageSize];
            sample.getPixels(pixels1, 0, imageSize, 0, 0, imageSize, imageSize);
            canvas = BitmapUtils.createBlank(sphereSize, sphereSize);
        } catch (Exception e) {
            return null;
        }

        try {
            int[] pixels2 = new int[sphereSize * sphereSize];
            canvas.getPixels(pixels2, 0, sphereSize, 0, 0, sphereSize, sphereSize);

            float minX = 0;
            float minY = 0;
            float x, y, index, sx, sy, distSqr, dist, theta, f, fraction;
            int a, r, g, b;

            // first pass: find the smallest source coordinates
            for (int row = 0; row < sphereSize; row++) {
                for (int col = 0; col < sphereSize; col++) {
                    x = col - radius;
                    y = row - radius;

                    distSqr = x * x + y * y;

                    // Only pixels inside the integer-radius circle are drawn, which also keeps
                    // dist/radius below 1 for asin.
                    if (distSqr >= sampleCount)
                        continue;

                    dist = (float) Math.sqrt(distSqr);
                    dist = radius * (float) Math.asin(dist / radius);

                    theta = (float) Math.atan2(y, x);
                    sx = radius + dist * (float) Math.cos(theta);
                    sy = radius + dist * (float) Math.sin(theta);
                    // minX and minY start at 0, so only negative source positions lower them. At
                    // 600, radius·(1−π/2) ≈ −109 becomes the shift that moves samples back to
                    // 0..≈600.
                    if (sx < minX) minX = sx;
                    if (sy < minY) {
                        minY = sy;
                    }
                }
            }

            // second pass: map the image, shifted by the smallest source coordinates
            for (int row = 0; row < sphereSize; row++) {
                for (int col = 0; col < sphereSize; col++) {
                    x = col - radius;
                    y = row - radius;

                    distSqr = x * x + y * y;

                    if (distSqr >= sampleCount)
                        continue;

                    dist = (float) Math.sqrt(distSqr);
                    dist = radius * (float) Math.asin(dist / radius);

                    theta = (float) Math.atan2(y, x);
                    sx = radius + dist * (float) Math.cos(theta) - minX;
                    sy = radius + dist * (float) Math.sin(theta) - minY;
                    index = (row * sphereSize) + col;
                    pixels2[(int) index] = bilinearSample(pixels1, imageSize, imageSize, sx, sy, pixels2[(int) index]);

                    // antialias the outer rim
                    if (distSqr >= blankCount) {
                        fraction = (float) Math.sqrt(distSqr);
                        fraction = fraction - (int) fraction;
                        index = (row * sphereSize) + col;
                        a = (pixels2[(int) index] >> 24) & 0xff;
                        a = (int) (a * (1 - fraction)) << 24;
                        pixels2[(int) index] = pixels2[(int) index] & 0x00ffffff;
                        pixels2[(int) index] = pixels2[(int) index] | a;
                    }

                    // The brightness factor falls from 1.1 at the centre, which is left untouched
                    // since f≥1, to about 0.225 at the rim (1.1 − 1.75·0.5).
                    f = 1.1f - ((dist * 7 / 4) / imageSize);

                    // softenCenter pulls f three quarters of the way back to 1, so a rim value of
                    // 0.225 becomes ≈0.81.
                    if (softenCenter)
                        f += (3 / 4f) * (1f - f);

                    if (fadeEdges && f >= 0 && f < 1) {
                        index = (row * sphereSize) + col;
                        a = (pixels2[(int) index] >> 24) & 0xff;
                        r = (pixels2[(int) index] >> 16) & 0xff;
                        g = (pixels2[(int) index] >> 8) & 0xff;
                        b = pixels2[(int) index] & 0xff;

                        r = (int) (r * f) << 16;
                        g = (int) (g * f) << 8;
                        b = (int) (b * f);
                        a <<= 24;

                        index = (row * sphereSize) + col;
                        pixels2[(int) index] = a | r | g | b;
                    }
                }
            }

            sample.recycle();
            canvas.setPixels(pixels2, 0, sphereSize, 0, 0, sphereSize, sphereSize);
        } catch (Exception e) {
        }

        return canvas;
    }

    /**
     * Only the longer axis gets a centring offset; a square input is cropped from 0,0. If the crop
     * throws or yields null, a copy of the input is returned, so callers always get a bitmap they
     * may recycle.
     */
    private Bitmap cropSquare(Bitmap image, int width, int height) {
        Bitmap bitmap = null;

        try {
            int maxWidth = image.getWidth();
            int maxHeight = image.getHeight();
            int x = 0;
            int y = 0;

            if (maxWidth > maxHeight)
                x = (maxWidth - width) / 2;
            else if (maxHeight > maxWidth)
                y = (maxHeight - height) / 2;

            bitmap = BitmapUtils.crop(image, x, y, width, height);
        } catch (Exception e) {
        }

        if (bitmap == null)
            bitmap = BitmapUtils.copy(image);

        return bitmap;
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        return mapProjection(image, effectType);
    }

    /**
     * Only the three map types are handled; any other type returns null, and applyTo passes the
     * type fixed at construction.
     */
    public Bitmap mapProjection(Bitmap image, EffectType projSH) {
        if (projSH == EffectType.MapSphere)
            return mapSphere(image);
        else if (projSH == EffectType.MapCone1)
            return mapCone(image);
        else if (projSH == EffectType.MapCube1)
            return mapCube(image);
        else
            return null;
    }
}
