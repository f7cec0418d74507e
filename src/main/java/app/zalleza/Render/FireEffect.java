/*
 * Renders a fractal Perlin-noise pattern, coloured by a vertical three-colour gradient, in place
 * of the input image. The constructor sets Size, Roughness, preserve-transparency and three colour
 * parameters, and fills doubledPerm from perm. applyTo sums up to 12 octaves of noise per pixel
 * through noise, gradient and fade, and maps the sum to a colour with lerpWeighted. The Fire type
 * then recolours the result with a red GradientTool and blurs it.
 */
package app.zalleza.Render;

import android.graphics.Bitmap;

import app.zalleza.Blur.GaussianBlur;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.PreserveTransparencyParameter;
import app.zalleza.Tools.GradientTool;

public class FireEffect extends ImageEffect {
    /**
     * colorizer and blur are only created for EffectType.Fire; applyTo uses them only for that
     * type, so they stay null for the other variant.
     */
    private GradientTool colorizer = null;
    private GaussianBlur blur = null;

    public FireEffect(EffectType type) {
        effectType = type;
        intParameters[0] = new IntParameter("Size", "px", 400, 2, 2000);
        intParameters[1] = new IntParameter("Roughness", "", 40, 0, 100);
        boolParameters[0] = new PreserveTransparencyParameter(true);
        if (type == EffectType.Fire) {
            // For Fire these grey-to-white colours give a brightness ramp that colorizer later
            // maps onto its red palette.
            choiceParameters[0] = new ColorParameter("Color1", 64, 64, 64, true);
            choiceParameters[1] = new ColorParameter("Color2", 64, 64, 64, true);
            choiceParameters[2] = new ColorParameter("Color3", 255, 255, 255, true);
            colorizer = new GradientTool(EffectType.MCGradientColorize);
            ((GradientTool) colorizer).setRedPalette();
            blur = new GaussianBlur(5);
        } else {
            /* Color parameters for the non-fire variant */
            choiceParameters[0] = new ColorParameter("Color1", 57, 93, 158);
            choiceParameters[1] = new ColorParameter("Color2", 47, 173, 240);
            choiceParameters[2] = new ColorParameter("Color3", 235, 245, 250);
        }
        // To remove the need for index wrapping, double the permutation
        for (int i = 0; i < 256; i++)
            doubledPerm[i] = doubledPerm[i + 256] = perm[i];
    }

    /**
     * Clamps a channel to 0..255 before truncating, because the noise value can fall outside 0..1.
     */
    private int clampToByte(double v) {
        return (int) Math.max(0, Math.min(255, v));
    }

    private double lerp(
            double a,
            double b,
            double t) {
        return (b - a) * t + a;
    }

    /**
     * Blends a toward b by t/w, then moves that result toward c by u. For example, a=0, b=100,
     * c=255, t=50, w=100 and u=0.5 give ab=50 and a result of 152.5.
     */
    private double lerpWeighted(
            double a,
            double b,
            double c,
            double t,
            double w,
            double u) {
        double ab = ((w - t) * a + t * b) / w;
        return ab + (c - ab) * u;
    }

    /**
     * perm is already filled when this constructor body runs, because field initialisers run
     * before it.
     */
    private double fade(double t) {
        // Fade function. This eases coordinate values
        // so that they will "ease" towards integral values.  This ends up smoothing
        // the final output.
        // 6t^5 - 15t^4 + 10t^3
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    /**
     * For example, h=13 gives u=y and v=x, with u negated because bit 0 is set, so the result is x
     * - y. h=0 gives x + y.
     */
    private double gradient(int hash, double x, double y) {
        int h = hash & 15;
        // Pick the gradient components and their signs from the lower 4 bits of hash
        double u = h < 8 ? x : y,
                v = h < 4 ? y : x;
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }

    /**
     * xi, yi and seed are each 0..255, so xi+1+seed is at most 511 and every lookup stays inside
     * the 512-entry doubledPerm. The result blends the four corner gradients with eased weights u
     * and v.
     */
    private double noise(int xi, int yi, double xf, double yf, int seed) {
        double u = fade(xf),
                v = fade(yf);
        // Hash the four corners of the cell
        int aa = doubledPerm[doubledPerm[xi + seed] + yi],
                ab = doubledPerm[doubledPerm[xi + seed] + yi + 1],
                ba = doubledPerm[doubledPerm[xi + 1 + seed] + yi],
                bb = doubledPerm[doubledPerm[xi + 1 + seed] + yi + 1];
        double gradX0Y0 = gradient(doubledPerm[aa], xf, yf),
                gradX1Y0 = gradient(doubledPerm[ba], xf - 1, yf);
        double gradX0Y1 = gradient(doubledPerm[ab], xf, yf - 1),
                gradX1Y1 = gradient(doubledPerm[bb], xf - 1, yf - 1);
        return lerp(lerp(gradX0Y0, gradX1Y0, u), lerp(gradX0Y1, gradX1Y1, u), v);
    }

    // Hash lookup table of values from 0-255.
    private int[] perm = new int[]{151, 160, 137, 91, 90, 15,
            131, 13, 201, 95, 96, 53, 194, 233, 7, 225, 140, 36, 47, 30, 69, 142, 8, 99, 37, 240, 21, 10, 23,
            190, 6, 148, 247, 120, 234, 75, 0, 26, 197, 62, 94, 252, 219, 203, 117, 35, 11, 32, 57, 177, 33,
            88, 237, 149, 56, 87, 174, 20, 125, 136, 171, 168, 68, 175, 74, 165, 71, 134, 139, 48, 27, 166,
            77, 146, 158, 231, 83, 96, 229, 122, 60, 211, 133, 230, 220, 49, 92, 41, 55, 46, 245, 40, 244,
            46, 143, 54, 65, 25, 63, 161, 1, 216, 80, 73, 209, 76, 132, 187, 208, 89, 18, 169, 200, 196,
            135, 130, 116, 188, 159, 86, 164, 100, 93, 198, 173, 186, 3, 64, 52, 217, 226, 250, 124, 123,
            5, 202, 38, 147, 118, 126, 255, 82, 85, 212, 207, 206, 59, 227, 47, 16, 58, 17, 182, 189, 28, 42,
            223, 183, 170, 213, 119, 248, 152, 2, 44, 154, 163, 70, 221, 153, 39, 155, 167, 43, 172, 9,
            129, 22, 39, 253, 19, 98, 92, 94, 79, 101, 224, 232, 178, 185, 100, 48, 218, 246, 97, 228,
            251, 34, 242, 193, 238, 210, 144, 12, 191, 179, 162, 241, 81, 51, 145, 235, 249, 14, 239, 91,
            49, 192, 214, 31, 181, 199, 70, 157, 184, 84, 204, 176, 115, 121, 50, 45, 127, 4, 150, 254,
            138, 236, 205, 93, 222, 77, 67, 29, 24, 72, 243, 141, 128, 195, 78, 66, 215, 61, 156, 180};
    // To remove the need for index wrapping, double the permutation
    private int[] doubledPerm = new int[512];
    // Vertical offset of the noise field
    private double offset;

    @Override
    public Bitmap applyTo(Bitmap img) {
        try {
            int w = img.getWidth();
            int h = img.getHeight();
            int[] pixels = new int[w * h];
            int x, y;
            int size = intParameters[0].getValue();
            double roughness = intParameters[1].getValue() / 100.0;
            int color1R = choiceParameters[0].getRed(),
                    color1G = choiceParameters[0].getGreen(),
                    color1B = choiceParameters[0].getBlue();
            int color2R = choiceParameters[1].getRed(),
                    color2G = choiceParameters[1].getGreen(),
                    color2B = choiceParameters[1].getBlue();
            int color3R = choiceParameters[2].getRed(),
                    color3G = choiceParameters[2].getGreen(),
                    color3B = choiceParameters[2].getBlue();

            // A random seed per call makes each render different; XOR with the octave number below
            // gives each octave its own hash offset.
            int startSeed = random.nextInt(256);
            for (y = 0; y < h; y++) {
                // Coordinates are centred on the image: 2y - h runs from -h to h-2, so the pattern
                // spreads symmetrically around the middle.
                int pyf = y * 2 - h;
                for (x = 0; x < w; x++) {
                    double value = 0.0;
                    int freq = size;
                    double amp = 1;

                    int pxf = x * 2 - w;

                    // Each octave halves freq and scales amp by roughness. For example, Size 400
                    // and Roughness 40 give amp 1, 0.4, 0.16, 0.064, then 0.0256, which stops the
                    // loop after four octaves. Integer halving also ends the loop when freq
                    // reaches 0 (400, 200, … 3, 1, 0).
                    for (int oct = 0; oct < 12 && amp > 0.03 && freq > 0; oct++) {
                        // Adding 65536 keeps the position positive, so the int cast below floors
                        // it and xf stays in 0..1.
                        double xPos = pxf / (double) freq + 65536;
                        int xi = (int) xPos;
                        double xf = xPos - xi;
                        // startSeed and oct are both below 256, so this equals startSeed ^ oct, in
                        // 0..255.
                        int seed = ((byte) (startSeed ^ oct)) & 0xff;
                        double yPos = pyf / (double) freq + 65536 - offset;
                        int yi = (int) yPos;
                        double yf = yPos - yi;
                        // The y position is split into its lattice row and its fraction
                        value += amp * noise(((byte) xi) & 0xff, ((byte) yi) & 0xff, xf, yf, seed);
                        freq = freq / 2;
                        amp *= roughness;
                    }
                    // Shifts the summed noise from roughly -1..1 toward 0..1; the sum can still
                    // fall outside that range, which the clamp handles.
                    value = (value + 1) / 2.0;
                    // Row position y/h chooses between Color1 (top) and Color2 (bottom), and the
                    // noise value pulls that toward Color3.
                    int r = clampToByte(lerpWeighted(color1R, color2R, color3R, y, h, value));
                    int g = clampToByte(lerpWeighted(color1G, color2G, color3G, y, h, value));
                    int b = clampToByte(lerpWeighted(color1B, color2B, color3B, y, h, value));
                    // When transparency is preserved, only the alpha byte is taken from the source
                    // pixel; otherwise every output pixel is opaque.
                    if (boolParameters[0].enabled) {
                        int rgb = b & 0xFF |
                                0xFF000000 & img.getPixel(x, y) |
                                0xFF0000 & (r << 16) |
                                0xFF00 & (g << 8);
                        pixels[x + y * w] = rgb;
                    } else {
                        pixels[x + y * w] = b & 0xFF |
                                0xFF000000 |
                                0xFF0000 & (r << 16) |
                                0xFF00 & (g << 8);
                    }
                }
            }
            Bitmap output = Bitmap.createBitmap(pixels, w, h,
                    Bitmap.Config.ARGB_8888);
            if (effectType == EffectType.Fire) {
                // The intermediate bitmap is recycled once the colorized copy exists; the blurred
                // bitmap is what the caller receives.
                Bitmap output2 = colorizer.applyTo(output);
                output.recycle();
                return blur.applyTo(output2);
            }
            return output;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void randomize(boolean ignored) {
        // Only Roughness, index 1, is randomized, with 20 and 80 passed as the range bounds.
        randomizeIntParamRange(1, 20, 80);
    }
}
