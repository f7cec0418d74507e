/*
 * Maps the image onto a cube corner with a ProjectionMapper in cube mode. Optionally, a centred
 * square crop is first tiled 2×2 so that all three faces show the same picture. If the transparent
 * option is off, the cube is composited over the background colour, as in the cone filter, and any
 * exception yields null.
 */
package app.projection;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.TransparentParameter;
import util.BitmapUtils;

public class CubeFilter extends ImageEffect {
    public CubeFilter() {
        effectType = EffectType.Cube;
        boolParameters[0] = new BooleanParameter("Same image on each face", true);
        boolParameters[1] = new TransparentParameter(true);
        choiceParameters[0] = new BackgroundColorParameter();
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        if (image == null)
            return null;

        try {
            int w = image.getWidth();
            int h = image.getHeight();

            ProjectionMapper mapper = new ProjectionMapper(EffectType.MapCube1);
            Bitmap result;

            if (boolParameters[0].enabled) {
                Bitmap temp;

                // The square is capped so that the 2×2 tile fits the preview limit; for example, a
                // 1000×800 image with a 1024 limit gives 800, which doubles to 1600, so it drops
                // to 512.
                int imageSize = Math.min(w, h);
                if (imageSize * 2 > ImageCache.getMaxPreviewSize())
                    imageSize = ImageCache.getMaxPreviewSize() / 2;

                temp = BitmapUtils.crop(image, (w - imageSize) / 2, (h - imageSize) / 2, imageSize, imageSize);
                // The cube mapper reads each face from a different part of its input: left from
                // the lower-left, top from the upper region and right from the right half. Four
                // copies therefore put one picture on every face.
                Bitmap quad = BitmapUtils.createBlank(imageSize * 2, imageSize * 2);
                Canvas canvas = new Canvas(quad);
                canvas.drawBitmap(temp, 0, 0, null);
                canvas.drawBitmap(temp, imageSize, 0, null);
                canvas.drawBitmap(temp, 0, imageSize, null);
                canvas.drawBitmap(temp, imageSize, imageSize, null);
                temp.recycle();

                result = mapper.applyTo(quad);
                quad.recycle();
            } else {
                // Without tiling, the whole image goes in, so each face shows a different region
                // of it.
                result = mapper.applyTo(image);
            }

            if (!boolParameters[1].enabled) {
                Bitmap temp = result;
                result = BitmapUtils.createBitmapLike(result, choiceParameters[0].getColor(), false);
                new Canvas(result).drawBitmap(temp, 0, 0, null);
                temp.recycle();
            }

            return result;
        } catch (Exception ignored) {
            return null;
        }
    }
}
