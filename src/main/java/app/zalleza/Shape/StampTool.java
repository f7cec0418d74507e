/*
 * Draws clip-art shapes from cached categories onto bitmaps in one of four modes chosen by effect
 * type: magic-pen strokes, a scattered background, a grid of cells, and vertical stripes carrying
 * shapes. The constructor builds each mode's parameters, plus a category choice slider and a shape
 * index. pickShape resolves those two selections to one EncodedPath, and applyTo dispatches to the
 * matching draw method. For the magic pen, addShapeSlot and addShapeAt record touch points into at
 * most 100 strokes, moveShapes transforms them, and drawShapes renders either the recorded or the
 * transformed points. Each of the four draw methods returns null if an exception occurs.
 */
package app.zalleza.Shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import util.BitmapUtils;
import util.PaintFactory;
import util.PathUtils;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.OpacityParameter;
import app.zalleza.Parameter.PreserveTransparencyParameter;
import app.zalleza.Parameter.TransparentParameter;
import app.zalleza.Tools.PointPath;
import vmd.zalleza.colorspace.ColorUtils;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class StampTool extends ImageEffect
    {
    /**
     * Shared by the magic pen, background and grid drawing, which each set its color before
     * drawing.
     */
    private Paint paint = new Paint();
    /**
     * Loaded from ImageCache in the constructor; every category and shape lookup reads from it.
     */
    protected ShapeCategory[] categories;

    public StampTool(Bitmap bitmap, ImageEffect.EffectType effectType)
        {
        categories = ImageCache.getShapes();
        this.effectType = effectType;
        index = 0;
        paint.setAntiAlias(true);

        // The upper bound is the last index of the largest category, so one slider covers every
        // category. An index valid in one category can exceed the length of another.
        intParameters[2] = new IntParameter("Shape", "", 0, 0, getMaxShapeCount() - 1, true);
        sliderParameters[0] = new ChoiceParameter("Category", 5, getCategoryNames(), false);

        if (effectType == EffectType.ToolsMagicPen)
            {
            // The default size scales with the smaller image side: 1000 by 800 gives 800 / 25 =
            // 32, small images are raised to 10, and without a bitmap it is 32.
            intParameters[0] = new IntParameter("Size", "", bitmap==null? 32 : Math.max(10, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 25), 1, 400);
            intParameters[1] = new OpacityParameter();
            boolParameters[0] = new BooleanParameter("Rotate randomly", true);
            boolParameters[1] = new BooleanParameter("Increase size", false);
            choiceParameters[0] = new ColorParameter("Color", 0xffd00000);
            }
        else if (effectType == EffectType.ClipArtBackground)
            {
            intParameters[0] = new IntParameter("Count", "",  100, 1, 200);
            boolParameters[0] = new TransparentParameter(false);
            boolParameters[1] = new BooleanParameter("Random", true);
            boolParameters[2] = new PreserveTransparencyParameter(false);
            choiceParameters[0] = new ColorParameter("Color", PantoneColorPicker.randomPaletteColor(random));
            choiceParameters[1] = new BackgroundColorParameter(0xffffffff);
            }
        else if (effectType == EffectType.ClipArt2)
            {
            intParameters[0] = new IntParameter("Count", "", 4, 1, 40);
            boolParameters[0] = new BooleanParameter("Alternating colors", true);
            boolParameters[1] = new BooleanParameter("Flip", true);
            choiceParameters[0] = new ColorParameter("Color1", PantoneColorPicker.randomPaletteColor(random));
            choiceParameters[1] = new ColorParameter("Color2", PantoneColorPicker.randomPaletteColor(random));
            }
        else if (effectType == EffectType.ValentineStripes)
            {
            intParameters[0] = new IntParameter("Count", "", 10, 2, 100);
            choiceParameters[0] = new ColorParameter("Color1", 200, 64, 96);
            choiceParameters[1] = new ColorParameter("Color2", 252, 191, 201);
            boolParameters[0] = new BooleanParameter("Random", true);
            }

        // The magic pen and stripes keep their fixed defaults. Other modes start with randomized
        // parameters, which also randomizes the category and the shape index.
        if (effectType != EffectType.ToolsMagicPen && effectType != EffectType.ValentineStripes) randomize(true);
        }


    @Override
    public int getRevision()
        {
        // The category slider's index serves as the revision, which pickShape and randomize read
        // as the current category.
        return sliderParameters[0].getIndex();
        }

    @Override
    public Bitmap applyTo(Bitmap bitmap)
        {
        if (effectType == EffectType.ToolsMagicPen) return drawMagicPen(bitmap);
        else if (effectType == EffectType.ClipArtBackground) return drawClipArtBackground(bitmap);
        else if (effectType == EffectType.ClipArt2) return drawAlternatingClipArt(bitmap);
        else if (effectType == EffectType.ValentineStripes) return drawValentineStripes(bitmap);
        // Effect types outside these four produce no bitmap.
        return null;
        }

    @Override
    public int getExtraPadding() { return intParameters[2].getValue(); }                 //index of the selected shape
    @Override
    public void setCategory(int categoryIndex) { sliderParameters[0].setIndex(categoryIndex); }

    @Override
    public void onFrameChanged(int frame)
        {
        // Each frame selects the shape with that index; pickShape limits it to the current
        // category's last shape.
        intParameters[2].setValue(frame);
        }

//----------------------------------- DRAW -------------------------------------------------

    public Bitmap drawAlternatingClipArt(Bitmap bitmap)
        {
        try {
            final int imageWidth = bitmap.getWidth();
            final int imageHeight = bitmap.getHeight();
            // Every cell uses the selected shape, never a random one.
            EncodedPath currentPath = pickShape(false);
            if (currentPath == null) return null;

            int sideCount = intParameters[0].getValue();
            boolean alternateColors = boolParameters[0].enabled;
            boolean alternateDirection = boolParameters[1].enabled;               //Flip
            // Cells are square, with a side equal to the smaller dimension divided by the count
            // and at least 1 pixel: 1000 by 600 with a count of 4 gives 150, so the grid is 6 by 4
            // cells.
            float cellSize = Math.max(1, Math.min(imageHeight, imageWidth) / sideCount);
            float halfCellSize = cellSize / 2;
            float padding = cellSize / 10;
            int cellCountX = (int) Math.max(1, imageWidth / (float) cellSize);
            int cellCountY = (int) Math.max(1, imageHeight / (float) cellSize);
            float clipArtSize = cellSize;
            float adjustedSizeX = clipArtSize;
            float adjustedSizeY = clipArtSize;

            // The output covers only whole cells, 900 by 600 in that example, and is filled with
            // the second color. The input bitmap supplies only its dimensions.
            Bitmap output = BitmapUtils.createBitmap((int) (cellCountX * cellSize), (int) (cellCountY * cellSize), choiceParameters[1].getColor(), false);
            Canvas canvas = new Canvas(output);

            paint.setColor(choiceParameters[0].getColor());
            Paint backgroundPaint = null;
            if (alternateColors)
                {
                backgroundPaint = new Paint(paint);
                backgroundPaint.setColor(choiceParameters[1].getColor());
                }

            for (int xx = 0; xx < cellCountX; xx++)
                {
                for (int yy = 0; yy < cellCountY; yy++)
                    {
                    float centerX = xx * cellSize + halfCellSize;
                    float centerY = yy * cellSize + halfCellSize;
                    // Flipping follows a checkerboard, like the color swap below: it applies to
                    // cells where column plus row is odd.
                    boolean flip = alternateDirection && (xx + yy) % 2 == 1;

                    // Each shape is shrunk by a tenth of the cell side, 15 pixels for a 150 cell,
                    // which leaves a gap between neighbours.
                    Path clipArt = PathUtils.createPath(currentPath, centerX, centerY, adjustedSizeY - padding, adjustedSizeX - padding, flip, false, false);
                    if (alternateColors)
                        {
                        float left = xx * cellSize;
                        float top = yy * cellSize;
                        float right = left + cellSize;
                        float bottom = top + cellSize;
                        // Odd cells get a first-color square under a second-color shape, and even
                        // cells the reverse, so both colors alternate across the grid.
                        canvas.drawRect(left, top, right, bottom, (xx + yy) % 2 == 1 ? paint : backgroundPaint);
                        canvas.drawPath(clipArt, (xx + yy) % 2 == 1 ? backgroundPaint : paint);
                        }
                    else
                        canvas.drawPath(clipArt, paint);
                    }
                }
            return output;
            }
        catch(Exception e) { return null; }
        }

    public Bitmap drawClipArtBackground(Bitmap bitmap)
        {
        try {
        final int imageWidth = bitmap.getWidth();
        final int imageHeight = bitmap.getHeight();



        // Starts from a copy so the input keeps its pixels. Unless transparent is set, the copy is
        // filled with the background color, which covers the image.
        Bitmap output = BitmapUtils.copy(bitmap);
        boolean transparentBackground = boolParameters[0].enabled;
        if (!transparentBackground)
            output.eraseColor(choiceParameters[1].getColor());
        boolean randomClipArt = boolParameters[1].enabled;
        EncodedPath currentPath = pickShape(randomClipArt);

        Canvas canvas = new Canvas(output);
        paint.setColor(choiceParameters[0].getColor());

        int maxClipArtClusters = intParameters[0].getValue();
        // uses holds the exact bounds of each placed shape; clusterIndex counts them and ends the
        // loop once the requested count is reached.
        Rect[] uses = new Rect[maxClipArtClusters];
        int clusterIndex = 0;

        // Shape widths run from minWidth to minWidth + maxAdditionToWidth - 1: an 800 by 600 image
        // gives 15 to 164.
        int minWidth = Math.max(8, Math.min(imageWidth, imageHeight) / 40);
        int maxAdditionToWidth = Math.max(1, Math.min(imageWidth, imageHeight) / 4);

        Path clipArtClusterCenter = null;

        // Makes at most count × 50 placement attempts, so a crowded image can end with fewer
        // shapes than requested. An image side of zero makes nextInt throw, and the catch returns
        // null.
        for (int i = 0; i < maxClipArtClusters * 50; i++)
            {
            if (clusterIndex == maxClipArtClusters)   break;      //already have maximum
            int centerX = (int) (random.nextInt(imageWidth));
            int centerY = (int) (random.nextInt(imageHeight));
            int clipArtClusterWidth = random.nextInt(maxAdditionToWidth) + minWidth;
            int clipArtClusterXofs = clipArtClusterWidth / 2;
            int width = clipArtClusterWidth;
            // With a fixed shape, the path is built before the collision test so its real height
            // can be measured; that height then replaces width as the vertical extent.
            if (!randomClipArt)
                {
                float adjustedSize = (float) width;
                clipArtClusterCenter = PathUtils.createPath(currentPath, centerX, centerY, adjustedSize, adjustedSize, false, false, true);
                width = (int) PathUtils.getBounds(clipArtClusterCenter).height();                        //calculate height after transforms
                }
            int clipArtClusterYofs = width / 2;
            //keep a 10% margin around each shape when testing for overlaps
            int marginXofs = clipArtClusterXofs * 11 / 10;
            int marginYofs = clipArtClusterYofs * 11 / 10;

            // Only the candidate rectangle carries the margin, while the stored rectangles are
            // exact, so placed shapes stay roughly a tenth of their size apart.
            Rect bounds = new Rect(centerX - marginXofs, centerY - marginYofs, centerX + marginXofs, centerY + marginYofs);
            //check for collisions
            Boolean collision = null;
            for (int j = 0; j < clusterIndex; j++)
                {
                Rect r = uses[j];
                if (Rect.intersects(r, bounds))
                    {
                    collision = true;                //rects intersect
                    break;
                    }
                }
            if (collision != null)
                 continue;
            // In random mode a new shape is picked for each placed item and built with the
            // unmeasured width in both dimensions. If the category is empty, nothing is drawn but
            // the slot still counts.
            if (currentPath != null && randomClipArt)
                {
                currentPath = pickShape(true);
                clipArtClusterCenter = PathUtils.createPath(currentPath, centerX, centerY, clipArtClusterWidth, width, false, false, false);
                }
            if (clipArtClusterCenter != null)
                    canvas.drawPath(clipArtClusterCenter, paint);
            uses[clusterIndex++] =  new Rect(centerX - clipArtClusterXofs, centerY - clipArtClusterYofs, centerX + clipArtClusterXofs, centerY + clipArtClusterYofs);
            }
        boolean preserveTransparency = boolParameters[2].enabled;
        // Runs after all shapes are drawn, and only when preserve transparency is on.
        if (preserveTransparency)
            copyAlpha(bitmap, output);

        return output;
        }
        catch(Exception e) { return null; }
        }

    public Bitmap drawMagicPen(Bitmap bitmap)
        {
        try {
        Bitmap output = BitmapUtils.copy(bitmap);
        Canvas canvas = new Canvas(output);
        // Draws the recorded points at zoom 1, because the output has the image's own size.
        drawShapes(canvas, true, 1f);
        return output;
        }
        catch(Exception e) { return null; }
        }


    public Bitmap drawValentineStripes(Bitmap bitmap)
        {
        try {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        int stripeCount = intParameters[0].getValue();
        // Stripe width is the image width divided by the count, at least 1. The output is stripe
        // width × count wide, so 1000 with 7 stripes gives 142 and a result 994 wide.
        int barWidth = Math.max(1, width / stripeCount);
        int barHalfWidth = barWidth / 2;
        float barQuarterWidth = barWidth / 4f;
        float barThreeQuarterWidth = barQuarterWidth * 3;
        Bitmap output = BitmapUtils.createBitmap(barWidth*stripeCount, height, choiceParameters[0].getColor(), false);
        int outputHeight = output.getHeight();
        Canvas canvas = new Canvas(output);

        Paint odd = PaintFactory.createPaint(choiceParameters[0].getColor(), true);
        Paint even = PaintFactory.createPaint(choiceParameters[1].getColor(), false);
        boolean random = boolParameters[0].enabled;
        EncodedPath currentPath = pickShape(random);
        int heartStripeIndex = 0;                       //counts the stripes that carry hearts
        Path heart = null;

        for (int i = 0; i < stripeCount; i++)
            {
            // Even stripes are plain first color; odd stripes get the second color with shapes
            // drawn on them in the first color.
            if (i % 2 == 1)
                {
                float left = i * barWidth;
                float top = 0;
                canvas.drawRect(left, top, left+barWidth, outputHeight, even);
                // Stripes carrying shapes alternate their starting point between one and two
                // stripe widths down, and shapes repeat every two widths, so neighbours are
                // staggered. With width 100, one stripe has shapes at 100, 300, 500 and the next
                // at 200, 400, 600.
                int nextHeartStartOffset = heartStripeIndex % 2 == 0 ? 0 : barWidth;
                heartStripeIndex++;

                for (float y = nextHeartStartOffset + barWidth; y < outputHeight; y += barWidth*2)
                    {
                    if (currentPath != null)
                        {
                        // Shapes are drawn centered in the stripe at three quarters of its width.
                        // In random mode the next shape is picked after each one is built, and an
                        // empty category leaves heart null, so nothing is drawn.
                        heart = PathUtils.createPath(currentPath, left + barHalfWidth, y, barThreeQuarterWidth, 0, false, false, true);
                        if (random)
                            currentPath = pickShape(true);
                        }
                    if (heart != null)
                        canvas.drawPath(heart, odd);
                    }
                }
            else
                {
                float left = i * barWidth;
                canvas.drawRect(left, 0, left+barWidth, outputHeight, odd);
                }
            }

        return output;
        }
        catch(Exception e) { return null; }
        }


// ----------------------- MAGIC PEN ---------------------------------------------

    private PointPath[] placedShapes = new PointPath[100];
    /**
     * Number of strokes in use in placedShapes; entries at this index and beyond are unused.
     */
    public int shapeCount = 0;

    /**
     * The largest shape count over all categories, used as the upper bound of the shape slider.
     */
    public int getMaxShapeCount()
        {
        if (categories == null) return 0;
        int max = 0;
        for (int i = 0; i < categories.length; i++)
        {
            max = Math.max(max, categories[i].count);
        }
        return max;
        }

    public EncodedPath[] getShapesForCategory(int categoryIndex)
        {
        if (categories == null) return null;
        if (categoryIndex < 0 || categoryIndex >= categories.length) return null;
        return categories[categoryIndex].shapes;
        }

    public int getShapeCountForCategory(int categoryIndex)
    {
        EncodedPath[] shapes = getShapesForCategory(categoryIndex);
        if (shapes != null) return shapes.length;
        return 0;
    }

    public String[] getCategoryNames()
        {
        if (categories == null) return new String[0];
        String[] names = new String[categories.length];
        for (int i = 0; i < names.length; i++)
        {
            names[i] = categories[i].name;
        }
        return names;
        }

    public EncodedPath pickShape(boolean random)
        {
        // Picks from the selected category. Random picks any shape in it. Otherwise the shape
        // slider index is used, limited to this category's last shape.
        EncodedPath[] eps = getShapesForCategory(getRevision());
        if (eps == null) return null;
        int shapeRevision = 0;
        if (random) shapeRevision = this.random.nextInt(eps.length);
        else shapeRevision = Math.min(getExtraPadding(), eps.length - 1);
        EncodedPath currentPath = eps[shapeRevision];
        return currentPath;
        }


    @Override
    public void randomize(boolean randomizeMain)
        {
        // Captures values that super.randomize may overwrite, so the matching mode can restore
        // them: the pen size, and the background's transparent and preserve-transparency switches.
        int n = intParameters[0].getValue();
        boolean r = boolParameters[0] != null && boolParameters[0].enabled;
        boolean preserveT = boolParameters[2] != null && boolParameters[2].enabled;
        super.randomize(randomizeMain);
        if (effectType == EffectType.ToolsMagicPen)
            {
            intParameters[0].setValue(n);
            // The pen always returns to full opacity.
            intParameters[1].setValue(100);
            }
        else if (effectType == EffectType.ClipArtBackground)
            {
            // Count ranges per mode: 75 to 125 shapes for the background, 2 to 10 per side for the
            // grid, and 4 to 20 stripes.
            randomizeIntParamRange(0, 75, 125);
            boolParameters[0].enabled = r;
            boolParameters[2].enabled = preserveT;
            }
        else if (effectType == EffectType.ClipArt2)
            {
            randomizeIntParamRange(0, 2, 10);
            }
        else if (effectType == EffectType.ValentineStripes)
            {
            randomizeIntParamRange(0, 4, 20);
            }

        randomizeSliderParam(0);            //Category
        // The category is randomized first, so the shape index is bounded by that category's own
        // count: 0 to 11 for twelve shapes.
        randomizeIntParamRange(2, 0, getShapeCountForCategory(getRevision()) - 1);
        }


    /**
     * Discards every stroke by replacing the array, so the next addShapeAt opens a fresh first
     * slot.
     */
    public void resetShapes()
        {
        shapeCount = 0;
        placedShapes = new PointPath[100];
        }

    public void drawShapes(Canvas canvas, boolean original, float zoom)
        {
        try {
        if (shapeCount == 0) return;
        int opacity = intParameters[1].getValue();
        boolean rotate = boolParameters[0].enabled;
        boolean increaseSize = boolParameters[1].enabled;
        if (opacity == 100)
            paint.setColor(choiceParameters[0].getColor());
        else
            {
            // Opacity is a percentage, converted to an alpha from 0 to 255 with integer math: 50
            // gives 127.
            opacity = opacity * 255 / 100;
            paint.setColor(ColorUtils.withAlpha(opacity, choiceParameters[0].getColor()));
            }

        // Every stroke uses the same selected shape. It is built once at the origin and moved to
        // each point by transforming the canvas.
        EncodedPath currentPath = pickShape(false);
            if (currentPath != null)
                {
                for (int i = 0; i < shapeCount; i++)
                    {
                    PointPath shape = placedShapes[i];
                    int size = shape.count;
                    // original selects the recorded points; otherwise the points as changed by
                    // moveShapes are used.
                    PointF[] points = original ? shape.points : shape.transformedPoints;
                    float shapeWidth = intParameters[0].getValue() * zoom;
                    Path p = PathUtils.createPath(currentPath, 0, 0, shapeWidth, 0, false, false, true);

                    for (int j = 0; j < size; j++)
                        {
                        int rotation = placedShapes[i].ids[j];
                        PointF point = points[j];
                        float x = point.x;
                        float y = point.y;
                        // Rotation is applied around the point before the translate, and both are
                        // undone in reverse order, which returns the canvas to its prior state for
                        // the next point.
                        if (rotate)
                            canvas.rotate(rotation, x, y);
                        canvas.translate(x, y);
                        canvas.drawPath(p, paint);
                        canvas.translate(-x, -y);
                        if (rotate)
                            canvas.rotate(-rotation, x, y);
                        // Growth compounds with each point within a stroke and restarts at the
                        // base size for each new stroke.
                        if (increaseSize)
                            {
                            shapeWidth *= 1.05f;
                            p = PathUtils.createPath(currentPath, 0, 0, shapeWidth, 0, false, false, true);
                            }
                        }
                    }
                }
            }
        catch(Exception e) {}
        }

    public void addShapeSlot()
        {
        // New strokes are ignored once all 100 slots are used.
        if (shapeCount < placedShapes.length)
            placedShapes[shapeCount++] = new PointPath();
        }

    public void addShapeAt(PointF p)
        {
        if (shapeCount == 0)				//open the first slot if none exists yet
            addShapeSlot();
        int shapeWidth = intParameters[0].getValue();
        boolean increaseSize = boolParameters[1].enabled;
        float shapeWidthCurrent = shapeWidth;
        // Computes the size drawShapes gives the stroke's last existing point, the base size ×
        // 1.05 per earlier point: width 40 with two points gives 42. One and a half times that,
        // here 63, is passed as the last argument of addPointIfFar, along with a random rotation
        // from 0 to 359.
        if (increaseSize)
            for (int j = 0; j < placedShapes[shapeCount-1].count - 1; j++)
                shapeWidthCurrent *= 1.05f;
        placedShapes[shapeCount-1].addPointIfFar(p.x, p.y, random.nextInt(360), shapeWidthCurrent * 3 / 2);
        }

    public void moveShapes(float dx, float dy, float rotation)
        {
        // Applies the same offset and rotation to every stroke; drawShapes shows the result when
        // original is false.
        if (shapeCount > 0)
            for (int i=0; i<shapeCount; i++) placedShapes[i].transform(dx, dy, rotation);
        }

}
