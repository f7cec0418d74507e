/*
 * Fixes the name Background for ColorParameter; the no-argument form chains through the int form.
 */
package app.zalleza.Parameter;

import android.graphics.Color;

/**
 * Colour named Background, defaulting to opaque white.
 */
public class BackgroundColorParameter extends ColorParameter {
    public BackgroundColorParameter() {
        this(Color.WHITE);
    }

    public BackgroundColorParameter(int color) {
        super("Background", color);
    }

    /**
     * Packed opaque, with each channel cut to 8 bits.
     */
    public BackgroundColorParameter(int red, int green, int blue) {
        super("Background", red, green, blue);
    }
}
