package vmd.zalleza.colorspace;

import android.graphics.Color;


/**
 * Static conversions between packed Android ARGB ints and the CmykColor and HslColor holders. RGB
 * channels are 0..255 ints, CMYK channels and HSL saturation and lightness are 0..1, and HSL hue
 * is in degrees; hslToArgb builds each channel with hueToChannel.
 */
public class ColorConverter {

    public static int cmykToArgb(CmykColor color, int alpha)
    {
        int red, green, blue;
        // Each channel is scaled by both its ink and the black level, then truncated: cyan 0.5
        // with black 0.2 gives red 255 * 0.5 * 0.8 = 102.
        red = (int)(255 * (1.0d-color.getCyan()) * (1.0d-color.getBlack()));
        green = (int)(255 * (1.0d-color.getMagenta()) * (1.0d-color.getBlack()));
        blue = (int)(255 * (1.0d-color.getYellow()) * (1.0d-color.getBlack()));

        return Color.argb(alpha, red, green, blue);
    }

    public static int hslToRgb(HslColor color)
    {
        return hslToArgb(color, 0xFF);
    }

    public static int hslToArgb(HslColor color, int alpha)
    {
        float r, g, b, h, s, l, temp1, temp2;

        // If saturation is 0, the color is a shade of gray
        if (color.getSaturation() == 0)
        {
            // With no saturation the hue has no effect, so all three channels are lightness times
            // 255, truncated.
            r = g = b = (int) (color.getLightness() * 255);
            return Color.argb(alpha, (int)r, (int)g, (int)b);
        }

        // Set the temporary values
        h = color.getHue()/360;
        s = color.getSaturation();
        l = color.getLightness();
        // temp1 is the largest channel value and temp2 the smallest; pure red (hue 0, saturation
        // 1, lightness 0.5) gives temp1 1 and temp2 0.
        temp1 = (l < 0.5 ? l * (1.0f + s) : (l + s) - (l * s));
        temp2 = (2.0f * l) - temp1;

        // Calculate the red, green and blue values
        r = (int) (255 * hueToChannel(temp2, temp1, (h + (1.0f/3.0f))));
        g = (int) (255 * hueToChannel(temp2, temp1, h));
        b = (int) (255 * hueToChannel(temp2, temp1, (h - 1.0f/3.0f)));

        return Color.argb(alpha, (int)r, (int)g, (int)b);
    }

    /**
     * Called with the low value first, so here temp1 is the minimum and temp2 the maximum. Hue is
     * wrapped once into 0..1, then the result rises below 1/6, holds the maximum up to 1/2, falls
     * up to 2/3 and is the minimum beyond.
     */
    private static float hueToChannel(float temp1, float temp2, float hue)
    {
        if (hue < 0.0f)
            hue += 1.0f;
        else if (hue > 1.0f)
            hue -= 1.0f;

        if ((6.0f*hue) < 1.0f)
            return temp1 + ((temp2 - temp1) * 6.0f * hue);
        if ((2.0f*hue) < 1.0f)
            return temp2;
        if ((3.0f*hue) < 2.0f)
            return (temp1 + ((temp2 - temp1) * ((2.0f/3.0f) - hue) * 6.0f));

        return temp1;
    }

    public static CmykColor rgbToCmyk(int red, int green, int blue)
    {
        float cyan, magenta, yellow, black, redf, greenf, bluef;

        redf = ((float)(255 - red) / 255);
        greenf = ((float)(255 - green) / 255);
        bluef = ((float)(255 - blue) / 255);
        black = Math.min(redf, Math.min(greenf, bluef));
        // Only pure black reaches black 1, which would make 1 - black zero in the divisions below.
        if (black == 1)
        {
            cyan = magenta = yellow = 0;
            return new CmykColor(cyan, magenta, yellow, black);
        }

        // Example: red (255, 0, 0) gives black 0, cyan 0, magenta 1 and yellow 1.
        cyan = ((redf - black) / (1 - black));
        magenta = ((greenf - black) / (1 - black));
        yellow = ((bluef - black) / (1 - black));
        return new CmykColor(cyan, magenta, yellow, black);
    }

    public static HslColor packedRgbToHsl(int color)
    {
        // The masks drop the alpha byte, so only the RGB bits reach the conversion.
        return rgbToHsl(color >> 16 & 0xFF, color >> 8 & 0xFF, color &0xFF);
    }

    public static HslColor rgbToHsl(int red, int green, int blue)
    {
        HslColor result = new HslColor();

        float r = red/ (float)255;
        float g = green/ (float)255;
        float b = blue/ (float)255;

        float min = Math.min(Math.min(r, g), b);
        float max = Math.max(r, Math.max(g, b));
        float delta = max - min;
        float sum = max + min;

        result.setLightness(sum / 2.0f);
        if (delta == 0.0f)
        {
            // no hue and no saturation for shades of gray
            result.setHue(0.0f);
            result.setSaturation(0.0f);
        }
        else
        {
            // Example: (255, 0, 0) has max 1, min 0 and lightness 0.5, so the second branch gives
            // saturation 1 / (2 - 1) = 1.
            result.setSaturation(delta / (result.getLightness() < 0.5 ? sum : 2.0f - max - min));

            float halfDelta = delta / 2.0f;
            float deltaR = ((max - r) / 6.0f + halfDelta) / delta;
            float deltaG = ((max - g) / 6.0f + halfDelta) / delta;
            float deltaB = ((max - b) / 6.0f + halfDelta) / delta;

            float h;
            // Hue is measured from whichever channel is largest; for (255, 0, 0) deltaB and deltaG
            // are both 2/3, so h is 0.
            if (r == max)
            {
                h = deltaB - deltaG;
            }
            else if (g == max)
            {
                h = deltaR + (1.0f/3.0f) - deltaB;
            }
            else
            {
                h = deltaG + (2.0f/3.0f) - deltaR;
            }

            // One wrap brings h back into 0..1 before it is scaled to degrees.
            if (h < 0.0f)
            {
                h += 1;
            }else if (h > 1)
            {
                h -= 1;
            }

            result.setHue(h*360);
        }

        return result;
    }

}
