/*
 * Creates a BrushTool2 of type Effectbrush; a ColorAccent argument also turns on boolean slot 3
 * and points slider slot 1 at Grayscale.
 */
package app.zalleza.Tools;

import android.graphics.Bitmap;
import app.zalleza.ImageEffect;

public class EffectBrushTool extends BrushTool2 {
    public EffectBrushTool(Bitmap originalImage, ImageEffect.EffectType effectType) {
        super(EffectType.Effectbrush, originalImage);
        if (effectType == EffectType.ColorAccent) {
            boolParameters[3].enabled = true;
            sliderParameters[1].setIndex(indexOfType(ImageEffect.EffectType.Grayscale));
        }
    }
}
