package vmd.zalleza.colorspace;

import java.util.Random;

/**
 * Random five-colour palettes from PantoneColorPicker's swatches: one dark, one light, two mid
 * and one free colour, so every palette has contrast.
 */
public class ColorPalette2 {

    /**
     * With sorted set the colours run from darkest to lightest (ColorPalette.sortedColors),
     * otherwise they come in the order drawn.
     */
    public static int[] randomPalette(Random random, boolean sorted) {
        ColorPalette palette = new ColorPalette(
                PantoneColorPicker.randomPaletteColor(random),
                PantoneColorPicker.randomDarkColor(random),
                PantoneColorPicker.randomLightColor(random),
                PantoneColorPicker.randomMidColor(random),
                PantoneColorPicker.randomMidColor(random));
        return sorted ? palette.sortedColors : palette.colors;
    }
}
