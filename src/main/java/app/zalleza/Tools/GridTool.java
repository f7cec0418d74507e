/*
 * Holds grid settings with no pixel processing of its own: a cell size of 5 to 400 px (default
 * 50), show and snap flags both off, and a grey color.
 */
package app.zalleza.Tools;

import android.graphics.Color;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class GridTool extends ImageEffect {
    public GridTool() {
        effectType = ImageEffect.EffectType.Grid;

        intParameters[0] = new IntParameter("Size", "px", 50, 5, 400);
        boolParameters[0] = new BooleanParameter("Show grid", false);
        boolParameters[1] = new BooleanParameter("Snap to grid", false);
        choiceParameters[0] = new ColorParameter("Color", Color.rgb(0x80, 0x80, 0x80));
    }

    @Override
    public void randomize(boolean paletteOnly) {
        // Only the color changes; size and both flags keep their values, and paletteOnly is not
        // read.
        choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(random));
    }
}
