/*
 * Cuts the input into a grid of tiles, runs a TwistEffect set to the angle parameter on each tile,
 * and draws every twisted tile back at its original position on a blank bitmap of the same size.
 * The column count comes from the Count parameter, and the row count from how many tiles of that
 * width fit the height; any exception yields null.
 */
package app.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.AngleParameter;
import app.zalleza.Parameter.IntParameter;
import util.BitmapUtils;

public class CurlsEffect extends ImageEffect {

    public CurlsEffect() {
        effectType = EffectType.Curls;
        intParameters[0] = new IntParameter("Count", "", 4, 1, 100);
        intParameters[1] = new AngleParameter(25, -100, 100);
    }

    @Override
    public Bitmap applyTo(Bitmap input) {
        try {
            int w = input.getWidth(), h = input.getHeight();

            TwistEffect twistEffect = new TwistEffect(intParameters[1].getValue());
            int count = intParameters[0].getValue();

            // With w=400, count=4 and h=250, size is 100, giving 2 rows; a count above the width
            // makes size 0, so h / size throws and the catch returns null.
            int size = w / count;
            int countX = count;
            int countY = Math.max(1, h / size);

            int[] dx = new int[countX], dy = new int[countY], px = new int[countX], py = new int[countY];
            if(countX == 1)
                dx[0] = w;
            else {
                int rw = w % countX;  // the remainder on the width
                for (int x = 0; x < countX; x++) {
                    // The first rw columns get one extra pixel so the widths sum to w: w=402 and
                    // count=4 give widths 101, 101, 100, 100 starting at 0, 101, 202, 302.
                    dx[x] = x < rw ? size + 1 : size;
                    px[x] = x == 0 ? 0 : px[x - 1] + dx[x - 1];
                }
            }
            if(countY == 1)
                dy[0] = h;
            else {
                size = h / countY;
                int rh = h % size;
                for (int y = 0; y < countY; y++) {
                    dy[y] = y < rh ? size + 1 : size;
                    py[y] = y == 0 ? 0 : py[y - 1] + dy[y - 1];
                }
            }

            Bitmap result = BitmapUtils.createBlank(w, h);
            Canvas canvas = new Canvas(result);

            for (int x = 0; x < countX; x++)
                for (int y = 0; y < countY; y++) {
                    Bitmap square = BitmapUtils.crop(input, px[x], py[y], dx[x], dy[y]);
                    Bitmap twisted = twistEffect.applyTo(square);
                    square.recycle();
                    canvas.drawBitmap(twisted, px[x], py[y], null);
                    twisted.recycle();
                }

            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean reset) {
        randomizeIntParamRange(0, 2, 10);
        randomizeIntParamRange(1, -50, 50);
    }
}
