/*
 * Builds the outline for a shape layer. createPath scales the width and height parameters set up
 * by ShapeBase into a box centred on the given point. It picks the shape from the category slider
 * and shape index, with the same dispatch as the cut-out effect. The catalog queries forward to
 * the ShapeCatalog that ShapeBase creates for the shape tool.
 */
package app.zalleza.Shape;

import android.graphics.Bitmap;
import android.graphics.Path;

import app.zalleza.ImageEffect;
import util.PathUtils;

public class PresetShape extends ShapeBase {
    /**
     * Holds the path from the latest createPath call; it is rebuilt on every call rather than
     * reused.
     */
    private Path cachedPath;

    public PresetShape(ImageEffect.EffectType effectType, Bitmap image){
        super(effectType,image);
    }

    @Override
    public String[] getCategoryNames(){
        return catalog.getCategoryNames();
    }

    @Override
    public int getShapeCount(){
        return catalog.getShapeCount();
    }

    @Override
    public int getShapeCountFor(int category){
        return catalog.getShapeCountFor(category);
    }

    @Override
    public Path createPath(float centerX, float centerY, float scale, boolean includePadding) {
        // Example: width 300, height 200, scale 0.5 and centre (200, 100) give a 150 x 100 box
        // with top-left corner (125, 50).
        float width = intParameters[0].getValue()*scale;
        float height = intParameters[12].getValue()*scale;
        float ox = centerX - width / 2f;
        float oy = centerY - height / 2f;

        try {
            int category = getRevision();
            int index = getExtraPadding();
            if (category == 4) {
                // isPulseA and isPulseB are passed in the positions where CutoutShape passes its
                // flip flags.
                cachedPath = PathUtils.createPath(ShapeCatalog.heartCatalog.shapes[index], centerX, centerY, width, height, isPulseA(), isPulseB(), false);
            } else if (category == 5) {
                cachedPath = PathUtils.createPath(ShapeCatalog.variousCatalog.shapes[index], centerX, centerY, width, height, isPulseA(), isPulseB(), false);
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
                ShapeType type = ShapeType.Circles1;
                if (cat != null) {
                    type = cat[index];
                }
                cachedPath = PathShapes.createShapePath(type, ox, oy, width, height, isPulseA(), isPulseB());
            }
        }
        catch(Exception e){
            // A bad index, such as one past the end of a shorter category, lands here and leads to
            // the rectangle fallback below.
            cachedPath = null;
        }
        if(cachedPath != null){
            return cachedPath;
        }
        // Fall back to a plain rectangle
        Path path;
        try {
            path = new Path();
        }
        catch(Exception e){
            return cachedPath;
        }
        try {
            // The rectangle spans exactly the scaled box, so the layer keeps its size even when
            // the shape lookup fails.
            path.addRect(ox, oy, centerX + width / 2f, centerY + height / 2f, Path.Direction.CW);
        }
        catch(Exception e){
        }
        return path;
    }
}
