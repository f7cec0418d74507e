/*
 * Checks that shape effects render through applyTo centred on the origin they are given. Each test
 * fills a bitmap with one colour using photo, sets up a preset shape, a clip-art shape, a text
 * shape or a speech bubble, renders it, and then reads single pixels or the box that ink finds
 * around everything unlike the background. Calling plain first leaves each drawn pixel exactly
 * red, so most checks can use assertEquals. One test also measures a path decoded by
 * PathUtils.createPath.
 */
package app.zalleza.Shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalleza.ImageCache;
import app.zalleza.ImageEffect.EffectType;
import util.PathUtils;

/** Shapes, clip art, text and speech bubbles drawn by applyTo at their origin. */
@RunWith(RobolectricTestRunner.class)
public class ShapesTest {

    /**
     * Any pixel that differs from the one fill colour afterwards was drawn by the shape.
     */
    private static Bitmap photo(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Only the fill, in one colour: no outline, outline layers, 3D, glow, shadow or gradient. */
    private static void plain(EffectShape shape) {
        shape.setOutlineEnabled(false);
        shape.setOutlineEffectEnabled(false);
        shape.setThreeDEnabled(false);
        shape.setGlowEnabled(false);
        shape.setShadowEnabled(false);
        shape.boolParameters[14].enabled = false;
        shape.choiceParameters[0].setColor(Color.RED);
    }

    @Test
    public void presetShapeDrawsItsOutlineAtTheOrigin() {
        Bitmap white = photo(100, 100, Color.WHITE);
        PresetShape star = new PresetShape(EffectType.Shape1, white);   // Basic: the five-point star, 40 px
        plain(star);
        star.setOrigin(new PointF(40, 60));

        Bitmap out = star.applyTo(white);
        // With the 40 px star centred on (40, 60), (40, 48) lies 12 px up inside the top spike.
        // (22, 42) lies 18 px up and left, inside the star's box but outside its outline. (40, 78)
        // lies 18 px below, between the lower spikes.
        assertEquals(Color.RED, out.getPixel(40, 60));
        assertEquals(Color.RED, out.getPixel(40, 48));           // the top spike
        assertEquals(Color.WHITE, out.getPixel(22, 42));         // its box's corners stay empty
        assertEquals(Color.WHITE, out.getPixel(40, 78));         // between the two lower spikes
        // This point is 40 px right of the origin, past the star's box.
        assertEquals(Color.WHITE, out.getPixel(80, 60));
    }

    @Test
    public void clipArtShapeDrawsItsOutlineAtTheOrigin() {
        Bitmap white = photo(100, 100, Color.WHITE);
        ClipArtShapeTool heart = new ClipArtShapeTool(EffectType.ClipArt1, white);
        heart.setCategory(5);                                     // Hearts
        // The frame is chosen after the category, so frame 0 belongs to the category just set.
        heart.onFrameChanged(0);
        plain(heart);
        heart.setAngle(0);
        heart.boolParameters[12].enabled = heart.boolParameters[13].enabled = false;
        heart.setOrigin(new PointF(50, 50));

        Bitmap out = heart.applyTo(white);
        Rect ink = ink(out, Color.WHITE);
        // Both centre coordinates fall within 2 px of the origin, which shows the heart is drawn
        // around (50, 50) and not from its corner.
        assertEquals(50, ink.centerX(), 2);
        assertEquals(50, ink.centerY(), 2);
        assertEquals(Color.RED, out.getPixel(50, 55));
        // The box's top edge comes from the two lobes, so two pixels below it in the centre column
        // is the gap between them.
        assertEquals(Color.WHITE, out.getPixel(50, ink.top + 2)); // the notch between the lobes
        // The heart narrows to its point, so the lower-left corner of its box stays empty.
        assertEquals(Color.WHITE, out.getPixel(ink.left + 1, ink.bottom - 2));
    }

    /** Encoded outlines: each curve takes three points, and a shape whose data does not start at 0 is still centred. */
    @Test
    public void encodedOutlinesAreReadByWholeCurvesAndCentred() {
        Path heart = PathUtils.createPath(ImageCache.getShapes()[5].shapes[0], 200, 200, 400, 400, false, false, false);
        PathMeasure measure = new PathMeasure(heart, false);
        float length = 0;
        // getLength measures only the current contour, so the loop adds up every contour, moving
        // on with nextContour.
        do length += measure.getLength(); while (measure.nextContour());
        // An outline that was read wrongly would wander and run long; 1500 px is the bound set for
        // a heart of 400 px.
        assertTrue("outline of a 400 px heart: " + length, length < 1500);

        Bitmap white = photo(100, 100, Color.WHITE);
        ClipArtShapeTool zap = new ClipArtShapeTool(EffectType.ClipArt1, white);
        zap.setCategory(14);                                      // Zap: its data starts right of 0
        zap.onFrameChanged(0);
        plain(zap);
        zap.setAngle(0);
        zap.boolParameters[12].enabled = zap.boolParameters[13].enabled = false;
        zap.setOrigin(new PointF(50, 50));
        // The zap data starts right of 0, so this passes only if the shape is centred by where its
        // outline lies, not by the origin of its data.
        assertEquals(50, ink(zap.applyTo(white), Color.WHITE).centerX(), 2);
    }

    @Test
    public void textIsDrawnInTheGivenFontAtTheOrigin() {
        Bitmap white = photo(200, 100, Color.WHITE);
        TextShape text = new TextShape(RuntimeEnvironment.getApplication(), EffectType.Text, white, 0);
        plain(text);
        text.textParameters[0].setValue("Hello");
        text.setOrigin(new PointF(100, 60));                     // baseline centre
        text.sliderParameters[0].setIndex(4);
        Bitmap first = text.applyTo(white);
        Rect ink = ink(first, Color.WHITE);
        assertEquals(100, ink.centerX(), 3);
        // The ink stays within 2 px below the baseline at y 60 and rises more than 10 px above it.
        assertTrue(ink.bottom <= 62 && ink.top < 50);

        text.sliderParameters[0].setIndex(5);                    // another asset font
        // sameAs compares every pixel, so switching to font 5 must change at least one.
        assertFalse(first.sameAs(text.applyTo(white)));
        text.sliderParameters[0].setIndex(4);
        text.boolParameters[7].enabled = true;                   // bold: for the built-in fonts only
        // Font 4 is an asset font, so turning on bold must give the same pixels.
        assertTrue(first.sameAs(text.applyTo(white)));
    }

    @Test
    public void speechBubbleDrawsBodyTailAndText() {
        Bitmap blue = photo(200, 150, Color.BLUE);
        SpeechBubbleShape bubble = new SpeechBubbleShape(RuntimeEnvironment.getApplication(), EffectType.SpeechBubble, blue);
        bubble.setShadowEnabled(false);
        // The 80 x 48 body spans x 60 to 140 and y 26 to 74.
        bubble.setOrigin(new PointF(100, 50));                   // 80 x 48 body
        bubble.setTailPoint(new PointF(170, 130), 0);
        bubble.subShape.textParameters[0].setValue("Hi");

        Bitmap out = bubble.applyTo(blue);
        int body = out.getPixel(70, 50);
        // Over a blue photo only red and green are checked, so any light body colour passes,
        // whatever its blue.
        assertTrue(Integer.toHexString(body), Color.red(body) > 200 && Color.green(body) > 200);
        // (160, 119) lies outside the body box, 10 px short of the tail point, on the way from the
        // body's lower right.
        int tail = out.getPixel(160, 119);
        assertNotEquals(Color.BLUE, tail);
        // (60, 130) lies below the body on the side away from the tail, and (190, 20) lies above
        // and to the right of it.
        assertEquals(Color.BLUE, out.getPixel(60, 130));
        assertEquals(Color.BLUE, out.getPixel(190, 20));
        int text = 0;                                             // black text in the body's middle
        for (int y = 40; y < 60; y++)
            for (int x = 85; x < 115; x++)
                if (out.getPixel(x, y) == Color.BLACK) text++;
        // Only exactly black pixels are counted, so anti-aliased edge pixels do not add to the
        // total.
        assertTrue("text pixels: " + text, text > 10);
    }

    private static Rect ink(Bitmap b, int background) {
        // The box starts inverted, so the first pixel unlike the background sets left and top, and
        // every such pixel is passed to Rect.union; if none differs, the box stays inverted.
        Rect r = new Rect(b.getWidth(), b.getHeight(), -1, -1);
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (b.getPixel(x, y) != background) r.union(x, y);
        return r;
    }
}
