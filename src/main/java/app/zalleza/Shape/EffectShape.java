/*
 * Draws a shape path onto a canvas with a configurable stack of effects: gradient or solid fill,
 * plain or dashed outline, drop shadow, concentric outline layers, 3D extrusion and glow. drawPath
 * is the single dispatcher: it rotates the path, then chooses which draw helpers run from the
 * boolean parameters. Those helpers share basePaint, copying it rather than changing it, apart
 * from drawPath setting its color and anti-aliasing first. initParameters must populate the
 * parameter slots before any drawing, randomizing or scaling, because every other method reads
 * them by fixed index. Subclasses provide the geometry through createPath, and may add decoration
 * through onDrawOverlay.
 */
package app.zalleza.Shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

import app.zalleza.ImageEffect;
import app.zalleza.Activity.MainActivity;
import app.zalleza.Parameter.AngleParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.OpacityParameter;
import vmd.zalleza.colorspace.ColorUtils;
import vmd.zalleza.colorspace.PantoneColorPicker;
import util.BitmapUtils;
import util.PathUtils;

public class EffectShape extends ImageEffect {

    /**
     * Upper bound given to the outline width, layer width and 3D size parameters in
     * initParameters.
     */
    protected final int maxSize = 200;
    protected final float scaleFactor = 20.0F;

    /**
     * Each lock flag is passed negated as the last constructor argument of its parameter group in
     * initParameters; randomize also reads most of them to force or keep a feature.
     */
    protected boolean
            locked = true,
            outlineLocked = false,
            shadowLocked = false,
            outlineOptionsLocked = false,
            effectLocked = false,
            threeDLocked = false,
            glowLocked = false;

    protected PointF origin = new PointF(0,0);

    /**
     * Unit offsets per extrusion direction, indexed by the Direction choice in the order of its
     * labels: index 0 (Top Left) gives (-1,-1) and the default index 4 (Bottom Right) gives (1,1).
     */
    int[]
            dxSteps = new int[]{-1,0,1,1,1,0,-1,-1},
            dySteps = new int[]{-1,-1,-1,0,1,1,1,0};

    public Paint basePaint = new Paint();

    public boolean animated = false;
    protected int lastWidth = -1;
    protected int lastHeight = -1;
    /**
     * Target width-to-height ratio for snapping in animate; while it stays at 0, no ratio snapping
     * happens.
     */
    protected float ratio = 0.0F;
    /**
     * Latches for animate so that each flip flag toggles once per dip below tolerance, not on
     * every call while the side stays small.
     */
    public boolean pulseA = true;
    public boolean pulseB = true;
    public TextShape subShape = null;

    /**
     * Side length below which animate toggles the flip flags; scaleParameters recomputes it from
     * the image size.
     */
    private int tolerance = 40;

    public EffectShape() {

    }

    /**
     * The same join is used by the outline, the outline layers and the outlined 3D extrusion, so
     * their corners match.
     */
    private Paint.Join getJoin() {
        return boolParameters[11].enabled ? Paint.Join.ROUND : Paint.Join.MITER;
    }

    private float scaledOutlineWidth(float size) {
        return intParameters[6].getValue() * size;
    }

    /**
     * Opacity 100 uses the constant color as is; any other value passes it through
     * ColorUtils.withAlpha with alpha (opacity*255)/100, so 50 gives 127. Offsets come from
     * shadowOffsetX/Y, which return 0 when the shadow is off.
     */
    private void applyShadow(Paint paint, float size) {
        if (!isShadowEnabled()) {
            paint.clearShadowLayer();
        } else if (intParameters[2].getValue() == 100) {
            paint.setShadowLayer(
                    intParameters[3].getValue(),
                    shadowOffsetX(size),
                    shadowOffsetY(size),
                    -16777216);
        } else {
            paint.setShadowLayer(
                    intParameters[3].getValue(),
                    shadowOffsetX(size),
                    shadowOffsetY(size),
                    ColorUtils.withAlpha((intParameters[2].getValue() * 255) / 100, -16777216));
        }
    }

    /**
     * With the outline on, the extrusion is stroked at the outline width as well as filled, so the
     * depth copies match the outlined silhouette and not just the inner fill.
     */
    private void drawThreeD(Canvas canvas, Path path, float size) {
        try {
            if (intParameters[9].getValue() != 0) {
                Paint paint = new Paint(basePaint);
                paint.setColor(choiceParameters[3].getColor());
                if (isOutlineEnabled()) {
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setStrokeJoin(getJoin());
                    paint.setStrokeMiter(20.0F);
                    paint.setStrokeWidth(scaledOutlineWidth(size));
                } else {
                    paint.setStyle(Paint.Style.FILL);
                }
                drawExtrusion(canvas, path, paint, size);
            }
        } catch (Exception e) {
        }
    }

    // Draws the path repeatedly, shifted one step per copy towards the chosen direction, to build the 3D depth.
    private void drawExtrusion(Canvas canvas, Path path, Paint paint, float size) {
        // Worked case: 3D size 12 at size 1 with direction Bottom Right gives dz=12 and n=11. One
        // copy is drawn at (11,11) carrying the shadow, the path is moved back, and then 11
        // unshadowed copies are drawn at (1,1) through (11,11), so the farthest copy also receives
        // the shadow. With dz=1, n is 0 and only the single shadowed copy at the original position
        // is drawn.
        try {
            int dz = (int) (intParameters[9].getValue() * size);
            int dx, dy;
            if ( dz != 0) {
                dx = dxSteps[sliderParameters[1].getIndex()];
                dy = dySteps[sliderParameters[1].getIndex()];
                Path extruded = new Path(path);
                Matrix m = new Matrix();
                int n = dz - 1;
                int offsetX = n * dx;
                int offsetY = n * dy;
                m.setTranslate(offsetX, offsetY);

                extruded.transform(m);
                applyShadow(paint, size);
                canvas.drawPath(extruded, paint);
                m.setTranslate(-offsetX, -offsetY);
                extruded.transform(m);
                // Only the first, farthest copy casts a shadow; without clearing here, every one
                // of the n steps would stack another shadow.
                paint.clearShadowLayer();
                m.reset();
                m.setTranslate(dx, dy);
                for (int i = 0; i < n; i++) {
                    extruded.transform(m);
                    canvas.drawPath(extruded, paint);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The glow is a zero-offset shadow layer whose radius is the glow size times the scale, drawn
     * under one fill in basePaint's color. drawPath returns right after this, so a glowing shape
     * gets no outline, layers, 3D or gradient.
     */
    private void drawGlow(Canvas canvas, Path path, float size) {
        try {
            Paint paint = new Paint(basePaint);
            paint.setShadowLayer((int) (intParameters[10].getValue() * size),
                    0.0F,
                    0.0F,
                    choiceParameters[4].getColor());
            canvas.drawPath(path, paint);
        } catch (Exception e) {
        }
    }

    /**
     * When Dashed is on, a solid stroke of twice the width is drawn first in Color1, then dashes
     * in the outline color on top of it. For w=10 the backing is 20 wide and the dashes are 20
     * long with gaps of 15.
     */
    private void drawOutline(Canvas canvas, Path path, float size) {
        try {
            isSpeechBubbleTool();
            Paint outlinePaint = new Paint(basePaint);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeJoin(getJoin());
            outlinePaint.setStrokeMiter(20.0F);
            float w = scaledOutlineWidth(size);
            outlinePaint.setStrokeWidth(w);
            if (boolParameters[15].enabled) {
                float doubleWidth = w * 2.0f;
                outlinePaint.setStrokeWidth(doubleWidth);
                outlinePaint.setColor(choiceParameters[0].getColor());
                canvas.drawPath(path, outlinePaint);
                outlinePaint.setStrokeWidth(w);
                outlinePaint.setPathEffect(new DashPathEffect(new float[]{doubleWidth, 1.5f * w}, 0.0f));
            } else {
                outlinePaint.setPathEffect(null);
            }

            outlinePaint.setColor(choiceParameters[2].getColor());

            // The outline carries the shadow only when nothing else would: with fill, outline
            // layers, 3D and glow all off, drawFill does not run and the outline is the only shape
            // drawn.
            if (!isFillEnabled() && !isOutlineEffectEnabled() && !isThreeDEnabled() && !isGlowEnabled()) {
                applyShadow(outlinePaint, size);
            }
            canvas.drawPath(path, outlinePaint);
        } catch (Exception e) {
        }
    }

    /**
     * Layers are drawn from the widest to the narrowest, so each narrower band sits on top and
     * leaves a ring of the wider one visible. For count 3, layer width 15 and size 1, the strokes
     * are 45, 30 and 15 wide. Only the outermost layer gets the 3D extrusion or, without 3D, the
     * shadow.
     */
    private void drawOutlineLayers(Canvas canvas, Path path, float size) {
        try {
            int count = intParameters[7].getValue();
            if (count != 0) {
                this.basePaint.getTextSize();
                int lw = intParameters[8].getValue();
                boolean alternate = boolParameters[4].enabled;
                Paint p = new Paint(this.basePaint);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeJoin(getJoin());
                p.setStrokeMiter(20.0F);
                int index = count - 1;
                for (int i = index; i >= 0; i--) {
                    // Math.max keeps the unscaled width at least 1 before it is multiplied by
                    // size.
                    p.setStrokeWidth(Math.max(1, (i + 1) * lw) * size);
                    if (i != index) {
                        p.clearShadowLayer();
                    } else if (isThreeDEnabled()) {
                        p.setColor(choiceParameters[3].getColor());
                        // The extrusion reuses this stroke paint, so the depth copies are stroked
                        // at the outermost layer's width in the 3D color, and drawExtrusion's own
                        // shadow handling applies.
                        drawExtrusion(canvas, path, p, size);
                    } else {
                        applyShadow(p, size);
                    }
                    // Alternating mode cycles between the first two extra colors; otherwise each
                    // layer i takes its own slot. Count is capped at 8, which matches the eight
                    // extra colors.
                    p.setColor(alternate ? extraParameters[i % 2].getColor() : extraParameters[i].getColor());
                    canvas.drawPath(path, p);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Vertical gradient from Color1 at the path's top to Color2 at its bottom, clamped beyond the
     * bounds; the bounds come from the path after drawPath has rotated it.
     */
    protected Shader createGradient(RectF shapeBounds) {
        return new LinearGradient(
                shapeBounds.centerX(),
                shapeBounds.top,
                shapeBounds.centerX(),
                shapeBounds.bottom,
                choiceParameters[0].getColor(),
                choiceParameters[1].getColor(),
                Shader.TileMode.CLAMP);
    }

    public float shadowOffsetX(float size) {
        return boolParameters[0].enabled
                ? intParameters[4].getValue() * size
                : 0.0F;
    }

    public float shadowOffsetY(float size) {
        return boolParameters[0].enabled
                ? intParameters[5].getValue() * size
                : 0.0F;
    }

    public int getBaseSize() {
        return intParameters[0].getValue();
    }

    /**
     * The defaults depend on animated, which is set first from isSpeechBubbleTool: speech bubbles
     * start outlined, without outline layers, and with light gray colors. The outline width
     * default is a fraction of the base size, so a base of 600 gives 10.
     */
    public void initParameters() {
        animated = isSpeechBubbleTool();
        int size = getBaseSize();
        intParameters[1] = new AngleParameter(!locked || animated);
        this.boolParameters[14] = new BooleanParameter("Gradient", Boolean.valueOf(true), !locked);
        choiceParameters[0] = new ColorParameter("Color1", animated ? -1 : -1625560, !locked);
        choiceParameters[1] = new ColorParameter(
                "Color2",
                animated ? Color.rgb(224, 224, 224) : Color.rgb(0, 96, 200),
                !locked);
        intParameters[6] = new IntParameter("Outline Width", "px", size / 60, 1, maxSize, !outlineOptionsLocked);
        this.boolParameters[1] = new BooleanParameter("Outline", Boolean.valueOf(animated), !outlineOptionsLocked);
        this.boolParameters[2] = new BooleanParameter("Fill", Boolean.valueOf(true), !outlineOptionsLocked);
        this.boolParameters[15] = new BooleanParameter("Dashed", Boolean.valueOf(false), !outlineOptionsLocked);
        choiceParameters[2] = new ColorParameter("Outline Color", -16777216, !outlineOptionsLocked);
        intParameters[2] = new OpacityParameter(50, !shadowLocked);
        intParameters[3] = new IntParameter("Radius", "px", 15, 1, 100, !shadowLocked);
        intParameters[4] = new IntParameter("dx", "px", 12, -100, 100, !shadowLocked);
        intParameters[5] = new IntParameter("dy", "px", 16, -100, 100, !shadowLocked);
        this.boolParameters[0] = new BooleanParameter("Shadow", Boolean.valueOf(true), !shadowLocked);
        intParameters[7] = new IntParameter("Count", "", 2, 0, 8, !effectLocked);
        intParameters[8] = new IntParameter("Outline Width", "", 15, 1, maxSize, !effectLocked);
        this.boolParameters[3] = new BooleanParameter("Outline Effect", Boolean.valueOf(!animated), !effectLocked);
        this.boolParameters[4] = new BooleanParameter("Alternating Colors", Boolean.valueOf(false), !effectLocked);
        this.boolParameters[11] = new BooleanParameter("Round Corners", Boolean.valueOf(true), !effectLocked && !outlineOptionsLocked);
        // The eight layer colors start as the fixed pair in slots 0 and 1, which alternating mode
        // uses, plus six random palette colors.
        this.extraParameters = new ColorParameter[8];
        extraParameters[0] = new ColorParameter(-1);
        extraParameters[1] = new ColorParameter(-16777216);
        for (int i = 2; i < extraParameters.length; i++) {
            extraParameters[i] = new ColorParameter(PantoneColorPicker.randomPaletteColor(random));
        }
        frozen = !effectLocked;
        intParameters[9] = new IntParameter("3D Size", "", 12, 1, maxSize, !threeDLocked);
        sliderParameters[1] = new ChoiceParameter(
                "Direction", 4,
                new String[]{"Top Left", "Top", "Top Right", "Right", "Bottom Right", "Bottom", "Bottom Left", "Left"},
                !threeDLocked);
        this.boolParameters[5] = new BooleanParameter("3D Effect", Boolean.valueOf(false), !threeDLocked);
        choiceParameters[3] = new ColorParameter("3D Color", -10868224, !threeDLocked);
        this.boolParameters[6] = new BooleanParameter("Glow Effect", Boolean.valueOf(false), !glowLocked);
        intParameters[10] = new IntParameter("Glow Size", "", 40, 1, 100, !glowLocked);
        choiceParameters[4] = new ColorParameter("Glow Color", -16727809, !glowLocked);
    }

    /**
     * The scale reference is the average of width and height. A 1000x600 image gives 800 and a
     * tolerance of max(1, 40*800/1000) = 32. If the stored reference was 400, the factor is 2 and
     * each scalable int parameter is doubled, with truncation.
     */
    public void scaleParameters(int width, int height) {
        int newVersion = (width + height) / 2;
        tolerance = Math.max(1, (40 * newVersion) / 1000);
        // Scaling only runs when the reference changes, so calling this again with the same image
        // size does not compound the factor.
        if (newVersion != version) {
            float factor = newVersion / (float) version;
            this.version = newVersion;
            for (int i = 0; i < intParameters.length; i++) {
                // Indices 1 (angle), 2 (shadow opacity) and 7 (layer count), and index 11, are left unscaled.
                if (!(i == 1 || i == 2 || i == 7 || i == 11)) {
                    IntParameter param = intParameters[i];
                    if (param != null) {
                        param.setValue((int) (param.getValue() * factor));
                    }
                }
            }
        }
    }

    /**
     * Animated shapes keep angle 0, which getAngle also enforces, so this setter is a no-op for
     * them.
     */
    public void setAngle(int value) {
        if (!animated) {
            intParameters[1].setValue(value);
        }
    }

    public void setOrigin(PointF pointF) {
        this.origin = pointF;
    }

    // Scales width and height, snaps them to the aspect ratio or to each other when close, and toggles the flip flags when a side shrinks below the tolerance.
    public void animate(double factorX, double factorY) {

        // Without a slot 12, this shape has no separate second dimension, and animate does
        // nothing.
        if (intParameters[12] != null) {
            intParameters[0].setValue((int) (intParameters[0].getValue() * factorX));
            intParameters[12].setValue((int) (intParameters[12].getValue() * factorY));

            // Ratio snap example: ratio 1.5 with 300x205 gives 1.463, which is inside [1.4, 1.6],
            // so the second value becomes 300/1.5 = 200.
            if (ratio > 0.0F && intParameters[12] != null) {
                if ((intParameters[0].getValue() / (float)intParameters[12].getValue()) >= (ratio - 0.1F)
                        && (intParameters[0].getValue() / (float)intParameters[12].getValue()) <= (ratio + 0.1F)) {

                    intParameters[12].setValue((int) (intParameters[0].getValue() / ratio));
                }
            }

            // With tolerance 32 the threshold is 3*32/2 = 48 in integer math, so 300 and 260 both
            // become 280.
            if( Math.abs( intParameters[0].getValue() - intParameters[12].getValue()) <= 3*tolerance / 2 ){
                intParameters[0].setValue((
                        intParameters[0].getValue() + intParameters[12].getValue())/2);
                intParameters[12].setValue(intParameters[0].getValue());
            }

            // The flag flips once when a side first drops below tolerance; pulseA then stays false
            // until the side is back at or above tolerance, which rearms it.
            if( pulseA && intParameters[0].getValue() < tolerance  ){
                boolParameters[12].enabled = !boolParameters[12].enabled;
                pulseA = false;
            } else if( intParameters[0].getValue() >= tolerance ){
                pulseA = true;
            }

            if( pulseB && intParameters[12].getValue() < tolerance  ){
                boolParameters[13].enabled = !boolParameters[13].enabled;
                pulseB = false;
            } else if( intParameters[12].getValue() >= tolerance ){
                pulseB = true;
            }
        }
    }

    /**
     * Keeps the second dimension proportional: 200 by 100 resized to 300 becomes 300 by 150. When
     * there is no slot 12, only the base size changes.
     */
    public void setBaseSize(int value) {
        if (intParameters[12] == null) {
            intParameters[0].setValue(value);
            return;
        }
        float ratio = intParameters[12].getValue()
                / (float) intParameters[0].getValue();
        intParameters[0].setValue(value);
        intParameters[12].setValue((int) (ratio * value));
    }

    /**
     * Draws at scale 1 with the shadow flag set onto a copy of the source, so the input bitmap is
     * not drawn on. Any exception, including a null path from createPath, makes it return null.
     */
    @Override
    public Bitmap applyTo(Bitmap source) {
        try {
            Bitmap result = BitmapUtils.copy(source);
            Canvas canvas = new Canvas(result);
            drawPath(canvas, createPath(this.origin.x, this.origin.y, 1.0F, true), 1.0F);
            onDrawOverlay(canvas, this.origin.x, this.origin.y, 1.0F);
            return result;
        } catch (Exception pe) {
            return null;
        }
    }

    /**
     * Preview counterpart of applyTo at an arbitrary scale, passing false for the shadow flag and
     * drawing no overlay; failures are swallowed.
     */
    public void drawShape(Canvas canvas, float x, float y, float scale) {
        try {
            drawPath(canvas, createPath(x, y, scale, false), scale);
        } catch (Exception e) {
        }
    }

    /**
     * The path is rotated in place, so callers must pass a fresh path for each draw. Order
     * matters: outline layers or 3D go first as the backdrop, then the fill, then the outline.
     * Outline layers win over 3D when both are on.
     */
    public void drawPath(Canvas canvas, Path path, float size) {
        try {
            PathUtils.rotate(path, getAngle());
            basePaint.setColor(choiceParameters[0].getColor());
            basePaint.setAntiAlias(true);
            if (isGlowEnabled()) {
                drawGlow(canvas, path, size);
                return;
            }
            if (isOutlineEffectEnabled()) {
                drawOutlineLayers(canvas, path, size);
            } else if (isThreeDEnabled()) {
                drawThreeD(canvas, path, size);
            }
            // Fill is skipped only when the outline is on and fill is off; with the outline off,
            // the shape is always filled.
            if (!isOutlineEnabled() || isFillEnabled()) {
                drawFill(canvas, path, size);
            }
            // Outline layers replace the single outline, so both are never drawn together.
            if (isOutlineEnabled() && !isOutlineEffectEnabled()) {
                drawOutline(canvas, path, size);
            }
        } catch (Exception e) {
        }
    }

    public void setThreeDEnabled(boolean value) {
        this.boolParameters[5].enabled = value;
    }

    /**
     * The 3D, glow and outline-effect getters report false for the speech bubble tool, whatever
     * their stored flags say, so randomize may set those flags for bubbles without any visible
     * effect.
     */
    public boolean isThreeDEnabled() {
        return this.boolParameters[5].enabled && !isSpeechBubbleTool();
    }

    public void setGlowEnabled(boolean value) {
        this.boolParameters[6].enabled = value;
    }

    public boolean isGlowEnabled() {
        return this.boolParameters[6].enabled && !isSpeechBubbleTool();
    }

    public void setOutlineEnabled(boolean value) {
        this.boolParameters[1].enabled = value;
    }

    /**
     * r is a single roll from 0 to 9 that picks which features turn on, as described at each flag
     * below. Text tools in mode 1 reroll into 0 to 4 when r is above 7 or on a coin flip, which
     * avoids the 3D-, glow- and layer-heavy outcomes.
     */
    @Override
    public void randomize(boolean all) {
        int n;
        boolean isBubble = isSpeechBubbleTool();
        boolean isTextTool = isTextTool() && mode == 1;
        int size = getBaseSize();
        if (isBubble) {
            if (!all) {
                boolParameters[16].enabled = randomChance(33);
            }
            subShape.randomize(all);
        }
        int r = super.random.nextInt(10);
        if (isTextTool && (r > 7 || randomChance(50))) {
            r = super.random.nextInt(5);
        }
        if (all || locked) {
            choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(super.random));
            choiceParameters[1].setColor(PantoneColorPicker.randomPaletteColor(super.random));
            boolParameters[14].enabled = isTextTool ? randomChance(33) : super.random.nextBoolean();
        }
        // The outline turns on for bubbles, when outline options are locked in a partial
        // randomize, or when r is 3, 4 or 5.
        this.boolParameters[1].enabled = (((isBubble
                || (!all && outlineOptionsLocked)
                || r == 3
                || r == 4
                || r == 5)
                ? 1
                : 0)
                | 0) != 0;
        if (boolParameters[1].enabled) {
            n = size;
            // Note that isTextTool() here ignores mode. For a size of 600 the width is 15 for text
            // tools, 7 for bubbles and 12 otherwise; dashing then cuts it to three quarters, for
            // example 12 to 9.
            intParameters[6].setValue(isTextTool() ? size / 40 : isBubble ? size / 80 : size / 50);
            boolean fill = isTextTool || isBubble || randomChance(75);
            boolParameters[2].enabled = fill;
            boolParameters[15].enabled = !isTextTool && randomChance(20);
            if (boolParameters[15].enabled) {
                // Dashed outlines turn the gradient off, since the dash backing is drawn in
                // Color1.
                boolParameters[14].enabled = false;
                intParameters[6].setValue((intParameters[6].getValue() * 3) / 4);
            }
            // Bubble color schemes give light-on-dark or dark-on-light contrast and set the inner
            // text shape's color to match, so the text stays readable against the bubble fill.
            if (isBubble) {
                if (randomChance(33)) {
                    choiceParameters[0].setColor(-1);
                    choiceParameters[1].setColor(PantoneColorPicker.randomLightColor(super.random));
                    choiceParameters[2].setColor(PantoneColorPicker.randomLightColor(super.random));
                    subShape.applyPreset(false);
                } else if (randomChance(50)) {
                    choiceParameters[0].setColor(PantoneColorPicker.randomDarkColor(super.random));
                    choiceParameters[1].setColor(PantoneColorPicker.randomDarkColor(super.random));
                    choiceParameters[2].setColor(-1);
                    subShape.choiceParameters[0].setColor(PantoneColorPicker.randomLightColor(super.random));
                } else {
                    choiceParameters[0].setColor(PantoneColorPicker.randomLightColor(super.random));
                    choiceParameters[1].setColor(PantoneColorPicker.randomPaletteColor(super.random));
                    choiceParameters[2].setColor(PantoneColorPicker.randomDarkColor(super.random));
                    subShape.choiceParameters[0].setColor(PantoneColorPicker.randomDarkColor(super.random));
                }
            } else {
                choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(super.random));
                choiceParameters[1].setColor(PantoneColorPicker.randomPaletteColor(super.random));
                choiceParameters[2].setColor(PantoneColorPicker.randomPaletteColor(super.random));

            }
        } else {
            n = size;
        }
        if (!all && shadowLocked) {
            boolParameters[0].enabled = true;
        } else {
            boolParameters[0].enabled = super.random.nextBoolean();
        }
        // Offsets scale with the base size: 600 gives dx 15 and dy 20.
        if (boolParameters[0].enabled) {
            randomizeIntParamRange(2, 30, 60);
            randomizeIntParamRange(3, 1, 10);
            intParameters[4].setValue(n / 40);
            intParameters[5].setValue(n / 30);
        }
        // Outline layers turn on when the effect is locked in a partial randomize, or when r is 6
        // or 9.
        this.boolParameters[3].enabled = (((all || !effectLocked)
                && r != 6
                && r != 9)
                ? 0
                : 1) != 0;
        if (boolParameters[3].enabled && !isBubble) {
            randomizeIntParamRange(7, 2, 5);
            int min = Math.max(1, n / 50);
            // Layer width range example: n=600 gives a minimum of 12 and an upper bound of 12 plus
            // a random amount up to 40.
            randomizeIntParamRange(8, min, min + super.random.nextInt((n / 15) + 1));
            this.boolParameters[4].enabled = randomChance(33);
            this.boolParameters[11].enabled = true;
            for (ColorParameter p : extraParameters) {
                p.setColor(PantoneColorPicker.randomPaletteColor(super.random));
            }
            // In alternating mode, the fill takes the second alternating color.
            if (this.boolParameters[4].enabled) {
                choiceParameters[0].setColor(extraParameters[1].getColor());
            }
        }
        // 3D turns on when it is locked in a partial randomize, or when r is 5, 7 or 9.
        this.boolParameters[5].enabled = (((all || !threeDLocked)
                && r != 5
                && r != 7
                && r != 9)
                ? 0
                : 1) != 0;
        if (boolParameters[5].enabled && !isBubble) {
            int min = Math.max(1, n / 40);
            randomizeIntParamRange(9, min, min + super.random.nextInt((n / 20) + 1));
            randomizeSliderParam(1);
            // r=5 also forces the outline on, so the extrusion reuses the outline color. Otherwise
            // the 3D color is either a random dark color or Color1 at half brightness, so
            // (200,100,50) becomes (100,50,25).
            if (r == 5) {
                choiceParameters[3].setColor(choiceParameters[2].getColor());
            } else {
                choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(super.random));
                if (randomChance(25)) {
                    choiceParameters[3].setColor(PantoneColorPicker.randomDarkColor(super.random));
                } else {
                    choiceParameters[3].setColor(Color.rgb(choiceParameters[0].getRed() / 2, choiceParameters[0].getGreen() / 2, choiceParameters[0].getBlue() / 2));
                }
            }
        }
        // Glow turns on when it is locked in a partial randomize, or when r is 8.
        this.boolParameters[6].enabled = (((all || !glowLocked) && r != 8) ? 0 : 1) != 0;
        if (boolParameters[6].enabled && !isBubble) {
            int min = Math.max(1, n / 50);
            randomizeIntParamRange(10, min, min + super.random.nextInt((n / 10) + 1));
            if (randomChance(33)) {
                choiceParameters[0].setColor(-1);
                choiceParameters[4].setColor(PantoneColorPicker.randomDarkColor(super.random));
            } else {
                choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(super.random));
                choiceParameters[4].setColor(PantoneColorPicker.randomPaletteColor(super.random));
            }

            // Turning the other effects off keeps the stored flags in line with drawPath, which
            // draws only the glow when glow is enabled.
            setShadowEnabled(false);
            setOutlineEnabled(false);
            setOutlineEffectEnabled(false);
            setThreeDEnabled(false);
        }
    }


    public boolean isShadowEnabled() {
        return boolParameters[0].enabled;
    }

    /**
     * Empty hook, called by applyTo after the shape is drawn; subclasses can draw extra decoration
     * over the result here.
     */
    public void onDrawOverlay(Canvas canvas, float x, float y, float size) {

    }

    /**
     * Reads flip flag slot 12, which animate toggles; reports false when the slot is not
     * populated.
     */
    public boolean isPulseA() {
        return boolParameters[12] == null ? false : boolParameters[12].enabled;
    }

    public boolean isPulseB() {
        return boolParameters[13] == null ? false : boolParameters[13].enabled;
    }

    public int getAngle() {
        return animated ? 0 : intParameters[1].getValue();
    }

    /**
     * Returns null here, and applyTo turns that null into a null result; subclasses must override
     * it to supply the shape's geometry.
     */
    public Path createPath(float originX, float originY, float size, boolean shadow) {
        return null;
    }

    public boolean isOutlineEnabled() {
        return this.boolParameters[1].enabled;
    }

    public void setOutlineEffectEnabled(boolean value) {
        this.boolParameters[3].enabled = value;
    }

    public boolean isOutlineEffectEnabled() {
        return this.boolParameters[3].enabled && !isSpeechBubbleTool();
    }

    protected boolean isFillEnabled() {
        return this.boolParameters[2].enabled;
    }

    /**
     * The fill casts the shadow only when no outline layers, 3D or glow are drawn, since those put
     * their own shadow on the backdrop. With a gradient, the shadow comes from a separate solid
     * Color1 copy drawn underneath, and the gradient fill is drawn over it without a shadow.
     */
    public void drawFill(Canvas canvas, Path path, float size) {
        try {
            Integer shadow = null;
            Paint fillPaint = new Paint(basePaint);
            Paint shadowPaint = null;

            if (isShadowEnabled()
                    && !isOutlineEffectEnabled()
                    && !isThreeDEnabled()
                    && !isGlowEnabled()) {
                shadow = 1;
            }

            if (this.boolParameters[14].enabled) {
                if (shadow != null) {
                    shadowPaint = new Paint(basePaint);
                    shadowPaint.setColor(choiceParameters[0].getColor());
                }
                RectF shapeBounds = new RectF();
                path.computeBounds(shapeBounds, true);
                fillPaint.setShader(createGradient(shapeBounds));
            }
            if (shadow != null) {
                applyShadow(shadowPaint == null ? fillPaint : shadowPaint, size);
            }
            if (shadowPaint != null) {
                canvas.drawPath(path, shadowPaint);
            }
            canvas.drawPath(path, fillPaint);
            // The canvas just drawn on is stored in MainActivity's static canvas field, but only
            // when no exception was thrown before this step.
            MainActivity.canvas = canvas;
        } catch (Exception e) {
        }
    }

    public void setShadowEnabled(boolean value) {
        this.boolParameters[0].enabled = value;
    }
}
