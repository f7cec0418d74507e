/*
 * Paints a four-corner gradient into the pixel array by bilinear interpolation. Each row first
 * gets a left and a right edge color, blended vertically from the corner colors, and then each
 * pixel is blended horizontally between those two. Pixels are written into res in place, and the
 * return value carries only the opacity setting. The GrammyArt branch can substitute a background
 * color when the opacity value is negative. randomize picks one of three corner color schemes.
 */
package app.zalleza.Tools;

import android.graphics.Color;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.OpacityParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class FourColorGradientTool extends ImageEffect {

    public FourColorGradientTool() {
        effectType = ImageEffect.EffectType.FourColorGradient;
        // Opacity is in int slot 0 and the four corners are in choice slots 1 to 4; choice slot 0
        // is the optional background color.
        intParameters[0] = new OpacityParameter();
        choiceParameters[1] = new ColorParameter("Top Left", Color.YELLOW);
        choiceParameters[2] = new ColorParameter("Top Right", Color.RED);
        choiceParameters[3] = new ColorParameter("Bottom Left", Color.CYAN);
        choiceParameters[4] = new ColorParameter("Bottom Right", Color.BLUE);
        if (effectType == ImageEffect.EffectType.GrammyArt)
            choiceParameters[0] = new ColorParameter("Backcolor", Color.WHITE);
    }

    @Override
    public int[] processPixels(int[] res, int width, int height) {
        try {
            int BackRed = 0x00;
            int BackGreen = 0x00;
            int BackBlue = 0x00;
            // The background channels stay black unless choice slot 0 holds a color.
            if (choiceParameters[0] != null) {
                BackRed = choiceParameters[0].getRed();
                BackGreen = choiceParameters[0].getGreen();
                BackBlue = choiceParameters[0].getBlue();
            }
            float TLRed, TLGreen, TLBlue;
            float TRRed, TRGreen, TRBlue;
            float BLRed, BLGreen, BLBlue;
            float BRRed, BRGreen, BRBlue;
            TLRed = choiceParameters[1].getRed();
            TLGreen = choiceParameters[1].getGreen();
            TLBlue = choiceParameters[1].getBlue();
            TRRed = choiceParameters[2].getRed();
            TRGreen = choiceParameters[2].getGreen();
            TRBlue = choiceParameters[2].getBlue();
            BLRed = choiceParameters[3].getRed();
            BLGreen = choiceParameters[3].getGreen();
            BLBlue = choiceParameters[3].getBlue();
            BRRed = choiceParameters[4].getRed();
            BRGreen = choiceParameters[4].getGreen();
            BRBlue = choiceParameters[4].getBlue();

            for (int y = 0; y < height; y++) {
                float yRed, yGreen, yBlue;
                float yRed2, yGreen2, yBlue2;
                float Red, Green, Blue;
                // left edge color of this row
                yRed = (TLRed * (height - 1 - y) + y * BLRed) / (height - 1);
                yGreen = (TLGreen * (height - 1 - y) + y * BLGreen) / (height - 1);
                yBlue = (TLBlue * (height - 1 - y) + y * BLBlue) / (height - 1);
                // right edge color of this row
                yRed2 = (TRRed * (height - 1 - y) + y * BRRed) / (height - 1);
                yGreen2 = (TRGreen * (height - 1 - y) + y * BRGreen) / (height - 1);
                yBlue2 = (TRBlue * (height - 1 - y) + y * BRBlue) / (height - 1);

                // The horizontal blend uses x/(width-1) in the same way between the row's left and
                // right edge colors; Math.min caps each channel at 255.
                for (int x = 0; x < width; x++) {
                    int index = y * width + x;
                    int color = res[index];
                    if (effectType == ImageEffect.EffectType.GrammyArt) {
                        int opacity = intParameters[0].getValue();

                        // In this branch a negative opacity replaces each channel with the
                        // background color instead of the gradient.
                        if (opacity >= 0)
                            Red = Math.min(255, (yRed * (width - 1 - x) + x * yRed2) / (width - 1));
                        else
                            Red = BackRed;
                        if (opacity >= 0)
                            Green = Math.min(255, (yGreen * (width - 1 - x) + x * yGreen2) / (width - 1));
                        else
                            Green = BackGreen;
                        if (opacity >= 0)
                            Blue = Math.min(255, (yBlue * (width - 1 - x) + x * yBlue2) / (width - 1));
                        else
                            Blue = BackBlue;

                        res[index] = ((0xff << 24) | (((int) Red) << 16) & 0x00FF0000 | (((int) Blue)) & 0x000000FF) | (((int) Green << 8) & 0x0000FF00);
                    } else {
                        Red = Math.min(255, (yRed * (width - 1 - x) + x * yRed2) / (width - 1));
                        Green = Math.min(255, (yGreen * (width - 1 - x) + x * yGreen2) / (width - 1));
                        Blue = Math.min(255, (yBlue * (width - 1 - x) + x * yBlue2) / (width - 1));
                        // Alpha is forced to opaque, and the casts truncate fractional channel
                        // values.
                        res[index] = ((0xff << 24) | (((int) Red) << 16) & 0x00FF0000 | (((int) Green) << 8) & 0x0000FF00) | (((int) Blue) & 0x000000FF);
                    }
                }
            }
        } catch (java.lang.Exception ignored) {
        }
        // The return carries no pixels: null at opacity 100 or more, otherwise a one-element array
        // holding the opacity value.
        if (intParameters[0].getValue() >= 100)
            return null;
        return new int[]{intParameters[0].getValue()};
    }

    @Override
    public void randomize(boolean paletteOnly) {
        // Half the time all four corners get palette colors; otherwise the top-left and
        // bottom-right diagonal is dark in one branch, and the top-right and bottom-left diagonal
        // is dark in the other. paletteOnly is not read.
        if (random.nextBoolean()) {
            choiceParameters[1].setColor(PantoneColorPicker.randomPaletteColor(random));
            choiceParameters[2].setColor(PantoneColorPicker.randomPaletteColor(random));
            choiceParameters[3].setColor(PantoneColorPicker.randomPaletteColor(random));
            choiceParameters[4].setColor(PantoneColorPicker.randomPaletteColor(random));
        } else if (random.nextBoolean()) {
            choiceParameters[1].setColor(PantoneColorPicker.randomDarkColor(random));
            choiceParameters[2].setColor(PantoneColorPicker.randomColor(random));
            choiceParameters[3].setColor(PantoneColorPicker.randomColor(random));
            choiceParameters[4].setColor(PantoneColorPicker.randomDarkColor(random));
        } else {
            choiceParameters[1].setColor(PantoneColorPicker.randomColor(random));
            choiceParameters[2].setColor(PantoneColorPicker.randomDarkColor(random));
            choiceParameters[3].setColor(PantoneColorPicker.randomDarkColor(random));
            choiceParameters[4].setColor(PantoneColorPicker.randomColor(random));
        }
    }
}
