/*
 * Configures the shared drawing tool for open straight-segment polylines.
 */
package app.zalleza.Tools;

import android.graphics.Bitmap;

public class PolylineTool extends BrushTool2 {
    public PolylineTool(Bitmap bm){
        super(EffectType.Polyline, bm);
    }
}
