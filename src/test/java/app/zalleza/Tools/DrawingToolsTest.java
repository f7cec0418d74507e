/*
 * Runs the editor's drawing tools straight on small bitmaps. Each test builds a 64 x 48 one-colour
 * photo, sets a tool's parameters, and adds the touch points or stamps a finger would produce. It
 * then calls applyTo, or cropBitmap for the crop tool, and checks chosen pixels or sizes. Opacity
 * is set to 100 where exact colours are compared.
 */
package app.zalleza.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zalleza.Activity.CropTool;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.Shape.StampTool;

/** The drawing tools applied to a bitmap, as the editor applies them after the touches. */
@RunWith(RobolectricTestRunner.class)
public class DrawingToolsTest {

    private static Bitmap photo(int color) {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void pencilStrokeLeavesItsColourAlongThePath() {
        Bitmap white = photo(Color.WHITE);
        PencilTool pencil = new PencilTool(white);
        pencil.intParameters[1].setValue(100);                 // opacity
        pencil.choiceParameters[0].setColor(Color.RED);
        pencil.addPath();
        // Thirteen points run along y 24, from x 8 to x 56.
        for (int x = 8; x <= 56; x += 4) pencil.addPointToLastPath(new PointF(x, 24));

        Bitmap out = pencil.applyTo(white);
        assertEquals(Color.RED, out.getPixel(32, 24));
        // One pixel above the line is still red, so the stroke is more than 1 px thick.
        assertEquals(Color.RED, out.getPixel(12, 23));
        assertEquals(Color.WHITE, out.getPixel(32, 20));
        // The last two points are at x 52 and 56, so the stroke stops at x 54, well short of x 60.
        assertEquals(Color.WHITE, out.getPixel(60, 24));       // the stroke ends at the last midpoint
        assertEquals(Color.WHITE, white.getPixel(32, 24));     // drawn on a copy
    }

    /** The magic pen stamps where the finger moves, also right after an undo has emptied it. */
    @Test
    public void magicPenStampsAfterItWasEmptied() {
        Bitmap white = photo(Color.WHITE);
        StampTool pen = new StampTool(white, EffectType.ToolsMagicPen);
        pen.resetShapes();
        pen.addShapeAt(new PointF(32, 24));
        // Any colour other than white counts, since only whether something was stamped matters.
        assertNotEquals(Color.WHITE, pen.applyTo(white).getPixel(32, 24));
    }

    @Test
    public void eraserClearsItsStrokeToTransparent() {
        Bitmap white = photo(Color.WHITE);
        EraserTool eraser = new EraserTool(white);              // 10 px, round caps
        eraser.addPath();
        // The points run down the whole height at x 32, every 6 px.
        for (int y = 0; y <= 48; y += 6) eraser.addPointToLastPath(new PointF(32, y));

        Bitmap out = eraser.applyTo(white);
        // An alpha of 0 shows the pixel was cleared, not painted white.
        assertEquals(0, Color.alpha(out.getPixel(32, 20)));
        // (28, 30) is 4 px from the line, inside the 5 px half-width, while (20, 20) is 12 px away
        // and stays white.
        assertEquals(0, Color.alpha(out.getPixel(28, 30)));
        assertEquals(Color.WHITE, out.getPixel(20, 20));
    }

    @Test
    public void gradientRunsFromItsFirstToItsSecondColour() {
        GradientTool gradient = new GradientTool(EffectType.Gradient);
        gradient.intParameters[0].setValue(100);               // opacity
        gradient.choiceParameters[0].setColor(Color.RED);
        gradient.choiceParameters[1].setColor(Color.BLUE);

        Bitmap out = gradient.applyTo(photo(Color.WHITE));     // angle 0: left to right
        assertTrue(Color.red(out.getPixel(2, 24)) > 240 && Color.blue(out.getPixel(2, 24)) < 15);
        assertTrue(Color.blue(out.getPixel(61, 24)) > 240 && Color.red(out.getPixel(61, 24)) < 15);
        int middle = out.getPixel(32, 24);
        // Halfway across, red and blue are about even.
        assertTrue(Math.abs(Color.red(middle) - Color.blue(middle)) < 20);
        // At angle 0 the colour depends only on x, so two rows in the same column match.
        assertEquals(out.getPixel(10, 3), out.getPixel(10, 44));

        gradient.intParameters[1].setValue(90);                // top to bottom
        gradient.boolParameters[0].enabled = true;             // colours swapped
        out = gradient.applyTo(photo(Color.WHITE));
        // Swapped at 90 degrees, the top rows come out blue and the bottom rows red.
        assertTrue(Color.blue(out.getPixel(32, 1)) > 200 && Color.red(out.getPixel(32, 1)) < 40);
        assertTrue(Color.red(out.getPixel(32, 46)) > 200 && Color.blue(out.getPixel(32, 46)) < 40);
    }

    @Test
    public void cropGivesTheSelectedSize() {
        Bitmap photo = photo(Color.WHITE);
        photo.setPixel(16, 12, Color.RED);
        CropTool crop = new CropTool();
        crop.setImage(photo, true);                            // half the picture: 32 x 24
        crop.setCenter(new PointF(32, 24));
        Bitmap out = crop.cropBitmap(photo);
        assertEquals(32, out.getWidth());
        assertEquals(24, out.getHeight());
        // The 32 x 24 box centred on (32, 24) starts at (16, 12), so the red pixel set there ends
        // up at (0, 0).
        assertEquals(Color.RED, out.getPixel(0, 0));

        crop.sliderParameters[0].setIndex(11);                 // 16 : 9
        crop.setImage(photo, false);
        // At 16 : 9 the 32 px width gives 32 * 9 / 16 = 18 px of height.
        assertEquals(18, crop.cropBitmap(photo).getHeight());

        crop.setCenter(new PointF(60, 24));                    // reaching past the right edge
        // Centred on x 60, the 32 px box spans x 44 to 76; the picture ends at x 64, which leaves
        // 20 px.
        assertEquals(20, crop.cropBitmap(photo).getWidth());
        crop.setCenter(new PointF(200, 24));                   // off the picture
        // Centred on x 200, the box spans x 184 to 216, all past the picture, so no bitmap is
        // returned.
        assertEquals(null, crop.cropBitmap(photo));
    }
}
