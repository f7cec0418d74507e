/*
 * Color parameter storing one packed ARGB int, with alpha in the top byte and blue in the lowest.
 * Constructors accept a packed value, opaque red, green and blue, or all four channels, and the
 * channel getters unpack it by shifting and masking.
 */
package app.zalleza.Parameter;

import android.graphics.Color;

public class ColorParameter extends BaseParameter {
    private int color = Color.WHITE;

    public ColorParameter() {
        super();
    }

    /**
     * The copy keeps the name and color but not the hidden flag.
     */
    public ColorParameter copy() {
        return new ColorParameter(name, color);
    }

    public void setFrom(ColorParameter baseline) {
        color = baseline.getColor();
    }

    public int getColor() {
        return color;
    }

    public int getAlpha() {
        // The shift extends the sign, so the mask is needed; 0x80FF0000 shifted right by 24 is
        // 0xFFFFFF80, and masking leaves 128.
        return (color >> 24) & 0xff;
    }

    public int getRed() {
        return (color >> 16) & 0xff;
    }

    public int getGreen() {
        return (color >> 8) & 0xff;
    }

    public int getBlue() {
        return (color) & 0xff;
    }

    public ColorParameter(int color) {
        super();
        this.color = color;
    }

    public ColorParameter(String name) {
        super(name);
    }

    public ColorParameter(String name, int color) {
        super(name);
        this.color = color;
    }

    public ColorParameter(String name, int red, int green, int blue, boolean hidden) {
        // This calls the name, red, green, blue constructor, so the color is always fully opaque.
        this(name, red, green, blue);
        this.hidden = hidden;
    }

    public ColorParameter(String name, int alpha, int red, int green, int blue) {
        super(name);
        setArgb(alpha, red, green, blue);
    }

    public ColorParameter(int red, int green, int blue) {
        this("", red, green, blue);
    }

    public ColorParameter(String name, int red, int green, int blue) {
        super(name);
        // Each channel is masked to 8 bits, so red 256 wraps to 0.
        color = 0xff000000 | ((red << 16) & 0x00ff0000) | ((green << 8) & 0x0000ff00) | (blue & 0x000000ff); // (255*1*0x1000000)
    }

    public ColorParameter(int alpha, int red, int green, int blue) {
        this("", alpha, red, green, blue);
    }

    public ColorParameter(String name, int color, boolean hidden) {
        super(name);
        this.color = color;
        this.hidden = hidden;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Each channel keeps only its low 8 bits; setArgb(128, 255, 0, 0) produces 0x80FF0000.
     */
    public void setArgb(int alpha, int red, int green, int blue) {
        int c;
        c = alpha;
        c = 0xff000000 & (c << 24); // alpha
        c &= ~0x00ff0000;
        c |= ((red << 16) & 0x00ff0000); // red
        c &= ~0x0000ff00;
        c |= ((green << 8) & 0x0000ff00); // green
        c &= ~0x000000ff;
        c |= (blue & 0x000000ff); // blue

        color = c;
    }
}
