/*
 * Configures the shared drawing tool for straight line segments.
 */
package app.zalleza.Tools;

import android.graphics.Bitmap;

public class LineTool extends BrushTool2 {
    public LineTool(Bitmap bm){
        super(EffectType.Line, bm);
    }
}
