package app.zalleza.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import app.zalleza.Adjust.GlowAdjust;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Stylize.PixelateEffect;
import app.effects.threshold.PosterizeFilter;
import util.BitmapUtils;
import util.PaintFactory;

public class StainedGlassEffect extends PixelGridFilter {
    protected int cellSize2 = 200;

    public StainedGlassEffect(Bitmap image) {
        super();
        effectType = EffectType.StainedGlass;

        if (image != null) {
            // The default Size is 1/25 of the shorter side, so a 1000 x 800 image gives 32 px. The
            // largest allowed Size is the shorter side itself.
            cellSize2 = Math.min(image.getWidth(), image.getHeight());
        }
        intParameters[0] = new IntParameter("Size", "px", (image == null) ? 20 : cellSize2 / 25, 5, cellSize2);
        intParameters[1] = new IntParameter("Levels", "", 220, 1, 255);
        intParameters[2] = new IntParameter("Illuminate", "%", 25, 0, 100);

        pixelator = new PixelateEffect(image);
        colorMap = new PosterizeFilter();
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        try {
            // Pixelate the image first
            Bitmap low = pixelate(image);
            Bitmap mapped;

            // Map the colors to the limited palette
            colorMap.intParameters[0].setValue(intParameters[1].getValue());
            mapped = colorMap.applyTo(low);
            BitmapUtils.recycle(low);

            int x, y, endy, h, w, yy, xx;

            for (x = 0; x < gridWidth; x++)
                for (y = 0; y < gridHeight; y++) {
                    // Each cell takes its color from its top-left pixel.
                    int color = mapped.getPixel(cellSize * x, cellSize * y);
                    // Near-black cells are raised to dark gray so they stay distinct from the
                    // black outlines.
                    if (Color.red(color) < 32 && Color.green(color) < 32 && Color.blue(color) < 32)
                        cellColors[x][y] = Color.rgb(32, 32, 32);
                    else
                        cellColors[x][y] = color;
                }

            // Paint the "beads". For each cell, expand to rows and columns below to "guess" what shape
            // blob it might be in, and paint it.
            Canvas canvas = new Canvas(mapped);
            Paint fillPaint = PaintFactory.createPaint(Color.BLACK, false);
            Paint outlinePaint = PaintFactory.createPaint(Color.BLACK, Paint.Style.STROKE, true);
            outlinePaint.setStrokeWidth(Math.max(1, cellSize / 10.0f));
            outlinePaint.setStrokeJoin(Paint.Join.ROUND);

            for (y = 0; y < gridHeight; y++)
                for (x = 0; x < gridWidth; x++)
                    if (!visited[x][y]) {
                        // Expand to the right to see how many columns the sequence spans
                        h = countRun(x, y, gridWidth / 4);
                        int w2[] = new int[h];

                        // Add some randomness - sometimes limit how far down the columns may extend
                        endy = (random.nextBoolean()) ? h : gridHeight / 4 + random.nextInt(Math.max(1, gridHeight / 2));

                        // Extend each column downwards to see how tall the sequence is; store the
                        // results
                        for (int i = 0; i < h; i++) {
                            // Each column counts its seed row as 1, and its count stops at the
                            // first row that is not the same cell.
                            w2[i] = 1;
                            for (yy = y + 1; yy < y + endy; yy++)
                                if (isSameCell(x, y, x + i, yy))
                                    w2[i]++;
                            else
                                break;
                        }

                        // Find the minimum height
                        w = w2[0];
                        for (int i = 1; i < h; i++)
                            if (w2[i] < w)
                                w = w2[i];

                        // Mark the cells inside of the rectangle encompassed by (x, y) and (x+h, y+w)
                        // as visited so they don't get painted twice
                        for (xx = 0; xx < h; xx++)
                            for (yy = 0; yy < w; yy++)
                                visited[x + xx][y + yy] = true;

                        // The whole block is painted in the seed cell's color. The fill is drawn
                        // before the stroke so the outline stays on top.
                        fillPaint.setColor(cellColors[x][y]);
                        Rect r = new Rect(cellSize * x, cellSize * y, cellSize * x + h * cellSize,
                                cellSize * y + w * cellSize);
                        canvas.drawRect(r, fillPaint);
                        canvas.drawRect(r, outlinePaint);
                    }

            // Draw a rectangle around the border of the image, so the border areas look square
            float lw = outlinePaint.getStrokeWidth() / 2.0f;
            canvas.drawRect(lw, lw, mapped.getWidth() + lw - outlinePaint.getStrokeWidth(), mapped.getHeight() +
                    lw - outlinePaint.getStrokeWidth(), outlinePaint);

            int glow = intParameters[2].getValue();
            if (glow > 0) {
                // With the default glow of 25, the parameters become 12 and 60. The second value
                // reaches its cap of 200 once glow is 84 or more.
                GlowAdjust sharpen = new GlowAdjust(EffectType.UnsharpMask);
                sharpen.intParameters[0].setValue(glow / 2);
                sharpen.intParameters[1].setValue(Math.min(200, glow * 12 / 5));
                Bitmap sm = sharpen.applyTo(mapped);

                // Each intermediate bitmap is recycled as soon as it is replaced.
                BitmapUtils.recycle(mapped);
                mapped = sm;
            }

            return mapped;
        }
        catch (Exception e) {}
        return null;
    }

    @Override
    public void randomize(boolean lockedOnly) {
        super.randomize(lockedOnly);
        randomizeIntParamRange(0, 10, cellSize2 / 20);
    }

}
