package vmd.zalleza.colorspace;

import app.effects.threshold.GrayscaleFilter;

/**
 * Keeps the five given colors in their original order in colors and a copy sorted by ascending
 * GrayscaleFilter.luminance in sortedColors.
 */
public class ColorPalette {

    public int[] colors;

    public int[] sortedColors;

    public ColorPalette (int c0, int c1, int c2, int c3, int c4) {
        colors = new int[]{c0, c1, c2, c3, c4};

        sortedColors = new int[] {c0, c1, c2, c3, c4};

        // sort by ascending luminance
        for (int i = 0; i < sortedColors.length - 1; i++) {
            int a = GrayscaleFilter.luminance(sortedColors[i]);
            for (int j = i + 1; j < sortedColors.length; j++) {
                int b = GrayscaleFilter.luminance(sortedColors[j]);
                // Each pass swaps in any later color that is strictly darker than the current slot
                // and then compares against it, so slot i ends up holding the darkest of the
                // remaining colors.
                if (b < a) {
                    int tmp = sortedColors[i];
                    sortedColors[i] = sortedColors[j];
                    sortedColors[j] = tmp;
                    a = b;
                }
            }
        }
    }
}
