/*
 * Draws concentric circles centred on an image the same size as the source, ignoring the source's
 * pixels. Count rings of equal width are drawn from the outside in. Each smaller circle is painted
 * over the previous one, so each ring shows as a band. Bands alternate between the foreground and
 * background colors, or take a random palette color each. The constructor calls randomize at once,
 * so the flags and colors are random from the start.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import util.BitmapUtils;
import util.PaintFactory;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class CirclesEffect extends app.zalleza.ImageEffect {
    public CirclesEffect() {
        this.effectType = ImageEffect.EffectType.Circles;
        this.intParameters[0] = new IntParameter("Count", "", 10, 2, 100);
        this.boolParameters[0] = new app.zalleza.Parameter.BooleanParameter("Fill", Boolean.TRUE);
        this.boolParameters[1] = new app.zalleza.Parameter.BooleanParameter("Random colors", Boolean.FALSE);
        this.choiceParameters[0] = new app.zalleza.Parameter.ForegroundColorParameter(Color.BLACK);
        this.choiceParameters[1] = new app.zalleza.Parameter.BackgroundColorParameter(Color.WHITE);
        // This call immediately replaces Fill, Random colors and both colors, so their constructor
        // defaults are overwritten; Count keeps 10 because randomize never touches it.
        this.randomize(true);
    }

    @Override
    public void randomize(boolean fullRandomize) {
        // Does not call the base randomize and ignores fullRandomize; Fill is set by
        // randomChance(75) and Random colors by randomChance(25).
        this.boolParameters[0].enabled = this.randomChance(75);
        this.boolParameters[1].enabled = this.randomChance(25);
        this.choiceParameters[0].setColor(this.randomChance(75) ? PantoneColorPicker.randomPaletteColor(this.random) : PantoneColorPicker.randomDarkColor(this.random));
        this.choiceParameters[1].setColor(this.randomChance(75) ? PantoneColorPicker.randomPaletteColor(this.random) : PantoneColorPicker.randomColor(this.random));
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            boolean fill = this.boolParameters[0].enabled;
            boolean randomColors = this.boolParameters[1].enabled;
            // The canvas starts in the background color, which paint2 also uses, so odd rings
            // blend into the background and read as gaps between foreground rings.
            Bitmap output = BitmapUtils.createBitmap(width, height, this.choiceParameters[1].getColor(), false);
            Canvas canvas = new Canvas(output);
            Paint paint1 = PaintFactory.createPaint(this.choiceParameters[0].getColor(), true);
            Paint paint2 = PaintFactory.createPaint(this.choiceParameters[1].getColor(), true);
            int count = this.intParameters[0].getValue();
            // diameter holds the outermost radius: with Fill it is half the diagonal so the
            // largest circle reaches the corners (600x800 gives 500); otherwise it is half the
            // shorter side after integer division (300).
            float diameter = fill ? (float)Math.sqrt((double)(width * width + height * height)) / 2.0F : (float)(Math.min(width, height) / 2);
            // Each ring adds this much radius, e.g. 500 / 10 = 50.
            float ringWidth = diameter / (float)count;

            // Drawing from the largest radius down lets each smaller circle cover the middle of
            // the last; with Count 10 and ringWidth 50, radii run 500, 450, down to 50.
            for(int ring = count; ring > 0; --ring) {
                float radius = (float)ring * ringWidth;
                if (randomColors) {
                    paint1.setColor(PantoneColorPicker.randomPaletteColor(this.random));
                    canvas.drawCircle((float)(width / 2), (float)(height / 2), radius, paint1);
                } else {
                    Paint ringPaint;
                    // Even rings use the foreground paint and odd rings the background paint, so
                    // with an even Count the outermost ring is foreground.
                    if (ring % 2 == 0) {
                        ringPaint = paint1;
                    } else {
                        ringPaint = paint2;
                    }

                    canvas.drawCircle((float)(width / 2), (float)(height / 2), radius, ringPaint);
                }
            }

            return output;
        } catch (Exception ignored) {
            // Any exception yields null.
            return null;
        }
    }
}
