/*
 * Scatters non-overlapping shapes at random spots over a copy of the source. The copy is first
 * filled with the background color unless Transparent is set. Each shape is a stack of layers in
 * the background color and five extra colors, in a random order. With the ColoredCircles type
 * these are nested squares or centred circles; with any other type they are circles shifted along
 * a random direction. Placement is rejection sampling against the padded rectangles of shapes
 * already drawn. It stops at Count shapes or after a fixed number of tries.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import util.BitmapUtils;
import util.ColorUtil;
import util.PaintFactory;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.ColorPalette2;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class ColoredSquaresEffect extends app.zalleza.ImageEffect {
    @Override
    public void randomize(boolean fullRandomize) {
        // Does not call the base randomize; Count goes to 100 to 200, Squares turns on by
        // randomChance(33), and the background gets a random palette color.
        this.randomizeIntParamRange(0, 100, 200);
        this.boolParameters[1].enabled = this.randomChance(33);
        this.choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(this.random));
        // Each non-null extra slot takes the palette entry at its own index, so the palette needs
        // at least five entries for the five slots.
        int[] palette = ColorPalette2.randomPalette(this.random, true);

        for(int i = 0; i < this.extraParameters.length; ++i) {
            ColorParameter param = this.extraParameters[i];
            if (param != null) {
                param.setColor(palette[i]);
            }
        }

    }

    public ColoredSquaresEffect(app.zalleza.ImageEffect.EffectType type) {
        this.effectType = type;
        this.intParameters[0] = new IntParameter("Count", "", 150, 1, 300);
        this.boolParameters[0] = new app.zalleza.Parameter.TransparentParameter(false);
        this.boolParameters[1] = new app.zalleza.Parameter.BooleanParameter("Squares", Boolean.FALSE, type == ImageEffect.EffectType.RetroPopCircles1);
        this.boolParameters[2] = new app.zalleza.Parameter.PreserveTransparencyParameter(false);
        this.choiceParameters[0] = new app.zalleza.Parameter.BackgroundColorParameter(Color.WHITE);
        // The five extra colors become the shape layers together with the background color; the
        // default sets differ between ColoredCircles and the other type.
        this.extraParameters = new ColorParameter[5];
        if (type == ImageEffect.EffectType.ColoredCircles) {
            this.extraParameters[0] = new ColorParameter(0, 77, 153);
            this.extraParameters[1] = new ColorParameter(186, 216, 10);
            this.extraParameters[2] = new ColorParameter(255, 128, 0);
            this.extraParameters[3] = new ColorParameter(153, 0, 0);
            this.extraParameters[4] = new ColorParameter(255, 255, 128);
        } else {
            this.extraParameters[0] = new ColorParameter(91, 74, 74);
            this.extraParameters[1] = new ColorParameter(91, 201, 219);
            this.extraParameters[2] = new ColorParameter(221, 89, 0);
            this.extraParameters[3] = new ColorParameter(186, 182, 94);
            this.extraParameters[4] = new ColorParameter(128, 0, 0);
        }

    }

    /**
     * Draws one shape as colors.length layers from outermost to innermost, each layer narrower by
     * centerRadius / layerCount, so later layers cover the middle of earlier ones; with 6 colors
     * and centerRadius 30 the step is 5.
     */
    private void drawColoredSquares(Canvas canvas, Paint paint, boolean useSquares, int[] colors, float left, float top, float width, float centerRadius) {
        try {
            int layerCount = colors.length;
            float radiusStep = centerRadius / layerCount;
            int[] colorOrder = this.shuffleColorOrder(colors);
            // At most one neighbouring pair is merged to a single color so some shapes show fewer
            // distinct bands; this indexes up to 4, so colors needs at least five entries.
            if (this.randomChance(20)) {
                colorOrder[1] = colorOrder[2];
            } else if (this.randomChance(20)) {
                colorOrder[2] = colorOrder[3];
            } else if (this.randomChance(20)) {
                colorOrder[3] = colorOrder[4];
            }

            // Squares use width as the side and inset each layer by layer*step; a 60 px shape with
            // step 5 has insets 0, 5, up to 25.
            if (useSquares) {
                for(int layer = 0; layer < layerCount; ++layer) {
                    paint.setColor(colors[colorOrder[layer]]);
                    float inset = layer * radiusStep;
                    canvas.drawRect(left + inset, top + inset, left + width - inset, top + width - inset, paint);
                }
            } else {
                for(int layer = 0; layer < layerCount; ++layer) {
                    paint.setColor(colors[colorOrder[layer]]);
                    // Circles share one centre and shrink by one step per layer: radii 30, 25, 20,
                    // 15, 10, 5 in the example above.
                    canvas.drawCircle(left + centerRadius, top + centerRadius, centerRadius - layer * radiusStep, paint);
                }
            }

        } catch (Exception ignored) {
            // A failure part way through is swallowed, leaving whatever layers were already drawn.
            ;
        }
    }

    /**
     * Like drawColoredSquares but only draws circles and ignores useSquares and width; each inner
     * circle's centre moves i*step/2 along one direction while its radius shrinks by i*step, so it
     * stays inside the circle before it.
     */
    private void drawRandomCircles(Canvas canvas, Paint paint, boolean useSquares, int[] colors, float left, float top, float width, float radius) {
        try {
            int layerCount = colors.length;
            float radiusStep = radius / layerCount;
            int[] colorOrder = this.shuffleColorOrder(colors);
            // One integer angle in 0 to 359 is fed to cos and sin and used for every layer of this
            // shape.
            double centerAngle = (double)this.random.nextInt(360);
            float dx1 = (float)Math.cos(centerAngle) * (radiusStep / 2.0F);
            float dy2 = (float)Math.sin(centerAngle) * (radiusStep / 2.0F);

            for(int i = 0; i < layerCount; ++i) {
                paint.setColor(colors[colorOrder[i]]);
                float r = radius - (float)i * radiusStep;
                float cx = left + radius + (float)i * dx1;
                float cy = top + radius + (float)i * dy2;
                canvas.drawCircle(cx, cy, r, paint);
            }
        } catch (Exception ignored) {
            ;
        }
    }

    /**
     * Returns the indexes 0..n-1 in the order ColorUtil.shuffle leaves them, then swaps the first
     * two if index 0 came first, so the outermost layer never takes colors[0].
     */
    private int[] shuffleColorOrder(int[] colors) {
        int count = colors.length;
        int[] order = new int[count];

        int i;
        for(i = 0; i < count; ++i) {
            order[i] = i;
        }

        ColorUtil.shuffle(order, this.random);
        // In applyTo colors[0] is the background color, so this keeps each shape's outer layer
        // from matching the background; it needs at least two colors.
        if (order[0] == 0) {
            i = order[0];
            order[0] = order[1];
            order[1] = i;
        }
        return order;
    }

    @Override
    public Bitmap applyTo(Bitmap bitmapImage) {
        Bitmap result;
        try {
            int width = bitmapImage.getWidth();
            int height = bitmapImage.getHeight();
            // Drawing goes onto a copy so the source is untouched; with Transparent on, the copied
            // pixels stay as the backdrop instead of being erased.
            result = BitmapUtils.copy(bitmapImage);
            // Squares apply only to the ColoredCircles type; the other type always draws circles.
            boolean isSquare = this.effectType == ImageEffect.EffectType.ColoredCircles && this.boolParameters[1].enabled;
            if (!this.boolParameters[0].enabled) {
                // not transparent, so fill with background color
                result.eraseColor(this.choiceParameters[0].getColor());
            }

            Canvas canvas = new Canvas(result);
            // The paint color is replaced for every layer, so only the style flag set here lasts.
            Paint outlineFill = PaintFactory.createPaint(this.extraParameters[0].getColor(), !isSquare);
            int numDots = this.intParameters[0].getValue();
            Rect[] boundingRectangles = new Rect[numDots];
            // Shape sizes scale with the shorter side: 800x600 gives a minimum of 15 and a random
            // range of 150, so sizes run 15 to 164 px.
            int minSquareSize = Math.max(8, Math.min(width, height) / 40);
            // Kept at least 1 because Random.nextInt needs a positive bound.
            int randomVariation = Math.max(1, Math.min(width, height) / 4);
            // put shapes at random positions
            int indexRectangle = 0;

            int shadeCount = this.extraParameters.length;
            // Index 0 holds the background and 1 to 5 the extra colors, giving six layers per
            // shape.
            int[] shades = new int[shadeCount + 1];

            shades[0] = this.choiceParameters[0].getColor();
            for (int i = 1; i < shadeCount + 1; i++) {
                shades[i] = this.extraParameters[i-1].getColor();
            }

            // Tries at most numDots*100 positions, so a crowded image may end up with fewer shapes
            // than Count.
            for(int j = 0; indexRectangle != numDots && j < numDots * 100; ++j) {
                int mySize = minSquareSize + this.random.nextInt(randomVariation);
                int myHalfSize = mySize / 2;
                // Pads the bounding box by about 5 percent of the size on every side, so accepted
                // shapes keep a small gap between them.
                int offset = mySize / 20;
                // Subtracting half the size makes the random point the shape's centre, so shapes
                // can overhang the image edges.
                int x0 = this.random.nextInt(width) - myHalfSize;
                int y0 = this.random.nextInt(height) - myHalfSize;
                Rect myRectangle = new Rect(x0 - offset, y0 - offset, x0 + mySize + offset, y0 + mySize + offset);
                Integer overlapping = null;

                // Each candidate is checked against every shape placed so far; one intersection
                // rejects it.
                for(int i = 0; i < indexRectangle; ++i) {
                    if (Rect.intersects(boundingRectangles[i], myRectangle)) {
                        overlapping = 1;
                        break;
                    }
                }

                if (overlapping == null) {
                    if (this.effectType == ImageEffect.EffectType.ColoredCircles) {
                        drawColoredSquares(canvas, outlineFill, isSquare, shades, x0, y0, mySize, myHalfSize);
                    } else {
                        drawRandomCircles(canvas, outlineFill, isSquare, shades, x0, y0, mySize, myHalfSize);
                    }

                    // Only accepted shapes are recorded, so rejected tries leave no mark on later
                    // checks.
                    boundingRectangles[indexRectangle] = myRectangle;
                    ++indexRectangle;
                }
            }

            // Preserve transparency copies the source's alpha onto the result after all shapes are
            // drawn.
            if (this.boolParameters[2].enabled) {
                this.copyAlpha(bitmapImage, result);
            }

            return result;
        } catch (Exception ignored) {
            // Any exception yields null.
            result = null;
        }

        return result;
    }
}
