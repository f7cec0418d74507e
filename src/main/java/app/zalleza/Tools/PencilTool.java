/*
 * Configures the shared drawing tool for smoothed freehand strokes.
 */
package app.zalleza.Tools;

import android.graphics.Bitmap;

public class PencilTool extends BrushTool2 {
    public PencilTool(Bitmap bm){
        super(EffectType.Pencil, bm);
    }
}
