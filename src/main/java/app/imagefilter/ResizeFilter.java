/*
 * Scales an image either by a preset percentage or to a pixel size. applyTo takes the target size
 * from the Percentage choice or, when that choice is at index 0, from the Width and Height
 * parameters. It passes the target through BitmapUtils.getScaledSize and scales only when the
 * result differs from the source size.
 */
package app.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Point;

import util.BitmapUtils;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.IntParameter;

public class ResizeFilter extends ImageEffect {
    /**
     * Entry k - 1 belongs to choice k of the Percentage slider, whose index 0 is the empty entry
     * that selects pixel mode.
     */
    private final int[] scalePercents = new int[]{90, 80, 75, 70, 60, 50, 40, 30, 25, 20, 10};

    public ResizeFilter(boolean percents) {
        this();
        // Index 6 selects 50% by default.
        this.sliderParameters[0].setIndex(6);
    }

    public ResizeFilter() {
        String[] choices;
        this.effectType = EffectType.Resize;
        this.intParameters[0] = new IntParameter("Width", "px", 100, 1, ImageCache.getMaxPreviewSize());
        this.intParameters[1] = new IntParameter("Height", "px", 100, 1, ImageCache.getMaxPreviewSize());
        this.boolParameters[0] = new BooleanParameter("Keep aspect ratio", Boolean.valueOf(true));
        choices = new String[]{"", "90%", "80%", "75%", "70%", "60%", "50%", "40%", "30%", "25%", "20%", "10%"};
        this.sliderParameters[0] = new ChoiceParameter("Percentage", 0, choices, false);
    }

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        Bitmap resized = null;
        if (bitmap == null) {
            return null;
        }
        int bw = 0;
        int bh = 0;
        try {
            bw = bitmap.getWidth();
            bh = bitmap.getHeight();
            int scaleIndex = this.sliderParameters[0].getIndex();
            Point newSize;
            if (scaleIndex > 0) {
                int percent = this.scalePercents[scaleIndex - 1];
                // For example, index 6 on a 400x300 image gives 50% and a 200x150 target.
                newSize = new Point((percent * bw) / 100, (percent * bh) / 100);
            } else {
                int nw = this.intParameters[0].getValue();
                // With Keep aspect ratio on, the height follows the width, so a width of 300 on a
                // 400x300 source gives a height of 225.
                int nh = this.boolParameters[0].enabled ? (nw * bh) / bw : this.intParameters[1].getValue();
                newSize = new Point(nw, nh);
            }
            newSize = BitmapUtils.getScaledSize(newSize.x, newSize.y);
            // A target equal to the source size, or any exception, leaves resized null.
            if (newSize.x != bw || newSize.y != bh) {
                resized = BitmapUtils.scaleBitmap(bitmap, newSize.x, newSize.y);
            }
        } catch (Exception e) {
        }
        return resized;
    }

    @Override
    public void randomize(boolean fullRandomize) {
        // Random sizes are multiples of 10 from 10 to 200 px. The percentage choice is left
        // unchanged, so these sizes apply only in pixel mode.
        this.intParameters[0].setValue((this.random.nextInt(20) * 10) + 10);
        this.intParameters[1].setValue((this.random.nextInt(20) * 10) + 10);
        this.boolParameters[0].enabled = true;
    }
}
