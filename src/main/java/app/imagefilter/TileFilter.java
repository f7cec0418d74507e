/*
 * Repeats an image in a grid of columns by rows. applyTo shrinks the source to a tile with
 * ColorGridFilter.scaleToFit. It then draws that tile into every cell of a new bitmap filled with
 * the background color, with optional spacing between and around the tiles.
 */
package app.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import util.BitmapUtils;
import app.zalleza.AndyWarhol.ColorGridFilter;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;

public class TileFilter extends ImageEffect {
    public TileFilter() {
        this.effectType = EffectType.Multiply;
        this.intParameters[0] = new IntParameter("Width", "", 3, 1, 20);
        this.intParameters[1] = new IntParameter("Height", "", 3, 1, 20);
        this.intParameters[2] = new IntParameter("Spacing", "%", 0, 0, 10);
        this.boolParameters[0] = new BooleanParameter("Square", Boolean.valueOf(false));
        this.boolParameters[1] = new TransparentParameter(true);
        this.choiceParameters[0] = new BackgroundColorParameter();
    }

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        Bitmap bFlipped = null;
        if (bitmap == null) {
            return null;
        }
        try {
            int columns = this.intParameters[0].getValue();
            int rows = this.intParameters[1].getValue();
            // A 1x1 grid does nothing and returns null.
            if (columns > 1 || rows > 1) {
                int distPct = this.intParameters[2].getValue();
                boolean square = this.boolParameters[0].enabled;
                Bitmap intemediate = ColorGridFilter.scaleToFit(bitmap, columns, rows, distPct, square);
                int bw = intemediate.getWidth();
                int bh = intemediate.getHeight();
                int d = 0;
                if (distPct > 0) {
                    // Spacing is a percentage of the average tile side: a 200x100 tile at 4% gives
                    // (300 * 4) / 200 = 6 px.
                    d = ((bw + bh) * distPct) / 200;
                }
                int cw = bw + d;
                int ch = bh + d;
                // Each cell is the tile plus one gap, and one extra gap closes the far edge, so
                // three columns of that tile need 206 * 3 + 6 = 624 px.
                Bitmap result = BitmapUtils.createBitmap((cw * columns) + d, (ch * rows) + d, this.choiceParameters[0].getColor(), this.boolParameters[1].enabled);
                Canvas canvas = new Canvas(result);
                for (int j = 0; j < rows; j++) {
                    for (int i = 0; i < columns; i++) {
                        canvas.drawBitmap(intemediate, (float) ((cw * i) + d), (float) ((ch * j) + d), null);
                    }
                }
                // The intermediate tile is recycled once every cell has been drawn, so it must not
                // be used afterwards.
                intemediate.recycle();
                return result;
            }
        } catch (Exception e) {
            // Any exception yields null.
            return bFlipped;
        }
        return null;
    }
}
