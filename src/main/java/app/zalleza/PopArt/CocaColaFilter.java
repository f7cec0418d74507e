/*
 * Builds a poster-style picture in three layers: a fan of rays from the PatternFilter in the first
 * two extra colours, then a frame and a filled disc drawn over it, then a smaller disc filled from
 * the ThresholdEffect result of the same source. Both inner effects are held as fields, and the
 * settings they need are copied in at the start of each applyTo. Any exception yields null rather
 * than a partial image.
 */
package app.zalleza.PopArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import effects.PatternFilter;

import app.effects.threshold.ThresholdEffect;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.ForegroundColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.ThresholdParameter;
import vmd.zalleza.colorspace.ColorPalette2;
import util.BitmapUtils;
import util.PaintFactory;

public class CocaColaFilter extends ImageEffect{

    private PatternFilter tintFilter;
    private ThresholdEffect halftoneFilter;

    public CocaColaFilter() {
        effectType = EffectType.CocaCola2;
        intParameters[0] =  new ThresholdParameter();
        intParameters[1] =  new IntParameter("Count","",50,1,100);
        choiceParameters[0] = new ForegroundColorParameter(Color.RED);
        choiceParameters[1] = new BackgroundColorParameter(Color.WHITE);
        extraParameters = new ColorParameter[3];
        extraParameters[0] = new ColorParameter(Color.rgb(14, 54, 20));
        extraParameters[1] = new ColorParameter(Color.rgb(90, 132, 90));
        extraParameters[2] = new ColorParameter(Color.rgb(255, 180, 116));
        tintFilter = new PatternFilter();
        halftoneFilter = new ThresholdEffect();
    }

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        try {
            final int w = bitmap.getWidth();
            final int h = bitmap.getHeight();
            // Count (intParameters[1]) sets the ray count, and the threshold (intParameters[0])
            // goes to the halftone effect.
            tintFilter.intParameters[0].setValue(intParameters[1].getValue());
            tintFilter.choiceParameters[0].setColor(extraParameters[0].getColor());
            tintFilter.choiceParameters[1].setColor(extraParameters[1].getColor());
            halftoneFilter.intParameters[0].setValue(intParameters[0].getValue());
            halftoneFilter.choiceParameters[0].setColor(choiceParameters[0].getColor());
            halftoneFilter.choiceParameters[1].setColor(choiceParameters[1].getColor());
            // The rays bitmap is new and mutable, so it serves as both the canvas and the return
            // value, and the source stays untouched.
            Bitmap srcBitmap = tintFilter.applyTo(bitmap);
            final Canvas canvas = new Canvas(srcBitmap);
            final Paint framePaint = PaintFactory.createPaint(choiceParameters[1].getColor(), false);
            // The border width is a fiftieth of the longer side, at least 1 px; for 1000 x 600 it
            // is 20.
            final int bw = Math.max(1, Math.max(w / 50, h / 50));
            canvas.drawRect(0, 0, w, bw, framePaint);
            canvas.drawRect(0, h - bw, w, h, framePaint);
            canvas.drawRect(0, 0, bw, h, framePaint);
            canvas.drawRect(w - bw, 0, w, h, framePaint);
            // This is the same Paint object, so recolouring it must come after the four frame
            // rectangles are drawn.
            final Paint circlePaint = framePaint;
            circlePaint.setColor(extraParameters[2].getColor());
            circlePaint.setAntiAlias(true);
            // For 1000 x 600, r is 240 and the halftone disc below has radius 230, which leaves a
            // 10 px ring in extraParameters[2].
            final float r = Math.min(w * 0.4f, h * 0.4f);
            canvas.drawCircle(w / 2, h / 2, r, circlePaint);
            // The halftone is made from the original bitmap, not from the rays.
            Bitmap tmpBitmap = halftoneFilter.applyTo(bitmap);
            final Paint shaderPaint = PaintFactory.createShaderPaint(tmpBitmap);
            // The shader sits at the canvas origin, so the disc shows the halftone's pixels at the
            // same coordinates.
            canvas.drawCircle(w / 2, h / 2, r - bw/2, shaderPaint);
            BitmapUtils.recycle(tmpBitmap);
            return srcBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean includeOptions) {
        super.randomize(includeOptions);
        randomizeIntParamRange( 1, 20, 60);
        // Palette indices 0 to 4 are read, so the palette must hold at least five colours.
        final int[] palette = ColorPalette2.randomPalette(random, true);
        choiceParameters[0].setColor(palette[0]);
        choiceParameters[1].setColor(randomChance(25) ? Color.WHITE : palette[4]);
        extraParameters[0].setColor(palette[1]);
        extraParameters[1].setColor(palette[2]);
        extraParameters[2].setColor(randomChance(25) ? palette[2] : palette[3]);
    }

}
