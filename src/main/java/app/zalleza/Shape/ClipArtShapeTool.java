/*
 * Draws one clip-art shape, chosen by category and shape index, from the sixteen categories that
 * loadCategories stores in shapeCache in a fixed order. getRevision serves as the category index
 * and getExtraPadding as the shape index within that category. getCurrentShape resolves both to
 * one EncodedPath. createPath turns that shape into a Path placed at a point and scaled by the
 * size parameters and zoom. When the selected shape changes, createPath writes the new path's
 * measured size back into those size parameters.
 */
package app.zalleza.Shape;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import app.shapes.AnimalShapes;
import shapes.ArrowShapes;
import shapes.BasicShapes;
import app.shapes.BeardsAndSunglassesStickers;
import app.shapes.ChristmasShapes;
import app.shapes.ComicShapeFactory;
import app.shapes.EmoticonFactory;
import app.shapes.FlowerShapes;
import app.shapes.FlowerShapes2;
import app.shapes.FoodShapeFactory;
import shapes.FrameShapes;
import app.shapes.PresetCatalogs;
import app.shapes.ShapePresets;
import app.shapes.SpeechBubbleFactory;
import shapes.SymbolShapes;
import app.shapes.ZapShapeFactory;
import util.PathUtils;
import app.zalleza.ImageEffect;

public class ClipArtShapeTool extends ShapeBase
{
	public ClipArtShapeTool(ImageEffect.EffectType effectType, Bitmap bitmap)
	{
		super(effectType, bitmap);
	}

	@Override
	public String[] getCategoryNames()
    {
        // Returns an empty array instead of null before the categories are loaded, so callers can
        // size their lists without a null check.
        if (shapeCache == null) return new String[0];
        String[] names = new String[shapeCache.length];
        for (int i = 0; i < names.length; i++)
            names[i] = shapeCache[i].name;
        return names;
    }


	@Override
	public int getShapeCount()
	{
		// Reports the largest category's count, not a total, so one shape index range covers every
		// category. An index below this can still exceed a smaller category; getCurrentShape
		// limits it to that category's last shape.
		if (shapeCache == null) return 0;
		int max = 0;
		for (int i = 0; i < shapeCache.length; i++)
		{
			max = Math.max(max, shapeCache[i].count);
		}
		return max;
	}

	@Override
	public int getShapeCountFor(int categoryIndex)
	{
		EncodedPath[] shapes = getShapesForCategory(categoryIndex);
		if (shapes != null) return shapes.length;
		return 0;
	}

	public EncodedPath getCurrentShape()
	{
		EncodedPath[] shapes = getShapesForCategory(getRevision());
		if (shapes == null) return null;
		// The shape index is limited to this category's last shape.
		return shapes[Math.min(getExtraPadding(), shapes.length - 1)];
	}

    public EncodedPath[] getShapesForCategory(int catalogIndex)
    {
        if (shapeCache == null) return null;
        if (catalogIndex < 0 || catalogIndex >= shapeCache.length) return null;

        return shapeCache[catalogIndex].shapes;
    }


    // --------------------------------------------------------------------------------------------------------

	@Override
	public Path createPath(float x, float y, float zoom, boolean retainPulse)
	{
		try {

            EncodedPath geometryObject = getCurrentShape();
            if (geometryObject == null) return null;

            boolean xxrebuild = false;         //recompute the size parameters only when the selected shape changed
            // Remembers the last category and shape, so later calls at other positions or zooms
            // keep the user's size values instead of resetting them.
            if (lastCategory != getRevision() || lastShapeIndex != getExtraPadding())
            {
                lastCategory = getRevision();
                lastShapeIndex = getExtraPadding();
                xxrebuild = true;
            }

			// Width comes from intParameters[0] and height from intParameters[12], both scaled by
			// zoom into drawing units.
			float adjustedSizeX = intParameters[0].getValue() * zoom;
			float adjustedSizeY = intParameters[12].getValue() * zoom;
            Path p = PathUtils.createPath(geometryObject, x, y, adjustedSizeX, adjustedSizeY, isPulseA(), isPulseB(), xxrebuild);
            if (!xxrebuild) return p;

            // On a shape change the parameters are reset to the new path's own bounds in unzoomed
            // units: bounds of 300 by 150 at zoom 2 give 150 and 75, with a ratio of 2. Any
            // failure here is ignored, and the path is still returned.
            try {
                RectF bounds = PathUtils.getBounds(p);
                intParameters[0].setValue((int) (bounds.width() / zoom));
                intParameters[12].setValue((int) (bounds.height() / zoom));
                ratio = bounds.width() / bounds.height();
                }
            catch(Exception e2) { }
            return p;
		}
		catch(Exception e) { Log.e("Error in ClipArt:", e.toString()); return null; }
	}

    /**
     * The array slot is the category index that getRevision selects, so reordering these lines
     * changes which category each index picks.
     */
    public static ShapeCategory[] loadCategories()
    {
        shapeCache = new ShapeCategory[16];

        shapeCache[0] = BasicShapes.createBasicShapes();
        shapeCache[1] = AnimalShapes.getAnimalShapes();
        shapeCache[2] = ChristmasShapes.createChristmasShapes();
        shapeCache[3] = ComicShapeFactory.createComicShape();
        shapeCache[4] = EmoticonFactory.createEmoticons();
        shapeCache[5] = PresetCatalogs.createPresetCatalogs();
        shapeCache[6] = FlowerShapes.createFlowers1();
        shapeCache[7] = FlowerShapes2.createFlowerShapes();
        shapeCache[8] = FoodShapeFactory.createFoodShape();
        shapeCache[9] = BeardsAndSunglassesStickers.createStickerSet();
        shapeCache[10] = ArrowShapes.createArrowShapes();
        shapeCache[11] = FrameShapes.createFrameShapes();
        shapeCache[12] = SpeechBubbleFactory.createSpeechBubbles();
        shapeCache[13] = SymbolShapes.createSymbolShapes();
        shapeCache[14] = ZapShapeFactory.createZapShape();
        shapeCache[15] = ShapePresets.createShapePresets();

        return shapeCache;
    }



}
