/*
 * Paints a random starfield either over a copy of the input or over a new bitmap filled with the
 * background color. Most small stars are single pixels. Larger ones are drawn pixel by pixel into
 * a cropped patch of the canvas, blurred by a shared GaussianBlur into a glow, and drawn back with
 * the sharp patch on top.
 */
package app.zalleza.Render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.zalleza.Blur.GaussianBlur;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;
import util.BitmapUtils;

public class StarsEffect extends ImageEffect {

    /**
     * One blur instance serves every star, and its radius parameter is overwritten before each
     * use, so concurrent applyTo calls on one instance would interfere.
     */
    private GaussianBlur blur = new GaussianBlur(5);

    public StarsEffect() {
        effectType = EffectType.Stars;
        intParameters[0] = new IntParameter("Size", "",
                20, 1, 50);
        intParameters[1] = new IntParameter("Density",
                "", 30, 0, 100);
        boolParameters[0] = new TransparentParameter(true);
        choiceParameters[0] = new BackgroundColorParameter(Color.rgb(0, 4, 16));
        choiceParameters[1] = new ColorParameter("Star Color", Color.WHITE);//star color choice
    }

    @Override
    public Bitmap applyTo(Bitmap bm) {
        try {
            int w = bm.getWidth(), h = bm.getHeight();
            int sz = intParameters[0].getValue();
            int c = choiceParameters[1].getColor();
            // Alpha is dropped. Each star dims red and green by a small random amount while blue
            // stays fixed.
            int r = c >> 16 & 0xFF;
            int g = c >> 8 & 0xFF;
            int b = c & 0xFF;
            if (boolParameters[0].enabled)
                bm = BitmapUtils.copy(bm);
            else
                bm = BitmapUtils.createBitmap(w, h, choiceParameters[0].getColor(), false);
            Canvas cs = new Canvas(bm);
            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL);
            p.setAntiAlias(true);
            // Star count scales with area: a 1000x1000 image at density 30 gives 1000000*30/100000
            // = 300 stars, and density 0 gives none.
            int n = w * h * intParameters[1].getValue() / 100000;
            for (int i = 0; i < n; i++) {
                int x = random.nextInt(w), y = random.nextInt(h);
                int r1;
                // Half the stars take 2..sz/2+2, one in fifty takes sz..2sz-1, and the rest take
                // 2..sz+1. With sz 20 these ranges are 2..12, 20..39 and 2..21.
                if (random.nextInt(2) == 0)
                    r1 = random.nextInt(sz / 2 + 1) + 2;
                else if (random.nextInt(25) == 0)
                    r1 = random.nextInt(sz) + sz;
                else
                    r1 = random.nextInt(sz) + 2;
                // Radii 2 and 3 become one pixel with alpha 192..255.
                if (r1 < 4) {
                    p.setColor(Color.argb(
                            random.nextInt(64) + 192, Math.max(0, r - random.nextInt(8)), Math.max(0, g - random.nextInt(8)), b
                    ));
                    cs.drawRect(x, y, x + 1, y + 1, p);
                } else {
                    double rc = r1 / 2.0;
                    // The patch is 5*r1 square, clipped at the right and bottom edges. It holds
                    // the underlying pixels, so drawing it back changes only the star, which sits
                    // at offset 2*r1 inside it.
                    Bitmap star = BitmapUtils.crop(bm, x, y, Math.min(r1 * 5, w - x), Math.min(r1 * 5, h - y));
                    Canvas cs1 = new Canvas(star);
                    for (int x1 = 0; x1 < r1; x1++)
                        for (int y1 = 0; y1 < r1; y1++) {
                            double dx = rc - x1, dy = rc - y1;
                            double dr = Math.sqrt(dx * dx + dy * dy);
                            if (dr <= rc) {
                                // Brightness falls from 1 at the centre to 0 at the rim, and the
                                // dx*dy term dims the diagonals into a cross. For r1 4, pixel
                                // (1,1) gives (1-1/4)*(2-1.414)/2 = 0.22, which squares to 0.048.
                                dr = (1 - Math.abs(dx * dy / rc / rc)) * (rc - dr) / rc;
                                dr *= dr;
                                // Stars above sz square the brightness again for a tighter core.
                                if (r1 > sz) {
                                    p.setColor(Color.argb(
                                            (int) (dr * (Math.min(255, random.nextInt(32) + 224) * dr)),
                                            Math.max(0, r - random.nextInt(4)), Math.max(0, g - random.nextInt(4)), b
                                    ));
                                }
                                else {
                                    p.setColor(Color.argb(
                                            (int) (dr * Math.min(255, random.nextInt(32) + 224)),
                                            Math.max(0, r - random.nextInt(8)), Math.max(0, g - random.nextInt(8)), b
                                    ));
                                }
                                cs1.drawRect(x1 + r1 * 2, y1 + r1 * 2, x1 + r1 * 2 + 1, y1 + r1 * 2 + 1, p);
                            }
                        }
                    // The blur radius, r1+5 plus up to r1-1, spreads the glow into the patch
                    // margin.
                    blur.intParameters[0].setValue(r1 + 5 + random.nextInt(r1));
                    Bitmap star2 = blur.applyTo(star);
                    cs.drawBitmap(star2, x, y, null);
                    cs.drawBitmap(star, x, y, null);
                    star2.recycle();
                    star.recycle();
                }
            }
            return bm;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void randomize(boolean force) {
        randomizeIntParamRange(0, 10, 30);
        randomizeIntParamRange(1, 5, 40);
        // The colors go back to their constructor values.
        choiceParameters[0].setColor(Color.rgb(0, 4, 16));
        choiceParameters[1].setColor(Color.WHITE);
    }

}
