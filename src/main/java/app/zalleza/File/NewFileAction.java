/*
 * Builds the blank bitmap for a new file. The size comes from a chosen preset or from the two
 * pixel parameters, and the bitmap is filled with the chosen color or left transparent. randomize
 * only resets transparency and picks a palette color.
 */
package app.zalleza.File;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;
import util.BitmapUtils;

public class NewFileAction extends ImageEffect {
    public NewFileAction() {
        this.effectType = ImageEffect.EffectType.FileNew;
        intParameters[0] = new IntParameter("Horizontal", "px", 1600, 1, ImageCache.getMaxPreviewSize());
        intParameters[1] = new IntParameter("Vertical", "px", 1200, 1, ImageCache.getMaxPreviewSize());
        boolParameters[0] = new TransparentParameter(false);
        choiceParameters[0] = new ColorParameter("Color", Color.WHITE);
        // Preset index 0, the empty label, means a custom size from the Horizontal and Vertical
        // values; labels 1 to 11 match the preset arrays at index minus 1.
        sliderParameters[0] = new ChoiceParameter("Preset", 0, new String[]{"", "32 × 32", "64 × 64", "100 × 100", "640 × 480", "480 × 640", "800 × 600", "600 × 800", "1024 × 768", "768 × 1024", "1600 × 1200", "1200 × 1600"}, false);
    }

    /**
     * Both arrays must keep the same order and length as the preset labels after the empty first
     * entry.
     */
    private final int[] presetWidths = new int[]{32, 64, 100, 640, 480, 800, 600, 1024, 768, 1600, 1200};
    private final int[] presetHeights = new int[]{32, 64, 100, 480, 640, 600, 800, 768, 1024, 1200, 1600};

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        int index = sliderParameters[0].getIndex();
        // Preset 4 ("640 × 480") reads presetWidths[3] and presetHeights[3], giving 640 x 480; the
        // incoming bitmap is not used.
        int newWidth = (index == 0 ? intParameters[0].getValue() : presetWidths[index - 1]);
        int newHeight = (index == 0 ? intParameters[1].getValue() : presetHeights[index - 1]);
        return BitmapUtils.createBitmap(newWidth, newHeight, choiceParameters[0].getColor(), boolParameters[0].enabled);
    }

    @Override
    public void randomize(boolean includeColor) {
        // Transparency is turned off and a palette color is picked whatever includeColor says.
        boolParameters[0].enabled = false;
        choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(random));
    }
}
