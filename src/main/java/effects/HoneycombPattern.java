/*
 * Draws a hexagonal grid on a new bitmap the size of the source, filled with colour slot 0.
 * applyTo sizes each hexagon from Count, may fill selected hexagons according to the Style choice,
 * and then always calls drawHoneycombStyle. That method sets the stroke colour and width for the
 * style and strokes the grid through drawHoneycombLines. All drawing shares one six-point array
 * that fillHexagon overwrites, so each polygon must be drawn before the next fillHexagon call. The
 * transparency flag is passed to BitmapUtils.createBitmap and, when set, skips every fill so that
 * only the outlines are drawn.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;
import vmd.zalleza.colorspace.ColorPalette2;
import util.BitmapUtils;
import util.CanvasUtils;
import util.PaintFactory;

public class HoneycombPattern extends ImageEffect {

    public HoneycombPattern() {
        effectType = ImageEffect.EffectType.Honeycomb;
        intParameters[0] = new IntParameter("Count", "", 6, 1,100);
        // Border width scales the stroke in drawHoneycombLines; a value of 25 leaves the style's
        // stroke width unchanged.
        intParameters[1] = new IntParameter("Border width", "%", 25, 1,100);
        boolParameters[0] = new TransparentParameter( false);
        extraParameters = new ColorParameter[5];
        extraParameters[0] = new ColorParameter(162, 162, 172);
        extraParameters[1] = new ColorParameter(255, 255, 255);
        extraParameters[2] = new ColorParameter(174, 122, 90);
        extraParameters[3] = new ColorParameter(132, 33, 55);
        extraParameters[4] = new ColorParameter(44, 123, 223);
        // The index is read by two switches that group it differently, one for fills in applyTo
        // and one for outlines in drawHoneycombStyle.
        sliderParameters[0] = new ChoiceParameter("Style", 0,"Style",8);
    }

    /**
     * Strokes every hexagon in alternate rows plus the vertical edge below each one; the hexagons
     * of the rows in between are completed by those edges and the outlines of neighbouring
     * columns. rows receives the bitmap height in pixels from applyTo, so the inner loop runs
     * while a hexagon's top point is above the bottom edge.
     */
    private void drawHoneycombLines(Canvas canvas, Paint paint, PointF[] path, int cols, int rows, float width, float half_width, float height, float half_height) {
        float strokeWidth = paint.getStrokeWidth();
        // Scales the stroke by Border width over 25, caps it at one hexagon width and floors it at
        // 1; a stroke of 10 with Border width 50 becomes 20.
        float border_width = Math.min(width, (strokeWidth * intParameters[1].getValue())/25);
        border_width = Math.max(1, border_width);
        paint.setStrokeWidth(border_width);

        for (int col = 0; col < cols + 1; col ++){
            float X = (col * width) - (width/2);
            // Y steps by three side lengths, which is two honeycomb rows, since each pointy-topped
            // row advances 1.5 side lengths.
            for (float Y = -half_height; Y - half_height < rows; Y += (3f * height)){
                fillHexagon(path, X, Y, width, half_width, height, half_height);
                CanvasUtils.drawPolygon(canvas,path, paint);
                PointF last = path[4];
                // path[4] is the bottom point; this line is the shared vertical side of the two
                // hexagons in the skipped row below.
                canvas.drawLine(last.x, last.y, last.x, last.y + height, paint);
            }
        }

        // Restores the width the caller set, so the paint leaves this method as it came in.
        paint.setStrokeWidth(strokeWidth);
    }

    private void drawHoneycombStyle(Canvas canvas, PointF[] path, int style, int cols, int rows, float width, float half_width, float height, float half_height){
        // Square caps and mitre joins keep the hexagon corners sharp where strokes meet.
        Paint paint = PaintFactory.createPaint(extraParameters[1].getColor(), Paint.Style.STROKE, true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.MITER);

        switch(style){
            case 2:
                paint.setColor(extraParameters[1].getColor());
                paint.setStrokeWidth(width/10);

                drawHoneycombLines(canvas, paint, path, cols, rows, width, half_width, height, half_height);
                break;
            case 3:
                paint.setColor(extraParameters[2].getColor());
                paint.setStrokeWidth(width/10);

                drawHoneycombLines(canvas, paint, path, cols, rows, width, half_width, height, half_height);
                break;
            case 5:
                paint.setColor(extraParameters[3].getColor());
                paint.setStrokeWidth(width/10);

                drawHoneycombLines(canvas, paint, path, cols, rows, width, half_width, height, half_height);
                break;
            case 0:
            case 1:
                // Styles 0 and 1 stroke the grid up to four times, widest first, so each narrower
                // colour lies centred on the wider one and the borders come out striped. With
                // width 155, border09 is 60 and the passes are 60, 50, 22 and 12 before Border
                // width scaling.
                float border09 = (width * 60)/155;
                for (int pas = 0; pas < 4; pas ++){
                    if (pas == 0) {
                        paint.setColor(extraParameters[1].getColor());
                    } else if (pas == 1){
                        paint.setColor(extraParameters[2].getColor());
                    } else if (pas == 2){
                        paint.setColor(extraParameters[1].getColor());
                    } else if (pas == 3){
                        paint.setColor(extraParameters[3].getColor());
                    }

                    if (pas == 0) {
                        paint.setStrokeWidth(border09);
                    } else if (pas == 1){
                        paint.setStrokeWidth((50 *border09)/60);
                    }
                    else if (pas == 2) {
                        paint.setStrokeWidth((22 * border09)/60);
                    } else if (pas == 3){
                        paint.setStrokeWidth((12 * border09)/60);
                    }

                    if (style == 1) {
                        // Style 1 keeps only the middle two passes, slot 2 under slot 1.
                        if ((pas == 0) || (pas == 3)) continue;
                    }
                    drawHoneycombLines(canvas, paint, path, cols, rows, width, half_width, height, half_height);
                }
                break;
            // Styles 4, 6, 7 and any other index outline in slot 0, the same colour as the
            // background fill.
            default:
                paint.setColor(extraParameters[0].getColor());
                paint.setStrokeWidth(width/10);

                drawHoneycombLines(canvas, paint, path, cols, rows, width, half_width, height, half_height);
                break;
        }
    }

    /**
     * Writes a pointy-topped hexagon into path. (X, Y) is the top of the left vertical side, which
     * is height long, and the top and bottom points stick out half_height above and below. With
     * width 100 and height about 57.7, the points are (0,0), (50,-28.9), (100,0), (100,57.7),
     * (50,86.6) and (0,57.7), giving six equal sides.
     */
    private void fillHexagon(PointF[] path, float X, float Y, float width, float half_width, float height, float half_height){
        path[0].x = X;
        path[0].y = Y;

        path[1].x = X + half_width;
        path[1].y = Y - half_height;

        path[2].x = X + width;
        path[2].y = Y;

        path[3].x = X + width;
        path[3].y = Y + height;

        path[4].x = X + half_width;
        path[4].y = Y + height + half_height;

        path[5].x = X;
        path[5].y = Y + height;
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        try {
            int w = source.getWidth();
            int h = source.getHeight();
            int count = intParameters[0].getValue();

            float width = Math.max(1, w / (float) count);
            // Dividing by the square root of 3 makes height the side length of a regular hexagon
            // that measures width across its flat sides.
            float height = width / (float) Math.sqrt(3);
            boolean seamless = boolParameters[0].enabled;

            Bitmap result = BitmapUtils.createBitmap(w, h, extraParameters[0].getColor(), seamless);
            Canvas canvas = new Canvas(result);

            Paint paint = PaintFactory.createPaint(extraParameters[0].getColor(), true);

            // Allocated once and reused by every fillHexagon call, here and in drawHoneycombLines.
            PointF[] path = new PointF[6];
            for (int a=0; a<path.length; a++){
                path[a] = new PointF(0,0);
            }

            float half_height = height / 2f;
            float split_width = width / 2f;

            int style = sliderParameters[0].getIndex();
            // Fill columns start half a hexagon left, as in drawHoneycombLines, so the fills line
            // up with the outlines.
            float offset = split_width;
            float offset_y = half_height;
            boolean vert = false;

            if (!seamless) {
                switch (style){
                    case 0:
                    case 1:
                    case 2:
                        break;
                    case 3:
                    case 4:
                        // Styles 3 and 4 fill in slot 1 and share the loop with styles 5 and 6.
                        paint.setColor(extraParameters[1].getColor());
                        // fall through: styles 3 and 4 share the loop below
                    case 5:
                    case 6:
                        for (int col = 0; col < count + 1; col ++){
                            float x = (col * width) - offset;
                            for (float y = -half_height; y - half_height < h; y += (height * 3)){
                                // Only every third column gets fills: one hexagon on the current
                                // row and one on the row below, shifted 1.5 widths right.
                                vert = (col % 3 == 0);
                                if (style == 5 || style == 6) {
                                    if (vert) {
                                        paint.setColor(extraParameters[1].getColor());
                                        fillHexagon(path, x, y, width, split_width, height, half_height);
                                        CanvasUtils.drawPolygon(canvas, path, paint);

                                        // y1 is the next honeycomb row down, 1.5 side lengths
                                        // below y.
                                        float y1 = y + height + half_height;
                                        fillHexagon(path, x + (width * 2) - split_width, y1, width, split_width, height, half_height);
                                        CanvasUtils.drawPolygon(canvas, path, paint);

                                        // Beside each slot 1 hexagon, a slot 2 hexagon is placed
                                        // one width to the right, on both rows.
                                        paint.setColor(extraParameters[2].getColor());
                                        fillHexagon(path, x + width, y, width, split_width, height, half_height);
                                        CanvasUtils.drawPolygon(canvas, path, paint);

                                        fillHexagon(path, x + (width * 3) - split_width, y1, width, split_width, height, half_height);
                                        CanvasUtils.drawPolygon(canvas, path, paint);
                                    }
                                } else  if (vert) {
                                    fillHexagon(path, x, y , width, split_width, height, half_height);
                                    CanvasUtils.drawPolygon(canvas, path, paint);
                                    fillHexagon(path, x + (width * 2) - split_width, y + height + half_height, width, split_width, height, half_height);
                                    CanvasUtils.drawPolygon(canvas, path, paint);
                                }
                            }
                        }
                        break;
                    default:
                        for (int col = 0; col < count + 1; col ++){
                            float x = (col * width) - offset;
                            for (float y = -offset_y; y - half_height < h; y += (height * 3)){
                                // Picks only from slots 1 to 4, keeping slot 0 for the background;
                                // each pick advances the effect's random generator, so the fills
                                // depend on its state at call time.
                                ColorParameter fill = extraParameters[random.nextInt(extraParameters.length - 1) + 1];
                                paint.setColor(fill.getColor());
                                fillHexagon(path, x, y , width, split_width, height, half_height);
                                CanvasUtils.drawPolygon(canvas, path, paint);

                                fill = extraParameters[random.nextInt(extraParameters.length - 1) + 1];
                                paint.setColor(fill.getColor());
                                // The second hexagon sits in the next row down, shifted half a
                                // width, on the rows that the outline pass completes with its
                                // connecting edges.
                                fillHexagon(path, x + split_width, y + height + half_height, width, split_width, height, half_height);
                                CanvasUtils.drawPolygon(canvas, path, paint);
                            }
                        }
                        break;
                }
            }

            // Outlines are drawn last, over all fills, with h passed in place of a row count.
            drawHoneycombStyle(canvas, path, style, count, h, width, split_width, height, half_height );

            return result;
        } catch (Exception e){
            e.getMessage();
        }

        // Any exception leads here, and the method returns null.
        return null;
    }

    @Override
    public void randomize(boolean initData) {
        // Count, Border width and the style are drawn again and the transparency flag is switched
        // off. Each colour slot takes the palette entry at its own index, so the palette needs at
        // least five colours.
        randomizeIntParamRange(0,2,20);
        randomizeIntParamRange(1,10,40);
        boolParameters[0].enabled = false;
        int[] palette = ColorPalette2.randomPalette(random, true);
        for (int i=0; i<extraParameters.length; i++){
            if (extraParameters[i] != null)
                extraParameters[i].setColor(palette[i]);
        }
        randomizeSliderParam(0);
    }

}
