/*
 * Brush tool that passes the Brush effect type and source bitmap to BrushTool2.
 */
package app.zalleza.Tools;

import android.graphics.Bitmap;
import app.zalleza.ImageEffect;

public class BrushTool extends BrushTool2 {
    public BrushTool(Bitmap originalImage) {
        super(ImageEffect.EffectType.Brush, originalImage);
    }
}
