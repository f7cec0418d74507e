package app.projection;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.TransparentParameter;

/**
 * Bulges the image: its centred square is mapped onto a sphere (ProjectionMapper's MapSphere)
 * and laid over a canvas of the image's own size, so a pattern can be composited behind it.
 * Around the sphere the canvas is transparent or the background colour.
 */
public class OverlayEffect extends ImageEffect {
    public OverlayEffect() {
        effectType = EffectType.Bulge;
        boolParameters[0] = new TransparentParameter(true);
        boolParameters[1] = new BooleanParameter("Shading", true);
        choiceParameters[0] = new BackgroundColorParameter();
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        if (image == null)
            return null;

        try {
            int w = image.getWidth();
            int h = image.getHeight();

            ProjectionMapper mapper = new ProjectionMapper(EffectType.MapSphere);
            // Without shading the sphere keeps the flat colours of the image.
            mapper.fadeEdges = boolParameters[1].enabled;
            Bitmap sphere = mapper.applyTo(image);

            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (!boolParameters[0].enabled)
                result.eraseColor(choiceParameters[0].getColor());
            new Canvas(result).drawBitmap(sphere, (w - sphere.getWidth()) / 2f, (h - sphere.getHeight()) / 2f, null);
            sphere.recycle();

            return result;
        } catch (Exception ignored) {
            return null;
        }
    }
}
