/*
 * Produces linear, radial and multi-color gradients, plus a colorize mode that recolors an image
 * by brightness through a multi-color gradient. The constructor creates only the parameters the
 * chosen effect type uses, so which slots are null depends on that type. applyTo either hands off
 * to colorize or renders drawGradient into a blank bitmap; in both paths an opacity below 100
 * blends the result over a copy of the source. The setters and randomize edit the same slots that
 * drawGradient and colorize read.
 */
package app.zalleza.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.AngleParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.OpacityParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;
import util.BitmapUtils;

public class GradientTool extends ImageEffect {
    public GradientTool(EffectType effectType) {
        this.effectType = effectType;

        // Every type gets opacity in slot 0; the angle (slot 1), the color count (slot 2), the
        // flag in bool slot 0, the ten extra colors and the two choice colors exist only for the
        // types below that create them.
        intParameters[0] = new OpacityParameter();
        if (effectType == EffectType.MCGradient) {
            intParameters[1] = new AngleParameter();
            intParameters[2] = new IntParameter("Color Count", "", 10, 2, 10);
            boolParameters[0] = new BooleanParameter("Alternating", Boolean.FALSE);
            extraParameters = new ColorParameter[10];
            extraParameters[0] = new ColorParameter(0xFF, 0, 0);
            extraParameters[1] = new ColorParameter(0xFF, 0x80, 0);
            extraParameters[2] = new ColorParameter(0xFF, 0xFF, 0);
            extraParameters[3] = new ColorParameter(0x80, 0xFF, 0);
            extraParameters[4] = new ColorParameter(0, 0xFF, 0x80);
            extraParameters[5] = new ColorParameter(0, 0xFF, 0xFF);
            extraParameters[6] = new ColorParameter(0, 0x80, 0xFF);
            extraParameters[7] = new ColorParameter(0, 0, 0xFF);
            extraParameters[8] = new ColorParameter(0, 0x80, 0xFF);
            extraParameters[9] = new ColorParameter(0, 0xFF, 0xFF);
        } else if (effectType == EffectType.MCGradientColorize) {
            intParameters[2] = new IntParameter("Color Count", "", 4, 2, 10);
            boolParameters[0] = new BooleanParameter("Alternating", Boolean.FALSE);
            extraParameters = new ColorParameter[10];
            extraParameters[0] = new ColorParameter(0X00, 0X20, 0X40);
            extraParameters[1] = new ColorParameter(0X5D, 0X21, 0X3F);
            extraParameters[2] = new ColorParameter(0XD2, 0X31, 0X1E);
            extraParameters[3] = new ColorParameter(0XFC, 0X5E, 0X4D);
            extraParameters[4] = new ColorParameter(0XDB, 0X64, 0X93);
            extraParameters[5] = new ColorParameter(0XFC, 0X7F, 0X3F);
            extraParameters[6] = new ColorParameter(0X00, 0X28, 0X30);
            extraParameters[7] = new ColorParameter(0X82, 0X0C, 0X8E);
            extraParameters[8] = new ColorParameter(0, 0x80, 0xFF);
            extraParameters[9] = new ColorParameter(0, 0xFF, 0xFF);
        } else if (effectType == EffectType.Gradient) {
            intParameters[1] = new AngleParameter();
            boolParameters[0] = new BooleanParameter("Swap Colors", Boolean.FALSE);
            choiceParameters[0] = new ColorParameter("Left Color", Color.rgb(0, 128, 255));
            choiceParameters[1] = new ColorParameter("Right Color", Color.rgb(128, 0, 128));
        } else if (effectType == EffectType.RadialGradient) {
            boolParameters[0] = new BooleanParameter("Swap colors", Boolean.FALSE);
            choiceParameters[0] = new ColorParameter("Center Color", Color.rgb(0, 128, 255));
            choiceParameters[1] = new ColorParameter("Surround Color", Color.rgb(128, 0, 128));
        }
    }

    private Bitmap colorize(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();

        // get the colors for this gradient as an array
        int colorCount = intParameters[2].getValue();
        int[] colors = getValues(colorCount);
        // With Alternating on, each color from index 2 onward copies the one two places back, and
        // because the loop runs upward the list becomes c0, c1, c0, c1 and so on.
        if (boolParameters[0].enabled) {
            for (int i = 0; i < colorCount; i++)
                if (i > 1)
                    colors[i] = colors[i - 2];
        }

        int previewSize = ImageCache.getMaxPreviewSize();
        Paint paint = new Paint();
        // Renders the gradient once into a one-pixel-high row of previewSize pixels, which then
        // serves as a color lookup table.
        Shader shader = new LinearGradient(0, 0, previewSize, 0, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        Bitmap gradientRow = BitmapUtils.createBlank(previewSize, 1);
        Canvas gradientCanvas = new Canvas(gradientRow);
        gradientCanvas.drawRect(new RectF(0, 0, previewSize, 1), paint);

        int[] gradientColors = new int[previewSize];
        int[] pixels = new int[width * height];
        int[] argbValues = new int[width * height];
        gradientRow.getPixels(gradientColors, 0, previewSize, 0, 0, previewSize, 1);
        image.getPixels(pixels, 0, width, 0, 0, width, height);

        int gIndex;
        float greyValue;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int p = pixels[index];
                int a = p & 0xFF000000;
                int r = (p >> 16) & 0xFF;
                int g = (p >> 8) & 0xFF;
                int b = p & 0xFF;
                // Calculate a weighted average of the color channels
                greyValue = 0.0721f * b + (0.2125f * r + 0.7154f * g);
                // Maps brightness onto the row, e.g. previewSize 1000 and grey 127.5 give index
                // 499, and grey 255 gives 999.
                gIndex = (int) (greyValue * (previewSize - 1) / 255.0f);
                // Keeps the source pixel's alpha and takes only the RGB of the gradient color.
                argbValues[index] = gradientColors[gIndex] & 0x00FFFFFF | a;
            }
        Bitmap result = Bitmap.createBitmap(argbValues, width, height, Bitmap.Config.ARGB_8888);
        int opacity = intParameters[0].getValue();
        // At opacity 100 or more the colorized bitmap is returned as is; otherwise it is drawn
        // over a copy of the source with alpha opacity*255/100 (e.g. 50 gives 127) and then
        // recycled.
        if (opacity >= 100) return result;
        Bitmap source = BitmapUtils.copy(image);
        Canvas canvas = new Canvas(source);
        Paint alphaPaint = new Paint();
        alphaPaint.setAlpha(opacity * 255 / 100);
        canvas.drawBitmap(result, 0, 0, alphaPaint);
        result.recycle();
        return source;
    }

    @Override
    public Bitmap applyTo(Bitmap original) {
        // Null input gives null, and so does an exception in either path.
        if (original == null) return null;
        try {
            if (effectType == EffectType.MCGradientColorize)
                return colorize(original);
            int width = original.getWidth();
            int height = original.getHeight();
            // The gradient is drawn at the original's size, so it lines up pixel for pixel when
            // blended.
            Bitmap image = BitmapUtils.createBlank(width, height);
            drawGradient(new Canvas(image), new Rect(0, 0, width, height));
            int opacity = intParameters[0].getValue();
            if (opacity >= 100) return image;
            Bitmap source = BitmapUtils.copy(original);
            Canvas canvas = new Canvas(source);
            Paint alphaPaint = new Paint();
            alphaPaint.setAlpha(opacity * 255 / 100);
            canvas.drawBitmap(image, 0, 0, alphaPaint);
            image.recycle();
            return source;
        } catch (java.lang.Exception ignored) {
            return null;
        }
    }

    public void drawGradient(Canvas canvas, Rect bounds) {
        try {
            if (effectType == EffectType.MCGradientColorize) return;
            Shader shader = null;

            // settings for linear gradient
            int width = bounds.width();
            int height = bounds.height();
            // This is integer division: width 1000 and height 600 give radius 400, so a linear
            // gradient spans 800 pixels through the center, and a radial one reaches 400 pixels
            // before the end color is clamped beyond it.
            float radius = (width + height) / 4;
            float centerX = width / 2f;
            float centerY = height / 2f;
            float targetX, targetY;
            int startColor = 0, endColor = 0;

            if (effectType == EffectType.Gradient || effectType == EffectType.RadialGradient) {
                // Swap exchanges the two choice colors; the multi-color type leaves these at 0 and
                // uses its own list.
                startColor = boolParameters[0].enabled ? choiceParameters[1].getColor() : choiceParameters[0].getColor();
                endColor = boolParameters[0].enabled ? choiceParameters[0].getColor() : choiceParameters[1].getColor();
            }
            if (effectType == EffectType.RadialGradient) {
                shader = new RadialGradient(centerX, centerY, radius, startColor, endColor, Shader.TileMode.CLAMP);
            } else {
                // get angle in radians
                double angle = ((double) intParameters[1].getValue()) * Math.PI / 180;

                // calculate target 'end' points relative to the center of the gradient
                targetX = centerX + radius * (float) Math.cos(angle);
                targetY = centerY + radius * (float) Math.sin(angle);

                // calculate opposite point
                float targetX1 = centerX - radius * (float) Math.cos(angle);
                float targetY1 = centerY - radius * (float) Math.sin(angle);
                if (effectType == EffectType.Gradient)
                    shader = new LinearGradient(targetX1, targetY1, targetX, targetY, startColor, endColor, Shader.TileMode.CLAMP);
                else {
                    // get the colors for this gradient as an array
                    int colorCount = intParameters[2].getValue();
                    int[] colors = getValues(colorCount);
                    if (boolParameters[0].enabled) {
                        for (int i = 0; i < colorCount; i++)
                            if (i > 1)
                                colors[i] = colors[i - 2];
                    }
                    // With null positions, Android spreads the colors evenly along the line.
                    shader = new LinearGradient(targetX1, targetY1, targetX, targetY, colors, null, Shader.TileMode.CLAMP);
                }
            }

            // draw the shape
            Paint paint = new Paint();
            paint.setShader(shader);
            // An exception skips the drawing.
            canvas.drawRect(bounds, paint);
        } catch (java.lang.Exception ignored) {
        }
    }

    /**
     * Loads an eight-color ramp from near black through red, orange and yellow to white, and turns
     * Alternating off; on a type without these slots the exception stops it partway and is
     * swallowed.
     */
    public void setRedPalette() {
        try {
            intParameters[2].setValue(8);
            boolParameters[0].enabled = false;
            extraParameters[0] = new ColorParameter(0x10, 0, 0);
            extraParameters[1] = new ColorParameter(0x80, 0, 0);
            extraParameters[2] = new ColorParameter(0xC0, 0, 0);
            extraParameters[3] = new ColorParameter(0xFF, 0, 0);
            extraParameters[4] = new ColorParameter(0xFF, 0x80, 00);
            extraParameters[5] = new ColorParameter(0xFF, 0xFF, 0);
            extraParameters[6] = new ColorParameter(0xFF, 0xFF, 0x80);
            extraParameters[7] = new ColorParameter(0xFF, 0xFF, 0xFF);
        } catch (java.lang.Exception ignored) {
        }
    }

    /**
     * Only MCGradient and Gradient create slot 1, so the angle accessors throw on other types.
     */
    public int getAngle() {
        return intParameters[1].getValue();
    }

    /**
     * The color count exists only for the two multi-color types.
     */
    public int getColorCount() {
        return intParameters[2].getValue();
    }

    public void setAngle(int angle) {
        intParameters[1].setValue(angle);
    }

    public void setColor(int index, int color) {
        // Indices outside 0 to 9 and types without the extra color list are ignored; a missing
        // entry is created from the color.
        if (extraParameters == null || index < 0 || index >= 10) return;
        if (extraParameters[index] == null)
            extraParameters[index] = new ColorParameter(color);
        else
            extraParameters[index].setColor(color);

    }

    public void setColorCount(int colorCount) {
        intParameters[2].setValue(colorCount);
    }

    @Override
    public void randomize(boolean paletteOnly) {
        // The angle becomes a multiple of 45 from 0 to 360 degrees, and the bool slot 0 flag is
        // cleared before any later step can set it again.
        if (intParameters[1] != null)
            intParameters[1].setValue(45 * (random.nextInt(9)));
        if (boolParameters[0] != null)
            boolParameters[0].enabled = false;
        // Only the two-color types have non-null choice colors.
        for (int i = 0; i < choiceParameters.length; i++)
            if (choiceParameters[i] != null)
                choiceParameters[i].setColor(PantoneColorPicker.randomPaletteColor(random));
        if (effectType == EffectType.MCGradient || effectType == EffectType.MCGradientColorize) {
            // The color count is re-randomized with bounds 3 and 10 for MCGradient and 2 and 6 for
            // the colorize type; Alternating is set when randomChance(25) hits, and all ten extra
            // colors get palette colors.
            if (effectType == EffectType.MCGradient)
                randomizeIntParamRange(2, 3, 10);
            else if (effectType == EffectType.MCGradientColorize)
                randomizeIntParamRange(2, 2, 6);
            boolParameters[0].enabled = randomChance(25);
            for (int i = 0; i < extraParameters.length; i++)
                extraParameters[i].setColor(PantoneColorPicker.randomPaletteColor(random));
        }
    }
}
