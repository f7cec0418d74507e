/*
 * Eraser tool that passes the Eraser effect type and source bitmap to BrushTool2.
 */
package app.zalleza.Tools;

import android.graphics.Bitmap;
import app.zalleza.ImageEffect;

public class EraserTool extends BrushTool2 {
    public EraserTool(Bitmap originalImage) {
        super(ImageEffect.EffectType.Eraser, originalImage);
    }
}
