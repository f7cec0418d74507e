/*
 * Builds a new grid image sized from the source's dimensions, without reading its pixels. The grid
 * has Count columns of square cells over a Color1 background. Cells are painted with Color2, or
 * with random palette colors, either as a checkerboard or in every cell, and drawn as squares or
 * circles. The three flags (Random Colors, Circles, Square image) are read once at the start of
 * applyTo. They decide grid shape, which cells are painted and how each cell is drawn.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import util.BitmapUtils;
import util.PaintFactory;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class CheckerboardEffect extends app.zalleza.ImageEffect {
    public CheckerboardEffect() {
        this.effectType = app.zalleza.ImageEffect.EffectType.Checkerboard;
        this.intParameters[0] = new app.zalleza.Parameter.IntParameter("Count", "", 8, 1, 200);
        this.boolParameters[0] = new app.zalleza.Parameter.BooleanParameter("Random Colors", Boolean.FALSE);
        this.boolParameters[1] = new app.zalleza.Parameter.BooleanParameter("Circles", Boolean.FALSE);
        this.boolParameters[2] = new app.zalleza.Parameter.BooleanParameter("Square image", Boolean.FALSE);
        this.choiceParameters[0] = new app.zalleza.Parameter.ColorParameter("Color1", Color.BLACK);
        this.choiceParameters[1] = new app.zalleza.Parameter.ColorParameter("Color2", Color.WHITE);
    }

    @Override
    public void randomize(boolean fullRandomize) {
        // Lets the base class randomize first, then sets Count between 2 and 40 and turns Random
        // Colors on by randomChance(33), leaving the other flags to whatever the base call set.
        super.randomize(fullRandomize);
        this.randomizeIntParamRange(0, 2, 40);
        this.boolParameters[0].enabled = this.randomChance(33);
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            boolean randomMode = this.boolParameters[0].enabled;
            boolean drawCircles = this.boolParameters[1].enabled;
            int count = this.intParameters[0].getValue();
            // cellX is the side of each square cell in pixels, and cellY is the row count chosen
            // to follow the aspect ratio; 800x600 with Count 8 gives cellX 100 and cellY 8*600/800
            // = 6.
            int cellX = Math.max(1, width / count);
            int cellY = Math.max(1, count * height / width);
            // Square image makes the grid count-by-count using the larger of the two counts:
            // 800x600 gives an 8x8 grid of 100 px (800x800), while 600x900 gives cellX 75, cellY
            // 12 and a 12x12 grid (900x900).
            if (this.boolParameters[2].enabled) {
                count = Math.max(count, cellY);
                cellY = count;
            }

            // Output is count*cellX by cellY*cellX, so pixels lost to integer division are dropped
            // (810 wide with Count 8 gives 800); the Color1 fill shows through every unpainted
            // cell.
            Bitmap output = BitmapUtils.createBitmap(count * cellX, cellY * cellX, this.choiceParameters[0].getColor(), false);
            Canvas canvas = new Canvas(output);
            Paint fillPaint = PaintFactory.createPaint(this.choiceParameters[1].getColor(), drawCircles);

            int parity;
            for(parity = 0; parity < count; ++parity) {
                for(int y = 0; y < cellY; ++y) {
                    // Random mode picks a new color before every cell, and the condition below
                    // then paints every cell instead of half of them.
                    if (randomMode) {
                        fillPaint.setColor(PantoneColorPicker.randomPaletteColor(this.random));
                    }

                    // Without random mode only cells whose column plus row is odd are painted, so
                    // the top-left cell stays Color1.
                    if (randomMode || (parity + y) % 2 == 1) {
                        float offset;
                        float inset;
                        float diameter;
                        if (!drawCircles) {
                            // offset and inset hold the cell's left and top; in this branch and
                            // the plain-circle one, diameter holds the right edge.
                            offset = (float)(parity * cellX);
                            inset = (float)(y * cellX);
                            diameter = offset + (float)cellX;
                            float bottom = inset + (float)cellX;
                            canvas.drawRect(offset, inset, diameter, bottom, fillPaint);
                        } else if (randomMode) {
                            offset = (float)(parity * cellX);
                            inset = (float)(y * cellX);
                            // Here diameter is the margin on each side, 1 to 25 percent of cellX
                            // by integer arithmetic (cellX 100 gives 1 to 25 px), so each random
                            // circle gets its own size.
                            diameter = (float)((this.random.nextInt(25) + 1) * cellX / 100);
                            canvas.drawOval(new RectF(offset + diameter, inset + diameter, offset + (float)cellX - diameter, inset + (float)cellX - diameter), fillPaint);
                        } else {
                            offset = (float)(parity * cellX);
                            inset = (float)(y * cellX);
                            diameter = offset + (float)cellX;
                            float bottom = inset + (float)cellX;
                            canvas.drawOval(new RectF(offset, inset, diameter, bottom), fillPaint);
                        }
                    }
                }
            }

            return output;
        } catch (Exception ignored) {
            // Any exception during drawing yields null instead of a partial bitmap.
            return null;
        }
    }
}
