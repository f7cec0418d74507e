/*
 * Draws freehand strokes, straight segments, polylines and polygons onto a bitmap, and erases by
 * clearing pixels, with the behaviour chosen by effectType. Callers build geometry through
 * addPath/addPointToLastPath, addLine/setLastLineEnds or the currentPath methods, then call
 * transform to map it into display coordinates. draw renders either the raw points, as applyTo
 * does on a copy of the image, or the transformed points for a preview. strokePaint is shared
 * between calls, so its shader and path effect persist from one draw to the next.
 */
package app.zalleza.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.OpacityParameter;
import vmd.zalleza.colorspace.ColorUtils;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class BrushTool2 extends ImageEffect {
    /**
     * Reused for every stroke; draw resets its width, cap, join, colour and path effect, but a
     * shader set by setPatternBitmap, setBackgroundPattern or applyTo stays attached.
     */
    protected Paint strokePaint = new Paint();
    /**
     * CLEAR mode makes drawn pixels fully transparent; it is used only when erasing with raw
     * points.
     */
    protected Paint eraserPaint = new Paint();
    public int pathCount = 0;

    /**
     * Fixed capacity of 100 freehand paths; only the first pathCount entries are valid.
     */
    private PointPath[] paths = new PointPath[100];

    public int lineCount = 0;

    private LineSegment[] lines = new LineSegment[100];

    /**
     * Vertex list for Polyline, Polygon and any other type that is neither pencil-like nor Line,
     * drawn as straight segments.
     */
    public PointPath currentPath = new PointPath();

    /**
     * Set by setBackgroundPattern; when non-null, applyTo installs it as the stroke shader at the
     * origin before drawing.
     */
    public Bitmap patternBitmap = null;
    public Bitmap overlayBitmap = null;

    private boolean isEraser(){ return this.effectType == EffectType.Eraser; }
    /**
     * Pencil and any type isBrushTool accepts draw from the paths array rather than from lines or
     * currentPath.
     */
    private boolean isPencilMode(){ return this.effectType == EffectType.Pencil || this.isBrushTool(); }
    public BrushTool2(EffectType type, Bitmap bm){
        this.effectType = type;
        boolean isPencil = !(type == EffectType.Pencil || type == EffectType.Polygon);
        if(bm != null) {
            // The default width is a fifteenth of the shorter side, at least 10: a 1200x900 image
            // gives 60, and non-brush tools get a quarter of that, 15.
            int lineWidth = Math.max(10, Math.min(bm.getWidth(), bm.getHeight()) / 15);
            if(!this.isBrushTool()){
                lineWidth = lineWidth/4;
            }
            intParameters[0] = new IntParameter("Width", "", lineWidth, 1, 200);
        } else {
            intParameters[0] = new IntParameter("Width", "", 40, 1, 200);
        }
        intParameters[1] = new OpacityParameter();
        intParameters[1].hidden = type == EffectType.Effectbrush || type == EffectType.Eraser;

        boolParameters[0] = new BooleanParameter("Round caps", (Boolean) isBrushTool());
        boolParameters[1] = new BooleanParameter("Stroke", (Boolean) true, isPencil);
        boolParameters[2] = new BooleanParameter("Fill", (Boolean) (type == EffectType.Polygon), isPencil);
        boolParameters[3] = new BooleanParameter("Draw original", (Boolean) false, (type != EffectType.Effectbrush));

        choiceParameters[0] = new ColorParameter("Line color", Color.BLACK, type == EffectType.Effectbrush || type == EffectType.Eraser);
        choiceParameters[1] = new ColorParameter("Fill color", Color.WHITE, isPencil);
        sliderParameters[0] = new ChoiceParameter("Pattern", 0, new String[]{"Solid", "Dashed", "Dotted"}, this.isBrushTool());
        if(type == EffectType.Effectbrush){
            sliderParameters[1] = new ChoiceParameter("Effect", indexOfType(EffectType.Pixelate), getParamNames(false), false);
        }

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }


    @Override
    public void randomize(boolean randomPages){
        choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(random));
        choiceParameters[1].setColor(PantoneColorPicker.randomPaletteColor(random));
    }
    @Override
    public Bitmap applyTo(Bitmap bm) {
        try {
            // This replaces any shader placed at other offsets, so the pattern starts at the image
            // origin.
            if(this.patternBitmap != null) {
                util.PaintFactory.applyShader(strokePaint, this.patternBitmap, 0, 0);
            }
            Bitmap result = util.BitmapUtils.copy(bm);
            Canvas canvas = new Canvas(result);
            // Raw points at scale 1 mean the width is in image pixels and the eraser clears pixels
            // of the copy.
            this.draw(canvas, true, 1);
            if(!this.isEraser()) return result;
            // For the eraser, the cleared copy is drawn onto a new bitmap built from it with black
            // and true, and the copy is recycled.
            Bitmap transparentBm = util.BitmapUtils.createBitmapLike(result, Color.BLACK, true);
            canvas = new Canvas(transparentBm);
            canvas.drawBitmap(result, 0, 0, null);
            util.BitmapUtils.recycle(result);
            result = transparentBm;

            return result;

        } catch (Exception err){
            // Any failure while copying or drawing yields null rather than a partial image.
            return null;
        }
    }
    /**
     * Once 100 segments exist, further calls do nothing, so later last-line calls keep editing the
     * 100th.
     */
    public void addLine(){
        if(this.lineCount < this.lines.length) {
            this.lines[this.lineCount] = new LineSegment();
            this.lineCount += 1;
        }
    }
    public void addPath(){
        if(this.pathCount < this.paths.length) {
            this.paths[this.pathCount] = new PointPath();
            this.pathCount += 1;
        }
    }
    public void appendCurrentPoint(final PointF newPoint){
        this.currentPath.addPoint(newPoint.x, newPoint.y);
    }
    public void reset(){
        this.pathCount = 0;
        this.paths = new PointPath[100];
        this.lineCount = 0;
        this.lines = new LineSegment[100];
        this.currentPath = new PointPath();
    }


    public void removeCurrentPoint(int nPos) {
        this.currentPath.removePoint(nPos);
    }

    /**
     * drawPoints picks raw coordinates, plus eraserPaint for the eraser, over transformed ones;
     * textScale multiplies the Width value. An exception, such as an empty path whose first point
     * is null, stops the rest of the drawing silently.
     */
    public void draw(Canvas canvas, boolean drawPoints, float textScale){
        try {
            // Pencil-like tools with no paths and the line tool with no segments have nothing to
            // draw.
            if((this.pathCount == 0) && this.isPencilMode()) return;
            if((this.lineCount == 0) && (this.effectType == EffectType.Line)) return;
            float lineWidth = textScale * this.intParameters[0].getValue();
            int opacity = this.intParameters[1].getValue();
            boolean isRoundCap = this.boolParameters[0].enabled;
            boolean doStroke = this.boolParameters[1].enabled;
            boolean doFill = this.boolParameters[2].enabled;
            // Fill applies only to Polygon and Pencil, even when the Fill option is on.
            doFill = doFill && ((this.effectType == EffectType.Polygon) || (this.effectType == EffectType.Pencil));
            Paint fillPaint = null;
            if(drawPoints && this.isEraser()){
                this.eraserPaint.setStrokeWidth(lineWidth);
                this.eraserPaint.setStrokeCap(isRoundCap ? Paint.Cap.ROUND : Paint.Cap.SQUARE);
            } else {
                strokePaint.setStrokeWidth(lineWidth);
                strokePaint.setStrokeCap(isRoundCap ? Paint.Cap.ROUND : Paint.Cap.SQUARE);
                if(isRoundCap || this.isPencilMode()) {
                    strokePaint.setStrokeJoin(Paint.Join.ROUND);
                } else {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                }
                if(opacity == 100) {
                    strokePaint.setColor(this.choiceParameters[0].getColor());
                } else {
                    // Alpha uses integer division: opacity 50 gives 255*50/100 = 127.
                    strokePaint.setColor(ColorUtils.withAlpha(255*opacity/100, this.choiceParameters[0].getColor() ));
                }
                if(doFill) {
                    fillPaint = new Paint();
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setAntiAlias(true);
                    if(opacity == 100) {
                        fillPaint.setColor(this.choiceParameters[1].getColor());
                    } else {
                        fillPaint.setColor(ColorUtils.withAlpha(255*opacity/100, this.choiceParameters[1].getColor() ));
                    }

                }
            }
            int pattern = this.sliderParameters[0].getIndex();
            // Dash intervals scale with width: at width 10, Dashed draws 20 and skips 30, and
            // Dotted draws 10 and skips 20.
            if(pattern > 0) {
                DashPathEffect dash = null;
                if (pattern == 1) {
                    dash = new DashPathEffect(new float[]{lineWidth * 2, lineWidth * 3}, 0);
                } else if (pattern == 2) {
                    dash = new DashPathEffect(new float[]{lineWidth, lineWidth * 2}, 0);
                }
                strokePaint.setPathEffect(dash);
            } else {
                strokePaint.setPathEffect(null);
            }
            if(this.isPencilMode()){
                for(int n = 0; n < this.pathCount; n++){
                    PointPath path = this.paths[n];
                    int count = path.count;
                    PointF[] points = drawPoints ? path.points : path.transformedPoints;
                    Path dstPath = new Path();
                    // Even-odd filling leaves regions enclosed twice unfilled when a pencil stroke
                    // crosses itself.
                    dstPath.setFillType(Path.FillType.EVEN_ODD);
                    PointF pt1 = points[0];
                    dstPath.moveTo(pt1.x, pt1.y);
                    // smooth the stroke by curving through the midpoints of consecutive points
                    for(int m = 0; m < count -1; m++){
                        PointF cpt = points[m];
                        PointF pt2 = points[m+1];
                        // Points (0,0), (10,0), (10,10) give curves ending at (5,0) and (10,5), so
                        // the final point is not reached.
                        dstPath.quadTo(cpt.x, cpt.y, (cpt.x + pt2.x)/2.0f, (cpt.y + pt2.y)/2.0f);
                    }
                    if(!this.isEraser()) {
                        if (fillPaint != null) {
                            // The path is closed before filling, so the stroke drawn afterwards
                            // also covers the closing edge.
                            dstPath.close();
                            canvas.drawPath(dstPath, fillPaint);
                        }
                        // Without a fill the outline is always drawn; with a fill it is drawn only
                        // when Stroke is enabled.
                        if ((fillPaint == null) || doStroke) {
                            canvas.drawPath(dstPath, strokePaint);
                        }
                    } else if(drawPoints){
                        canvas.drawPath(dstPath, this.eraserPaint);
                    } else {
                        canvas.drawPath(dstPath, this.strokePaint);
                    }
                }
            } else if(this.effectType == EffectType.Line) {
                for(int n = 0; n < this.lineCount; n++){
                    if(drawPoints) {
                        canvas.drawLine(this.lines[n].startX, this.lines[n].startY, this.lines[n].endX, this.lines[n].endY, strokePaint);
                    } else {
                        canvas.drawLine(this.lines[n].dstStartX, this.lines[n].dstStartY, this.lines[n].dstEndX, this.lines[n].dstEndY, strokePaint);
                    }
                }
            } else {
                PointPath path = this.currentPath;
                int count = path.count;
                PointF[] points = drawPoints ? path.points : path.transformedPoints;
                Path dstPath = new Path();
                dstPath.setFillType(Path.FillType.WINDING);
                PointF pt = points[0];
                dstPath.moveTo(pt.x, pt.y);
                for(int n = 1; n < count; n++){
                    pt = points[n];
                    dstPath.lineTo(pt.x, pt.y);
                }
                if(this.effectType == EffectType.Polygon) dstPath.close();
                if(fillPaint != null){
                    canvas.drawPath(dstPath, fillPaint);
                }
                if((fillPaint == null) || doStroke) {
                    canvas.drawPath(dstPath, strokePaint);
                }
            }
        } catch (Exception err){

        }
    }


    public LineSegment popLine() {
        LineSegment removedLine = null;
        if(this.lineCount > 0) {
            removedLine = this.lines[this.lineCount - 1];
        }
        return removedLine;
    }

    /**
     * Requires at least one line; it reads the dst ends, so it reflects the last transform call
     * and not later translations.
     */
    public PointF getLastLineCenter(){
        return this.lines[this.lineCount -1].getCenter();
    }

    public int findNearestCurrentPoint(final PointF point){
        return this.currentPath.findNearestPoint(point.x, point.y);
    }

    public PointF getCurrentCenter(){
        return this.currentPath.getCenter();
    }

    public void insertCurrentPoint(final PointF point, int position){
        this.currentPath.insertPoint(point, position);
    }

    /**
     * Only source coordinates move, so transform must run again before the displayed position
     * changes.
     */
    public void translateLastLine(float dx,float dy) {
        this.lines[this.lineCount -1].translate(dx, dy);
    }

    public void translateCurrentPath(float dx,float dy) {
        this.currentPath.translate(dx, dy);
    }

    /**
     * A null bitmap changes nothing; otherwise the old overlay is recycled and the new one shades
     * strokePaint from offset (x, y).
     */
    public void setPatternBitmap(Bitmap bm, float x, float y) {
        if(bm != null) {
            util.BitmapUtils.recycle(this.overlayBitmap);
            util.PaintFactory.applyShader(this.strokePaint, bm, x, y);
            this.overlayBitmap = bm;
        }
    }


    /**
     * Requires at least one line; position 0 moves the start, 1 moves the end, and other values
     * are ignored.
     */
    public void setLastLinePoint(final PointF point, int position) {
        this.lines[this.lineCount -1].setPoint(point, position);
    }

    public void setLastLineEnds(final PointF startPoint, final PointF endPoint) {
        this.lines[this.lineCount -1].setLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, 1);
    }
    public void addPointToLastPath(final PointF point){
        // Creates the first path on demand, so a stroke can start without addPath.
        if(this.pathCount == 0) this.addPath();
        this.paths[this.pathCount -1].addPoint(point.x, point.y);
    }

    public void setBackgroundPattern(Bitmap strokeBm, Bitmap fillBm, float x, float y) {
        // Acts only while no pattern is stored and both bitmaps are given: fillBm shades
        // strokePaint now, and strokeBm replaces it at the origin in applyTo.
        if((this.patternBitmap == null) && (strokeBm != null) && (fillBm != null)) {
            util.PaintFactory.applyShader(this.strokePaint, fillBm, x, y);
            this.patternBitmap = strokeBm;
        }
    }

    public void replaceCurrentPoint(PointF endPoint) {
        this.currentPath.replaceLastPoint(endPoint.x, endPoint.y);
    }

    public void setCurrentPoint(PointF point, int position) {
        this.currentPath.setPoint(point, position);
    }

    /**
     * Each point maps to scale * point + center; scale 0.5 with center (100, 50) sends (40, 20) to
     * (120, 60). This must run before draw with drawPoints false and before any center query.
     */
    public void transform(float centerX, float centerY, float scale) {
        if(this.pathCount > 0){
            for(int n = 0; n < pathCount; n++){
                this.paths[n].transform(centerX, centerY, scale);
            }
        }
        if(this.lineCount > 0){
            for(int n = 0; n < lineCount; n++){
                this.lines[n].transform(centerX, centerY, scale);
            }
        }
        this.currentPath.transform(centerX, centerY, scale);
    }
}
