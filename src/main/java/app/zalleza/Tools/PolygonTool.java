/*
 * Configures the shared drawing tool for closed polygons, filled by default.
 */
package app.zalleza.Tools;

import android.graphics.Bitmap;

public class PolygonTool extends BrushTool2 {
    public PolygonTool(Bitmap bm){
        super(EffectType.Polygon, bm);
    }
}
