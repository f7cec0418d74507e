/*
 * Builds a blocky cube: it crops a centred square, pixelates it into a grid of equal blocks, then
 * hands the result to a CubeFilter. The PixelateEffect and CubeFilter instances live for the
 * filter's lifetime, and their parameters are overwritten from this filter's own on every applyTo
 * call. Intermediate bitmaps are recycled as each stage hands over its output, and null is
 * returned when any stage fails or the block size reaches zero.
 */
package app.projection;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;
import app.zalleza.Stylize.PixelateEffect;
import util.BitmapUtils;

public class MinecraftFilter extends ImageEffect {
    private PixelateEffect stylizer = new PixelateEffect(null);
    private CubeFilter cubeFilter = new CubeFilter();

    public MinecraftFilter() {
        effectType = EffectType.Minecraft;
        intParameters[0] = new IntParameter("Blocks", "", 100, 2, 100);
        boolParameters[0] = new BooleanParameter("Same image on each face", true);
        boolParameters[1] = new TransparentParameter(true);
        choiceParameters[0] = new BackgroundColorParameter(Color.BLACK);

        // The first two boolean options of the pixelate effect are switched off once here and
        // never touched again.
        stylizer.boolParameters[0].enabled = false;
        stylizer.boolParameters[1].enabled = false;
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        if (image == null)
            return null;

        try {
            int w = image.getWidth();
            int h = image.getHeight();
            int blockCount = intParameters[0].getValue();
            Bitmap temp, result;

            // The tiling, transparency and background settings are copied into the shared cube
            // filter before each use.
            cubeFilter.boolParameters[0].enabled = boolParameters[0].enabled;
            cubeFilter.boolParameters[1].enabled = boolParameters[1].enabled;
            cubeFilter.choiceParameters[0].setColor(choiceParameters[0].getColor());

            int imageSize = Math.min(w, h);
            if (boolParameters[0].enabled && imageSize * 2 > ImageCache.getMaxPreviewSize())
                imageSize = ImageCache.getMaxPreviewSize() / 2;

            // Without tiling, each face reads only part of the square, so the block count is
            // doubled to keep roughly the chosen number of blocks per face.
            if (!boolParameters[0].enabled)
                blockCount *= 2;

            // The square is trimmed to a whole number of blocks; for example, 810 with 100 blocks
            // gives a block size of 8 and a square of 800. If there are more blocks than pixels,
            // the size becomes 0 and the method returns null below.
            int blockSize = imageSize / blockCount;
            imageSize = blockSize * blockCount;

            int x = (w - imageSize) / 2;
            int y = (h - imageSize) / 2;

            if (imageSize <= 0)
                return null;

            temp = BitmapUtils.crop(image, x, y, imageSize, imageSize);

            if (temp == null)
                return null;

            // The computed block size is fed into the pixelate effect's first int parameter before
            // the effect is applied.
            stylizer.intParameters[0].setValueChecked(blockSize, true);

            result = stylizer.applyTo(temp);

            if (result == null)
                return null;

            temp.recycle();
            temp = result;

            result = cubeFilter.applyTo(temp);

            // The cube filter produces a new bitmap, so the pixelated intermediate can be recycled
            // here.
            temp.recycle();

            return result;
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public void randomize(boolean fast) {
        super.randomize(fast);
        // nextInt(8) gives 0 to 7, so the block count becomes a multiple of 4 from 4 to 32, and
        // transparency is forced on.
        intParameters[0].setValue((random.nextInt(8) * 4) + 4);
        boolParameters[1].enabled = true;
    }
}
