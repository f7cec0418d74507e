/*
 * Scatters non-overlapping water drops over a copy of the image, each drawn by a shared
 * WaterDropEffect from the untouched source. With Round on, the drops go straight onto the copy.
 * With Round off, they go onto a blank layer that is run through CurlsEffect and then drawn over
 * the copy.
 */
package app.zalleza.Render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.effects.CurlsEffect;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import util.BitmapUtils;

public class WaterDropsEffect extends ImageEffect {

    private WaterDropEffect waterDrop = new WaterDropEffect();
    private CurlsEffect shadow = new CurlsEffect();

    public WaterDropsEffect() {
        effectType = EffectType.WaterDrops;
        intParameters[0] = new IntParameter("Size",
                "%", 20, 1, 100);
        intParameters[1] = new IntParameter("Density",
                "%", 50, 1, 100);
        boolParameters[0] = new BooleanParameter("Add highlight", //Adding highlight
                Boolean.TRUE);
        boolParameters[1] = new BooleanParameter("Round", Boolean.TRUE);
        shadow.intParameters[0].setValue(4);
        shadow.intParameters[1].setValue(8);
    }

    @Override
    public Bitmap applyTo(Bitmap src) {
        try {
            int w = src.getWidth(), h = src.getHeight();
            // The highlight setting must reach the shared drop effect before any drop is drawn.
            waterDrop.boolParameters[0].enabled = boolParameters[0].enabled;
            Bitmap dst = BitmapUtils.copy(src);
            Bitmap mask = boolParameters[1].enabled ? null : BitmapUtils.createBlank(w, h);
            Canvas cs = new Canvas(mask == null ? dst : mask);
            // At 800 px and 20%, s is 180, so radii fall in 90..179 and are never below 20.
            int s = Math.min(w, h) * intParameters[0].getValue() / 100 + 20;
            int n = intParameters[1].getValue();
            int d = Math.max(8, Math.min(w, h) / 40);
            // This allows at most 2n drops and 200n tries, so density 50 means 100 drops in 10000
            // tries.
            Rect[] rs = new Rect[n * 2];
            int nRs = 0;
            for (int i = 0; i < n * 200 && nRs != rs.length; i++) {
                int x = random.nextInt(w), y = random.nextInt(h);
                int r = s / 2 + random.nextInt(s / 2);
                if (r < 20) r = 20;
                // The footprint covers 80% of the drop box, so drawn drops may overlap slightly
                // even though footprints never intersect.
                Rect rc = new Rect(x, y, x + r * 8 / 10, y + r * 8 / 10);
                boolean f = false;
                for (int j = 0; j < nRs; j++) {
                    if (Rect.intersects(rs[j], rc)) {
                        f = true;
                        break;
                    }
                }
                if (!f) {
                    // Sampling src rather than dst keeps each drop showing the original picture,
                    // not earlier drops.
                    waterDrop.drawCenteredTile(cs, src, x, y, w, h, r);
                    rs[nRs++] = new Rect(x, y, x + r * 8 / 10, y + r * 8 / 10);
                }
            }
            if (mask == null) return dst;
            Bitmap shadow2 = shadow.applyTo(mask);
            mask.recycle();
            mask = shadow2;
            cs = new Canvas(dst);
            cs.drawBitmap(mask, 0, 0, null);
            mask.recycle();
            return dst;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void randomize(boolean force) {
        randomizeIntParamRange(0, 10, 25);
        randomizeIntParamRange(1, 50, 100);
        boolParameters[0].enabled = true;
        boolParameters[1].enabled = random.nextBoolean();
    }

}
