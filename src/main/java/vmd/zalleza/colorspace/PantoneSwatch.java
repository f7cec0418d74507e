package vmd.zalleza.colorspace;

/**
 * One named entry of PantoneColorPicker's swatch table: the name and the opaque ARGB colour of the
 * given red, green and blue.
 */
public class PantoneSwatch {

    public String name;

    public int color;

    public PantoneSwatch(String name, int red, int green, int blue) {
        this.name = name;
        color = ColorUtils.opaqueRgb(red, green, blue);
    }
}
