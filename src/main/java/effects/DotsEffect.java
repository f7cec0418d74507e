/*
 * Draws a checkerboard of round dots on a plain image the same size as the source, using only the
 * source's size. The source's alpha is copied back when Preserve transparency is set. Cell size
 * comes from Count and the source width, and dot size from the Size percentage. Invert swaps which
 * color is the background and which fills the dots. Randomizing keeps the user's
 * preserve-transparency choice.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import util.BitmapUtils;
import util.PaintFactory;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ForegroundColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.PreserveTransparencyParameter;

/**
 * An {@link ImageEffect} that draws a pattern of dots.
 */

public class DotsEffect extends ImageEffect {

    public DotsEffect() {
        this.effectType = EffectType.Dots;
        this.intParameters[0] = new IntParameter("Count", "", 10, 1, 100);
        this.intParameters[1] = new IntParameter("Size", "%", 60, 1, 100);
        this.boolParameters[0] = new BooleanParameter("Invert", Boolean.FALSE);
        this.boolParameters[1] = new PreserveTransparencyParameter(false);
        this.choiceParameters[0] = new ForegroundColorParameter(234, 22, 46);
        this.choiceParameters[1] = new BackgroundColorParameter(255, 224, 64);
    }

    /**
     * Randomize parameters
     *
     * @param fullRandomize Require full randomization of parameters
     */
    @Override
    public void randomize(boolean fullRandomize) {
        // The flag is read before the base randomize and put back afterwards, so randomizing never
        // changes whether transparency is preserved; a missing parameter counts as off.
        BooleanParameter preserveParam = boolParameters[1];
        boolean preserveTransparency = (preserveParam == null) ? false : preserveParam.enabled;

        super.randomize(fullRandomize);

        // Count goes to 5 to 30, Size to 40 to 90, and Invert turns on by randomChance(25).
        randomizeIntParamRange(0, 5, 30);
        randomizeIntParamRange(1, 40, 90);
        boolParameters[0].enabled = randomChance(25);
        boolParameters[1].enabled = preserveTransparency;
    }

    /**
     * Apply this effect
     *
     * @param source original image
     * @return resulting image
     */

    @Override
    public Bitmap applyTo(Bitmap source) {
        Bitmap output;
        try {
            int W = source.getWidth();
            int H = source.getHeight();

            int count = intParameters[0].getValue();
            // Cell side uses integer division before the float conversion (W 1000, Count 10 gives
            // 50); the dot diameter is Size+20 percent of the cell, at least 1, and cornerWidth is
            // half the rest, so Size 60 gives a 40 px dot and 5 px gap, while Size above 80 makes
            // the gap negative and dots spill past their cell.
            float mySize = Math.max(1, W / (count * 2));                    // size of one cell
            // gap between a dot and the border of its cell
            float cornerWidth = (mySize - Math.max(1.0F, (intParameters[1].getValue() + 20) * mySize / 100.0F)) / 2.0F;
            // The grid has 3*Count columns, so at W 1000 and Count 10 it spans 30 cells of 50 px,
            // wider than the bitmap; dots past the edge land outside it.
            int myCountX = count * 6 / 2;
            // Rows follow the aspect ratio with at least one: 30 columns and an 800 px height give
            // 24 rows.
            int myCountY = Math.max(1, myCountX * H / W);

            // Invert swaps the two colors between background and dots.
            output = BitmapUtils.createBitmap(W, H,
                    boolParameters[0].enabled
                            ? choiceParameters[0].getColor() : choiceParameters[1].getColor(), false);
            Canvas canvas = new Canvas(output);
            Paint fillPaint = PaintFactory.createPaint(boolParameters[0].enabled
                    ? choiceParameters[1].getColor() : choiceParameters[0].getColor(), true);

            for (int myNcountX = 0; myNcountX < myCountX; ++myNcountX) {
                for (int myNcountY = 0; myNcountY < myCountY; ++myNcountY) {
                    // Only cells with an odd column plus row get a dot, so dots form a
                    // checkerboard and the top-left cell stays empty.
                    if (((myNcountX + myNcountY) % 2) == 1) {
                        float x0 = myNcountX * mySize;
                        float y0 = myNcountY * mySize;
                        canvas.drawOval(new RectF(x0 + cornerWidth, y0 + cornerWidth,
                                x0 + mySize - cornerWidth, y0 + mySize - cornerWidth), fillPaint);
                    }
                }
            }

            // Preserve transparency copies the source's alpha onto the result.
            if (boolParameters[1].enabled) {
                copyAlpha(source, output);
            }

            return output;
        } catch (Exception e) {
            // Failures are logged and the method returns null.
            Log.e("DotsEffect", "Failed to apply dots effect", e);
            output = null;
        }

        return output;
    }
}
