/*
 * Projects the image onto a cone by running it through a ProjectionMapper in cone mode. If the
 * transparent option is turned off, it then draws that cone over a fresh bitmap filled with the
 * chosen background colour. Any exception yields null.
 */
package app.projection;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.TransparentParameter;
import util.BitmapUtils;

public class ConeFilter extends ImageEffect {
    public ConeFilter() {
        effectType = EffectType.Cone;
        boolParameters[0] = new TransparentParameter(true);
        choiceParameters[0] = new BackgroundColorParameter();
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        if (image == null)
            return null;

        try {
            ProjectionMapper mapper = new ProjectionMapper(EffectType.MapCone1);
            Bitmap result = mapper.applyTo(image);

            if (!boolParameters[0].enabled) {
                Bitmap temp = result;
                // The mapped bitmap is drawn onto a same-sized background-filled bitmap and then
                // recycled, so only the composited copy is returned.
                result = BitmapUtils.createBitmapLike(result, choiceParameters[0].getColor(), false);
                new Canvas(result).drawBitmap(temp, 0, 0, null);
                temp.recycle();
            }

            return result;
        } catch (Exception ignored) {
            return null;
        }
    }
}
