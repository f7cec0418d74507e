/*
 * Chains two other effects. CheckerboardEffect is given this effect's Count and both colours and
 * run on the source; its output goes through OverlayEffect with Color2, and the intermediate
 * bitmap is recycled. When Draw background is enabled, the checkerboard runs again with the
 * overlay output as its source, and the overlay is drawn over that, so it ends up on top.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.projection.OverlayEffect;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;

public class OpArtPattern extends ImageEffect {

    public OpArtPattern() {
        effectType = ImageEffect.EffectType.OpArt;
        intParameters[0] = new IntParameter("Count", "", 20 , 1, 200);
        boolParameters[0] = new BooleanParameter("Draw background", true);
        choiceParameters[0] = new ColorParameter("Color1", 0xFF000000);
        choiceParameters[1] = new ColorParameter("Color2", 0xFFFFFFFF);
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        try {

            CheckerboardEffect cb = new CheckerboardEffect();
            cb.intParameters[0].setValue(intParameters[0].getValue());
            cb.boolParameters[0].enabled = false;
            cb.choiceParameters[0].setColor(choiceParameters[0].getColor());
            cb.choiceParameters[1].setColor(choiceParameters[1].getColor());
            Bitmap result = cb.applyTo(source);

            OverlayEffect ov = new OverlayEffect();
            ov.boolParameters[0].enabled = boolParameters[0].enabled;
            ov.boolParameters[1].enabled = false;
            ov.choiceParameters[0].setColor(choiceParameters[1].getColor());

            Bitmap ovr = ov.applyTo(result);
            // Recycled right after the overlay pass, so OverlayEffect.applyTo must return a
            // separate bitmap.
            result.recycle();

            if (boolParameters[0].enabled){
                Bitmap result1 = cb.applyTo(ovr);
                Canvas canvas = new Canvas(result1);
                canvas.drawBitmap(ovr, 0,0,null);
                // ovr may be recycled only after drawBitmap has drawn it onto result1.
                ovr.recycle();
                return result1;
            }

            return ovr;

        } catch (Exception e){
        }

        return null;
    }

    @Override
    public void randomize(boolean initData) {
        super.randomize(initData);
        randomizeIntParamRange(0,4,40);
    }

}
