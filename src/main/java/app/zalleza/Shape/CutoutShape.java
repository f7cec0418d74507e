/*
 * Cuts the input bitmap to a preset shape. applyTo builds a path that covers the whole image,
 * using the chosen category and shape index. It then paints the image through a bitmap shader into
 * that path, on a new bitmap filled with the background colour or left transparent. The category
 * lives in sliderParameters[0] and is read by getRevision; the shape index lives in
 * intParameters[0] and is read by getExtraPadding. Both select an entry from ShapeCatalog.
 * randomize and onFrameChanged change only those parameters, so the next applyTo call draws the
 * new shape.
 */
package app.zalleza.Shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import app.zalleza.ImageEffect;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;
import util.BitmapUtils;
import util.PaintFactory;
import util.PathUtils;

public class CutoutShape extends ImageEffect {
    private ShapeCatalog catalog = new ShapeCatalog();

    public CutoutShape() {
        effectType = EffectType.ShapeCutout;
        // The upper bound is the largest count over all six categories, so a value allowed here
        // can still be past the end of the selected category's list; buildCutoutPath catches that
        // case.
        intParameters[0] = new IntParameter("Shape", "", 0, 0, getShapeCount(), true);
        boolParameters[0] = new TransparentParameter(true);
        boolParameters[1] = new BooleanParameter("Flip Horizontal", false);
        boolParameters[2] = new BooleanParameter("Flip Vertical", false);
        choiceParameters[0] = new BackgroundColorParameter();
        sliderParameters[0] = new ChoiceParameter("Category", 4, getCategoryNames(), false);
        index = 0;
    }

    /**
     * Returns a path sized to the whole image, or null when the lookup throws. The flip flags come
     * from boolParameters[1] and [2].
     */
    private Path buildCutoutPath(Bitmap image) {
        float w = image.getWidth();
        float h = image.getHeight();
        float cx = w / 2f;
        float cy = h / 2f;

        try {
            boolean flipX = boolParameters[1].enabled;
            boolean flipY = boolParameters[2].enabled;
            int category = getRevision();
            int index = getExtraPadding();
            // Hearts and Various hold shape data that PathUtils places by the image centre, while
            // categories 0 to 3 hold ShapeType values drawn from a top-left origin.
            if (category == 4) {
                return PathUtils.createPath(ShapeCatalog.heartCatalog.shapes[index], cx, cy, w, h, flipX, flipY, false);
            } else if (category == 5) {
                return PathUtils.createPath(ShapeCatalog.variousCatalog.shapes[index], cx, cy, w, h, flipX, flipY, false);
            } else {
                ShapeType[] cat = null;
                if (category == 0) {
                    cat = ShapeCatalog.basicShapes;
                } else if (category == 1) {
                    cat = ShapeCatalog.arrowShapes;
                } else if (category == 2) {
                    cat = ShapeCatalog.starShapes;
                } else if (category == 3) {
                    cat = ShapeCatalog.crossShapes;
                }
                // Any category outside 0 to 5 leaves cat null and falls back to a circle.
                ShapeType type = ShapeType.Circles1;
                if (cat != null) {
                    type = cat[index];
                }
                // cx - w / 2f and cy - h / 2f are both 0, so the shape box starts at the image
                // corner and spans the full image.
                return PathShapes.createShapePath(type, cx - w / 2f, cy - h / 2f, w, h, flipX, flipY);
            }
        }
        catch(Exception e){
            Log.e("Error:ShapeCutout:",e.toString());
        }
        return null;
    }

    @Override
    public int getExtraPadding(){
        return intParameters[0].getValue();
    }

    @Override
    public void setCategory(int category){
        sliderParameters[0].setIndex(category);
    }

    @Override
    public void onFrameChanged(int frame){
        intParameters[0].setValue(frame);
    }

    @Override
    public Bitmap applyTo(Bitmap image){
        if(image == null){
            return null;
        }
        try {
            int imgW = image.getWidth();
            int imgH = image.getHeight();
            Path path = buildCutoutPath(image);
            // No path means no cut, so the caller gets a copy of the input made by
            // BitmapUtils.copy instead of a failure.
            if (path == null) {
                return BitmapUtils.copy(image);
            }
            Paint paint = PaintFactory.createShaderPaint(image);
            paint.setFilterBitmap(true);
            // The background uses the colour from choiceParameters[0], and boolParameters[0]
            // decides transparency; the shader paint fills only the path, so pixels outside it
            // keep that background.
            Bitmap result = BitmapUtils.createBitmap(imgW, imgH, choiceParameters[0].getColor(), boolParameters[0].enabled);
            Canvas canvas = new Canvas(result);
            canvas.drawPath(path, paint);
            return result;
        }
        catch(Exception e){
            return null;
        }
    }

    public String[] getCategoryNames(){
        return catalog.getCategoryNames();
    }

    public int getShapeCount(){
        return catalog.getShapeCount();
    }

    public int getShapeCountFor(int category){
        return catalog.getShapeCountFor(category);
    }

    @Override
    public void randomize(boolean fullRandom) {
        choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(random));
        randomizeSliderParam(0);
        // The category is randomized first so that the shape range uses the new category's count;
        // for example, Stars with 21 entries gives 0 to 20.
        randomizeIntParamRange(0, 0, getShapeCountFor(getRevision()) - 1);
    }

    @Override
    public int getRevision(){
        return sliderParameters[0].getIndex();
    }
}
