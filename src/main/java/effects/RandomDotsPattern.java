/*
 * Draws one dot per grid cell on a new bitmap that createBitmapLike builds from the source and
 * fills with the background colour. The grid has Count columns and a row count scaled by the
 * aspect ratio. Each dot's colour is picked from the five palette slots, and its half-size is a
 * random multiple of half a column width. When the preserve flag is set, copyAlpha is applied from
 * the source to the result after drawing. randomize draws every parameter again except that flag.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.PreserveTransparencyParameter;
import app.zalleza.Parameter.TransparentParameter;
import vmd.zalleza.colorspace.ColorPalette2;
import vmd.zalleza.colorspace.PantoneColorPicker;
import util.BitmapUtils;
import util.PaintFactory;

/**
 * Random-dots effect: rows of dots of random palette colours and sizes over the background color,
 * or over transparency when the transparency flag is set.
 */
public class RandomDotsPattern extends ImageEffect {

    public RandomDotsPattern() {
        effectType = ImageEffect.EffectType.RandomSizedDots;
        intParameters[0] = new IntParameter("Count", "", 50, 1,200);
        intParameters[1] = new IntParameter("Maximum size", "", 5, 1,20);
        boolParameters[0] = new TransparentParameter(false);
        boolParameters[1] = new BooleanParameter("Squares", false);
        boolParameters[2] = new PreserveTransparencyParameter(false);
        choiceParameters[0] = new BackgroundColorParameter(91, 48, 33);
        extraParameters = new ColorParameter[5];
        extraParameters[0] = new ColorParameter(0, 178, 160);
        extraParameters[1] = new ColorParameter(252, 7, 79);
        extraParameters[2] = new ColorParameter(249, 224, 140);
        extraParameters[3] = new ColorParameter(0, 128, 128);
        extraParameters[4] = new ColorParameter(0, 0, 0);
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        // Count dots per row, each up to Maximum size cells across; squares instead of circles
        // when Squares is enabled. Any exception gives null.
        while (true){
            try {
                boolean squares;
                Bitmap result;
                {
                    int w = source.getWidth();
                    int h = source.getHeight();

                    int count = intParameters[0].getValue();
                    squares = boolParameters[1].enabled;

                    float width = Math.max(1.0f, (float) w / count);

                    // Keeps cells near square by scaling rows with the aspect ratio in integer
                    // arithmetic; for w 1000, h 600 and Count 50 this gives 30 rows, and very wide
                    // images still get one row.
                    int rows = Math.max(1, (h * count) / w);

                    result = BitmapUtils.createBitmapLike(source, choiceParameters[0].getColor(), boolParameters[0].enabled);
                    Canvas canvas = new Canvas(result);

                    Paint paint = PaintFactory.createPaint(extraParameters[0].getColor(), true);
                    for (int y = 0; y < rows; y++) {
                        for (int x = 0; x < count; x++) {
                            // All five slots are equally likely for each dot.
                            paint.setColor(extraParameters[random.nextInt(extraParameters.length)].getColor());
                            // The radius runs from half a column up to Maximum size halves; with
                            // width 20 and Maximum size 5 it is 10, 20, 30, 40 or 50, so larger
                            // dots overlap neighbouring cells.
                            float r = width * (1 + random.nextInt(intParameters[1].getValue())) / 2;
                            // Centres use w/count and h/rows separately, so cells stretch
                            // vertically when h*count/w is not a whole number; for x 0 with w 1000
                            // and Count 50, cx is 10.
                            float cx = (x + 0.5f) * w / count, cy = (y + 0.5f) * h / rows;
                            if (squares) canvas.drawRect(cx - r, cy - r, cx + r, cy + r, paint);
                            else canvas.drawCircle(cx, cy, r, paint);
                        }
                    }
                }
                if (boolParameters[2].enabled) copyAlpha(source, result);

                return result;
            } catch (Exception e){
                return null;
            }
        }
    }

    @Override
    public void randomize(boolean initData) {
        // Squares is enabled when randomChance(25) returns true. The background comes from
        // PantoneColorPicker, and the dot colours come from a random palette by index, which must
        // hold at least five entries.
        randomizeIntParamRange(0,10,80);
        randomizeIntParamRange(1,1,10);
        boolParameters[0].enabled = randomChance(10);
        boolParameters[1].enabled = randomChance(25);

        choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(random));

        int[] palette = ColorPalette2.randomPalette(random, true);
        for (int i=0; i<extraParameters.length; i++){
            if (extraParameters[i] != null)
                extraParameters[i].setColor(palette[i]);
        }
    }

}
