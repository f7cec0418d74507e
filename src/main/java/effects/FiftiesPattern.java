/*
 * Paints a tiled pattern onto a new bitmap. It reads only the source's width and height and passes
 * the source to BitmapUtils.createBitmapLike. applyTo divides the width into Count cells and sets
 * the row count from the Seamless tile flag. It then builds one fill paint per palette slot and
 * switches on the Style choice to draw nested arches, offset stripe-and-circle bands, or groups of
 * circles through the private cell helpers. drawTileRow stacks nine drawArchCell calls; each other
 * helper draws one circle, or one circle plus one rectangle. randomize refreshes Count, the flag
 * and all five colours from a random palette.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.ColorPalette2;
import util.BitmapUtils;
import util.PaintFactory;

public class FiftiesPattern extends ImageEffect {

    public FiftiesPattern() {
        effectType = ImageEffect.EffectType.Fifties;
        // Count is the number of cells across the width; applyTo derives cellSize from it and, in
        // seamless mode, the row count as well.
        intParameters[0] = new IntParameter("Count", "", 4, 1,20);
        // When enabled the output is a square w by w bitmap with exactly Count rows; otherwise it
        // keeps the source height.
        boolParameters[0] = new BooleanParameter("Seamless tile", false);
        // Slot 0 is both the background fill of the new bitmap and paint p1, so shapes drawn with
        // p1 read as gaps between the coloured bands.
        extraParameters = new ColorParameter[5];
        extraParameters[0] = new ColorParameter(0xFF481800); 	//rgb(72, 24, 0)
        extraParameters[1] = new ColorParameter(0xFF0194BE);	//rgb(1, 148, 190)
        extraParameters[2] = new ColorParameter(0xFFE2D397);	//rgb(226, 211, 151)
        extraParameters[3] = new ColorParameter(0xFF0FC3E8);	//rgb(15, 195, 232)
        extraParameters[4] = new ColorParameter(0xFFE7DEC0);	//rgb(231, 222, 192)
        // The Style index selects a case in applyTo: 2 and 3, 4, and 5 and 6 have their own cases,
        // while 0, 1 and any other index fall to the default arch tiling.
        sliderParameters[0] = new ChoiceParameter("Style", 0,"Style",7);
    }

    /**
     * Styles 5, 6 and the default case use this field as their row loop counter, so it keeps its
     * last value between calls; the helpers' row parameters shadow it.
     */
    private int row;

    /**
     * Draws the circle inscribed in the size-by-size square whose top-left is (col, row); for col
     * 10, row 20 and size 8 the centre is (14, 24) with radius 4.
     */
    private void drawCircleCell(Canvas canvas, Paint paint, float col, float row, float size){
        float h = size / 2;
        canvas.drawCircle(col + h, row + h, h , paint);
    }

    /**
     * Draws an arch: a circle narrowed by inset percent of size and centred horizontally, plus a
     * rectangle of the same width running from the circle's centre down a full size, so the shape
     * hangs one cell below its top and later rows overdraw it. For size 100 and inset 30 the
     * circle has centre (col+50, row+50) and radius 35, and the rectangle spans x col+15 to col+85
     * and y row+50 to row+150.
     */
    private void drawArchCell(Canvas canvas, Paint paint, float col, float row, float size, float inset){
        float inset_pixels = (size * inset) / 100;
        float tl_offset = inset_pixels / 2;
        float bl_size = size - inset_pixels;
        float tl_circle_r = bl_size / 2;

        canvas.drawCircle(col + tl_offset + tl_circle_r,
                row + tl_offset + tl_circle_r, tl_circle_r, paint);

        canvas.drawRect(col + tl_offset, row + tl_offset + tl_circle_r,
                col + tl_offset + size - inset_pixels, row + tl_offset + tl_circle_r + size, paint);
    }

    /**
     * Draws a circle of diameter size starting start stripes to the right, then a stripe-wide bar
     * step stripes further right. Shifting up half a pixel and making the bar one pixel taller
     * than size makes vertically adjacent bands overlap slightly. With size 50, stripe 12.5, start
     * 4 and step 1, the circle spans x col+50 to col+100 and the bar x col+62.5 to col+75.
     */
    private void drawStripeCell(Canvas canvas, Paint paint, float col, float row, float size, float stripe, int start, int step){
        row -= 0.5f;
        float h = size / 2;
        float tl = col + (start * stripe);
        canvas.drawCircle(tl + h, row + h, h, paint);
        tl = tl + (step * stripe);
        canvas.drawRect(tl, row, tl + stripe, row + size + 1, paint);
    }

    /**
     * Nine arches are drawn from widest to narrowest, each over the last, so the p1 arches at
     * insets 30, 45, 66 and 78 cut the larger coloured ones into nested bands: p2 from inset 8 to
     * 30, p3 from 35 to 45 and from 50 to 66, and p4 from 70 to 78.
     */
    private void drawTileRow(Canvas canvas, Paint p1, Paint p2, Paint p3, Paint p4, float col, float row, float size){
        drawArchCell(canvas, p1, col, row, size,  0);
        drawArchCell(canvas, p2, col, row, size,  8);
        drawArchCell(canvas, p1, col, row, size, 30);
        drawArchCell(canvas, p3, col, row, size, 35);
        drawArchCell(canvas, p1, col, row, size, 45);
        drawArchCell(canvas, p3, col, row, size, 50);
        drawArchCell(canvas, p1, col, row, size, 66);
        drawArchCell(canvas, p4, col, row, size, 70);
        drawArchCell(canvas, p1, col, row, size, 78);
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        try {

            int w = source.getWidth();
            int h = source.getHeight();
            int count = intParameters[0].getValue();

            // Cells are at least one pixel wide; for w 1000 and Count 4, cellSize is 250.
            float cellSize = Math.max(1.0f,w / (float)count);
            int rows = count;
            boolean seamless = boolParameters[0].enabled;

            Bitmap result;
            Canvas canvas;
            if (seamless){
                // A square canvas lets Count rows of cellSize fill the height exactly, whatever
                // the source height.
                result = BitmapUtils.createBitmap(w, w, extraParameters[0].getColor(), false);
            } else {
                // The extra row covers the partial row at the bottom; for h 900 and cellSize 250
                // this gives 3 plus 1, so 4 rows.
                rows = ((int)Math.max(1.0f, h / cellSize )) + 1;
                result = BitmapUtils.createBitmapLike(source, extraParameters[0].getColor(), false);
            }

            canvas = new Canvas(result);

            Paint p1 = PaintFactory.createPaint(extraParameters[0].getColor(), true);
            Paint p2 = PaintFactory.createPaint(extraParameters[1].getColor(), true);
            Paint p3 = PaintFactory.createPaint(extraParameters[2].getColor(), true);
            Paint p4 = PaintFactory.createPaint(extraParameters[3].getColor(), true);
            Paint p5 = PaintFactory.createPaint(extraParameters[4].getColor(), true);

            int style = sliderParameters[0].getIndex();
            // offset is half a cell, used as the circle diameter for stripe cells and as the shift
            // for offset rows; cols is an eighth of a cell, the stripe width.
            float offset = cellSize / 2, cols = cellSize / 8;
            switch(style){
                case 2:
                case 3:
                    // Styles 2 and 3 split each cell into an upper and a lower half-height band of
                    // five stripe cells each.
                    for (int y = 0; y < rows; y ++){
                        for (int x = 0; x < count; x++){
                            float zx = (x * cellSize);
                            float zy = (y * cellSize);

                            // Drawn from start 4 down to 0, so each later circle, further left,
                            // covers part of the one before it.
                            drawStripeCell(canvas, p2, zx, zy,  offset, cols, 4, 1);
                            drawStripeCell(canvas, p3, zx, zy,  offset, cols, 3, 1);
                            drawStripeCell(canvas, p4, zx, zy,  offset, cols, 2, 1);
                            drawStripeCell(canvas, p5, zx, zy,  offset, cols, 1, 1);
                            drawStripeCell(canvas, p1, zx, zy,  offset, cols, 0, 1);

                            // The lower band reverses the colour order and uses step 2, which puts
                            // each bar two stripes right of its circle's left edge.
                            float z2y = zy + offset;
                            drawStripeCell(canvas, p5, zx, z2y , offset, cols, 0, 2);
                            drawStripeCell(canvas, p4, zx, z2y , offset, cols, 1, 2);
                            drawStripeCell(canvas, p3, zx, z2y , offset, cols, 2, 2);
                            drawStripeCell(canvas, p2, zx, z2y , offset, cols, 3, 2);
                            drawStripeCell(canvas, p1, zx, z2y , offset, cols, 4, 2);

                            // Style 2 adds a target of four concentric circles in the top-left
                            // quarter and another, with the colours reversed, in the bottom-right
                            // quarter.
                            if (style == 2) {
                                // so is eight ninths of a quarter and po centres it there. With
                                // cellSize 90, offset is 45, so is 40 and po is 2.5; the inner
                                // circles at offsets 7, 12 and 16 with diameters 26, 16 and 8 all
                                // share the centre 20 pixels in.
                                float so = ((offset * 8) / 9);
                                float po = (offset - so ) / 2;

                                float z3x = zx + po;
                                float z3y = zy + po;

                                drawCircleCell(canvas, p2, z3x, z3y, so);
                                drawCircleCell(canvas, p3, z3x + ((7 * so)/40), z3y + ((7 * so)/40), (13 * so) / 20);
                                drawCircleCell(canvas, p4, z3x + ((6 * so)/20), z3y + ((6 * so)/20), (8 * so) / 20);
                                drawCircleCell(canvas, p5, z3x + ((8 * so)/20), z3y + ((8 * so)/20), (4 * so) / 20);

                                z3x += offset;
                                z3y += offset;

                                drawCircleCell(canvas, p5, z3x, z3y, so);
                                drawCircleCell(canvas, p4, z3x + ((7 * so)/40), z3y + ((7 * so)/40), (13 * so) / 20);
                                drawCircleCell(canvas, p3, z3x + ((6 * so)/20), z3y + ((6 * so)/20), (8 * so) / 20);
                                drawCircleCell(canvas, p2, z3x + ((8 * so)/20), z3y + ((8 * so)/20), (4 * so) / 20);
                            }
                        }
                    }

                    break;
                // Style 4 sweeps each row twice, first right to left in the upper half-band and
                // then left to right in the lower one, cycling through all five paints.
                case 4:
                    Paint[] paints = {p1, p2, p3, p4, p5};
                    int cc = 4;
                    for (int y = 0; y < rows; y ++){
                        float zo = y * cellSize;
                        float zx = w;
                        float zy = zo;

                        int sp_s = -1, sp_x = 0;
                        // Steps left one stripe at a time until a full circle lies past the left
                        // edge; sp_x counts the cells drawn and picks the paints in order p1 to
                        // p5.
                        while (zx >= -offset){
                            if ((zx >= -1) && (zx <= 1) && (sp_s == -1)){
                                sp_s = sp_x % 5;
                            }
                            Paint pz = paints[(sp_x ++) % 5];
                            drawStripeCell(canvas, pz, zx, zy,  offset, cols, 0, 1);

                            zx -= cols;
                        }

                        float oz = zo + offset;
                        // Sets the starting index so that the first lower cell repeats the colour
                        // of the last upper cell and the palette is then walked backwards. If sp_x
                        // is 23, the last upper index is 2, spz starts at 2, and the indices run
                        // 2, 1, 0, 4, 3.
                        int spz = 4 - ((sp_x - 1) % 5);

                        // continues from where the first pass stopped
                        zy = oz;

                        // zx is still just left of -offset, so the lower pass starts off-canvas
                        // and runs until it passes the right edge.
                        while (zx <= w){
                            drawStripeCell(canvas, paints[cc - ((spz++) % 5)], zx, zy, offset, cols, 0, 2);
                            zx += cols;
                        }


                    }

                    break;
                // Styles 5 and 6 start both loops at -1 so that the half-cell-shifted background
                // circles also cover the top and left edges.
                case 5:
                case 6:
                    for (row = -1; row < rows; row++) {
                        for (int col = -1; col < count; col++) {

                            // Two centred circles at 96 and 75 percent of the cell, placed half a
                            // cell right and down; for cellSize 100 their insets bo are 2 and
                            // 12.5.
                            float bPadd = (96 * cellSize) / 100;
                            float tlx = (col * cellSize ) + offset;
                            float tly = (row  * cellSize ) + offset;
                            float bo = (cellSize - bPadd) / 2;

                            drawCircleCell(canvas, p2, tlx + bo, tly + bo, bPadd);
                            bPadd = (45 * cellSize) / 60;
                            bo = (cellSize - bPadd) / 2;
                            drawCircleCell(canvas, p3, tlx + bo, tly + bo, bPadd);

                            // The -1 row and column get only these background circles; the targets
                            // below need a cell inside the grid.
                            if (row < 0) continue;
                            if (col < 0) continue;

                            tlx = (col * cellSize );
                            tly = (row * cellSize );
                            // Sizes are in units of cellSize/122. The first four circles,
                            // diameters 84, 58, 36 and 22 at offsets 0, 8, 14 and 18, centre at
                            // 42, 37, 32 and 29 units, so their rings crowd toward the top-left.
                            // The last three, at offsets 66, 80 and 90, centre at 94, 98 and 101
                            // units, near the bottom-right corner.
                            float theCircleDimensionPercent = 122;

                            drawCircleCell(canvas, p5, tlx, tly, (84 * cellSize)/theCircleDimensionPercent);
                            bPadd = (8 * cellSize) / theCircleDimensionPercent;
                            drawCircleCell(canvas, p2, tlx + bPadd, tly + bPadd, (58 * cellSize)/theCircleDimensionPercent);
                            bPadd = (14 * cellSize) / theCircleDimensionPercent;
                            drawCircleCell(canvas, p3, tlx + bPadd, tly + bPadd, (36 * cellSize)/theCircleDimensionPercent);
                            bPadd = (18 * cellSize) / theCircleDimensionPercent;
                            drawCircleCell(canvas, p1, tlx + bPadd, tly + bPadd, (22 * cellSize)/theCircleDimensionPercent);


                            bPadd = (66 * cellSize) / theCircleDimensionPercent;

                            // Styles 5 and 6 differ only in the colours of this bottom-right
                            // group: p5, p2 and p1 for style 5, and p4, p1 and p5 for style 6.
                            if (style == 5)
                                drawCircleCell(canvas, p5, tlx + bPadd, tly + bPadd, (56 * cellSize)/theCircleDimensionPercent);
                            else
                                drawCircleCell(canvas, p4, tlx + bPadd, tly + bPadd, (56 * cellSize)/theCircleDimensionPercent);

                            bPadd = (80 * cellSize) / theCircleDimensionPercent;
                            if (style == 5)
                                drawCircleCell(canvas, p2, tlx + bPadd, tly + bPadd, (36 * cellSize)/theCircleDimensionPercent);
                            else
                                drawCircleCell(canvas, p1, tlx + bPadd, tly + bPadd, (36 * cellSize)/theCircleDimensionPercent);

                            bPadd = (90 * cellSize) / theCircleDimensionPercent;
                            if (style == 5)
                                drawCircleCell(canvas, p1, tlx + bPadd, tly + bPadd, (22 * cellSize)/theCircleDimensionPercent);
                            else
                                drawCircleCell(canvas, p5, tlx + bPadd, tly + bPadd, (22 * cellSize)/theCircleDimensionPercent);
                        }
                    }

                    break;
                default:
                    // Draws two interleaved grids. The aligned grid covers rows from 0 and columns
                    // below Count. The second is shifted half a cell left and down, starts at row
                    // -1 and runs to column Count, so the top and both side edges are covered.
                    for (row = -1; row < rows; row++) {

                        for (int col = 0; col < count + 1; col++) {
                            if ((row >= 0) && (col < count))
                                drawTileRow(canvas, p1, p2, p3, p4, col * cellSize, (row) * cellSize, cellSize);
                            // Style 0 swaps p2 and p4 in the shifted grid so shifted tiles differ
                            // in colour from aligned ones; other styles reuse the same order.
                            if (style == 0) {
                                drawTileRow(canvas, p1, p4, p3, p2, (col * cellSize ) - offset, (row  * cellSize ) + offset, cellSize);
                            }
                            else
                                drawTileRow(canvas, p1, p2, p3, p4, (col * cellSize ) - offset, (row  * cellSize ) + offset, cellSize);
                        }
                    }
            }

            return result;

        } catch (Exception e){
        }

        // Any exception during drawing ends here, and the caller gets null instead of a bitmap.
        return null;
    }

    @Override
    public void randomize(boolean initData) {
        super.randomize(initData);
        // Count is drawn again through randomizeIntParamRange with bounds 1 and 10, and the flag
        // is enabled when randomChance(10) returns true.
        randomizeIntParamRange(0,1,10);
        boolParameters[0].enabled = randomChance(10);
        // Each colour slot takes the palette entry at its own index, so the palette must hold at
        // least five entries.
        int[] palette = ColorPalette2.randomPalette(random, true);
        for (int i=0; i<extraParameters.length; i++){
            if (extraParameters[i] != null)
                extraParameters[i].setColor(palette[i]);
        }

    }

}
