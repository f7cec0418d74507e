/*
 * Paints a Mondrian-style composition of black grid lines and red, yellow, blue and black blocks
 * over a background color, taking only the source's size directly. applyTo uses either a fixed
 * layout at set fractions of the width and height, or a random layout whose coordinates are
 * multiples of five percent. In the random case each segment goes through trimSegments, which uses
 * crossesSegment to stretch loose ends to the canvas edge. Colors come from the five color
 * parameters set in the constructor and reset by randomize.
 */
package app.zalleza.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import vmd.zalleza.colorspace.ColorPalette2;
import util.BitmapUtils;
import util.PaintFactory;

public class MondriaanFilter extends ImageEffect {

    /**
     * Gates the fixed layout in applyTo; when false, every call takes the random layout.
     */
    private boolean useLineLayout = true;

    /**
     * Index order matters: applyTo reads slot 0 for lines and black blocks, 1 to 3 for red, yellow
     * and blue blocks, and 4 for the background, and randomize resets slots 0 and 4.
     */
    public MondriaanFilter() {
        this.effectType = EffectType.Mondriaan;
        this.extraParameters = new ColorParameter[5];
        // Black, Red, Yellow, Blue, Background
        this.extraParameters[0] = new ColorParameter(Color.BLACK);
        this.extraParameters[1] = new ColorParameter(Color.RED);
        this.extraParameters[2] = new ColorParameter(Color.YELLOW);
        this.extraParameters[3] = new ColorParameter(Color.BLUE);
        this.extraParameters[4] = new ColorParameter(Color.WHITE);
    }

    private void drawLine(Canvas canvas, Paint paint, Point from, Point to) {
        canvas.drawLine(from.x, from.y, to.x, to.y, paint);
    }

    /**
     * Converts an origin plus a size into the left, top, right, bottom edges that Canvas expects,
     * so a negative x or y puts that edge off-canvas.
     */
    private void drawRect(Canvas canvas, Paint paint, int x, int y, int width, int height) {
        canvas.drawRect(x, y, width + x, height + y, paint);
    }

    // Moves each end of the segment to the image border unless it already meets the border or another segment.
    private PointPair trimSegments(PointPair segment, int maxX, int maxY, PointPair seg0, PointPair seg1, PointPair seg2, PointPair seg3, PointPair seg4, PointPair seg5, PointPair seg6, PointPair seg7, PointPair seg8, PointPair seg9, PointPair segA) {
        // Each end is tested against all eleven neighbor slots; segment is changed in place and
        // returned, so callers get the same object back. A slot may repeat the same segment, which
        // only repeats a test.
        if (!(crossesSegment(segment.from, segment, seg0, maxX, maxY) || crossesSegment(segment.from, segment, seg1, maxX, maxY) ||
                crossesSegment(segment.from, segment, seg2, maxX, maxY) || crossesSegment(segment.from, segment, seg3, maxX, maxY) ||
                crossesSegment(segment.from, segment, seg4, maxX, maxY) || crossesSegment(segment.from, segment, seg5, maxX, maxY) ||
                crossesSegment(segment.from, segment, seg6, maxX, maxY) || crossesSegment(segment.from, segment, seg7, maxX, maxY) ||
                crossesSegment(segment.from, segment, seg8, maxX, maxY) || crossesSegment(segment.from, segment, seg9, maxX, maxY) ||
                crossesSegment(segment.from, segment, segA, maxX, maxY))) {

            // A horizontal start moves along x away from its end: with from.x <= to.x it goes to
            // 0, otherwise to maxX; a vertical start does the same along y.
            if (segment.from.y == segment.to.y) {
                if (segment.from.x <= segment.to.x) {
                    segment.from.x = 0;
                } else {
                    segment.from.x = maxX;
                }
            } else if (segment.from.y <= segment.to.y) {
                segment.from.y = 0;
            } else {
                segment.from.y = maxY;
            }
        }
        // This check runs after the start may have moved, so the direction tests read the updated
        // from. Example: (30,40)-(30,90) on a 100x100 canvas with no hits becomes (30,0)-(30,100).
        if (!(crossesSegment(segment.to, segment, seg0, maxX, maxY) || crossesSegment(segment.to, segment, seg1, maxX, maxY) ||
                crossesSegment(segment.to, segment, seg2, maxX, maxY) || crossesSegment(segment.to, segment, seg3, maxX, maxY) ||
                crossesSegment(segment.to, segment, seg4, maxX, maxY) || crossesSegment(segment.to, segment, seg5, maxX, maxY) ||
                crossesSegment(segment.to, segment, seg6, maxX, maxY) || crossesSegment(segment.to, segment, seg7, maxX, maxY) ||
                crossesSegment(segment.to, segment, seg8, maxX, maxY) || crossesSegment(segment.to, segment, seg9, maxX, maxY) ||
                crossesSegment(segment.to, segment, segA, maxX, maxY))) {

            if (segment.from.y == segment.to.y) {
                if (segment.from.x <= segment.to.x) {
                    segment.to.x = maxX;
                } else {
                    segment.to.x = 0;
                }
            } else if (segment.from.y <= segment.to.y) {
                segment.to.y = maxY;
            } else {
                segment.to.y = 0;
            }
        }

        return segment;
    }

    // True if the point lies on the image border or on the given perpendicular segment.
    private boolean crossesSegment(Point point, PointPair segment, PointPair border, int maxX, int maxY) {
        // A point already on the canvas edge counts as a meeting, so an end there is never moved.
        if (point.x == 0 || point.x == maxX || point.y == 0 || point.y == maxY)
            return true;

        // For a horizontal segment only vertical neighbors count; the point must share the
        // neighbor's x and lie strictly between its two end ys, in either order, so touching a
        // neighbor's end does not count.
        if (segment.from.y == segment.to.y) {
            if (border.from.y == border.to.y)
                return false;
            if ((point.x == border.from.x && point.y > border.from.y && point.y < border.to.y) ||
                    (point.x == border.from.x && point.y > border.to.y && point.y < border.from.y))
                return true;
        }
        // Mirrors the horizontal case with x and y swapped.
        if (segment.from.x == segment.to.x) {
            if (border.from.x == border.to.x)
                return false;
            if ((point.y == border.from.y && point.x > border.from.x && point.x < border.to.x) ||
                    (point.y == border.from.y && point.x > border.to.x && point.x < border.from.x))
                return true;
        }
        return false;
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        try {
            int screenWidth = source.getWidth();
            int screenHeight = source.getHeight();
            Paint colorBlack = PaintFactory.createPaint(this.extraParameters[0].getColor(), false);
            Paint colorRed = PaintFactory.createPaint(this.extraParameters[1].getColor(), false);
            Paint colorYellow = PaintFactory.createPaint(this.extraParameters[2].getColor(), false);
            Paint colorBlue = PaintFactory.createPaint(this.extraParameters[3].getColor(), false);
            // A fortieth of the shorter side: an 800x600 source gives 15.
            int lineThickness = Math.min(screenWidth, screenHeight) / 40;

            // The && short-circuits, so randomChance is not called at all when useLineLayout is
            // false.
            if (this.useLineLayout && randomChance(10)) {
                Bitmap target = BitmapUtils.createBitmapLike(source, this.extraParameters[4].getColor(), false);
                Canvas canvas = new Canvas(target);
                Paint paint = PaintFactory.createPaint(this.extraParameters[0].getColor(), Paint.Style.STROKE, false);
                paint.setStrokeWidth(lineThickness);

                // For a 1000x800 source, x0 to x3 are 100, 350, 600 and 950, and y0 to y5 are 80,
                // 280, 480, 600, 680 and 760.
                int x0 = screenWidth / 10;
                int x1 = screenWidth * 35 / 100;
                int x2 = screenWidth * 6 / 10;
                int x3 = screenWidth * 95 / 100;
                int y0 = screenHeight / 10;
                int y1 = screenHeight * 35 / 100;
                int y2 = screenHeight * 6 / 10;
                int y3 = screenHeight * 75 / 100;
                int y4 = screenHeight * 85 / 100;
                int y5 = screenHeight * 95 / 100;

                // These segments are drawn as given, without passing through trimSegments.
                PointPair line1 = new PointPair(x0, y0, x0, screenHeight);
                PointPair line2 = new PointPair(screenWidth / 5, 0, screenWidth / 5, y0);
                PointPair line3 = new PointPair(x1, y2, x1, screenHeight);
                PointPair line4 = new PointPair(x3, 0, x3, screenHeight);
                PointPair line5 = new PointPair(screenWidth * 155 / 200, y1, screenWidth * 155 / 200, y2);
                PointPair line6 = new PointPair(0, y0, x3, y0);
                PointPair line7 = new PointPair(0, y1, x0, y1);
                PointPair line8 = new PointPair(x2, y1, x3, y1);
                PointPair line9 = new PointPair(0, y3, screenWidth, y3);
                PointPair line10 = new PointPair(x1, y5, x3, y5);
                PointPair line11 = new PointPair(x0, y4, x2, y4);
                PointPair line12 = new PointPair(x2, 0, x2, y5);
                PointPair line13 = new PointPair(x0, y2, x3, y2);

                // Blocks are filled before the lines so the strokes cover their edges.
                drawRect(canvas, colorRed, x0, y0, x2 - x0, y2 - y0);
                drawRect(canvas, colorYellow, x2, 0, x3 - x2, y1);
                drawRect(canvas, colorYellow, 0, y3, x0, screenHeight - y3);
                drawRect(canvas, colorBlue, x2, y3, x3 - x2, y5 - y3);
                drawRect(canvas, colorRed, x3, y3, screenWidth - x3, screenHeight - y3);
                drawRect(canvas, colorBlack, x0, y2, x1 - x0, y4 - y2);
                drawRect(canvas, colorBlack, x1, y4, x2 - x1, y5 - y4);

                drawLine(canvas, paint, line1.from, line1.to);
                drawLine(canvas, paint, line2.from, line2.to);
                drawLine(canvas, paint, line3.from, line3.to);
                drawLine(canvas, paint, line4.from, line4.to);
                drawLine(canvas, paint, line5.from, line5.to);
                drawLine(canvas, paint, line6.from, line6.to);
                drawLine(canvas, paint, line7.from, line7.to);
                drawLine(canvas, paint, line8.from, line8.to);
                drawLine(canvas, paint, line9.from, line9.to);
                drawLine(canvas, paint, line10.from, line10.to);
                drawLine(canvas, paint, line11.from, line11.to);
                drawLine(canvas, paint, line12.from, line12.to);
                drawLine(canvas, paint, line13.from, line13.to);

                return target;
            }

            // The canvas is larger by lineThickness on the right and bottom, and its enlarged size
            // is used for every coordinate below; the final crop at 0,0 cuts that margin off, so
            // strokes along the enlarged edges fall outside the result.
            Bitmap target = BitmapUtils.createBitmap(screenWidth + lineThickness, screenHeight + lineThickness, this.extraParameters[4].getColor(), false);
            screenWidth = target.getWidth();
            screenHeight = target.getHeight();
            Canvas canvas = new Canvas(target);
            Paint borderPaint = PaintFactory.createPaint(this.extraParameters[0].getColor(), Paint.Style.STROKE, false);
            // Recomputed from the enlarged size, so it can differ from lineThickness; 800x600
            // grows to 815x615, which still gives 15.
            borderPaint.setStrokeWidth(Math.min(screenWidth, screenHeight) / 40);

            // Each percentage is a default or nextInt(18) * 5 in 0..85, plus 5, giving 5 to 90
            // percent; when nextInt(2) returns 0, x0 takes 10 percent, so a 1015-pixel width gives
            // 101. The coordinates can come out in any order, hence the min and abs calls below.
            int x0 = screenWidth * ((random.nextInt(2) == 0 ? 5 : random.nextInt(18) * 5) + 5) / 100;
            int x1 = screenWidth * ((random.nextInt(2) == 0 ? 30 : random.nextInt(18) * 5) + 5) / 100;
            int x2 = screenWidth * ((random.nextInt(2) == 0 ? 55 : random.nextInt(18) * 5) + 5) / 100;
            // x3 and y5 use randomChance(20) instead of a coin flip to choose their default of 90
            // percent.
            int x3 = screenWidth * ((randomChance(20) ? 85 : random.nextInt(18) * 5) + 5) / 100;
            int y0 = screenHeight * ((random.nextInt(2) == 0 ? 5 : random.nextInt(18) * 5) + 5) / 100;
            int y1 = screenHeight * ((random.nextInt(2) == 0 ? 30 : random.nextInt(18) * 5) + 5) / 100;
            int y2 = screenHeight * ((random.nextInt(2) == 0 ? 55 : random.nextInt(18) * 5) + 5) / 100;
            int y3 = screenHeight * ((random.nextInt(2) == 0 ? 70 : random.nextInt(18) * 5) + 5) / 100;
            int y4 = screenHeight * ((random.nextInt(2) == 0 ? 80 : random.nextInt(18) * 5) + 5) / 100;
            int y5 = screenHeight * ((randomChance(20) ? 85 : random.nextInt(18) * 5) + 5) / 100;

            PointPair line0 = new PointPair(x0, y0, x0, screenHeight);
            PointPair line1 = new PointPair(screenWidth / 5, 0, screenWidth / 5, y0);
            PointPair line2 = new PointPair(x1, y2, x1, screenHeight);
            PointPair line3 = new PointPair(x3, 0, x3, y2);
            PointPair line4 = new PointPair(0, y0, x3, y0);
            PointPair line5 = new PointPair(0, y1, x0, y1);
            PointPair line6 = new PointPair(x2, y1, x3, y1);
            PointPair line7 = new PointPair(0, y3, screenWidth, y3);
            PointPair line8 = new PointPair(x1, y5, x3, y5);
            PointPair line9 = new PointPair(x0, y4, x2, y4);
            PointPair line10 = new PointPair(x2, 0, x2, y5);
            PointPair line11 = new PointPair(x0, y2, x3, y2);

            // Segments are trimmed in order, each against those already trimmed, with line11
            // filling unused slots; line11 itself is trimmed last, so earlier calls test against
            // its untrimmed ends.
            PointPair line2A = trimSegments(line0, screenWidth, screenHeight, line11, line11, line11, line11, line11, line11, line11, line11, line11, line11, line11);
            PointPair line3A = trimSegments(line1, screenWidth, screenHeight, line2A, line11, line11, line11, line11, line11, line11, line11, line11, line11, line11);
            PointPair line4A = trimSegments(line2, screenWidth, screenHeight, line3A, line2A, line11, line11, line11, line11, line11, line11, line11, line11, line11);
            PointPair line5A = trimSegments(line3, screenWidth, screenHeight, line3A, line4A, line2A, line11, line11, line11, line11, line11, line11, line11, line11);
            PointPair line6A = trimSegments(line4, screenWidth, screenHeight, line3A, line4A, line5A, line2A, line11, line11, line11, line11, line11, line11, line11);
            PointPair line7A = trimSegments(line5, screenWidth, screenHeight, line3A, line4A, line5A, line6A, line2A, line11, line11, line11, line11, line11, line11);
            PointPair line8A = trimSegments(line6, screenWidth, screenHeight, line3A, line4A, line5A, line6A, line7A, line2A, line11, line11, line11, line11, line11);
            PointPair line9A = trimSegments(line7, screenWidth, screenHeight, line3A, line4A, line5A, line6A, line7A, line8A, line2A, line11, line11, line11, line11);
            PointPair line10A = trimSegments(line8, screenWidth, screenHeight, line3A, line4A, line5A, line6A, line7A, line8A, line9A, line2A, line11, line11, line11);
            PointPair line11A = trimSegments(line9, screenWidth, screenHeight, line3A, line4A, line5A, line6A, line7A, line8A, line9A, line10A, line2A, line11, line11);
            PointPair line12A = trimSegments(line10, screenWidth, screenHeight, line3A, line4A, line5A, line6A, line7A, line8A, line9A, line10A, line11A, line2A, line11);
            PointPair line13A = trimSegments(line11, screenWidth, screenHeight, line3A, line4A, line5A, line6A, line7A, line8A, line9A, line10A, line11A, line12A, line2A);

            // Each colored block is filled and then outlined with the stroke paint over the same
            // rectangle.
            drawRect(canvas, colorRed, Math.min(x0, x2), Math.min(y0, y2), Math.abs(x2 - x0), Math.abs(y2 - y0));
            drawRect(canvas, borderPaint, Math.min(x0, x2), Math.min(y0, y2), Math.abs(x2 - x0), Math.abs(y2 - y0));
            drawRect(canvas, colorYellow, Math.min(x2, x3), 0, Math.abs(x3 - x2), Math.abs(y1));
            // The outline starts lineThickness above the top, so its top edge lies off-canvas and
            // the block stays open to the top edge.
            drawRect(canvas, borderPaint, Math.min(x2, x3), -lineThickness, Math.abs(x3 - x2), Math.abs(y1) + lineThickness);

            // nextInt(39) yields 0..38, of which 10 values are multiples of 4, so this block
            // appears in 10 of 39 outcomes; its outline starts off-canvas to the left.
            if (random.nextInt(39) % 4 == 0) {
                drawRect(canvas, colorYellow, 0, y3, Math.abs(x0), Math.abs(screenHeight - y3));
                drawRect(canvas, borderPaint, -lineThickness, y3, Math.abs(x0) + lineThickness, Math.abs(screenHeight - y3));
            }

            // 20 of the 39 possible values are even.
            if (random.nextInt(39) % 2 == 0) {
                drawRect(canvas, colorRed, x3, y3, Math.abs(screenWidth - x3), Math.abs(screenHeight - y3));
                drawRect(canvas, borderPaint, x3, y3, Math.abs(screenWidth - x3), Math.abs(screenHeight - y3));
            }

            // Blue and black blocks are capped at half the canvas in each dimension.
            drawRect(canvas, colorBlue, Math.min(x2, x3), Math.min(y3, y5), Math.min(screenWidth / 2, Math.abs(x3 - x2)), Math.min(screenHeight / 2, Math.abs(y5 - y3)));
            drawRect(canvas, borderPaint, Math.min(x2, x3), Math.min(y3, y5), Math.min(screenWidth / 2, Math.abs(x3 - x2)), Math.min(screenHeight / 2, Math.abs(y5 - y3)));
            drawRect(canvas, colorBlack, Math.min(x0, x1), Math.min(y2, y4), Math.min(screenWidth / 2, Math.abs(x1 - x0)), Math.min(screenHeight / 2, Math.abs(y4 - y2)));
            drawRect(canvas, borderPaint, Math.min(x0, x1), Math.min(y2, y4), Math.min(screenWidth / 2, Math.abs(x1 - x0)), Math.min(screenHeight / 2, Math.abs(y4 - y2)));

            drawLine(canvas, borderPaint, line2A.from, line2A.to);
            drawLine(canvas, borderPaint, line3A.from, line3A.to);
            drawLine(canvas, borderPaint, line4A.from, line4A.to);
            drawLine(canvas, borderPaint, line5A.from, line5A.to);
            drawLine(canvas, borderPaint, line6A.from, line6A.to);
            drawLine(canvas, borderPaint, line7A.from, line7A.to);
            drawLine(canvas, borderPaint, line8A.from, line8A.to);
            drawLine(canvas, borderPaint, line9A.from, line9A.to);
            drawLine(canvas, borderPaint, line10A.from, line10A.to);
            drawLine(canvas, borderPaint, line11A.from, line11A.to);
            drawLine(canvas, borderPaint, line12A.from, line12A.to);
            drawLine(canvas, borderPaint, line13A.from, line13A.to);

            // Cropping back to the source size removes the margin, and the enlarged bitmap is
            // recycled once the crop exists.
            Bitmap result = BitmapUtils.crop(target, 0, 0, source.getWidth(), source.getHeight());
            BitmapUtils.recycle(target);
            return result;
        } catch (Exception e) {
            // Any failure during drawing yields null instead of a bitmap.
            return null;
        }
    }

    @Override
    public void randomize(boolean colorMixing) {
        // colors is indexed 0 to 4 below, so the palette needs at least five entries.
        int[] colors = ColorPalette2.randomPalette(random, true);
        // 100 / 3 is integer division, so 33 is passed.
        if (randomChance(100 / 3)) {
            for (int i = 0; i < this.extraParameters.length; i++) {
                if (this.extraParameters[i] != null) {
                    this.extraParameters[i].setColor(colors[i]);
                }
            }
        } else {
            this.extraParameters[1].setColor(Color.RED);
            this.extraParameters[2].setColor(Color.YELLOW);
            this.extraParameters[3].setColor(Color.BLUE);
        }
        // Lines and background are reset to black and white after either branch, overriding
        // palette slots 0 and 4, so only the block colors vary.
        this.extraParameters[0].setColor(Color.BLACK);
        this.extraParameters[4].setColor(Color.WHITE);
    }
}
