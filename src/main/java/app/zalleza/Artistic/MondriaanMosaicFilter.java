/*
 * Turns an image into a Mondrian-like mosaic: it pixelates the image into grid cells, snaps each
 * cell's color to the nearest of six palette colors, then scans cells row by row, left to right.
 * Each unvisited cell becomes the corner of a rectangle that is filled with that cell's color and
 * outlined in black. Cells covered by a rectangle are marked in visited, so they never start
 * another rectangle.
 */
package app.zalleza.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Stylize.PixelateEffect;
import vmd.zalleza.colorspace.ColorUtils;
import util.PaintFactory;

public class MondriaanMosaicFilter extends PixelGridFilter {
    /**
     * Upper bound of the Size parameter: the shorter side of the constructor's image, or 200
     * without one.
     */
    protected int maxSize = 200;

    public MondriaanMosaicFilter(Bitmap image) {
        this.effectType = ImageEffect.EffectType.MondriaanMosaic;
        if (image != null)
            this.maxSize = Math.min(image.getWidth(), image.getHeight());
        IntParameter[] intParameterArr = this.intParameters;
        // Default size is the shorter side divided by 150, so a 1200x900 image gives 6.
        IntParameter intParameter = new IntParameter("Size", "px", image == null ? 20 : this.maxSize / 150, 5, this.maxSize);
        intParameterArr[0] = intParameter;
        this.extraParameters = new ColorParameter[6];
        this.extraParameters[0] = new ColorParameter(Color.BLACK);
        this.extraParameters[1] = new ColorParameter(Color.WHITE);
        this.extraParameters[2] = new ColorParameter(Color.RED);
        this.extraParameters[3] = new ColorParameter(Color.YELLOW);
        this.extraParameters[4] = new ColorParameter(Color.BLUE);
        this.extraParameters[5] = new ColorParameter(Color.rgb(0, 160, 0));
        this.pixelator = new PixelateEffect(image);
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        try {
            image = pixelate(image);
            int[] palette = new int[this.extraParameters.length];
            for (int i = 0; i < this.extraParameters.length; i++) {
                palette[i] = this.extraParameters[i].getColor();
            }
            for (int x = 0; x < this.gridWidth; x++) {
                for (int y = 0; y < this.gridHeight; y++) {
                    // Samples the top-left pixel of each cell, at cellSize times its grid index.
                    this.cellColors[x][y] = ColorUtils.nearestPaletteColor(palette, image.getPixel(this.cellSize * x, this.cellSize * y));
                }
            }
            Canvas canvas = new Canvas(image);
            Paint fillPaint = PaintFactory.createPaint(Color.BLACK, false);
            Paint borderPaint = PaintFactory.createPaint(Color.BLACK, Paint.Style.STROKE, false);
            // Outline width is a sixth of a cell, at least 1: 12-pixel cells give 2.
            borderPaint.setStrokeWidth(Math.max(1.0f, ((float) this.cellSize) / 6.0f));
            int y = 0;
            while (true) {
                if (y < this.gridHeight) {
                    int x2 = 0;
                    while (x2 < this.gridWidth) {
                        if (!this.visited[x2][y]) {
                            // The cap ranges from gridWidth/4 to gridWidth/4 + gridWidth/2 - 1,
                            // and is gridWidth/4 when gridWidth is below 2.
                            int width = countRun(x2, y, (this.gridWidth / 4) + this.random.nextInt(Math.max(1, this.gridWidth / 2)));
                            int[] heights = new int[width];
                            // Half the time the height cap equals the run width, which favors
                            // squares; otherwise it follows the same quarter-plus-random rule as
                            // the width.
                            int maxHeight = random.nextBoolean() ? width : (this.gridHeight / 4) + this.random.nextInt(Math.max(1, this.gridHeight / 2));
                            for (int i = 0; i < width; i++) {
                                heights[i] = 1;
                                // Each column counts down from row y while its cell matches the
                                // rectangle's first cell, stopping before y + maxHeight; a cap of
                                // 1 or less leaves height 1.
                                for (int h = y + 1; h < y + maxHeight && isSameCell(x2, y, x2 + i, h); h++) {
                                    int i2 = i;
                                    heights[i2] = heights[i2] + 1;
                                }
                            }
                            // The smallest column height makes the rectangle fit every column:
                            // heights 4, 2 and 3 give 2.
                            int height = heights[0];
                            for (int i = 1; i < width; i++) {
                                if (heights[i] < height) {
                                    height = heights[i];
                                }
                            }
                            for (int i = 0; i < width; i++) {
                                for (int h = 0; h < height; h++) {
                                    this.visited[x2 + i][y + h] = true;
                                }
                            }
                            // Grid to pixels: cellSize 10 at x2 = 5, y = 2 with width 3 and height
                            // 2 gives (50, 20, 80, 40).
                            Rect rect = new Rect(this.cellSize * x2, this.cellSize * y, (this.cellSize * x2) + (this.cellSize * width), (this.cellSize * y) + (this.cellSize * height));
                            fillPaint.setColor(this.cellColors[x2][y]);
                            canvas.drawRect(rect, fillPaint);
                            canvas.drawRect(rect, borderPaint);
                        }
                        x2++;
                    }
                    y++;
                } else {
                    return image;
                }
            }
        } catch (Exception e) {
            // Any failure yields null.
            return null;
        }
    }

    @Override
    public void randomize(boolean maxRandom) {
        super.randomize(maxRandom);
        // Passes 10 and maxSize / 20 for the Size parameter at index 0; a 900-pixel shorter side
        // gives 45.
        randomizeIntParamRange(0, 10, this.maxSize / 20);
    }
}
