/*
 * Draws a pattern of the source, frames it with a border, and sets a round two-color threshold
 * picture of the source inside a colored ring. The pattern and threshold helpers are created once.
 * Every applyTo first copies this effect's count, threshold level and colors into them.
 */
package app.zalleza.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.effects.threshold.ThresholdEffect;
import effects.PatternFilter;
import util.BitmapUtils;
import util.PaintFactory;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.ForegroundColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.ThresholdParameter;
import vmd.zalleza.colorspace.ColorPalette2;

public class KaleidoscopeFilter extends ImageEffect {
    private PatternFilter preFilter;
    private ThresholdEffect postFilter;

    public KaleidoscopeFilter() {
        super();
        effectType = EffectType.Kaleidoscope30;
        intParameters[0] = new ThresholdParameter();
        intParameters[1] = new IntParameter("Count", "", 50, 1, 100);
        choiceParameters[0] = new ForegroundColorParameter(0xffff0000);
        choiceParameters[1] = new BackgroundColorParameter(0xffffffff);
        extraParameters = new ColorParameter[3];
        extraParameters[0] = new ColorParameter(0xff0e3614);
        extraParameters[1] = new ColorParameter(0xff5a845a);
        extraParameters[2] = new ColorParameter(0xffffb474);

        preFilter = new PatternFilter();
        postFilter = new ThresholdEffect();
    }

    @Override
    public Bitmap applyTo(Bitmap src) {
        try {
            int width = src.getWidth(), height = src.getHeight();
            // Count drives the pattern's first parameter. extraParameters[0] and [1] color the
            // pattern, while the two choice colors color the threshold picture.
            preFilter.intParameters[0].setValue(intParameters[1].getValue());
            preFilter.choiceParameters[0].setColor(extraParameters[0].getColor());
            preFilter.choiceParameters[1].setColor(extraParameters[1].getColor());
            postFilter.intParameters[0].setValue(intParameters[0].getValue());
            postFilter.choiceParameters[0].setColor(choiceParameters[0].getColor());
            postFilter.choiceParameters[1].setColor(choiceParameters[1].getColor());

            Bitmap result = preFilter.applyTo(src);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(choiceParameters[1].getColor());
            paint.setAntiAlias(false);

            // The border is a fiftieth of the longer side, at least 1 pixel: 16 for 800 x 600.
            int borderWidth = Math.max(1, Math.max(width / 50, height/50));
            canvas.drawRect(0, 0, width, borderWidth, paint);
            canvas.drawRect(0, height - borderWidth, width, height, paint);
            canvas.drawRect(0, 0, borderWidth, height, paint);
            canvas.drawRect(width - borderWidth, 0, width, height, paint);

            paint.setColor(extraParameters[2].getColor());
            paint.setAntiAlias(true);

            // The ring's outer radius is 40% of the shorter side, which is 240 for 800 x 600.
            float radius = Math.min(width * 0.4f, height * 0.4f);
            canvas.drawCircle(width / 2, height / 2, radius, paint);

            Bitmap mask = postFilter.applyTo(src);
            // The threshold picture fills a circle smaller by borderWidth / 2, leaving a ring in
            // extraParameters[2]: radius 232 and an 8-pixel ring in the example. A border of 1
            // halves to 0, so no ring shows.
            canvas.drawCircle(width / 2, height / 2, radius - borderWidth / 2, PaintFactory.createShaderPaint(mask));
            BitmapUtils.recycle(mask);

            return result;
        } catch (Exception ex) {
            return null;
        }
    }


    @Override
    public void randomize(boolean quick) {
        super.randomize(quick);
        randomizeIntParamRange(1, 20, 60);
        // One random palette feeds every color. One randomChance(25) draw can set the background
        // to white, and another takes entry 2 instead of 3 for the ring.
        int[] colors = ColorPalette2.randomPalette(random, true);
        choiceParameters[0].setColor(colors[0]);
        choiceParameters[1].setColor(randomChance(25) ?  0xffffffff : colors[4]);
        extraParameters[0].setColor(colors[1]);
        extraParameters[1].setColor(colors[2]);
        extraParameters[2].setColor(randomChance(25) ? colors[2] : colors[3]);
    }

}
