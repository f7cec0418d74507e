package vmd.zalleza.colorspace;

/**
 * Holds one HSL color with hue in degrees and saturation and lightness in 0..1, kept there by the
 * setters. The fields are package-private, so code in the same package can write them without
 * these checks.
 */
public class HslColor {

    float hue;
    float saturation;
    float lightness;

    public HslColor()
    {
        hue = 0f;
        saturation = 0f;
        lightness = 0f;
    }

    public float getHue() {
        return hue;
    }

    public float getLightness() {
        return lightness;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setHue(float hue) {
        this.hue = hue;
        // The loops wrap hue by whole turns: -30 becomes 330 and 450 becomes 90, while 360 itself
        // is kept.
        while (this.hue < 0){this.hue +=360;}
        while (this.hue > 360){this.hue -=360;}
    }

    public void setLightness(float lightness) {

        if(lightness > 1.0) lightness = 1.0f;
        else if(lightness < 0.0) lightness = 0f;
        this.lightness = lightness;
    }

    public void setSaturation(float saturation) {

        if(saturation > 1.0) saturation = 1.0f;
        else if(saturation < 0.0) saturation = 0f;
        this.saturation = saturation;
    }

    public HslColor(float hue, float saturation, float lightness)
    {
        this.setHue(hue);
        this.setSaturation(saturation);
        this.setLightness(lightness);
    }



}
