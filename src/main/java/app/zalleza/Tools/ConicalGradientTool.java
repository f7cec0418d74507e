/*
 * Fills the pixel array with a conical gradient around a center given as percentages of the image
 * size, alternating between two colors over a number of equal sectors. processPixels converts the
 * start angle to radians, measures each pixel's angle from the center, finds its sector and its
 * position within that sector, then blends the two colors by that position. Odd sectors reverse
 * the blend, so neighbouring sectors meet on the same color. randomize sets the start angle,
 * repeat count and both colors.
 */
package app.zalleza.Tools;

import android.graphics.Color;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class ConicalGradientTool extends ImageEffect {
    public ConicalGradientTool() {
        effectType = ImageEffect.EffectType.ConicalGradient;

        intParameters[0] = new IntParameter("X", "%", 50, 0, 100);
        intParameters[1] = new IntParameter("Y", "%", 50, 0, 100);
        intParameters[2] = new IntParameter("Start Angle", "", 90, 0, 360);
        intParameters[3] = new IntParameter("Repeats", "", 1, 0, 100);
        choiceParameters[0] = new ColorParameter("Color1", Color.WHITE);
        choiceParameters[1] = new ColorParameter("Color2", Color.BLACK);
    }

    @Override
    public int[] processPixels(int[] res, int width, int height) {
        try {
            float centerx, centery;
            // repeat
            int repeat = intParameters[3].getValue();
            // Repeats 0 gives a single sector and any higher value gives twice as many, e.g.
            // Repeats 3 gives 6 sectors of 60 degrees, three fades each way.
            int number_of_colors = (repeat + 1 > 1 ? repeat * 2 : repeat + 1);
            double startAngle = ((double) intParameters[2].getValue() * 2.0 * Math.PI) / 360;

            startAngle += 0.001;

            double sectorAngle = 2.0 * Math.PI / number_of_colors;
            double angleRed = 0;

            double angle, dx, dy;
            int c;

            // Center in pixels, e.g. width 200 with X at 50% gives 100.
            centerx = width * intParameters[0].getValue() / 100.0f;
            centery = height * intParameters[1].getValue() / 100.0f;

            float red1 = choiceParameters[0].getRed();
            float green1 = choiceParameters[0].getGreen();
            float blue1 = choiceParameters[0].getBlue();
            float red2 = choiceParameters[1].getRed();
            float green2 = choiceParameters[1].getGreen();
            float blue2 = choiceParameters[1].getBlue();
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    dx = x - centerx;
                    dy = y - centery;

                    // atan2 takes dx first, so the angle is measured from the downward y axis
                    // toward positive x.
                    angle = Math.atan2(dx, dy) - startAngle; // This startAngle thing provides a way to orient the colors

                    // Get  a positive angle
                    while (angle < 0) {
                        angle = angle + 2 * Math.PI;
                    }
                    while (angle > 2 * Math.PI) {
                        angle = angle - 2 * Math.PI;
                    }

                    // The sector index is taken before the angle is reduced, so it counts whole
                    // sectors from the start angle.
                    c = (int) (angle / sectorAngle); // (c % 2)  gives 0, 1. This is used to set direction of fade.

                    // Leaves only the position inside the sector, from 0 up to sectorAngle.
                    while (angle > sectorAngle) {
                        angle = angle - sectorAngle;
                    }

                    // The weights are sectorAngle - angle for Color1 and angle for Color2, so with
                    // sectorAngle pi and angle pi/2 each channel is an equal mix.
                    if (c % 2 == 0 && angle > 0) { // even sector: fade from Color1 to Color2
                        angleRed = sectorAngle - angle;

                        res[y * width + x] = (0xff << 24) | ((int) ((angleRed * red1 + angle * red2) / sectorAngle) << 16) & 0x00FF0000 |
                                ((int) ((angleRed * green1 + angle * green2) / sectorAngle) << 8) & 0x0000FF00 |
                                (int) ((angle * blue2 + angleRed * blue1) / sectorAngle) & 0x000000FF;
                    } else { // fade from Color2 to Color1
                        angleRed = sectorAngle - angle;

                        // Same blend with the colors exchanged, so this sector starts on the color
                        // where the previous even sector ended.
                        res[y * width + x] = (0xff << 24) | ((int) ((angleRed * green2 + angle * green1) / sectorAngle) << 8) & 0x0000FF00 |
                                ((int) ((angleRed * red2 + angle * red1) / sectorAngle) << 16) & 0x00FF0000 |
                                (int) ((angle * blue1 + angleRed * blue2) / sectorAngle) & 0x000000FF;
                    }
                }
            }

        } catch (java.lang.Exception ignored) {
        }

        // An exception leaves the remaining pixels as they were, and the same array is returned.
        return res;
    }

    @Override
    public void randomize(boolean paletteOnly) {
        // Start angle always resets to 90. Repeats is 1 when randomChance(50) hits, else 2 when
        // randomChance(25) hits, otherwise a random value from 0 to 20.
        intParameters[2].setValue(90);
        if (randomChance(50))
            intParameters[3].setValue(1);
        else if (randomChance(25))
            intParameters[3].setValue(2);
        else
            intParameters[3].setValue(random.nextInt(21));
        choiceParameters[0].setColor(PantoneColorPicker.randomDarkColor(random));
        choiceParameters[1].setColor(PantoneColorPicker.randomColor(random));
    }
}
