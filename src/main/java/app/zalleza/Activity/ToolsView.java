/*
 * Renders the working image, or a collage bitmap, fitted inside the padded view with zoom and pan,
 * over a checkerboard, with an optional grid and the active tool's overlay and handles, and turns
 * touches into edits for that tool. Each onDraw recomputes scaleFactor, dstRect (the on-screen
 * image area), srcRect (the visible bitmap region) and imageRect (the whole scaled image), and
 * toImageCoords, toViewCoords and the handle hit tests reuse them until the next draw.
 * onTouchEvent routes by touchState: colour picking, then collage, drawing tools in edit modes,
 * and object, crop and zoom gestures in handleObjectTouch. Pointer positions and live drag and pan
 * deltas live in static fields that the constructors reset, and lifting a finger folds the live
 * deltas into transX/Y and panOffsetX/Y. touchState must be set before the first draw or touch,
 * and setTool chooses which tool field the draw and touch code uses.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;

import util.BitmapUtils;
import util.PathUtils;
import app.zalleza.CollageMaker.CollageLayout;
import app.zalleza.File.ImageLayer;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.Shape.EffectShape;
import app.zalleza.Shape.PathShapes;
import app.zalleza.Shape.ShapeType;
import app.zalleza.Shape.SpeechBubbleShape;
import app.zalleza.Shape.StampTool;
import app.zalleza.Tools.BrushTool2;
import app.zalleza.Tools.LineSegment;
import app.zalleza.Tools.PointPath;
import vmd.zalleza.colorspace.ColorUtils;

public class ToolsView extends View {
    /**
     * Image layer for FileInsert and Sticker, assigned by setTool. It is static, so all ToolsView
     * instances share it, and each constructor sets it back to null.
     */
    public static ImageLayer fileInsert = null;
    /**
     * Shape edited in object mode, static and shared like fileInsert. The constructors null it and
     * initPaints then installs a new EffectShape, so code that reads it has a shape right after
     * construction until setTool supplies the caller's shape.
     */
    public static EffectShape pathBase = null;
    /**
     * Size in dp of the delete bin and of handleSize, which scales every handle: handles are drawn
     * with radius handleSize/3 and hit-tested over a larger square.
     */
    private static final float DELETE_SIZE_DP = 16.0f;
    /**
     * Margin added to handleSize on each side of a handle's hit square in makeHandleRect.
     */
    private static final float HANDLE_RADIUS_DP = 5.0f;
    /**
     * Values of touchMode in handleZoomTouch: MODE_NONE after a finger lifts, none after the first
     * finger goes down, and MODE_ZOOM once two spread pointers are down.
     */
    static final int MODE_NONE = 0;
    static final int MODE_ZOOM = 2;
    private static final int defaultBackground = 0xFF33B5E5;
    /**
     * Outline width for the stroke, dash and selection paints, converted to pixels by dp in
     * initPaints.
     */
    private static final float STROKE_WIDTH_DP = 2.0f;
    static final int none = 1;
    public static String TAG = "ZOOM";
    /**
     * Current positions of pointers 0 and 1 in view coordinates, snapped to the grid when snapping
     * is on. onTouchEvent sends events with a pointer index above 1 to the superclass, so two
     * slots are enough.
     */
    public static float[] touchXs;
    public static float[] touchYs;
    /**
     * Pan of the zoomed image during the current gesture. It is added into panOffsetX/Y and zeroed
     * when the finger lifts.
     */
    public static float panDx = 0.0f;
    public static float panDy = 0.0f;
    /**
     * Drag of the selected object during the current gesture, measured from the down point. It is
     * added into transX/Y and zeroed on lift.
     */
    public static float dragDx = 0.0f;
    public static float dragDy = 0.0f;
    /**
     * Where pointers 0 and 1 went down. Moves compare touchXs/touchYs against these, and
     * whole-line or whole-path drags move them forward after each step.
     */
    public static float[] downXs;
    public static float[] downYs;
    private ActionUpListener actionUpListener;
    private OpenPictureListener openPictureListener;
    private SingleTapListener singleTapListener;
    private boolean spareFlag;
    private boolean otherSpareFlag;
    /**
     * Padding and the area inside it, read on the first draw while contentWidth is still 0 and
     * reused for all later layout work.
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int contentWidth = 0;
    private int contentHeight = 0;
    /**
     * True when the gesture began inside the object's box grown by half. Only then does moving
     * drag the object or resize text.
     */
    boolean isDraggingHandle = false;
    /**
     * Pinch centre and pointer distance, recorded by handleZoomTouch when a second finger goes
     * down.
     */
    PointF midPoint = new PointF();
    float oldDist = 1.0f;
    /**
     * Holds the edit mode, the colour-pick position and whether a crop selection is active. onDraw
     * and onTouchEvent read it without a null check, so it must be set before the view draws or
     * gets a touch.
     */
    public SelectionState touchState = null;
    /**
     * Mode passed to setTool. Drawing and touch code branch on it to choose which tool field to
     * use.
     */
    public EffectType currentTool = EffectType.None;
    private StampTool magicPen = null;
    private CropTool cropTool = null;
    /**
     * Reassigned on every object draw from the crop rect, the inserted image bounds or the shape's
     * path bounds. It then serves as the hit area and as the reference size for resizing.
     */
    private RectF clipRect = new RectF(0, 0, 0, 0); // bounding rectangle in screen coordinates of the current object
    private CollageLayout collageMaker = null;
    private boolean collageDirty = false;
    private BrushTool2 lineTool = null;  // line tool used for lines and brush strokes
    /**
     * Which line handle the finger holds: -2 none, so a new line starts; -1 the centre handle,
     * dragging the whole line; 0 the start point; 1 the end point.
     */
    private int activeLineHandle = -2;
    /**
     * Screen position of the last line's centre handle, refreshed on each draw and hit-tested on
     * the next down.
     */
    private PointF lineCenter = null;
    /**
     * Polyline or polygon point being dragged: -2 none, -1 the centre handle for the whole path,
     * -3 after a delete so that moves do nothing until lift, 0 or more a point index.
     */
    private int activePointIndex = -2;
    /**
     * Screen position of the path's centre handle from the last draw.
     */
    private PointF polyLastPoint = null;
    /**
     * Point whose delete bin is shown. Each down sets it to the touched or inserted point, or else
     * to the last point, and a delete clears it to -2.
     */
    private int polyPointIndex = -2;
    /**
     * Screen position of the bin drawn for polyPointIndex, used as its hit target.
     */
    private PointF polyHandle = null;
    /**
     * Speech-bubble tail handle under the first finger: -1 none, 0 the single tail, 1 the left
     * tail and 2 the right tail of a double tail. It is passed to setTailPoint.
     */
    private int bubbleHandle = -1;
    private Bitmap bitmap = null;       // source bitmap
    private Bitmap effectImg = null;    // filtered bitmap if any
    /**
     * Holds either the effect source scaled to dstRect for the effect brush pattern or a
     * checkerboard tile for the eraser. It is handed to BitmapUtils.recycle when a new effect
     * image arrives.
     */
    private Bitmap scaledEffectBitmap = null;
    private Rect srcRect = null;         // srcRect for fast bitmap rendering
    private Rect dstRect = null;         // dstRect for fast bitmap screen rendering
    /**
     * Screen rectangle of the whole image at the current zoom. Above 100 percent it can reach past
     * the view, and grid lines and tool overlays are placed from its left and top.
     */
    private RectF imageRect = null;      // imageRect: pan transform rect
    /**
     * Grid settings. defaultZoom is the grid spacing in image pixels, so lines are defaultZoom *
     * scaleFactor screen pixels apart and snapping uses the same spacing.
     */
    public boolean gridEnabled = false;
    public boolean gridSnap = false;
    public int defaultZoom = 50;
    /**
     * Colour from which the grid colour is derived, at alpha 128.
     */
    public int backgroundColor = 0xFF000000;
    /**
     * Paint for the grid lines.
     */
    private final Paint bitmapPaint = new Paint();
    /**
     * Zoom relative to the fitted size: 100 shows the whole image fitted in the content area and
     * 200 doubles that. setScale keeps it between minScale and maxScale.
     */
    private float scalePercent = 100.0f;           // scale percent
    private int minScale = 25;              // minimum scale
    private int maxScale = 2000;            // maximum scale
    /**
     * Screen pixels per image pixel, recomputed by onDraw. For example, a 4000 px wide image
     * fitted into 1000 px gives 0.25.
     */
    private float scaleFactor = 1.0f;

    /**
     * True while zoomed past 100 percent. Only then can a down inside the image start MOVEIMAGE
     * panning.
     */
    private boolean isFullImage = false;
    /**
     * Committed pan of the zoomed image in screen pixels. onDraw keeps offset plus live pan within
     * half the scaled image's overflow.
     */
    private float panOffsetX = 0f;
    private float panOffsetY = 0f;

    private final Paint strokePaint = new Paint();
    private final Paint dashPaint = new Paint();
    private final Paint checkerPaint = new Paint();
    private final Paint checkerDarkPaint = new Paint();
    private final Paint selectionPaint = new Paint();
    private final Paint handlePaint = new Paint();
    private final Paint arrowPaint = new Paint();
    private final Paint binPaint = new Paint();
    /**
     * Paint for the image itself. onDraw turns on bitmap filtering so scaled images are smoothed.
     */
    private final Paint bitmapDrawPaint = new Paint();

    /**
     * Time of the last down, stamped by both down branches of handleObjectTouch.
     */
    long lastTapTime = 0;

    /**
     * Committed offset of the object from the image centre, in screen pixels. zoomStep rescales it
     * so the object keeps its place on the image.
     */
    private float transX = 0.0f, transY = 0.0f;
    /**
     * Squared distance between the two pointers at the last zoom step. Each move compares the new
     * squared distance with it to decide whether to zoom in or out.
     */
    private float lastSpan = 0.0f;

    private int shapeColor = 0;

    private int shapeSize = ImageCache.getMaxPreviewSize();

    /**
     * Hit area around the rotate handle, built by drawRotateHandle when it is called with true.
     */
    private RectF rotateHandleRect = new RectF(0, 0, 0, 0);
    /**
     * Replaced in initPaints by DELETE_SIZE_DP converted to pixels.
     */
    private float handleSize = 20.0f;

    /**
     * Hit area around the deform handle, rebuilt each time drawSelectionBox draws it.
     */
    private RectF deformHandleRect = new RectF(0, 0, 0, 0);

    /**
     * Phase of the current gesture. It is set on down and read by the move and lift branches.
     */
    private TouchState touchStateEnum = TouchState.NONE;
    /**
     * First-pointer position used by handleLineTouch. A new line runs from downXs/downYs to this
     * point.
     */
    private float[] lastTouchXs = new float[2];
    private float[] lastTouchYs = new float[2];

    private int handleColor = 0xFF33B5E5;
    /**
     * Set by handleZoomTouch to where the first finger went down.
     */
    PointF touchDownPoint = new PointF();

    /**
     * Set by handleZoomTouch to the vector from pointer 1 to pointer 0 when a second finger goes
     * down.
     */
    PointF lastMidVector = new PointF();

    /**
     * Holds MODE_NONE, none or MODE_ZOOM. Only MODE_ZOOM changes the zoom on moves.
     */
    int touchMode = 0;

    /**
     * Every constructor resets the shared static gesture and tool state, so a new view starts with
     * no pan, no drag and no inserted image, and then sets up the paints.
     */
    public ToolsView(Context context) {
        super(context);
        pathBase = null;
        fileInsert = null;
        panDx = 0.0f;
        panDy = 0.0f;
        dragDx = 0.0f;
        dragDy = 0.0f;
        downXs = new float[2];
        downYs = new float[2];
        touchXs = new float[2];
        touchYs = new float[2];
        initPaints();
    }

    /**
     * Used when the view is inflated from layout XML with attributes. It does the same reset as
     * the one-argument constructor.
     */
    public ToolsView(Context context, AttributeSet set) {
        super(context, set);
        pathBase = null;
        fileInsert = null;
        panDx = 0.0f;
        panDy = 0.0f;
        dragDx = 0.0f;
        dragDy = 0.0f;
        downXs = new float[2];
        downYs = new float[2];
        touchXs = new float[2];
        touchYs = new float[2];
        initPaints();
    }

    /**
     * Same reset again, for inflation with a default style attribute.
     */
    public ToolsView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        pathBase = null;
        fileInsert = null;
        panDx = 0.0f;
        panDy = 0.0f;
        dragDx = 0.0f;
        dragDy = 0.0f;
        downXs = new float[2];
        downYs = new float[2];
        touchXs = new float[2];
        touchYs = new float[2];
        initPaints();
    }

    /**
     * Always returns null.
     */
    public SurfaceHolder getSurfaceHolder() {
        return null;
    }

    public interface OpenPictureListener {
        public void onOpenPicture();
    }

    /**
     * Configures every paint once per view. Sizes go through dp, so strokes and handles keep the
     * same physical size on any screen density.
     */
    private void initPaints()
    {
        // Draws the whole view into a software layer rather than a hardware-accelerated one.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 2 dp becomes, for example, 4 px on a density-2 screen.
        float stroke = dp(STROKE_WIDTH_DP);

        // grid lines
        bitmapPaint.setStyle(Paint.Style.STROKE);
        // This colour is a starting value: drawGridLines sets the grid paint's colour again from
        // backgroundColor on every call.
        bitmapPaint.setAntiAlias(false);
        bitmapPaint.setStrokeWidth(dp(1));
        bitmapPaint.setColor(ColorUtils.withAlpha(128, backgroundColor));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(false);
        strokePaint.setStrokeWidth(stroke);
        strokePaint.setColor(0xFF000000);

        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(false);
        dashPaint.setStrokeWidth(stroke);
        dashPaint.setColor(0xFFFFFFFF);
        // Each dash is two stroke widths long with a gap of three. At a 4 px stroke that is 8 px
        // on and 12 px off.
        float[] intervals = new float[]{2*stroke, 3*stroke};
        dashPaint.setPathEffect(new DashPathEffect(intervals, 0));

        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setAntiAlias(true);
        selectionPaint.setStrokeWidth(stroke);
        selectionPaint.setColor(Color.parseColor("#ffffff"));

        // The two checker greys. drawCheckerboard fills the area with the lighter one and overlays
        // squares of the darker one.
        checkerPaint.setStyle(Paint.Style.FILL);
        checkerPaint.setAntiAlias(false);
        checkerPaint.setColor(0xFF404040);

        checkerDarkPaint.setStyle(Paint.Style.FILL);
        checkerDarkPaint.setAntiAlias(false);
        checkerDarkPaint.setColor(0xFF606060);

        // handleColor is also reused at alpha 160 for arrows and at alpha 200 for the bin.
        handlePaint.setColor(handleColor);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setAntiAlias(true);

        arrowPaint.setColor(ColorUtils.withAlpha(160, handleColor));
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setAntiAlias(true);

        binPaint.setColor(ColorUtils.withAlpha(200, handleColor));
        binPaint.setStyle(Paint.Style.FILL);
        binPaint.setAntiAlias(true);

        // For example, 16 dp at density 3 gives 48 px, so handle dots have a radius of 16 px.
        handleSize = dp(DELETE_SIZE_DP);

        // A fresh shape, so code that reads pathBase does not see null right after construction.
        pathBase = new EffectShape();
    }

    /**
     * The argument is in dp and the result in pixels, obtained by multiplying by the display
     * density. For example, 20 dp at density 2.625 gives 52.5 px.
     */
    private float dp(float px) {
        int densityDPI = getResources().getDisplayMetrics().densityDpi;
        float density = getResources().getDisplayMetrics().density;
        return density*px;
    }

    public interface ActionUpListener {
        public void onActionUp();
    }

    public interface ButtonListener {
        public void showButton();
    }

    public void setActionUpListener(ActionUpListener listener) {
        this.actionUpListener = listener;
    }

    public interface SingleTapListener {
        public void onSingleTap();
    }

    public void setSingleTapListener(SingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setOpenPictureListener(OpenPictureListener listener) {
        this.openPictureListener = listener;
    }

    /**
     * A null tool changes nothing, not even currentTool. Order matters: Collage is checked before
     * isShape. Any tool not matched by mode falls to BrushTool2, so a tool of another class throws
     * ClassCastException.
     */
    public void setTool(ImageEffect tool, boolean isShape, EffectType mode) {
        // Only the field for the given mode is replaced. The other tool fields keep their earlier
        // tools, so returning to a mode reuses the tool last set for it.
        if (tool != null) {
            currentTool = mode;
            if (currentTool == EffectType.Collage) {
                collageMaker = (CollageLayout) tool;
            }
            else if (isShape) {
                pathBase = (EffectShape) tool;
            }
            else if (currentTool == EffectType.ToolsMagicPen) {
                magicPen = (StampTool) tool;
            }
            else if (currentTool == EffectType.FileInsert ||
                    currentTool == EffectType.Sticker) {
                fileInsert = (ImageLayer) tool;
            }
            else if (currentTool == EffectType.Selection) {
                cropTool = (CropTool) tool;
            }
            else {
                lineTool = (BrushTool2) tool;
            }
            // Gives the shape, or the inserted image when there is no shape, the bitmap size. This
            // does nothing until setBitmap has supplied a bitmap.
            updateSourceRect();
            invalidate();
        }
    }

    private void drawCheckerboard(Canvas canvas, Rect rect, float blocksizePx) {
        // Any non-null rect makes dstRect the area and clips to it, so squares never spill outside
        // the image. With null, the canvas clip bounds are filled, which for the eraser tile is
        // the whole tile.
        Rect clip = rect != null ? dstRect : canvas.getClipBounds();
        boolean clipped = false;
        if (rect != null) {
            clipped = true;
            canvas.save();
            canvas.clipRect(clip);
        }
        // One extra column and row cover a partial square at the edge. For example, 500 px at 50
        // px blocks gives 11 columns.
        int cols = (int) (clip.width() / blocksizePx) + 1;
        int rows = (int) (clip.height() / blocksizePx)+ 1;
        // Light fill first, then dark squares where column plus row is odd, giving the alternating
        // pattern.
        canvas.drawRect(clip, checkerPaint);
        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                if ((i + j)% 2 == 1) {
                    float px = clip.left + (i * blocksizePx);
                    float py = clip.top + (j * blocksizePx);
                    canvas.drawRect(px, py, px + blocksizePx, py + blocksizePx, checkerDarkPaint);
                }
            }
        }
        // Restores only when save was called, which keeps the canvas save stack balanced.
        if (clipped) {
            canvas.restore();
        }
    }

    private void drawDeleteIcon(Canvas canvas, float centerx, float centery) {
        // The bin is a square 8/5 handleSize wide, centred on the given point. At 48 px handles
        // that is about 77 px.
        float halfWidth = handleSize*4/5;
        float x = centerx - halfWidth;
        float y = centery - 4*handleSize/5;
        float w = handleSize*8/5;
        float h = handleSize*8/5;
        Path bin = PathShapes.createShapePath(ShapeType.Bin, x, y, w, h, false, false);
        canvas.drawPath(bin, binPaint);
    }

    private void drawHandle(Canvas canvas, float cx, float cy) {
        // Handles are filled dots of radius handleSize/3.
        canvas.drawCircle(cx, cy, handleSize/3, handlePaint);
    }

    private void drawRotateHandle(Canvas canvas, float cx, float cy, float size, double angle, boolean isRotating) {
        // Places the handle at distance size from (cx, cy) along angle, given in radians, then
        // stores its hit square. In this file it is called only with false, so it sets
        // deformHandleRect.
        double sz = size;
        float hx = (float) (cx + Math.cos(angle) * sz);
        float hy = (float) (cy + sz * Math.sin(angle));
        drawHandle(canvas, hx, hy);
        if (isRotating) {
            rotateHandleRect = makeHandleRect(hx, hy);
        }
        else {
            deformHandleRect = makeHandleRect(hx, hy);
        }
    }

    private void drawBitmapOverlay(Canvas canvas, Bitmap overlay) {

        // Draws the collage cells over the image rectangle. drawCollage receives the view's own
        // bitmap, not the overlay argument.
        float cx = dstRect.centerX();
        float cy = dstRect.centerY();
        float sx = overlay.getWidth();
        float sy = overlay.getHeight();
        collageMaker.drawCollage(canvas, bitmap, dstRect, true, false);
    }

    private void drawGridLines(Canvas canvas) {
        // draw fixed size ruler lines every scaleFactor * defaultZoom
        float stepSize = defaultZoom * scaleFactor;
        int cols = ((int)(imageRect.width() / stepSize)) + 1;
        int rows = ((int)(imageRect.height() / stepSize)) + 1;
        int alpha = 128;
        int backColor = backgroundColor;
        int color = ColorUtils.withAlpha(alpha, backColor);

        // Because the paint is recoloured on each draw, a change to backgroundColor shows at the
        // next redraw.
        bitmapPaint.setColor(color);
        for (int i = 1; i < cols; i++) {
            float pos = i * stepSize + imageRect.left;
            canvas.drawLine(pos, imageRect.top, pos, imageRect.bottom, bitmapPaint);
        }
        for (int i = 1; i < rows; i++) {
            float pos = imageRect.top + i * stepSize;
            canvas.drawLine(imageRect.left, pos, imageRect.right, pos, bitmapPaint);
        }
    }

    private void drawSelectionBox(Canvas canvas, int angle) {
        float width = clipRect.width();
        float height = clipRect.height();
        float cx = clipRect.centerX();
        float cy = clipRect.centerY();
        Path sel = new Path();
        // While a crop selection is active, it draws a solid black outline rotated by angle and
        // the unrotated dashed white outline on top. cropTool's first boolean parameter makes both
        // outlines ellipses. The crop caller passes 0, so the two coincide.
        if (touchState.isSelected()) {
            if (cropTool.boolParameters[0].enabled) { //  ellipse select
                sel.addOval(clipRect, Path.Direction.CW);
            }
            else {
                sel.addRect(clipRect, Path.Direction.CW);
            }
            Path rSel = PathUtils.rotatePath(sel, clipRect, angle);
            canvas.drawPath(rSel, strokePaint);
            canvas.drawPath(sel, dashPaint);
        }
        else {
            // Other objects get a plain rectangle. Speech bubbles (isObjectSelected) draw it
            // unrotated, while other shapes rotate it with the object.
            sel.addRect(clipRect, Path.Direction.CW);

            if (this.isObjectSelected()) {
                canvas.drawPath(sel, selectionPaint);
            }
            else {
                sel.moveTo(cx, clipRect.top);
                selectionPaint.setColor(Color.parseColor("#ffffff"));
                Path rSel = PathUtils.rotatePath(sel, clipRect, angle);
                canvas.drawPath(rSel, selectionPaint);
            }
        }
        // deform handle on the rotated corner of the box
        float diag = (float) Math.sqrt(width * width + height * height) / 2.0f;
        // At angle 0 this puts the deform handle on the box's lower-left corner: for width w and
        // height h, the cosine term gives cx - w/2 and the sine term gives cy + h/2. Other angles
        // turn the handle around the centre.
        double angle1 = (angle - 180) * Math.PI / 180.0 - Math.atan2(height, width);
        drawRotateHandle(canvas, cx, cy, diag, angle1, false);
    }

    private void drawEditTool(Canvas canvas) {
        // Line, Polyline and Polygon are not clipped, so their handles and arrows can reach past
        // the image edge. All other tools are clipped to dstRect.
        if (currentTool != EffectType.Line && currentTool != EffectType.Polyline && currentTool != EffectType.Polygon) {
            // while editing images we clip the canvas to the image rectangle
            canvas.clipRect(dstRect);
        }
        if (currentTool == EffectType.Effectbrush) {
            // The effect brush pattern is built once, while lineTool has no pattern. The chosen
            // source is scaled to the on-screen image size and anchored at dstRect's corner. With
            // boolParameters[3] on, the pattern is the original bitmap and the effect image is
            // drawn underneath; otherwise the effect image is painted over the original.
            if (lineTool.patternBitmap == null) {
                if (lineTool.boolParameters[3].enabled) {
                    scaledEffectBitmap = Bitmap.createScaledBitmap(bitmap, dstRect.width(), dstRect.height(), true);
                    lineTool.setBackgroundPattern(bitmap, scaledEffectBitmap, dstRect.left, dstRect.top);
                }
                else {
                    scaledEffectBitmap = Bitmap.createScaledBitmap(effectImg, dstRect.width(), dstRect.height(), true);
                    lineTool.setBackgroundPattern(effectImg, scaledEffectBitmap, dstRect.left, dstRect.top);
                }
            }
        }
        if (currentTool == EffectType.Eraser && lineTool.overlayBitmap == null) {
            // The eraser pattern is a 4 by 4 tile of 20 dp checker squares, built once while
            // lineTool.overlayBitmap is null, so erased areas show a checkerboard.
            float cellsizePx = dp(20);
            int dim = (int)(4*cellsizePx);
            scaledEffectBitmap = BitmapUtils.createBlank(dim, dim);
            Canvas c2 = new Canvas(scaledEffectBitmap);
            drawCheckerboard(c2, null, cellsizePx);
            lineTool.setPatternBitmap(scaledEffectBitmap, dstRect.left, dstRect.top);
        }

        // The base image follows the same boolParameters[3] choice as the pattern above.
        if (currentTool == EffectType.Effectbrush && lineTool != null && lineTool.boolParameters[3].enabled) {
            canvas.drawBitmap(effectImg, srcRect, dstRect, bitmapDrawPaint);
        }
        else {
            canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapDrawPaint);
        }
        if (gridEnabled) {
            drawGridLines(canvas);
        }
        // Uses the same origin rule as toViewCoords, dstRect at or below 100 percent and imageRect
        // above, so tool points stored in image pixels land on the image on screen.
        float offsetX = scalePercent <= 100 ? dstRect.left: imageRect.left;
        float offsetY = scalePercent <= 100 ? dstRect.top: imageRect.top;

        // The magic pen draws its own shapes and returns, so it gets no handles.
        if (currentTool == EffectType.ToolsMagicPen) {
            magicPen.moveShapes(offsetX, offsetY, scaleFactor);
            magicPen.drawShapes(canvas, false, scaleFactor);
            return;
        }
        lineTool.transform(offsetX, offsetY, scaleFactor);
        lineTool.draw(canvas, false, scaleFactor);

        // draw any draggable handles
        EffectType lineMode = lineTool.effectType;
        // A line gets a dot on each end and a four-way arrow at its centre. lineCenter is kept for
        // the next down's hit test.
        if (lineMode == EffectType.Line) {
            LineSegment seg = lineTool.popLine();
            if (seg != null) {
                drawHandle(canvas, seg.dstStartX, seg.dstStartY);
                drawHandle(canvas, seg.dstEndX, seg.dstEndY);
                lineCenter = lineTool.getLastLineCenter();
                drawArrowHandle(canvas, lineCenter.x, lineCenter.y);
            }
        }
        else if (lineMode == EffectType.Polyline || lineMode == EffectType.Polygon) {
            // draw handles for each currentPath control point
            PointPath currentPath = lineTool.currentPath;
            // A polyline or polygon gets a dot at each point and an arrow at its centre, whose
            // position is kept in polyLastPoint.
            if (currentPath != null && currentPath.count > 0) {
                for (int i = 0; i < currentPath.count; i++) {
                    PointF point = currentPath.transformedPoints[i];
                    drawHandle(canvas, point.x, point.y);
                }
                polyLastPoint = lineTool.getCurrentCenter();
                drawArrowHandle(canvas, polyLastPoint.x, polyLastPoint.y);
                // draw delete icon
                if (polyPointIndex >= 0) {
                    // The bin is drawn three handleSizes to the right of the selected point. Its
                    // position is saved so that a down on it deletes that point.
                    PointF point = currentPath.transformedPoints[polyPointIndex];
                    float x = point.x + handleSize*3, y = point.y;
                    drawDeleteIcon(canvas, x, y);
                    polyHandle = new PointF(x, y);
                }
            }
        }
    }

    /**
     * Draws a four-way arrow in a square 2*handleSize wide centred on the point, with a handle dot
     * on top. arrowPaint is set to opaque white on every call.
     */
    private void drawArrowHandle(Canvas canvas, float cx, float cy) {

        arrowPaint.setColor(Color.parseColor("#ffffff"));
        Path arrow = PathShapes.createShapePath(ShapeType.ArrowQuad, cx - handleSize, cy - handleSize, handleSize * 2, handleSize * 2, false, false);
        canvas.drawPath(arrow, arrowPaint);
        drawHandle(canvas, cx, cy);
    }

    // drawObjects: draw objects (on screen)
    private void drawObjects(Canvas canvas, int w2, int h2) {
        // The object's centre on screen is the image centre plus the committed and live object
        // offsets plus the committed and live pan. For example, dstRect centre x 540, transX 30,
        // dragDx 10, panOffsetX -20 and panDx 0 give 560.
        float cx = transX + dragDx;
        float cy = transY + dragDy;
        float left = panDx + (dstRect.centerX() + cx + panOffsetX);
        float top = panDy + (dstRect.centerY() + cy + panOffsetY);

        // A crop selection places its rect from that centre, makes it clipRect and is outlined
        // without rotation.
        if (currentTool == EffectType.Selection) {
            cropTool.updateCropRect(left, top, scaleFactor);
            clipRect = cropTool.cropRect;
            drawSelectionBox(canvas, 0);
            // Each tool is also given its centre in image pixels: the source's centre plus the
            // screen offset divided by scaleFactor. For example, width 2000, cx 40 and scaleFactor
            // 0.5 give x 1080.
            cropTool.setCenter(new PointF(w2/2 + cx/scaleFactor, h2/2 + cy/scaleFactor));
        }
        else if (currentTool == EffectType.FileInsert ||
            currentTool == EffectType.Sticker) {
            // An inserted image places its bounds, draws itself, and its bounds become clipRect,
            // outlined at its own angle.
            fileInsert.updateBounds(left, top, scaleFactor);
            fileInsert.drawOn(canvas, false);
            clipRect = fileInsert.bounds;
            drawSelectionBox(canvas, fileInsert.getAngle());
            fileInsert.setPosition(new PointF(w2/2 + cx/scaleFactor, h2/2 + cy/scaleFactor));
        }
        else {
            if (currentTool == EffectType.Text) {
                // Text is shifted left by half its path width, so the computed point becomes its
                // horizontal centre.
                Path p = pathBase.createPath(0, 0, scaleFactor, false);
                RectF bb = PathUtils.getBounds(p);
                left -= bb.width()/2;
            }
            // Objects matched by isObjectSelected are drawn as speech bubbles. Tails are laid out
            // when initTailPoints succeeds and are otherwise refreshed for the current image
            // origin and scale, and a handle dot marks each tail base.
            if (this.isObjectSelected()) {
                float left2 = scalePercent <= 100 ? dstRect.left : imageRect.left;
                float top2 = scalePercent <= 100 ? dstRect.top : imageRect.top;
                SpeechBubbleShape bubble = (SpeechBubbleShape) pathBase;
                if (!bubble.initTailPoints(left, top, left2, top2, scaleFactor)) {
                    bubble.updateTailPoints(left2, top2, scaleFactor);
                }
                bubble.drawShape(canvas, left, top, scaleFactor);
                bubble.onDrawOverlay(canvas, left, top, scaleFactor);
                clipRect = bubble.getBubbleRect(left, top, scaleFactor);
                if (bubble.hasSingleTail()) {
                    PointF tail1 = bubble.singleTailBase;
                    drawHandle(canvas, tail1.x, tail1.y);
                }
                else if (bubble.hasDoubleTail()) {
                    PointF lPt = bubble.leftTailBase;
                    drawHandle(canvas, lPt.x, lPt.y);
                    PointF rPt = bubble.rightTailBase;
                    drawHandle(canvas, rPt.x, rPt.y);
                }
             }
            else {
                // Any other shape is drawn and its path bounds become clipRect.
                pathBase.drawShape(canvas, left, top, scaleFactor);
                Path clip = pathBase.createPath(left, top, scaleFactor, false);
                clip.computeBounds(clipRect, true);
            }
            drawSelectionBox(canvas, pathBase.getAngle());
            pathBase.setOrigin(new PointF(w2/2 + cx/scaleFactor, h2/2 + cy/scaleFactor));
        }
    }

    private RectF makeHandleRect(float x, float y) {
        // Square hit target with a half-side of handleSize + HANDLE_RADIUS_DP around a point. With
        // handleSize 48 it is 106 px across.
        float pad = handleSize + HANDLE_RADIUS_DP;
        return new RectF(x - pad, y - pad, x + pad, pad + y);
    }

    private RectF makeHandleRectAt(PointF pt) {
        return makeHandleRect(pt.x, pt.y);
    }

    // nearestGridPoint: get nearest grid line intersection (relative to imageRect.left/.top)
    private PointF nearestGridPoint(float x, float y) {
        // Checks every grid intersection, including those on the left and top edges, and skips any
        // with a negative screen coordinate. The cost grows with columns times rows. The result is
        // in view coordinates, or (0, 0) when no intersection qualifies.
        float stepSize = defaultZoom * scaleFactor;
        int cols = ((int)(imageRect.width() / stepSize)) + 1;
        int rows = ((int)(imageRect.height() / stepSize)) + 1;
        PointF closest = new PointF(0,0);
        float minDistance = -1;
        // brute force search
        for (int i = 0; i < cols; i++) {
            float px = imageRect.left + i*stepSize;
            for (int j = 0; j < rows; j++) {
                float py = j*stepSize + imageRect.top;
                if (px >= 0 && py >= 0) {
                    float deltaX = (x - px), deltaY = (y - py);
                    float distance = deltaX * deltaX + deltaY * deltaY;
                    // minDistance -1 means nothing has been found yet, so the first qualifying
                    // point is always taken. Distances are compared squared.
                    if (distance < minDistance || minDistance == -1) {
                        closest.x = px;
                        closest.y = py;
                        minDistance = distance;
                    }
                }
            }
        }
        return closest;
    }

    private boolean isObjectSelected() {
        // True only in OBJECT mode with an animated pathBase. Callers treat that case as a speech
        // bubble and cast pathBase to SpeechBubbleShape.
        if (touchState.mode == EditMode.OBJECT) {
            if (pathBase != null && pathBase.animated) {
                return true;
            }
        }
        return false;
    }

    private float spacing(MotionEvent event) {
        // Needs at least two pointers, since getX(1) throws otherwise.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private PointF midVector(MotionEvent event) {
        // Returns the vector from pointer 1 to pointer 0.
        PointF point = new PointF();
        point.x = event.getX(0) - event.getX(1);
        point.y = event.getY(0) - event.getY(1);
        return point;
    }

    private void setMidpoint(PointF point, MotionEvent event) {
        // Stores the average of the two pointer positions.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    // convert the absolute coordinates on screen (ie. getX, getY) to canonical image coordinates
    private PointF toImageCoords(float px, float py) {
        // Screen to image: subtract dstRect's corner, divide by scaleFactor, and when zoomed add
        // srcRect's corner, because dstRect then shows only that part. For example, dstRect.left
        // 40, scaleFactor 0.5 and px 140 give 200, or 500 when zoomed with srcRect.left 300.
        float x0 = px - dstRect.left;
        float y0 = py - dstRect.top;

        float x1 = x0 / scaleFactor;
        float y1 = y0 / scaleFactor;

        if (scalePercent > 100) {
            return new PointF(x1 + srcRect.left, y1 + srcRect.top);
        }
        else {
            return new PointF(x1, y1);
        }
    }

    // convert image coordinates to view screen position
    private PointF toViewCoords(float px, float py) {
        // Image to screen: multiply by scaleFactor, then add imageRect's corner when zoomed (the
        // position of the full scaled image) or dstRect's corner otherwise.
        float x0 = px * scaleFactor;
        float y0 = py * scaleFactor;
        if (scalePercent > 100) {
            return new PointF(x0 + imageRect.left, y0 + imageRect.top);
        }
        else {
            return new PointF(x0 + dstRect.left, y0 + dstRect.top);
        }
    }

    public boolean undo() {
        // Clears the magic pen and the line tool completely, not just the last stroke, and returns
        // true if either had content. lineTool.currentPath is read, so it must be non-null
        // whenever lineTool is set.
        boolean result = false;
        if (magicPen != null && magicPen.shapeCount > 0) {
            magicPen.resetShapes();
            invalidate();
            result = true;
        }
        if (lineTool == null) return result;
        if (lineTool.pathCount > 0 || lineTool.lineCount > 0 || lineTool.currentPath.count > 0) {
            lineTool.reset();
            invalidate();
            result = true;
        }
        return result;
    }

    public void setBitmap(Bitmap bitmap) {
        // The bitmap must be non-null, since getWidth throws on null. srcRect starts as the full
        // image, and onDraw recomputes it.
        this.bitmap = bitmap;
        this.srcRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        updateSourceRect();
        invalidate();
    }

    public void updateSourceRect() {
        if (bitmap != null) {
            if (pathBase != null) {
                pathBase.onSizeChanged(bitmap.getWidth(), bitmap.getHeight());
            }
            else if (fileInsert != null) {
                fileInsert.onSizeChanged(bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    public void setFilter(ImageEffect filter) {
        // filter must be non-null, because effectType is read before setTool's own null check.
        setTool(filter, false, filter.effectType);
    }

    public void setEffectImg(Bitmap value) {
        // A null value is ignored and the old effect image kept. Otherwise the previous effect
        // image and its scaled copy are passed to BitmapUtils.recycle first, so callers must not
        // keep using them.
        if (value != null) {
            BitmapUtils.recycle(this.effectImg);
            BitmapUtils.recycle(this.scaledEffectBitmap);
            this.effectImg = value;
        }
    }

    public void setAngleClipart(int angle){
        // Sets the angle of the shape in pathBase, not of the inserted image.
        pathBase.setAngle(angle);
    }

    public void zoomStep(int percent) {
        // percent multiplies the current zoom: 94 zooms out by 6 percent and 10000 / 94, integer
        // 106, zooms in by 6 percent, so 100 becomes 106. transX/Y are rescaled by the ratio
        // actually applied after clamping, so at 2000 percent a zoom-in leaves them unchanged.
        float oldScale = scalePercent;
        setScale(percent * oldScale / 100.0f);
        transX = transX * scalePercent / oldScale;
        transY = transY * scalePercent / oldScale;
    }

    public void setScale(float sc) {
        // Clamps to the range 25 to 2000.
        sc = Math.max(minScale, Math.min(maxScale, sc));
        scalePercent = sc;
    }

    public void setScaleAt(Float value,Float value2, PointF point){
        // Uses the View's own pivot and scale properties. This is a render transform, separate
        // from scalePercent and from the coordinate mapping in this class.
        setPivotX(point.x);
        setPivotY(point.y);
        setScaleX(value);
        setScaleY(value2);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getEffectImg() {
        return effectImg;
    }

    public BrushTool2 getLineBase() {
        return lineTool;
    }

    public EffectShape getPathBase() { return pathBase; }

    public StampTool getMagicPen() { return magicPen; }

    /**
     * Each draw recomputes the layout from the fitted rectangle, zoom and pan limits into srcRect,
     * dstRect, imageRect and scaleFactor, which touch handling reuses until the next draw. It then
     * draws the checkerboard, the image and the overlay for the current mode.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read once while contentWidth is 0. Later size or padding changes are not picked up.
        if (contentWidth == 0) {
            paddingLeft = getPaddingLeft();
            paddingTop = getPaddingTop();
            paddingRight = getPaddingRight();
            paddingBottom = getPaddingBottom();
            contentWidth = getWidth() - paddingLeft - paddingRight;
            contentHeight = getHeight() - paddingTop - paddingBottom;
        }
        Bitmap source;
        // Collage mode shows the collage's bitmap. If the source is null, nothing is drawn, not
        // even the checkerboard.
        if (touchState.mode == EditMode.COLLAGE) {
            source = collageMaker.getBitmap();
        } else {
            source = bitmap;
        }
        if (source == null) {
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // srcRect starts as the whole image and is narrowed below only when zoomed in.
        srcRect = new Rect(0, 0, width, height);
        Rect fitRect = BitmapUtils.getCenteredRect(source.getWidth(), source.getHeight(), paddingLeft, paddingTop, contentWidth, contentHeight, true);
        EditMode mode = touchState.mode;
        // Collage mode and the effect brush and colour accent tools reset zoom to 100 percent on
        // every draw, so zoom gestures have no lasting effect there.
        if (mode == EditMode.COLLAGE) {
            scalePercent = 100.0f;
        } else if (mode == EditMode.EDIT_IMAGE || mode == EditMode.EDIT_INSERTED_IMAGE) {
            if (currentTool == EffectType.Effectbrush || currentTool == EffectType.ColorAccent) {
                scalePercent = 100.0f;
            }
        }
        int scaledHeight;
        int scaledWidth;
        int visibleWidth;
        int visibleHeight;
        // At 100 percent the image fills fitRect. For example, a 4000 px image fitted to 1000 px
        // gives scaleFactor 0.25.
        if (scalePercent == 100.0f) {
            dstRect = fitRect;
            scaleFactor = (float) fitRect.width() / width;
            scaledHeight = 0;
            scaledWidth = 0;
            visibleWidth = 0;
            visibleHeight = 0;
        } else {
            // Otherwise the scaled size is scalePercent of fitRect, and only the part that fits
            // the content area is shown. For example, fitRect 1000 wide at 200 percent gives 2000,
            // visible min(1080, 2000) = 1080, and scaleFactor 2000 / 4000 = 0.5. Below 100 percent
            // the smaller image is centred and nothing is cut off.
            scaledWidth = (int) (scalePercent * fitRect.width() / 100.0f);
            scaledHeight = (int) (scalePercent * fitRect.height() / 100.0f);
            visibleWidth = Math.min(contentWidth, scaledWidth);
            visibleHeight = Math.min(contentHeight, scaledHeight);
            dstRect = BitmapUtils.getCenteredRect(visibleWidth, visibleHeight, paddingLeft, paddingTop, contentWidth, contentHeight, false);
            scaleFactor = (float) scaledWidth / width;
        }
        // At or below 100 percent the whole image is visible, so imageRect equals dstRect and pan
        // is not applied.
        if (scalePercent <= 100.0f) {
            isFullImage = false;
            imageRect = new RectF(dstRect);
        } else {
            isFullImage = true;
            // keep the pan offsets inside the scaled image
            float maxPanX = Math.max(0, (scaledWidth - visibleWidth) / 2);
            if (maxPanX == 0.0f) {
                panDx = 0.0f;
                panOffsetX = 0.0f;
            } else {
                float offset = panOffsetX;
                float drag = panDx;
                float minPanX = -maxPanX;
                if (offset + drag < minPanX) {
                    if (drag == 0.0f) {
                        panOffsetX = minPanX;
                    } else {
                        panDx = minPanX - offset;
                    }
                } else if (offset + drag > maxPanX) {
                    if (drag == 0.0f) {
                        panOffsetX = maxPanX;
                    } else {
                        panDx = maxPanX - offset;
                    }
                }
            }
            // The same limits apply vertically.
            float maxPanY = Math.max(0, (scaledHeight - visibleHeight) / 2);
            if (maxPanY == 0.0f) {
                panDy = 0.0f;
                panOffsetY = 0.0f;
            } else {
                float offset = panOffsetY;
                float drag = panDy;
                float minPanY = -maxPanY;
                if (offset + drag < minPanY) {
                    if (drag == 0.0f) {
                        panOffsetY = minPanY;
                    } else {
                        panDy = minPanY - offset;
                    }
                } else if (offset + drag > maxPanY) {
                    if (drag == 0.0f) {
                        panOffsetY = maxPanY;
                    } else {
                        panDy = maxPanY - offset;
                    }
                }
            }
            // The full scaled image is centred in the content area and shifted by the total pan.
            float left = (contentWidth - scaledWidth) / 2 + (panOffsetX + panDx);
            float top = (contentHeight - scaledHeight) / 2 + (panOffsetY + panDy);
            imageRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
            float factor = scaleFactor;
            // Visible width in image pixels: 1080 px at scaleFactor 0.5 is 2160.
            float srcWidth = visibleWidth / factor;
            float srcHeight = visibleHeight / factor;
            float imageWidth = width;
            float srcLeft = imageWidth - srcWidth;
            // The window starts centred, (4000 - 2160) / 2 = 920, then moves against the pan:
            // panning right by 100 px shows pixels 200 further left, giving 720. It is clamped at
            // 0. If it would pass the right edge, srcLeft stays at imageWidth - srcWidth.
            float candidateLeft = srcLeft / 2.0f;
            if (maxPanX > 0.0f) {
                candidateLeft -= (panOffsetX + panDx) / factor;
            }
            if (candidateLeft < 0.0f) {
                candidateLeft = 0.0f;
            }
            if (!(candidateLeft + srcWidth > imageWidth)) {
                srcLeft = candidateLeft;
            }
            float imageHeight = height;
            float srcTop = imageHeight - srcHeight;
            float candidateTop = srcTop / 2.0f;
            if (maxPanY > 0.0f) {
                candidateTop -= (panOffsetY + panDy) / factor;
            }
            if (candidateTop < 0.0f) {
                candidateTop = 0.0f;
            }
            if (!(candidateTop + srcHeight > imageHeight)) {
                srcTop = candidateTop;
            }
            // Truncated to whole pixels.
            srcRect = new Rect((int) srcLeft, (int) srcTop, (int) (srcLeft + srcWidth), (int) (srcTop + srcHeight));
        }
        bitmapDrawPaint.setFilterBitmap(true);
        // A 20 dp checkerboard is drawn under the image, clipped to dstRect, so transparent pixels
        // show it.
        drawCheckerboard(canvas, dstRect, dp(20.0f));
        mode = touchState.mode;
        if (mode == EditMode.COLLAGE) {
            // A recycled collage bitmap is reloaded from MainActivity.imageUri through MediaStore
            // for this frame. If that fails, the frame ends after the checkerboard.
            if (source.isRecycled()) {
                try {
                    Bitmap reloaded = MediaStore.Images.Media.getBitmap(MainActivity.instance.getContentResolver(),
                            MainActivity.imageUri);
                    canvas.drawBitmap(reloaded, srcRect, dstRect, bitmapDrawPaint);
                    drawBitmapOverlay(canvas, reloaded);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            canvas.drawBitmap(source, srcRect, dstRect, bitmapDrawPaint);
            drawBitmapOverlay(canvas, source);
        } else if (mode != EditMode.EDIT_IMAGE && mode != EditMode.EDIT_INSERTED_IMAGE) {
            if (source.isRecycled()) {
                try {
                    canvas.drawBitmap(MediaStore.Images.Media.getBitmap(MainActivity.instance.getContentResolver(),
                            MainActivity.imageUri), srcRect, dstRect, bitmapDrawPaint);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                canvas.drawBitmap(source, srcRect, dstRect, bitmapDrawPaint);
            }
            if (gridEnabled) {
                try {
                    drawGridLines(canvas);
                } catch (Exception e) {
                    Log.e("Erorrrrrr:ToolsView", e.toString());
                }
            }
            EditMode objectMode = touchState.mode;
            if (objectMode == EditMode.OBJECT || objectMode == EditMode.INSERTED_IMAGE || touchState.isSelected()) {
                try {
                    drawObjects(canvas, width, height);
                } catch (Exception e) {
                    Log.e("Erorrrrrr:ToolsView", e.toString());
                }
            }
        } else {
            // Edit modes draw the image together with the active drawing tool. A failure is
            // logged.
            try {
                drawEditTool(canvas);
            } catch (Exception e) {
                Log.e("Erorrrrrr:toolsView", e.toString());
            }
        }
    }

    /**
     * Pointer indexes above 1 go straight to the superclass. In colour-pick mode
     * (touchState.position not -1), every event, moves included, stores the image pixel under the
     * finger, or 0 outside the image, and calls the single-tap listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int fingerIndex = event.getActionIndex();
        if (fingerIndex > 1) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(fingerIndex);
        float y = event.getY(fingerIndex);
        if (touchState.position != -1) {
            // pick the color under the finger
            touchState.pickedColor = 0;
            if (bitmap != null) {
                PointF pt = toImageCoords(x, y);
                int px = (int) pt.x;
                int py = (int) pt.y;
                if (px >= 0 && py >= 0 && px < bitmap.getWidth() && py < bitmap.getHeight()) {
                    touchState.pickedColor = bitmap.getPixel(px, py);
                }
            }
            if (singleTapListener != null) {
                singleTapListener.onSingleTap();
            }
        } else {
            // Snapping changes only the position handed on for editing. The raw x, y stay
            // available for hit-testing handles that are drawn on screen.
            PointF point = new PointF(x, y);
            if (gridEnabled && gridSnap) {
                point = nearestGridPoint(x, y);
            }
            EditMode mode = touchState.mode;
            // Collage and line handling take pointer 0 only. Events for other pointers fall
            // through to the superclass.
            if (mode == EditMode.COLLAGE) {
                if (fingerIndex == 0) {
                    return handleCollageTouch(event, action, x, y);
                }
            } else {
                if (mode != EditMode.EDIT_IMAGE && mode != EditMode.EDIT_INSERTED_IMAGE) {
                    return handleObjectTouch(event, action, fingerIndex, point.x, point.y, x, y);
                }
                if (fingerIndex == 0) {
                    return handleLineTouch(event, action, point.x, point.y, x, y);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * There are two paths. In OBJECT or INSERTED_IMAGE mode without a crop selection, the first
     * switch drags, resizes and edits tails. Otherwise handleZoomTouch runs first and the second
     * switch handles crop moves, crop resizing, pinch zoom and image panning.
     */
    public boolean handleObjectTouch(MotionEvent event, int action, int fingerIndex, float touchX, float touchY, float xX2, float yY2) {
        // touchX, touchY: touch position, snapped to the grid if enabled
        // xX2, yY2: view coordinate (event.getX(index), getY(index))
        boolean objectMode = touchState.mode == EditMode.OBJECT ||
                touchState.mode == EditMode.INSERTED_IMAGE;
        if (objectMode && !touchState.isSelected()) {
            boolean notFileInsert = currentTool != EffectType.FileInsert;
            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    // ACTION_MOVE reports action index 0, so moves arrive with fingerIndex 0.
                    touchXs[fingerIndex] = touchX;
                    touchYs[fingerIndex] = touchY;
                    try {
                        // When the first finger's state is not MOVEBUBBLE (a tail was hit, or a
                        // second finger went down on a speech bubble), the move resizes. rdist is
                        // twice the finger's distance from the box centre, and wSize and hSize
                        // project it onto the object's axes. For example, a finger 100 px right of
                        // centre at angle 0 gives rdist 200, wSize 200 and hSize 0.
                        if (touchStateEnum != TouchState.MOVEBUBBLE && fingerIndex == 0) {
                            float dxx = touchXs[0] - clipRect.centerX();
                            float dyy = touchYs[0] - clipRect.centerY();
                            double rdist = Math.sqrt(dxx * dxx + dyy * dyy) * 2.0; // resize multiple
                            if (fileInsert != null) {
                                int insertAngle = notFileInsert ? fileInsert.getAngle() : 0;
                                double relativeAngle = insertAngle * Math.PI / 180.0 - Math.atan2(dyy, dxx);
                                double wSize = Math.abs(Math.cos(relativeAngle) * rdist);
                                double hSize = Math.abs(Math.sin(relativeAngle) * rdist);
                                if (notFileInsert) {
                                    // The angle comes from the line between the two pointers. atan
                                    // gives -90 to 90 degrees, so after wrapping it lies in 0-90
                                    // or 270-360. Pointers on a vertical line give ±90 through an
                                    // infinite slope, not an exception. With only one pointer,
                                    // the current angle is kept.
                                    int angle = event.getPointerCount() > 1 ? (int) (Math.atan((event.getY(0) - event.getY(1))
                                            / (event.getX(0) - event.getX(1))) * 180.0 / Math.PI) : fileInsert.getAngle();
                                    if (angle < 0) angle += 360;
                                    else if (angle > 360) angle -= 360;
                                    // slowResize damps each step, e.g. a factor of 1.5 becomes 1.1
                                    // here and 1.2 in the branch below.
                                    if (MainActivity.slowResize) {
                                        fileInsert.setAngle(angle);
                                        fileInsert.scaleBy(1 + (wSize / clipRect.width() - 1) * 0.2, 1 + (hSize / clipRect.height() - 1) * 0.2);
                                        invalidate();
                                    } else {
                                        fileInsert.setAngle(angle);
                                        fileInsert.scaleBy(wSize / clipRect.width(), hSize / clipRect.height());
                                        invalidate();
                                    }
                                    invalidate();
                                } else if (cropTool == null) {
                                    int angle = event.getPointerCount() > 1 ? (int) (Math.atan((event.getY(0) - event.getY(1))
                                            / (event.getX(0) - event.getX(1))) * 180.0 / Math.PI) : fileInsert.getAngle();
                                    if (angle < 0) angle += 360;
                                    else if (angle > 360) angle -= 360;
                                    if (MainActivity.slowResize) {
                                        fileInsert.setAngle(angle);
                                        fileInsert.scaleBy(1 + (wSize / clipRect.width() - 1) * 0.4, 1 + (hSize / clipRect.height() - 1) * 0.4);
                                        invalidate();
                                    } else {
                                        fileInsert.setAngle(angle);
                                        fileInsert.scaleBy(wSize / clipRect.width(), hSize / clipRect.height());
                                        invalidate();
                                    }
                                } else {
                                    // When a crop tool is set, the crop box is resized by the same
                                    // ratios.
                                    cropTool.scaleBy(wSize / clipRect.width(), hSize / clipRect.height());
                                }
                            }
                            invalidate();
                            if (pathBase != null) {
                                if (currentTool == EffectType.SpeechBubble) {
                                    Log.e("this.touchState =", "" + this.touchStateEnum);
                                    // DEFORM scales the bubble by its projected size over the box
                                    // size. POINTER_DOWN moves the tail chosen by bubbleHandle to
                                    // the finger, in image pixels.
                                    if (touchStateEnum == TouchState.DEFORM) {
                                        Log.e("SpeechBubble Resize:", "............................");
                                        double relativeAngle = pathBase.getAngle() * Math.PI / 180.0 - Math.atan2(dyy, dxx);
                                        pathBase.animate(Math.abs(Math.cos(relativeAngle) * rdist) / clipRect.width(),
                                                Math.abs(Math.sin(relativeAngle) * rdist) / clipRect.height());
                                    } else if (touchStateEnum == TouchState.POINTER_DOWN) {
                                        Log.e("SpeechBubble: Move", "............................");
                                        ((SpeechBubbleShape) pathBase).setTailPoint(toImageCoords(touchX, touchY), bubbleHandle);
                                    }
                                    invalidate();
                                } else if (MainActivity.filterActive || MainActivity.toolSelected) {
                                    int angle = (int) (Math.atan((event.getY(0) - event.getY(1))
                                            / (event.getX(0) - event.getX(1))) * 180.0 / Math.PI);
                                    if (angle < 0) angle += 360;
                                    else if (angle > 360) angle -= 360;
                                    double relativeAngle = 0 * Math.PI / 180.0 - Math.atan2(dyy, dxx);
                                    double wSize = Math.abs(Math.cos(relativeAngle) * rdist);
                                    double hSize = Math.abs(Math.sin(relativeAngle) * rdist);
                                    if (currentTool != EffectType.Text) {
                                        pathBase.setAngle(angle);
                                        pathBase.animate(wSize / clipRect.width(), hSize / clipRect.height());
                                    } else if (isDraggingHandle) {
                                        pathBase.setBaseSize((int) (pathBase.getBaseSize() * wSize / clipRect.width()));
                                        pathBase.setAngle(angle);
                                        invalidate();
                                    }
                                    invalidate();
                                }
                            }
                            invalidate();
                            return true;
                        }
                        // In the MOVEBUBBLE state the finger drags the object by its offset from
                        // the down point, provided the gesture began inside the grown box. The
                        // drag is committed on lift.
                        if (touchStateEnum != TouchState.MOVE && fingerIndex == 0) {
                            if (isDraggingHandle) {
                                dragDx = touchXs[0] - downXs[0];
                                dragDy = touchYs[0] - downYs[0];
                                invalidate();
                            }
                            return true;
                        }
                        if (touchStateEnum != TouchState.MOVEIMAGE && fingerIndex == 0) {
                            panDx = touchXs[0] - downXs[0];
                            panDy = touchYs[0] - downYs[0];
                            invalidate();
                            return true;
                        }
                        if (touchStateEnum != TouchState.DEFORM && fingerIndex == 0) {
                            float dxx = touchXs[0] - clipRect.centerX();
                            float dyy = touchYs[0] - clipRect.centerY();
                            double rdist = Math.sqrt(dxx * dxx + dyy * dyy) * 2.0;
                            double relativeAngle = (notFileInsert ? fileInsert.getAngle() : 0) * Math.PI / 180.0
                                    - Math.atan2(dyy, dxx);
                            double wSize = Math.abs(Math.cos(relativeAngle) * rdist);
                            double hSize = Math.abs(Math.sin(relativeAngle) * rdist);
                            fileInsert.scaleBy(wSize / clipRect.width(), hSize / clipRect.height());
                            invalidate();
                            return true;
                        }
                        if (touchStateEnum != TouchState.ROTATE && fingerIndex == 0) {
                            int angle = (int) (Math.atan2(touchYs[0] - clipRect.centerY(), touchXs[0] - clipRect.centerX()) * 180.0
                                    / Math.PI + 90.0);
                            if (angle < 0) angle += 360;
                            else if (angle > 360) angle -= 360;
                            // snap to the axes
                            if (angle > 355 || angle < 5) angle = 0;
                            else if (angle > 85 && angle < 95) angle = 90;
                            else if (angle > 175 && angle < 185) angle = 180;
                            else if (angle > 265 && angle < 275) angle = 270;
                            if (notFileInsert) fileInsert.setAngle(angle);
                            invalidate();
                            return true;
                        }
                        if (touchStateEnum == TouchState.SCALE) {
                            float dx = touchXs[1] - touchXs[0];
                            float dy = touchYs[1] - touchYs[0];
                            float distance = dy * dy + dx * dx;
                            if (distance != lastSpan) {
                                zoomStep(distance <= lastSpan ? 94 : 10000 / 94);
                                lastSpan = distance;
                                invalidate();
                            }
                        }
                        return true;
                    } catch (Exception e) {
                        Log.e("Error.....", e.toString());
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {
                    boolean tapCandidate = touchStateEnum != TouchState.MOVEIMAGE;
                    if (tapCandidate) {
                        tapCandidate = System.currentTimeMillis() - lastTapTime > 150L;
                    }
                    boolean singleTap = false;
                    if (tapCandidate) {
                        if (touchY > dp(40)) {
                            dstRect.contains((int) touchX, (int) touchY);
                        }
                    }
                    if (singleTap && singleTapListener != null) {
                        singleTapListener.onSingleTap();
                    }
                    // Lifting any finger ends the gesture. The live drag and
                    // pan are added into transX/Y and panOffsetX/Y before being zeroed, so the
                    // object and view stay where they were dragged.
                    transX += dragDx;
                    transY += dragDy;
                    dragDy = 0;
                    dragDx = 0;
                    panOffsetX += panDx;
                    panOffsetY += panDy;
                    panDy = 0;
                    panDx = 0;
                    // Pointer records and the tail choice are cleared so the next gesture starts
                    // from nothing.
                    downXs[1] = downXs[0] = 0;
                    downYs[1] = downYs[0] = 0;
                    touchXs[1] = touchXs[0] = 0;
                    touchYs[1] = touchYs[0] = 0;
                    bubbleHandle = -1;
                    touchStateEnum = TouchState.NONE;
                    isDraggingHandle = false;
                    return true;
                }
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // Both pointers record their down and current positions, but only pointer 0
                    // chooses the gesture state here.
                    lastTapTime = System.currentTimeMillis();
                    downXs[fingerIndex] = touchXs[fingerIndex] = touchX;
                    downYs[fingerIndex] = touchYs[fingerIndex] = touchY;
                    if (fingerIndex == 0) {
                        bubbleHandle = -1;
                        Log.e("isBubble:.......", "" + isObjectSelected());
                        // On a speech bubble, the tail handles are hit-tested in raw screen
                        // coordinates using makeHandleRect's square.
                        if (isObjectSelected()) {
                            SpeechBubbleShape bubble = (SpeechBubbleShape) pathBase;
                            if (bubble.hasSingleTail()) {
                                if (makeHandleRectAt(bubble.singleTailBase).contains(xX2, yY2)) {
                                    Log.e("11111111111:.......", "........");
                                    bubbleHandle = 0;
                                }
                            }
                            else if (bubble.hasDoubleTail()) {
                                if (makeHandleRectAt(bubble.leftTailBase).contains(xX2, yY2)) {
                                    bubbleHandle = 1;
                                }
                                else if (makeHandleRectAt(bubble.rightTailBase).contains(xX2, yY2)) {
                                    bubbleHandle = 2;
                                }
                            }
                        }
                        // No tail hit means a plain drag (MOVEBUBBLE). A tail hit always ends as
                        // POINTER_DOWN, which the move branch reads as dragging that tail.
                        if (bubbleHandle < 0) {
                            Log.e("222222222:.......", "........");
                            touchStateEnum = TouchState.MOVEBUBBLE;
                        }
                        else {
                            Log.e("333333333:.......", "........");
                            if (deformHandleRect.contains(xX2, yY2)) touchStateEnum = TouchState.DEFORM;
                            if (!isObjectSelected()) {
                                Log.e("44444444444:.......", "........");
                                if (!touchState.isSelected() && rotateHandleRect.contains(xX2, yY2))
                                    touchStateEnum = TouchState.ROTATE;
                            }
                            if (currentTool == EffectType.SpeechBubble) {
                                Log.e("555555555:.......", "........");
                                touchStateEnum = TouchState.NONE;
                            }
                            else if (clipRect.contains(xX2, yY2)) {
                                Log.e("50505050505050:.......", "........");
                                touchStateEnum = TouchState.MOVE;
                            }
                            if (isFullImage) {
                                Log.e("66666666666:.......", "........");
                                if (dstRect.contains((int) xX2, (int) yY2)) {
                                    touchStateEnum = TouchState.MOVEIMAGE;
                                }
                            }
                            touchStateEnum = TouchState.POINTER_DOWN;
                        }
                    }
                    else if (fingerIndex != 1) {
                        if (touchStateEnum == TouchState.MOVE) {
                            if (touchStateEnum == TouchState.MOVEIMAGE) {
                                panOffsetX += panDx;
                                panOffsetY += panDy;
                                panDy = 0;
                                panDx = 0;
                                Log.e("888888888:.......", "........");
                            }
                        } else {
                            transX += dragDx;
                            transY += dragDy;
                            dragDy = 0;
                            dragDx = 0;
                            Log.e("7777777:.......", "........");
                        }
                        touchStateEnum = TouchState.SCALE;
                        float dx = downXs[1] - downXs[0];
                        float dy = downYs[1] - downYs[0];
                        // retain initial spacing for scale gesture
                        lastSpan = dx * dx + dy * dy;
                    }
                    else if (currentTool == EffectType.SpeechBubble) {
                        // A second finger on a speech bubble selects DEFORM, so moving the first
                        // finger resizes the bubble. On other objects the state becomes NONE.
                        Log.e("9999999999:.......", "........");
                        touchStateEnum = TouchState.DEFORM;
                    }
                    else {
                        Log.e("1010101010:.......", "........");
                        touchStateEnum = TouchState.NONE;
                    }
                    // The box is grown by 1.5 around its centre, so a 200 px wide box becomes 300.
                    // expandRect changes clipRect itself, so the grown box stays until drawObjects
                    // next reassigns clipRect.
                    isDraggingHandle = expandRect(clipRect, 1.5f).contains(event.getX(), event.getY());
                    return true;
                }
                default: {
                    return super.onTouchEvent(event);
                }
            }
        }
        // Zoom bookkeeping runs first for every event on this path.
        if (currentTool != EffectType.Selection) {
            handleZoomTouch(event, action, fingerIndex, touchX, touchY, xX2, yY2);
        }
        else {
            handleZoomTouch(event, action, fingerIndex, touchX, touchY, xX2, yY2);
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                touchXs[fingerIndex] = touchX;
                touchYs[fingerIndex] = touchY;

                if (touchStateEnum == TouchState.MOVEBUBBLE) {
                    Log.e("TOUCH_STATE.MOVEBUBBLE", "..............");
                }
                // MOVE with an active crop selection makes the box follow pointer 0. The offset is
                // committed on lift.
                if (touchStateEnum == TouchState.MOVE) {
                    Log.e("TOUCH_STATE.MOVE", "..............");
                    if (touchState.isSelected()) {
                        // The selection box follows the finger; the drag is committed on up.
                        dragDx = touchXs[0] - downXs[0];
                        dragDy = touchYs[0] - downYs[0];
                        invalidate();
                    }
                }
                if (touchStateEnum == TouchState.DEFORM && touchState.isSelected()) {
                    // The handle's distance from the box centre is half the new width and height.
                    cropTool.scaleBy(2 * Math.abs(touchXs[0] - clipRect.centerX()) / clipRect.width(),
                            2 * Math.abs(touchYs[0] - clipRect.centerY()) / clipRect.height());
                    invalidate();
                }
                // Each move that changes the squared span zooms by one 6 percent step, outward if
                // the span shrank. For example, lastSpan 10000 and a new span of 12100 zoom in
                // from 100 to 106 percent.
                if (touchStateEnum == TouchState.SCALE) {
                    Log.e("TOUCH_STATE.SCALE", "..............");
                    float dx = touchXs[1] - touchXs[0];
                    float dy = touchYs[1] - touchYs[0];
                    float distance = dy * dy + dx * dx;
                    if (distance != lastSpan) {
                        zoomStep(distance <= lastSpan ? 94 : 10000 / 94);
                        lastSpan = distance;
                        invalidate();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting after an image pan calls the tap listener, then commits and clears every
                // live offset.
                if (touchStateEnum == TouchState.MOVEIMAGE) {
                    singleTapListener.onSingleTap();
                    transX += dragDx;
                    transY += dragDy;
                    dragDy = 0;
                    dragDx = 0;
                    panOffsetX += panDx;
                    panOffsetY += panDy;
                    panDy = 0;
                    panDx = 0;
                    downXs[1] = downXs[0] = 0;
                    downYs[1] = downYs[0] = 0;
                    touchXs[1] = touchXs[0] = 0;
                    touchYs[1] = touchYs[0] = 0;
                    bubbleHandle = -1;
                    touchStateEnum = TouchState.NONE;
                    return true;
                }
                // Lifting after a crop move commits the drag.
                if (touchStateEnum == TouchState.MOVE) {
                    transX += dragDx;
                    transY += dragDy;
                    dragDy = 0;
                    dragDx = 0;
                }
                return true;
            }
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                lastTapTime = System.currentTimeMillis();
                downXs[fingerIndex] = touchXs[fingerIndex] = touchX;
                downYs[fingerIndex] = touchYs[fingerIndex] = touchY;
                // For the first finger, later tests override earlier ones. The priority is image
                // pan when zoomed and inside the image, then the deform handle, then inside the
                // box, then the rotate handle while a crop is selected, and otherwise
                // POINTER_DOWN.
                if (fingerIndex == 0) {
                    bubbleHandle = -1;
                    if (isObjectSelected()) {
                        SpeechBubbleShape bubble = (SpeechBubbleShape) pathBase;
                        if (bubble.hasSingleTail()) {
                            if (makeHandleRectAt(bubble.singleTailBase).contains(xX2, yY2)) {
                                bubbleHandle = 0;
                            }
                        }
                        else if (bubble.hasDoubleTail()) {
                            if (makeHandleRectAt(bubble.leftTailBase).contains(xX2, yY2)) {
                                bubbleHandle = 1;
                            }
                            else if (makeHandleRectAt(bubble.rightTailBase).contains(xX2, yY2)) {
                                bubbleHandle = 2;
                            }
                        }
                    }
                    if (bubbleHandle < 0) {
                        touchStateEnum = TouchState.POINTER_DOWN;
                        if (touchState.isSelected() && rotateHandleRect.contains(xX2, yY2)) touchStateEnum = TouchState.ROTATE;
                        if (clipRect.contains(xX2, yY2)) touchStateEnum = TouchState.MOVE;
                        if (deformHandleRect.contains(xX2, yY2)) touchStateEnum = TouchState.DEFORM;
                        if (isFullImage && dstRect.contains((int) xX2, (int) yY2)) {
                            touchStateEnum = TouchState.MOVEIMAGE;
                        }
                        return true;
                    }
                    // On this path a tail hit, bubbleHandle 0 to 2, gives MOVEBUBBLE.
                    touchStateEnum = TouchState.MOVEBUBBLE;
                }
                else if (fingerIndex != 1) {
                    touchStateEnum = TouchState.NONE;
                }
                else if (touchStateEnum == TouchState.MOVE) {
                    // A second finger during a crop move commits the drag and starts pinch zoom
                    // from the current squared span.
                    transX += dragDx;
                    transY += dragDy;
                    dragDy = 0;
                    dragDx = 0;
                    touchStateEnum = TouchState.SCALE;
                    float dx = downXs[1] - downXs[0];
                    float dy = downYs[1] - downYs[0];
                    lastSpan = dx*dx + dy*dy; // retain initial spacing for scale gesture
                }
                return true;
            }
            default: {
                return super.onTouchEvent(event);
            }
        }
    }

    /**
     * Handles edit-mode drawing tools, pointer 0 only. x0 and y0 may be grid-snapped and are
     * converted to image pixels for strokes. xX2 and yY2 are raw and are tested against the handle
     * squares drawn in the last frame.
     */
    public boolean handleLineTouch(MotionEvent event, int action, float x0, float y0, float xX2, float yY2) {
        float  x;
        float  y;
        x = x0;
        y = y0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Sets the down, last and current positions together.
                downXs[0] = lastTouchXs[0] = touchXs[0] = x;
                downYs[0] = lastTouchYs[0] = touchYs[0] = y;
                if (this.currentTool == EffectType.ToolsMagicPen) {
                    // The magic pen opens a new slot and stamps the first shape under the finger.
                    magicPen.addShapeSlot();
                    magicPen.addShapeAt(toImageCoords(x, y));
                }
                else if (this.currentTool == EffectType.Effectbrush ||
                        this.currentTool == EffectType.Eraser ||
                        this.currentTool == EffectType.Pencil) {
                    // Effect brush, eraser and pencil each start a new path at the finger.
                    lineTool.addPath();
                    lineTool.addPointToLastPath(toImageCoords(x, y));
                }
                else if (this.currentTool == EffectType.Line) {
                    // Hit order is the centre handle, then the start, then the end of the last
                    // line. No hit adds a new line whose ends then follow the down point and the
                    // finger.
                    activeLineHandle = -2;  // start with no active handle
                    if (lineCenter!=null && makeHandleRectAt(lineCenter).contains(xX2, yY2)) { // main rectangle drag
                        activeLineHandle = -1;
                    } else { // get rectangle for each point
                        LineSegment seg = lineTool.popLine();
                        if (seg != null) {
                            if (makeHandleRect(seg.dstStartX, seg.dstStartY).contains(xX2, yY2)) {
                                activeLineHandle = 0;
                            } else if (makeHandleRect(seg.dstEndX, seg.dstEndY).contains(xX2, yY2)) {
                                activeLineHandle = 1;
                            }
                        }
                        if (activeLineHandle == -2) {
                            lineTool.addLine();
                        }  // add new line segment
                    }
                }
                else if (this.currentTool == EffectType.Polyline || this.currentTool == EffectType.Polygon) {
                    // The bin is checked before any point, so a tap on the bin deletes even where
                    // it overlaps a point.
                    if (polyPointIndex >= 0 && polyHandle != null && makeHandleRectAt(polyHandle).contains(xX2, yY2)) {
                        // click on trash
                        lineTool.removeCurrentPoint(polyPointIndex);
                        polyPointIndex = -2;
                        activePointIndex = -3; // delete the point
                        polyHandle = null;
                        invalidate();
                        return true;
                    }
                    activePointIndex = -2;
                    if (polyLastPoint != null && makeHandleRectAt(polyLastPoint).contains(xX2, yY2)) {
                        activePointIndex = -1; // use this to init dragging of the whole path
                    } else { // get rectangle for each path point
                        PointPath currentPath = lineTool.currentPath;
                        if (currentPath != null && currentPath.count > 0) {
                            for (int i = 0; i < currentPath.count; i++) {
                                PointF pt = currentPath.transformedPoints[i];
                                if (makeHandleRectAt(pt).contains(xX2, yY2)) {
                                    activePointIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                    // When every handle is missed, the new point is inserted beside the nearest
                    // point if the path already has two or more points, and appended otherwise.
                    if (activePointIndex == -2) { // no handle hit
                        PointF pt = toImageCoords(x, y);
                        if (lineTool.currentPath.count > 1) {
                            int i1 = lineTool.findNearestCurrentPoint(pt);
                            if (i1 != -1) {
                                lineTool.insertCurrentPoint(pt, i1);
                                activePointIndex = i1;
                            }
                        }
                        if (activePointIndex == -2) {
                            lineTool.appendCurrentPoint(pt);  // append point to current path
                            // now make a copy of the point
                            if (lineTool.currentPath.count == 1) {
                                lineTool.appendCurrentPoint(pt);
                            }
                        }
                    }

                    // The bin follows the point just touched or inserted, or else the last point.
                    polyPointIndex = activePointIndex >= 0 ? activePointIndex : lineTool.currentPath.count - 1;

                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {

                touchXs[0] = lastTouchXs[0] = x;
                touchYs[0] = lastTouchYs[0] = y;

                if (this.currentTool == EffectType.ToolsMagicPen) {
                    magicPen.addShapeAt(toImageCoords(x, y));
                }
                else if (this.currentTool == EffectType.Effectbrush ||
                        this.currentTool == EffectType.Eraser ||
                        this.currentTool == EffectType.Pencil) {
                    lineTool.addPointToLastPath(toImageCoords(x, y));
                }
                else if (this.currentTool == EffectType.Line) {
                    if (activeLineHandle == -1)  { // drag the whole line
                        lineTool.translateLastLine((touchXs[0] - downXs[0])/scaleFactor, (touchYs[0] - downYs[0])/scaleFactor);
                        downXs[0] = touchXs[0];
                        downYs[0] = touchYs[0];
                    }
                    else if (activeLineHandle == -2) { // set new coords
                        // A new line runs from the down point to the finger's current position.
                        lineTool.setLastLineEnds(toImageCoords(downXs[0], downYs[0]), toImageCoords(lastTouchXs[0], lastTouchYs[0]));
                    }
                    else {
                        PointF pt = toImageCoords(x, y);
                        // A held end handle follows the finger.
                        lineTool.setLastLinePoint(pt, activeLineHandle);
                    }
                }
                else if (this.currentTool == EffectType.Polyline || this.currentTool == EffectType.Polygon) {
                    if (activePointIndex == -1)  { // drag the whole current path
                        // Whole-path drag, with the same stepwise rule as the whole-line drag.
                        lineTool.translateCurrentPath((touchXs[0] - downXs[0])/scaleFactor, (touchYs[0] - downYs[0])/scaleFactor);
                        downXs[0] = touchXs[0];
                        downYs[0] = touchYs[0];
                    }
                    else if (activePointIndex >= 0) {
                        // A held point follows the finger.
                        PointF pt = toImageCoords(x, y);
                        lineTool.setCurrentPoint(pt, activePointIndex);
                    }
                    else if (activePointIndex != -3) {  // -3 is a delete action
                        // After a point was appended on down (index -2), the move passes the
                        // finger to replaceCurrentPoint. After a delete (-3), the path is left
                        // alone until lift.
                        PointF pt = toImageCoords(x, y);
                        lineTool.replaceCurrentPoint(pt);
                    }
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting a finger ends the stroke and clears the handle
                // selection before the listener runs.
                downXs[0] = lastTouchXs[0] = touchXs[0] = 0;
                downYs[0] = lastTouchYs[0] = touchYs[0] = 0;
                activePointIndex = -2;
                activeLineHandle = -2;
                // polyPointIndex is not cleared, so the bin stays on the selected point after
                // lift.
                if (this.actionUpListener != null) actionUpListener.onActionUp();
                return true;
            }
            default: {
                return super.onTouchEvent(event);
            }

        }
    }

    /**
     * Handles collage touches for pointer 0. A down outside the image leaves the state NONE, so
     * later moves do nothing. A down inside selects a cell and may open a picture, and moves shift
     * cells until lift calls endMove.
     */
    public boolean handleCollageTouch(MotionEvent event, int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                touchStateEnum = TouchState.NONE;
                boolean inside = dstRect.contains((int) x, (int) y);
                if (!inside) return true;
                downXs[0] = x;
                touchXs[0] = x;
                downYs[0] = y;
                touchYs[0] = y;
                collageMaker.selectCell(dstRect, x, y);
                // The open-picture listener runs only when selectCell leaves a selected index of 0
                // or more.
                if (openPictureListener!=null && collageMaker.selectedIndex >= 0) {
                    openPictureListener.onOpenPicture();
                }
                if (MainActivity.titleVisible){
                    // swap the touched cell with the chosen one
                    MainActivity.currentToolId=collageMaker.findCellIndex(dstRect,x,y);
                    // Both the cell bitmaps and the source bitmaps at the two indexes are swapped,
                    // keeping each cell paired with its source. Clearing titleVisible limits this
                    // to one swap.
                    Bitmap temp = collageMaker.cellBitmaps[MainActivity.currentToolId];
                    collageMaker.cellBitmaps[MainActivity.currentToolId]=collageMaker.cellBitmaps[MainActivity.collageCount];
                    collageMaker.cellBitmaps[MainActivity.collageCount]=temp;
                    temp = collageMaker.sourceBitmaps[MainActivity.currentToolId];
                    collageMaker.sourceBitmaps[MainActivity.currentToolId]=collageMaker.sourceBitmaps[MainActivity.collageCount];
                    collageMaker.sourceBitmaps[MainActivity.collageCount]=temp;
                    MainActivity.titleVisible=false;
                    MainActivity.titleText.setVisibility(View.GONE);
                }
                touchStateEnum = TouchState.MOVE;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchStateEnum == TouchState.MOVE) {
                    touchXs[0] = x;
                    touchYs[0] = y;
                    // moveBy receives the total offset since the down, not the step since the last
                    // move.
                    collageMaker.moveBy(touchXs[0] - downXs[0], y - downYs[0]);
                    collageDirty = true;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                if (touchStateEnum == TouchState.MOVE) {
                    collageMaker.endMove();
                }
                downXs[0] = 0;
                downYs[0] = 0;
                touchXs[0] = 0;
                touchYs[0] = 0;
                touchStateEnum = TouchState.NONE;
                return true;
            }
            default: {
                return super.onTouchEvent(event);
            }

        }
    }

    /**
     * Zoom mode starts only on ACTION_POINTER_DOWN with two pointers more than 10 px apart. Down
     * sets none (1); lifting a finger sets MODE_NONE (0). handleObjectTouch ignores the
     * return value.
     */
    public boolean handleZoomTouch(MotionEvent event, int action, int fingerIndex, float x, float y, float xX2, float yY2) {
        // Switches on the masked action, the same value as the action parameter.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.set(event.getX(), event.getY());
                Log.d(TAG, "mode=DRAG" );
                touchMode = none;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                Log.d(TAG, "mode=NONE" );
                touchMode = MODE_NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                // Zoom mode uses the same 6 percent step rule as the pinch code in
                // handleObjectTouch, from the pointer positions this method records.
                if (touchMode ==  MODE_ZOOM) {
                    Log.e("ZOOM","..............");
                    touchXs[fingerIndex] = x;
                    touchYs[fingerIndex] = y;
                    try {
                        float dx = touchXs[1] - touchXs[0];
                        float dy = touchYs[1] - touchYs[0];
                        float distance = dy * dy + dx * dx;
                        if (distance != lastSpan) {
                            zoomStep(distance <= lastSpan ? 94 : 10000 / 94);
                            lastSpan = distance;
                            invalidate();
                            return true;
                        }
                    } catch (Exception e) {
                        Log.e("Error.....", e.toString());
                        return true;
                    }
                }
                Log.e("DRAG","..............");
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                lastMidVector = midVector(event);
                Log.d(TAG, "oldDist=" + oldDist);
                if (oldDist > 10f) {
                    // The pinch centre is stored in midPoint.
                    setMidpoint(midPoint, event);
                    touchMode =  MODE_ZOOM;
                    Log.d(TAG, "mode=ZOOM" );
                }
                long time = System.currentTimeMillis();
                System.out.println("current time :"+time);
                break;
        }
        return true;
    }

    /**
     * Clears the committed and live offsets and the first-pointer records. It empties the magic
     * pen and the line tool by zeroing their counts and giving lineTool a new PointPath. Zoom and
     * the chosen tools are kept.
     */
    public void resetTransform() {
        dragDx = transX = 0;
        dragDy = transY = 0;
        panDx = panOffsetX = 0;
        panDy = panOffsetY = 0;
        lastTouchXs[0] = downXs[0] = 0;
        lastTouchYs[0] = downYs[0] = 0;
        if (this.magicPen != null) {
            this.magicPen.shapeCount = 0;
        }
        if (this.lineTool != null) {
            this.lineTool.pathCount = 0;
            this.lineTool.lineCount = 0;
            this.lineTool.currentPath = new PointPath();
        }
    }

    // grows the given rectangle in place around its center and returns it
    public RectF expandRect(RectF rect, float expandRatio) {
        // For example, ratio 1.5 on a 100 by 60 rectangle moves left and right out by 25 and top
        // and bottom out by 15. A ratio below 1 shrinks the rectangle.
        float right = rect.right;
        float left = rect.left;
        float factor = expandRatio - 1.0f;
        float bottom = rect.bottom;
        float top = rect.top;
        float vDelta = (bottom - top) * factor / 2.0f;
        rect.top = top - vDelta;
        rect.bottom = vDelta + bottom;
        float hDelta = (right - left) * factor / 2.0f;
        rect.left = left - hDelta;
        rect.right = hDelta + right;
        return rect;
    }

    /**
     * Gesture phases. DEFORM resizes through a handle or a second finger, MOVE drags a box or
     * collage cells, and MOVEIMAGE pans the zoomed image. SCALE pinch-zooms and ROTATE marks the
     * rotate handle. MOVEBUBBLE is a plain object drag in handleObjectTouch's first path but a
     * tail hit in its second. POINTER_DOWN is the default or a tail drag, and NONE is idle.
     */
    public enum TouchState {
        NONE,
        DEFORM,
        MOVE,
        MOVEBUBBLE,
        MOVEIMAGE,
        SCALE,
        POINTER_DOWN,
        ROTATE
    }
}
