package app.projection;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.TransparentParameter;

/**
 * Maps the centred square of the image onto a sphere (ProjectionMapper's MapSphere), on a
 * transparent or coloured backdrop.
 */
public class SphereFilter extends ImageEffect {
    public SphereFilter() {
        effectType = EffectType.Sphere;
        boolParameters[0] = new TransparentParameter(true);
        choiceParameters[0] = new BackgroundColorParameter();
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        if (image == null)
            return null;

        try {
            ProjectionMapper mapper = new ProjectionMapper(EffectType.MapSphere);
            Bitmap result = mapper.applyTo(image);

            // Without transparency, the sphere is drawn over a backdrop in the chosen colour.
            if (!boolParameters[0].enabled) {
                Bitmap temp = result;
                result = Bitmap.createBitmap(temp.getWidth(), temp.getHeight(), Bitmap.Config.ARGB_8888);
                result.eraseColor(choiceParameters[0].getColor());
                new Canvas(result).drawBitmap(temp, 0, 0, null);
                temp.recycle();
            }

            return result;
        } catch (Exception ignored) {
            return null;
        }
    }
}
