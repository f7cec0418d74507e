package vmd.zalleza.colorspace;

import android.graphics.Color;

import java.util.Random;

/**
 * Static helpers for packed ARGB colors: Euclidean RGB distance, a nearest-palette match built on
 * that distance, channel packing, and a random palette of one hue at rising lightness.
 */
public class ColorUtils {
    public static int nearestPaletteColor(int[] palette, int color) {
        return nearestPaletteRgb(palette, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int nearestPaletteRgb(int[] palette, int red, int green, int blue) {
        // A null or empty palette gives no match, so the input color is returned as opaque RGB.
        if (palette == null || palette.length == 0) {
            return Color.rgb(red, green, blue);
        }

        // the maximal distance between two colors is about 450
        double minimalDistance = 1000;
        int nearest = 0;
        for (int i = 0; i < palette.length; i++) {
            double distance = colorDistanceTo(palette[i], red, green, blue);
            if (distance < minimalDistance) {
                minimalDistance = distance;
                nearest = i;
            }
        }

        return palette[nearest];
    }

    public static boolean hasSameArgb(int color, int r, int g, int b) {
        // Rebuilding with the color's own alpha makes the comparison cover only the RGB channels.
        int thisColor = Color.argb(Color.alpha(color), r, g, b);
        return color == thisColor;
    }

    public static int[] randomPalette(int colorCount, Random random) {
        int[] palette = new int[colorCount];

        // Step between lightness levels: colorCount 5 gives 0.25, so entries 0 to 3 get lightness
        // 0, 0.25, 0.5 and 0.75.
        float pr = (1.0f / (colorCount - 1));

        HslColor hslColor = ColorConverter.packedRgbToHsl(PantoneColorPicker.randomPaletteColor(random));

        // Writes the package-private field directly, skipping the clamp in setLightness; hue and
        // saturation come from the random palette color.
        hslColor.lightness = 0f;
        palette[0] = ColorConverter.hslToRgb(hslColor);
        if( colorCount > 1 ) {
            hslColor.lightness = 1 * pr;
            palette[1] = ColorConverter.hslToRgb(hslColor);
        }
        if( colorCount > 2 ) {
            hslColor.lightness = 2 * pr;
            palette[2] = ColorConverter.hslToRgb(hslColor);
        }
        if( colorCount > 3 ) {
            hslColor.lightness = 3 * pr;
            palette[3] = ColorConverter.hslToRgb(hslColor);
        }

        return palette;
    }

    /**
     * @return the distance between color1 and color2
     */
    public static double colorDistance(int color1, int color2) {
        return Math.sqrt((Color.red(color1) - Color.red(color2))
                * (Color.red(color1) - Color.red(color2))
                + (Color.green(color1) - Color.green(color2))
                * (Color.green(color1) - Color.green(color2))
                + (Color.blue(color1) - Color.blue(color2))
                * (Color.blue(color1) - Color.blue(color2)));
    }

    /**
     * @return the distance between two colors
     */
    public static double colorDistanceTo(int color, int red, int green, int blue) {
        return Math.sqrt((Color.red(color) - red)
                * (Color.red(color) - red)
                + (Color.green(color) - green)
                * (Color.green(color) - green)
                + (Color.blue(color) - blue)
                * (Color.blue(color) - blue));
    }

    /**
     * @return the distance between two colors
     */
    public static double rgbDistance(int r1, int g1, int b1, int r2, int g2, int b2) {
        // For channel inputs in 0..255 the integer sum of squares is at most 3 * 255 * 255 =
        // 195075, well inside int range.
        int rd = (r1 - r2);
        int gd = (g1 - g2);
        int bd = (b1 - b2);
        return Math.sqrt(rd * rd + gd * gd + bd * bd);
    }

    /**
     * Sets alpha, but also removes any other transparency component.
     *
     * @param alpha [0...255]
     */
    public static int withAlpha(int alpha, int color) {
        // Example: alpha 0x80 on 0xFF112233 gives 0x80112233.
        return ((alpha << 24) & 0xFF000000) | (color & 0xFFFFFF);
    }

    public static int opaqueRgb(int red, int green, int blue) {
        return makeArgb(255, red, green, blue);
    }

    /**
     * @param alpha [0...255]
     */
    public static int makeArgb(int alpha, int red, int green, int blue) {
        // Each channel is masked after shifting, so a value past 255 keeps only its low eight
        // bits: red 256 becomes 0.
        return ((alpha << 24) & 0xFF000000) | ((red << 16) & 0xFF0000) | ((green << 8) & 0xFF00) | (blue & 0xFF);
    }
}
