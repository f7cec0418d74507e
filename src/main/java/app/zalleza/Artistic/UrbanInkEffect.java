/*
 * Renders a gray ink drawing over a four-colour gradient. The image is turned to grayscale, and
 * that gray is kept as edge for thresholding. The pixels are then brightened. A gradient is
 * rendered into a separate array. Each pixel's darkness (255 minus gray) decides whether it shows
 * the gradient, a blend, or the brightened gray.
 */
package app.zalleza.Artistic;

import app.zalleza.ImageEffect;
import app.zalleza.Adjust.LevelAdjust;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Tools.FourColorGradientTool;
import app.effects.threshold.GrayscaleFilter;

public class UrbanInkEffect extends ImageEffect {

    private GrayscaleFilter sketchTool;
    private LevelAdjust contrastAdjust;
    private FourColorGradientTool toolChain;

    public UrbanInkEffect() {
        sketchTool = new GrayscaleFilter();
        contrastAdjust = new LevelAdjust();
        toolChain = new FourColorGradientTool();
        effectType = EffectType.UrbanInk;
        // edge threshold
        intParameters[0] = new IntParameter("Threshold", 100, 0, 255);
        // brightness
        intParameters[1] = new IntParameter("Brightness", 40, 0, 100);

        // Exposes copies of the gradient tool's choice parameters 1 to 4 as this effect's own.
        // processPixels pushes them into the tool and randomize pulls them back, keeping both sets
        // in step.
        choiceParameters[0] = toolChain.choiceParameters[1].copy();
        choiceParameters[1] = toolChain.choiceParameters[2].copy();
        choiceParameters[2] = toolChain.choiceParameters[3].copy();
        choiceParameters[3] = toolChain.choiceParameters[4].copy();
    }

    @Override
    public int[] processPixels(int pixels[], int width, int height) {
        try {
            int threshold = intParameters[0].getValue();

            // pencil sketch filter turns into grayscale
            sketchTool.boolParameters[0].enabled = true;
            sketchTool.processPixels(pixels, width, height);
            int[] edge = copyArray(pixels);

            // adjust the brightness of the pixels
            contrastAdjust.setBrightness((intParameters[1].getValue() + 100) / 200f);
            contrastAdjust.processPixels(pixels, width, height);

            // get the gradient pixels
            int[] gradPixels = new int[width * height];

            toolChain.choiceParameters[1].setFrom(choiceParameters[0]);
            toolChain.choiceParameters[2].setFrom(choiceParameters[1]);
            toolChain.choiceParameters[3].setFrom(choiceParameters[2]);
            toolChain.choiceParameters[4].setFrom(choiceParameters[3]);
            // gradPixels starts as zeros and is passed to the tool; its contents are read back as
            // the gradient colours below.
            toolChain.processPixels(gradPixels, width, height);

            // combine the gradient pixels and the pixels
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int pos = y * width + x;
                    int p = pixels[pos];
                    int r = (p >> 16) & 0xff;
                    int g = (p >> 8) & 0xff;
                    int b = p & 0xff;

                    int gp = gradPixels[pos];
                    int gr = (gp >> 16) & 0xff;
                    int gg = (gp >> 8) & 0xff;
                    int gb = (gp) & 0xff;

                    // edge holds gray pixels, so its low byte is the gray level g. Subtracting
                    // from 255 leaves 255-g in that byte, so inverted is darkness and is 0 for
                    // white.
                    int inverted = (255 - (edge[pos])) & 0xff;

                    // Pixels lighter than Threshold take the gradient colour. The next 16 darkness
                    // levels blend, and darker pixels keep their brightened gray.
                    if (inverted < threshold) {
                        r = gr;
                        g = gg;
                        b = gb;
                    }
                    else if (inverted < threshold + 16) {
                        // alpha runs 0..15 and weights the gray. For example, threshold 100 and
                        // inverted 108 give alpha 8, an even mix.
                        int alpha = inverted - threshold;
                        r = (r * alpha + gr * (16 - alpha)) / 16;
                        g = (g * alpha + gg * (16 - alpha)) / 16;
                        b = (b * alpha + gb * (16 - alpha)) / 16;
                    }
                    pixels[pos] = (p & 0xff000000) | ((r << 16) & 0xff0000) |
                            ((g << 8) & 0xff00) | (b & 0xff);
                }
            }
        } catch (Exception e) {}
        // The result is left in pixels; the return value is null.
        return null;
    }

    @Override
    public void randomize(boolean lockedOnly) {
        // Only the tool's choices are randomized and copied into this effect's mirrors; the int
        // parameters are left as they are.
        toolChain.randomize(lockedOnly);
        choiceParameters[0].setFrom(toolChain.choiceParameters[1]);
        choiceParameters[1].setFrom(toolChain.choiceParameters[2]);
        choiceParameters[2].setFrom(toolChain.choiceParameters[3]);
        choiceParameters[3].setFrom(toolChain.choiceParameters[4]);
    }
}
