/*
 * Builds a collage from one source image: copies of the picture, each inside a frame from a
 * PolaroidPhotoEffect, are pasted rotated onto a background, either as 1 to 12 randomly placed
 * tiles or, in SnapshotFocus, as one tile at a chosen spot and angle. applyTo first gets
 * positions, rotations and tile size from the three helper methods, which share the effectType and
 * parameter state. It then paints each tile's area with source pixels and draws the frame on top.
 * Last, it may run the result through the DropShadowFilter and lay it over a processed copy of the
 * source.
 */
package app.zalleza.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import app.effects.threshold.GrayscaleFilter;
import app.imagefilter.DropShadowFilter;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.AngleParameter;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;
import util.BitmapUtils;
import util.PaintFactory;
import util.PathUtils;

/**
 * Parameter slots differ by effect type: in SnapshotFocus intParameters are angle, X, Y and border
 * width, otherwise count and border width, so every index read below is chosen by effectType
 * first.
 */
public class CollageEffect extends ImageEffect {

    /**
     * Run over the finished collage in applyTo only when the Shadow option is on; the constructor
     * presets its other settings once.
     */
    private DropShadowFilter blurEffect;
    /**
     * Turns a blank black tile into the frame bitmap; with borderOnly set, only the frame is drawn
     * over the source pixels.
     */
    private PolaroidPhotoEffect shadowEffect;
    /**
     * Gives the grayscale base under the collage when Grayscale is on outside SnapshotFocus.
     */
    private GrayscaleFilter grayscaleEffect;

    public CollageEffect(Bitmap sourceBitmap, ImageEffect.EffectType effectType) {
        super();
        shadowEffect = new PolaroidPhotoEffect();
        blurEffect = new DropShadowFilter();
        grayscaleEffect = new GrayscaleFilter();

        this.effectType = effectType;
        if (effectType == EffectType.SnapshotFocus) {
            intParameters[0] = new AngleParameter(-10,-30,30);
            intParameters[1] = new IntParameter("X", "%", 50, 25, 75);
            intParameters[2] = new IntParameter("Y", "%", 50, 25, 75);
            intParameters[3] = new IntParameter("Border width", "", 6, 1, 12);
        } else {
            intParameters[0] = new IntParameter("Count", "", 8, 1, 12);
            intParameters[1] = new IntParameter("Border width", "", 6, 1, 12);
        }
        boolParameters[0] = new BooleanParameter("Shadow", Boolean.TRUE);
        boolParameters[1] = new TransparentParameter(false);
        boolParameters[2] = new BooleanParameter("Grayscale",Boolean.FALSE, effectType == EffectType.SnapshotFocus ? true : false);
        // Background defaults to the source's top-left pixel, or mid gray when no bitmap is given
        // at construction.
        choiceParameters[0] = new BackgroundColorParameter((sourceBitmap == null ? Color.rgb(128,128,128) : sourceBitmap.getPixel(0, 0)));
        boolParameters[1].hidden = choiceParameters[0].hidden = (effectType == EffectType.SnapshotFocus ? true : false);
        sliderParameters[0] = new ChoiceParameter("Effect", indexOfType(EffectType.GaussianBlur), getParamNames(true), effectType == EffectType.SinglePhotoCollage);

        // Fixed settings for the helpers, applied once here; applyTo changes only border width,
        // blur radii, the first blur flag and the shadow color on each run.
        shadowEffect.borderOnly = true;
        blurEffect.intParameters[2].setValue(50);
        blurEffect.intParameters[3].setValue(20);
        blurEffect.boolParameters[1].enabled = true;
    }

    /**
     * SnapshotFocus fills one slot with the angle parameter, which is only read when count is 1.
     * Otherwise each tile gets a random whole angle: nextInt(61) gives 0..60, so minus 30 gives
     * -30..30 degrees, and the values change on every call.
     */
    private int[] createRotations(int count) {
        int[] rotations = new int[count];
        if (effectType == EffectType.SnapshotFocus) {
            rotations[0] = intParameters[0].getValue();
        } else {
            for (int i = 0; i < count; i++) {
                rotations[i] = random.nextInt(61) - 30;
            }
        }
        return rotations;
    }

    /**
     * Returns centres in pixels. SnapshotFocus turns the percent parameters into pixels, e.g. X=50
     * on a 1000 px wide image gives x=500. Other types pick a fixed layout for counts 1 to 12 in
     * 0..1 units, the same range as the Count parameter.
     */
    private PointF[] createPositions(int count, int width, int height) {
        PointF[] positions = new PointF[count];
        if (effectType == EffectType.SnapshotFocus) {
            float x = intParameters[1].getValue() * width / 100.0f;
            float y = intParameters[2].getValue() * height / 100.0f;
            positions[0] = new PointF(x, y);
        } else {
            if (count == 1) {
                positions[0] = new PointF(0.5f, 0.5f);
            } else if (count == 2) {
                positions[0] = new PointF(0.33f, 0.5f);
                positions[1] = new PointF(0.66f, 0.5f);
            } else if (count == 3) {
                positions[0] = new PointF(0.25f, 0.5f);
                positions[1] = new PointF(0.5f, 0.5f);
                positions[2] = new PointF(0.75f, 0.5f);
            } else if (count == 4) {
                positions[0] = new PointF(0.33f, 0.33f);
                positions[1] = new PointF(0.66f, 0.33f);
                positions[2] = new PointF(0.33f, 0.66f);
                positions[3] = new PointF(0.66f, 0.66f);
            } else if (count == 5) {
                positions[0] = new PointF(0.33f, 0.33f);
                positions[1] = new PointF(0.66f, 0.33f);
                positions[2] = new PointF(0.25f, 0.66f);
                positions[3] = new PointF(0.5f, 0.66f);
                positions[4] = new PointF(0.75f, 0.66f);
            } else if (count == 6) {
                positions[0] = new PointF(0.25f, 0.33f);
                positions[1] = new PointF(0.5f, 0.33f);
                positions[2] = new PointF(0.75f, 0.33f);
                positions[3] = new PointF(0.25f, 0.66f);
                positions[4] = new PointF(0.5f, 0.66f);
                positions[5] = new PointF(0.75f, 0.66f);
            } else if (count == 7) {
                positions[0] = new PointF(0.33f, 0.25f);
                positions[1] = new PointF(0.66f, 0.25f);
                positions[2] = new PointF(0.25f, 0.5f);
                positions[3] = new PointF(0.5f, 0.5f);
                positions[4] = new PointF(0.75f, 0.5f);
                positions[5] = new PointF(0.33f, 0.75f);
                positions[6] = new PointF(0.66f, 0.75f);
            } else if (count == 8) {
                positions[0] = new PointF(0.33f, 0.25f);
                positions[1] = new PointF(0.66f, 0.25f);
                positions[2] = new PointF(0.25f, 0.5f);
                positions[3] = new PointF(0.5f, 0.5f);
                positions[4] = new PointF(0.75f, 0.5f);
                positions[5] = new PointF(0.25f, 0.75f);
                positions[6] = new PointF(0.5f, 0.75f);
                positions[7] = new PointF(0.75f, 0.75f);
            } else if (count == 9) {
                positions[0] = new PointF(0.25f, 0.25f);
                positions[1] = new PointF(0.5f, 0.25f);
                positions[2] = new PointF(0.75f, 0.25f);
                positions[3] = new PointF(0.25f, 0.5f);
                positions[4] = new PointF(0.5f, 0.5f);
                positions[5] = new PointF(0.75f, 0.5f);
                positions[6] = new PointF(0.25f, 0.75f);
                positions[7] = new PointF(0.5f, 0.75f);
                positions[8] = new PointF(0.75f, 0.75f);
            } else if (count == 10) {
                positions[0] = new PointF(0.25f, 0.25f);
                positions[1] = new PointF(0.5f, 0.25f);
                positions[2] = new PointF(0.75f, 0.25f);
                positions[3] = new PointF(0.2f, 0.5f);
                positions[4] = new PointF(0.4f, 0.5f);
                positions[5] = new PointF(0.6f, 0.5f);
                positions[6] = new PointF(0.8f, 0.5f);
                positions[7] = new PointF(0.25f, 0.75f);
                positions[8] = new PointF(0.5f, 0.75f);
                positions[9] = new PointF(0.75f, 0.75f);
            } else if (count == 11) {
                positions[0] = new PointF(0.25f, 0.25f);
                positions[1] = new PointF(0.5f, 0.25f);
                positions[2] = new PointF(0.75f, 0.25f);
                positions[3] = new PointF(0.2f, 0.5f);
                positions[4] = new PointF(0.4f, 0.5f);
                positions[5] = new PointF(0.6f, 0.5f);
                positions[6] = new PointF(0.8f, 0.5f);
                positions[7] = new PointF(0.2f, 0.75f);
                positions[8] = new PointF(0.4f, 0.75f);
                positions[9] = new PointF(0.6f, 0.75f);
                positions[10] = new PointF(0.8f, 0.75f);
            } else if (count == 12) {
                positions[0] = new PointF(0.2f, 0.25f);
                positions[1] = new PointF(0.4f, 0.25f);
                positions[2] = new PointF(0.6f, 0.25f);
                positions[3] = new PointF(0.8f, 0.25f);
                positions[4] = new PointF(0.2f, 0.5f);
                positions[5] = new PointF(0.4f, 0.5f);
                positions[6] = new PointF(0.6f, 0.5f);
                positions[7] = new PointF(0.8f, 0.5f);
                positions[8] = new PointF(0.2f, 0.75f);
                positions[9] = new PointF(0.4f, 0.75f);
                positions[10] = new PointF(0.6f, 0.75f);
                positions[11] = new PointF(0.8f, 0.75f);
            }

            // shuffle the slots
            for (int i = 0; i < count - 1; i++) {
                int j = i + random.nextInt(count - i);
                PointF position = positions[i];
                positions[i] = positions[j];
                positions[j] = position;
            }

            // jitter each slot by up to 4%
            for (int i = 0; i < count; i++) {
                // nextInt(9)-4 gives -4..4, i.e. up to ±0.04 of the image size, so a centre at 0.5
                // can end between 0.46 and 0.54.
                float x = positions[i].x + (random.nextInt(9) - 4) / 100.0f;
                float y = positions[i].y + (random.nextInt(9) - 4) / 100.0f;
                positions[i] = new PointF(x, y);
            }

            // portrait images use the layout transposed
            if (width >= height) {
                for (int i = 0; i < count; i++) {
                    float x = positions[i].x * width;
                    float y = positions[i].y * height;
                    positions[i] = new PointF(x, y);
                }
            } else {
                for (int i = 0; i < count; i++) {
                    float x = positions[i].y * width;
                    float y = positions[i].x * height;
                    positions[i] = new PointF(x, y);
                }
            }
        }
        return positions;
    }

    /**
     * Gives the square tile side in pixels, sized so the layout chosen in createPositions roughly
     * fits. The larger side is divided by the number of tiles across the long axis and the smaller
     * side by the number of rows; the smaller of the two is kept and cut to 90% for spacing.
     * Example: count 8 on 1200x900 gives min(400, 300) = 300, then 270. SnapshotFocus skips this
     * and uses 60% of the smaller side, e.g. 600 → 360. Math.max keeps the result at least 1 for
     * tiny images.
     */
    private int computeTileSize(int count, int width, int height) {
        int biggerSize = Math.max(width, height);
        int smallerSize = Math.min(width, height);
        int tileSize = Math.min(biggerSize, smallerSize);

        if (effectType == EffectType.SnapshotFocus) {
            return Math.max(1, smallerSize * 6 / 10);
        } else if (count == 1) {
            tileSize = Math.min(biggerSize / 2, smallerSize);
        } else if (count == 2) {
            tileSize = Math.min(biggerSize / 2, smallerSize);
        } else if (count == 3) {
            tileSize = Math.min(biggerSize / 3, smallerSize);
        } else if (count == 4) {
            tileSize = Math.min(biggerSize / 2, smallerSize / 2);
        } else if (count == 5) {
            tileSize = Math.min(biggerSize / 3, smallerSize / 2);
        } else if (count == 6) {
            tileSize = Math.min(biggerSize / 3, smallerSize / 2);
        } else if (count == 7) {
            tileSize = Math.min(biggerSize / 3, smallerSize / 3);
        } else if (count == 8) {
            tileSize = Math.min(biggerSize / 3, smallerSize / 3);
        } else if (count == 9) {
            tileSize = Math.min(biggerSize / 3, smallerSize / 3);
        } else if (count == 10) {
            tileSize = Math.min(biggerSize / 4, smallerSize / 3);
        } else if (count == 11) {
            tileSize = Math.min(biggerSize / 4, smallerSize / 3);
        } else if (count == 12) {
            tileSize = Math.min(biggerSize / 4, smallerSize / 3);
        }

        return Math.max(1, tileSize * 9 / 10);
    }

    @Override
    public Bitmap applyTo(Bitmap sourceBitmap) {
        Bitmap tmpBitmap = null;
        Bitmap srcBitmap;

        try {
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();

            // The frame width parameter sits at index 3 in SnapshotFocus and index 1 otherwise.
            shadowEffect.intParameters[0].setValue((effectType == EffectType.SnapshotFocus ? intParameters[3] : intParameters[1]).getValue());
            int count = (effectType == EffectType.SnapshotFocus ? 1 : intParameters[0].getValue());
            boolean showShadow = boolParameters[0].enabled;
            // SnapshotFocus forces both flags true, though their checkboxes are not used, so it
            // always takes the blur-flag and effect-base branches below.
            boolean showTransparent = (effectType == EffectType.SnapshotFocus ? true : boolParameters[1].enabled);
            boolean showGrayscale = (effectType == EffectType.SnapshotFocus ? true : boolParameters[2].enabled);

            Bitmap bkgndBitmap = BitmapUtils.createBitmap(width, height, choiceParameters[0].getColor(),
                    (effectType == EffectType.SnapshotFocus || showShadow || showTransparent || showGrayscale ? true : false));
            PointF[] positions = createPositions(count, width, height);
            int[] rotations = createRotations(count);
            int tileSize = computeTileSize(count, width, height);
            // Copies the source onto a black bitmap of the same size; the paint built from it
            // fills each tile path with source pixels at the same coordinates, so tiles show their
            // part of the picture, not a scaled copy.
            srcBitmap = BitmapUtils.createBitmap(width, height, Color.BLACK, true);
            Canvas srcCanvas = new Canvas(srcBitmap);
            srcCanvas.drawBitmap(sourceBitmap, 0, 0, null);
            Paint srcPaint = PaintFactory.createShaderPaint(srcBitmap);

            Canvas bkgndCanvas = new Canvas(bkgndBitmap);
            Paint bkgndPaint = new Paint();
            bkgndPaint.setAntiAlias(true);
            bkgndPaint.setFilterBitmap(true);
            // The frame is made once and reused for every tile. Its real size is read back from
            // the result instead of using tileSize, so centering uses the frame's own size.
            Bitmap blankBitmap = BitmapUtils.createBitmap(tileSize, tileSize, Color.BLACK, false);
            tmpBitmap = shadowEffect.applyTo(blankBitmap);
            blankBitmap.recycle();
            int tmpWidth = tmpBitmap.getWidth();
            int tmpHeight = tmpBitmap.getHeight();
            for (int i = 0; i < count; i++) {
                // Centres the frame on its position; tmpWidth / 2 is integer division, so odd
                // widths shift half a pixel left.
                float x0 = positions[i].x - tmpWidth / 2;
                float y0 = positions[i].y - tmpHeight / 2;

                // fill the rotated tile area with the source image, then draw the frame over it
                Path path = new Path();
                // The fill rectangle is inset 1 px on top and left and 2 px on the right and
                // bottom, so the frame drawn next covers the fill's edges.
                path.addRect(x0+1, y0+1, x0+tmpWidth-2, y0+tmpHeight-2, Path.Direction.CW);
                PathUtils.rotate(path, rotations[i]);
                bkgndCanvas.drawPath(path, srcPaint);

                // save/restore wraps the rotation so each tile turns only about its own centre and
                // the next tile starts from an unrotated canvas.
                bkgndCanvas.save();
                bkgndCanvas.rotate(rotations[i], positions[i].x, positions[i].y);
                bkgndCanvas.drawBitmap(tmpBitmap, x0, y0, bkgndPaint);
                bkgndCanvas.restore();
            }

            // The frame and the source copy are not needed after the loop; tmpBitmap is reused
            // below for the blur result.
            tmpBitmap.recycle();
            srcBitmap.recycle();

            if (showShadow) {
                // Blur scales with tile size: a 270 px tile gives 2*270/40 = 13, so both blur
                // values become 6. The floor of 1 still gives 0 after halving for tiles under 40
                // px.
                int radius = Math.max(1, 2 * tileSize / 40);
                try {
                    blurEffect.intParameters[0].setValue(radius / 2);
                    blurEffect.intParameters[1].setValue(radius / 2);
                    // This flag is on for SnapshotFocus or when Transparent or Grayscale is set,
                    // the cases where something is drawn under the collage later.
                    blurEffect.boolParameters[0].enabled = (effectType == EffectType.SnapshotFocus ? true : (showTransparent || showGrayscale ? true : false));
                    blurEffect.choiceParameters[0].setColor(choiceParameters[0].getColor());
                } catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
                // The blurred copy replaces the collage and the old bitmap is recycled, so from
                // here on bkgndBitmap is the only live result.
                tmpBitmap = blurEffect.applyTo(bkgndBitmap);
                bkgndBitmap.recycle();
                bkgndBitmap = tmpBitmap;
            }

            // The processed source becomes the bottom layer and the collage is drawn over it at
            // 0,0. If the effect gives null, the collage is returned as it is.
            if (effectType == EffectType.SnapshotFocus || showGrayscale) {
                Bitmap effectBitmap = null;
                if (effectType == EffectType.SnapshotFocus) {
                    effectBitmap = applyEffect(sliderParameters[0].getIndex(), sourceBitmap);
                } else {
                    effectBitmap = grayscaleEffect.applyTo(sourceBitmap);
                }
                if (effectBitmap != null) {
                    Canvas effectCanvas = new Canvas(effectBitmap);
                    effectCanvas.drawBitmap(bkgndBitmap, 0, 0, null);
                    bkgndBitmap.recycle();
                    bkgndBitmap = effectBitmap;
                }
            }

            return bkgndBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * SnapshotFocus randomizes as the parent does but restores X and Y afterwards, keeping the
     * chosen focus point. Other types call the parent only when randomParams is false; with true,
     * nothing changes here, while applyTo still draws new random positions and angles each run.
     */
    @Override
    public void randomize(boolean randomParams) {
        if (effectType == EffectType.SnapshotFocus) {
            int x = intParameters[1].getValue();
            int y = intParameters[2].getValue();
            super.randomize(randomParams);
            intParameters[1].setValue(x);
            intParameters[2].setValue(y);
        } else if (!randomParams) {
            super.randomize(randomParams);
        }
    }
}
