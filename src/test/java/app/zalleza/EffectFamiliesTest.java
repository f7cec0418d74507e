/*
 * Builds each effect type through ImageEffect.create, with the application as context and
 * ImageCache.resultBitmap as the current picture. It sets a few parameters by index, applies the
 * effect to small made-up bitmaps and checks sizes, sampled pixels or the set of colours used. The
 * inputs are flat fills, a split that is blue on the left and orange on the right, and a colour
 * ramp, chosen so that a known pixel has an expected value. offeredTypes gathers every type the
 * menus offer, and EffectParamsTest reuses it. Tests that need a particular current picture assign
 * ImageCache.resultBitmap before calling create, because create reads the field at that moment.
 */
package app.zalleza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalleza.Activity.EffectLookup;
import app.zalleza.ImageEffect.EffectType;

/** Each effect family of the editor's menus, built by ImageEffect.create and applied to a small bitmap. */
@RunWith(RobolectricTestRunner.class)
public class EffectFamiliesTest {
    /**
     * Channels 200, 80, 40, all away from 0 and 255, so an inverted pixel (55, 175, 215) or a grey
     * one is easy to tell from the input.
     */
    private static final int ORANGE = Color.rgb(200, 80, 40);

    /**
     * Passes whatever ImageCache.resultBitmap holds at call time, so a test that assigns it must
     * do so before create. The type name is the failure message when a type has no implementation.
     */
    private static ImageEffect create(EffectType type) {
        ImageEffect effect = ImageEffect.create(RuntimeEnvironment.getApplication(), type, 0, ImageCache.resultBitmap);
        assertNotNull(type.name(), effect);
        return effect;
    }

    /**
     * Bitmap.createBitmap with a size returns a mutable bitmap, which split and the tests need for
     * setPixel afterwards.
     */
    private static Bitmap filled(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Left half blue, right half orange. */
    private static Bitmap split(int w, int h) {
        // For w = 64, columns 0..31 turn blue and 32..63 stay orange. With an odd width the orange
        // half gets the extra column.
        Bitmap bitmap = filled(w, h, ORANGE);
        for (int x = 0; x < w / 2; x++)
            for (int y = 0; y < h; y++)
                bitmap.setPixel(x, y, Color.BLUE);
        return bitmap;
    }

    /**
     * Distinct ARGB values, alpha included, so a half-transparent pixel counts apart from its
     * opaque colour. This costs w * h getPixel calls.
     */
    private static Set<Integer> colours(Bitmap bitmap) {
        Set<Integer> set = new HashSet<>();
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                set.add(bitmap.getPixel(x, y));
        return set;
    }

    /** Every type a menu button starts (EffectLookup over the layout's ids) and every Effect-list entry. */
    static Set<EffectType> offeredTypes() throws IllegalAccessException {
        // Insertion order keeps the test loops in a stable order, and a type reached both from a
        // button and from the list is kept once.
        Set<EffectType> types = new LinkedHashSet<>();
        // Reads every public static int of R.id. Dropping None keeps only ids that EffectLookup
        // maps to an effect.
        for (java.lang.reflect.Field field : R.id.class.getFields()) {
            EffectType type = EffectLookup.effectForId(field.getInt(null));
            if (type != EffectType.None) types.add(type);
        }
        // An effect built with no context and no picture is used only to read its effectTypes
        // list.
        for (EffectType type : ImageEffect.create(null, EffectType.Grayscale, 0, null).effectTypes) types.add(type);
        // Run by MainActivity.applyEffect as commands, never built as effects.
        for (EffectType command : new EffectType[]{EffectType.CollageCamera, EffectType.CollageDelete,
                EffectType.CollageOpen, EffectType.EditCopy, EffectType.EditPaste, EffectType.FileCamera,
                EffectType.FileCameraInsert, EffectType.FileOpen, EffectType.FileSave, EffectType.Crop})
            types.remove(command);
        return types;
    }

    @Test(timeout = 120000)
    public void everyOfferedEffectIsBuiltAndApplies() throws Exception {
        // 100 px high, so Minecraft's default 100 blocks fit.
        Bitmap source = split(120, 100);
        // The current picture is the same bitmap as the input, so effects that use both see
        // matching sizes.
        ImageCache.resultBitmap = source;
        for (EffectType type : offeredTypes()) {
            Bitmap result = create(type).applyTo(source);
            assertNotNull(type + " gave no image", result);
        }
    }

    @Test
    public void adjustBrightensAndBlurSmoothsAnEdge() {
        // Parameter 0 at 100 must lift a flat grey of 100 above 110 in every channel at a sampled
        // pixel.
        ImageEffect brightness = create(EffectType.BrightnessContrast);
        brightness.intParameters[0].setValue(100);
        int pixel = brightness.applyTo(filled(64, 48, Color.rgb(100, 100, 100))).getPixel(20, 20);
        assertTrue(Color.red(pixel) > 110 && Color.green(pixel) > 110 && Color.blue(pixel) > 110);

        Bitmap blurred = create(EffectType.GaussianBlur).applyTo(split(64, 48));
        // Column 32 is the first orange column of a 64-wide split, so a blur must mix blue into
        // it.
        int edge = blurred.getPixel(32, 24);
        assertTrue("mixed at the edge", Color.blue(edge) > 60 && Color.red(edge) > 60);
        // Column 0 lies far enough from the edge to stay pure blue.
        assertEquals(Color.BLUE, blurred.getPixel(0, 24));
        // Callers draw on the blur's result (drop shadow, snapshot focus).
        assertTrue(blurred.isMutable());
        // An edge-preserving blur at threshold 0 still keeps each pixel's own colour.
        ImageEffect edgeBlur = create(EffectType.EdgePreservingBlur);
        edgeBlur.intParameters[1].setValue(0);
        assertEquals(ORANGE, edgeBlur.applyTo(filled(64, 48, ORANGE)).getPixel(10, 10));
    }

    @Test
    public void warholRepeatsThePhotoInColouredCells() {
        // The result is a 3 x 3 grid of input-sized cells. Each cell is sampled at its centre,
        // e.g. cell (1, 2) at (64 + 32, 96 + 24) = (96, 120). At least three of the nine samples
        // must differ.
        Bitmap result = create(EffectType.Marilyn).applyTo(filled(64, 48, Color.GRAY));
        assertEquals(3 * 64, result.getWidth());
        assertEquals(3 * 48, result.getHeight());
        Set<Integer> cells = new HashSet<>();
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                cells.add(result.getPixel(64 * i + 32, 48 * j + 24));
        assertTrue("cells in different colours: " + cells, cells.size() >= 3);
    }

    @Test
    public void popArtPaintsOnlyWithItsPalette() {
        ImageEffect popArt = create(EffectType.PopArtGirls);
        Set<Integer> palette = new HashSet<>();
        // The five extra colours are the palette. Every output pixel must be one of them, and the
        // two-colour input must give at least two.
        for (int i = 0; i < 5; i++) palette.add(popArt.extraParameters[i].getColor());
        Set<Integer> used = colours(popArt.applyTo(split(64, 48)));
        assertTrue(palette.containsAll(used));
        assertTrue(used.size() >= 2);
    }

    @Test
    public void artisticVignetteDarkensTheCorners() {
        Bitmap result = create(EffectType.Vignette).applyTo(filled(200, 160, Color.rgb(180, 180, 180)));
        // On a flat grey, the corner's red must be at least 21 below the red at the centre (100,
        // 80).
        int corner = result.getPixel(0, 0), centre = result.getPixel(100, 80);
        assertTrue(Integer.toHexString(corner) + " " + Integer.toHexString(centre), Color.red(corner) < Color.red(centre) - 20);
        assertNotNull("a tiny picture", create(EffectType.Vignette).applyTo(filled(3, 3, ORANGE)));

        // The left 20 x 20 is red and the right half black. Column 19 is the last red column,
        // right next to the black.
        Bitmap redBlack = filled(40, 20, Color.BLACK);
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 20; y++)
                redBlack.setPixel(x, y, Color.RED);
        assertEquals("red is told from black", Color.RED, create(EffectType.OilPainting).applyTo(redBlack).getPixel(19, 10));

        // StainedGlass is created with a 64 x 48 current picture matching the inputs. Ten applies
        // on fresh splits must each return a bitmap.
        ImageCache.resultBitmap = filled(64, 48, ORANGE);
        ImageEffect glass = create(EffectType.StainedGlass);
        glass.intParameters[0].setValue(48);                       // one row of cells
        for (int i = 0; i < 10; i++) assertNotNull(glass.applyTo(split(64, 48)));
    }

    @Test
    public void stylizePixelatesAndBuildsCubes() {
        // Each pixel gets its own colour: red x * 4 up to 252, green y * 5 up to 235, blue 100,
        // which gives 3072 colours.
        Bitmap source = filled(64, 48, 0);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 48; y++)
                source.setPixel(x, y, Color.rgb(x * 4, y * 5, 100));
        ImageEffect pixelate = create(EffectType.Pixelate);
        Bitmap result = pixelate.applyTo(source);
        // 3072 / 4 = 768, so pixelation must leave fewer than 768 distinct colours.
        assertTrue("fewer colours than pixels", colours(result).size() < colours(source).size() / 4);

        // Galatea's cubes, down to its smallest cells.
        ImageEffect galatea = create(EffectType.Galatea);
        galatea.boolParameters[0].enabled = true;
        assertNotNull(galatea.applyTo(source));

        // The puzzle is cut from the middle of a wide picture.
        Bitmap wide = filled(80, 40, ORANGE);
        // Blue fills only x 0..19 of the 80 x 40 picture. A centred 40 x 40 square spans x 20..59,
        // so no blue may come through.
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 40; y++)
                wide.setPixel(x, y, Color.BLUE);
        ImageEffect puzzle = create(EffectType.SlidingPuzzle);
        puzzle.intParameters[0].setValue(2);
        puzzle.boolParameters[0].enabled = true;
        puzzle.boolParameters[1].enabled = false;
        assertTrue(!colours(puzzle.applyTo(wide)).contains(Color.BLUE));

        // A flat area keeps the relief map's mid tone.
        assertEquals(Color.rgb(247, 247, 247), create(EffectType.ReliefMap).applyTo(filled(40, 40, Color.WHITE)).getPixel(20, 20));
    }

    @Test
    public void distortMovesPixelsButKeepsColours() {
        Bitmap source = split(64, 48);
        // More than 50 of the 3072 pixels must change, while a flat fill keeps its colour at the
        // centre.
        Bitmap result = create(EffectType.Twist).applyTo(source);
        int moved = 0;
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 48; y++)
                if (result.getPixel(x, y) != source.getPixel(x, y)) moved++;
        assertTrue(moved > 50);
        assertEquals(ORANGE, create(EffectType.Twist).applyTo(filled(64, 48, ORANGE)).getPixel(32, 24));
        // The top half, y 0..23, is blue, so the sample near the top centre must stay blue.
        Bitmap topBlue = filled(64, 48, ORANGE);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 24; y++)
                topBlue.setPixel(x, y, Color.BLUE);
        assertEquals("turned, not pulled into rows", Color.BLUE, create(EffectType.Twist).applyTo(topBlue).getPixel(32, 2));

        ImageEffect curls = create(EffectType.Curls);
        curls.intParameters[0].setValue(30);
        // Parameter 0 is set to 30 on a 100-wide flat picture. The last column, x = 99, must still
        // be orange.
        assertEquals("tiles reach the right edge", ORANGE, curls.applyTo(filled(100, 60, ORANGE)).getPixel(99, 30));

        // 100 px right of the centre, the time warp samples 25 * sqrt(100) = 250 px right of it.
        assertEquals(ORANGE, create(EffectType.TimeWarp).applyTo(split(1000, 40)).getPixel(600, 20));
        // The centre of a flat picture stays orange. Just below is the same ramp as the pixelate
        // test, for the no-inversion check.
        assertEquals(ORANGE, create(EffectType.PolarInversion).applyTo(filled(64, 48, ORANGE)).getPixel(32, 24));
        Bitmap ramp = filled(64, 48, 0);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 48; y++)
                ramp.setPixel(x, y, Color.rgb(x * 4, y * 5, 100));
        ImageEffect polar = create(EffectType.PolarInversion);
        polar.intParameters[0].setValue(0);                        // no inversion: the picture as it was
        // In the top row the ramp's green is y * 5 = 0, so an unchanged picture keeps green under
        // 20 there.
        assertTrue(Color.green(polar.applyTo(ramp).getPixel(32, 0)) < 20);
    }

    @Test
    public void coloursGrayscaleAndInvert() {
        int grey = create(EffectType.Grayscale).applyTo(filled(64, 48, ORANGE)).getPixel(5, 5);
        // Grey means equal channels, whatever level the conversion picks.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // Each channel becomes 255 minus itself: 255 - 200 = 55, 255 - 80 = 175, 255 - 40 = 215.
        assertEquals(Color.rgb(55, 175, 215), create(EffectType.Invert).applyTo(filled(64, 48, ORANGE)).getPixel(5, 5));
    }

    @Test
    public void imageFlipsAndRotates() {
        Bitmap source = split(64, 48);
        Bitmap flipped = create(EffectType.FlipHorizontal).applyTo(source);
        // After the flip, column 0 holds the former orange column 63, and column 63 the blue
        // column 0.
        assertEquals(ORANGE, flipped.getPixel(0, 10));
        assertEquals(Color.BLUE, flipped.getPixel(63, 10));

        Bitmap rotated = create(EffectType.Rotate90).applyTo(source);
        // A quarter turn swaps the sizes, from 64 x 48 to 48 x 64.
        assertEquals(48, rotated.getWidth());
        assertEquals(64, rotated.getHeight());
        // The blue left half turns to the top or the bottom.
        assertNotEquals(rotated.getPixel(24, 5), rotated.getPixel(24, 58));
    }

    @Test
    public void threeDSphereLeavesTransparentCorners() {
        Bitmap result = create(EffectType.Sphere).applyTo(filled(64, 48, ORANGE));
        // The corner lies outside the sphere and is fully transparent. The centre is fully opaque.
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        assertEquals(255, Color.alpha(result.getPixel(result.getWidth() / 2, result.getHeight() / 2)));
    }

    @Test
    public void polaroidPutsThePhotoInAWhiteFrame() {
        Bitmap result = create(EffectType.PolaroidPhoto).applyTo(filled(64, 48, ORANGE));
        Set<Integer> used = colours(result);
        assertTrue(used.contains(Color.WHITE));
        assertTrue(used.contains(ORANGE));

        int[] pixels = new int[64 * 48];
        java.util.Arrays.fill(pixels, ORANGE);
        Bitmap decoded = Bitmap.createBitmap(pixels, 64, 48, Bitmap.Config.ARGB_8888);  // immutable, as a decoded photo
        ImageEffect droste = create(EffectType.PolaroidDrosteEffect);
        // The source is built from a pixel array and is immutable, like a decoded photo. It must
        // not be recycled by the effect.
        droste.intParameters[1].setValue(100);
        assertNotNull(droste.applyTo(decoded));
        assertTrue("the photo is still there", !decoded.isRecycled());

        ImageCache.resultBitmap = filled(120, 100, ORANGE);
        // BigPicture is applied to the current picture itself, and its corner must be fully
        // opaque.
        Bitmap bigPicture = create(EffectType.BigPicture).applyTo(ImageCache.resultBitmap);
        assertEquals("its background, with the shadow on", 255, Color.alpha(bigPicture.getPixel(0, 0)));
    }

    @Test
    public void renderSnowAddsWhiteFlakes() {
        Bitmap result = create(EffectType.Snow).applyTo(filled(64, 48, Color.BLACK));
        int bright = 0;
        // On black, any colour with all three channels above 128 counts as a flake.
        for (int pixel : colours(result))
            if (Color.red(pixel) > 128 && Color.green(pixel) > 128 && Color.blue(pixel) > 128) bright++;
        assertTrue(bright > 0);

        assertTrue(colours(create(EffectType.Clouds).applyTo(filled(100, 100, ORANGE))).size() > 50);
        ImageEffect stars = create(EffectType.Stars);
        // Colour 1 is set to blue and flag 0 is cleared. Both the black ground and blue keep red
        // at 0, so every pixel must stay below 64.
        stars.choiceParameters[1].setColor(Color.BLUE);
        stars.boolParameters[0].enabled = false;
        for (int pixel : colours(stars.applyTo(filled(200, 200, Color.BLACK))))
            assertTrue("blue stars: " + Integer.toHexString(pixel), Color.red(pixel) < 64);
        assertEquals("white is above the sand's coverage", Color.WHITE,
                create(EffectType.SandsOfTime).applyTo(filled(40, 40, Color.WHITE)).getPixel(20, 20));
    }

    @Test(timeout = 20000)
    public void patternsFillTheCanvasWithTheirColours() {
        ImageEffect checkerboard = create(EffectType.Checkerboard);
        Set<Integer> used = colours(checkerboard.applyTo(filled(64, 48, ORANGE)));
        Set<Integer> expected = new HashSet<>();
        // The orange input must be fully covered, leaving exactly the two chosen colours.
        expected.add(checkerboard.choiceParameters[0].getColor());
        expected.add(checkerboard.choiceParameters[1].getColor());
        assertEquals(expected, used);

        // Random sized dots, drawn as squares.
        ImageEffect dots = create(EffectType.RandomSizedDots);
        dots.boolParameters[1].enabled = true;
        Set<Integer> palette = new HashSet<>();
        for (int i = 0; i < 5; i++) palette.add(dots.extraParameters[i].getColor());
        used = colours(dots.applyTo(filled(64, 48, ORANGE)));
        // Keeps only the palette colours. At least three of the five must appear on the canvas.
        used.retainAll(palette);
        assertTrue("dots in palette colours: " + used, used.size() >= 3);
    }

    @Test
    public void reflectionMirrorsThePhotoBelowIt() {
        Bitmap source = filled(64, 48, ORANGE);
        // The bottom row, y = 47, is blue and the rest orange, so the row order in the mirror can
        // be seen.
        for (int x = 0; x < 64; x++) source.setPixel(x, 47, Color.BLUE);
        Bitmap result = create(EffectType.WetFloorReflection).applyTo(source);
        assertTrue(result.getHeight() > 48);
        assertEquals(ORANGE, result.getPixel(10, 0));
        assertEquals(Color.BLUE, result.getPixel(10, 47));
        // The bottom row comes first in the reflection, fainter.
        int reflected = result.getPixel(10, 48);
        assertTrue(Color.blue(reflected) > Color.red(reflected));
    }
}
