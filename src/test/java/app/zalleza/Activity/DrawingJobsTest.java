package app.zalleza.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.zalleza.EditorHarness;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.R;

/** Drawing jobs run in the real editor: its buttons, touches on ToolsView, its settings screen, Done. */
@RunWith(RobolectricTestRunner.class)
public class DrawingJobsTest {

    private MainActivity editor;
    private ToolsView view;
    private long time;

    // ---- pencil, eraser, line, polyline, polygon, magic pen

    @Test
    public void pencilStrokeThenEraserStroke() throws Exception {
        start(64, 48);
        click(R.id.L);
        click(R.id.L9);
        drag(10, 24, 54, 24);
        click(R.id.L9);
        settings(null);
        done();
        assertHalfBlack(pixel(32, 24)); // black line at the default 50% opacity
        assertEquals(Color.WHITE, pixel(32, 6));

        click(R.id.R8);
        drag(32, 4, 32, 44);
        click(R.id.R8);
        settings(null);
        done();
        assertEquals(0, Color.alpha(pixel(32, 12)));
        assertEquals(0, Color.alpha(pixel(32, 24)));
        assertEquals(Color.WHITE, pixel(10, 12));
        assertHalfBlack(pixel(14, 24));
    }

    @Test
    public void lineSnapsToTheAxis() throws Exception {
        start(64, 48);
        click(R.id.L);
        click(R.id.v9);
        drag(10, 20, 54, 26); // 6 px off horizontal: snapped to y 20
        click(R.id.v9);
        settings(null);
        done();
        assertHalfBlack(pixel(32, 20));
        assertHalfBlack(pixel(52, 20));
        assertEquals(Color.WHITE, pixel(32, 23));
        assertEquals(Color.WHITE, pixel(52, 25));
    }

    @Test
    public void polylinePointsAreAddedMovedAndDeletedThenPolygonCloses() throws Exception {
        start(64, 48);
        choose(EffectType.Polyline);
        drag(10, 10, 50, 10);         // first touch: A, dragged out to B
        tap(50, 40);                  // C appended
        drag(50, 10, 50, 20);         // B's handle moved down
        tap(50 + 3 * 16 / 5f, 20);    // the bin beside the selected point B (3 handle sizes right)
        choose(EffectType.Polyline);
        settings(null);
        done();
        assertStroke(30, 25);                      // A-C
        assertEquals(Color.WHITE, pixel(30, 10));  // A-B gone
        assertEquals(Color.WHITE, pixel(50, 15));  // B-C gone

        choose(EffectType.Polygon);
        drag(20, 44, 60, 44);
        tap(60, 30);
        choose(EffectType.Polygon);
        settings(null);
        done();
        assertStroke(40, 37);  // closing edge R-P
        assertStroke(60, 37);  // Q-R
    }

    @Test
    public void magicPenStampsAlongTheFinger() throws Exception {
        start(64, 48);
        click(R.id.L);
        click(R.id.x9);
        drag(8, 24, 56, 24);
        click(R.id.x9);
        settings(null);
        done();
        // 10 px hearts at least 15 px apart, each turned at random: at x 8, 27.2 and 46.4.
        for (int x : new int[]{8, 27, 46})
            assertTrue("a stamp at " + x, count(x, 24, 3, 3, p -> Color.red(p) > Color.green(p) + 40) > 30);
        assertEquals(0, count(32, 6, 31, 4, p -> p != Color.WHITE));
        assertEquals(0, count(32, 42, 31, 4, p -> p != Color.WHITE));
    }

    // ---- gradients, image fill, round corners, new file

    @Test
    public void gradientsRunFromTheirFirstToTheirSecondColour() throws Exception {
        // Each gradient at its default 50% opacity over a white photo.
        gradient(R.id.k9, null);                           // two colours, left to right
        assertNear(half(Color.rgb(0, 128, 255)), pixel(0, 24));
        assertNear(half(Color.rgb(128, 0, 128)), pixel(63, 24));
        gradient(R.id.T9, null);                           // radial: centre colour, surround colour
        assertNear(half(Color.rgb(0, 128, 255)), pixel(32, 24));
        assertNear(half(Color.rgb(128, 0, 128)), pixel(0, 0));
        gradient(0, EffectType.MCGradient);                // ten colours: red first, cyan last
        assertNear(half(Color.RED), pixel(0, 24));
        assertNear(half(Color.CYAN), pixel(63, 24));
        gradient(R.id.w9, null);                           // colorize: white maps to the ramp's last colour
        assertNear(half(Color.rgb(0xFC, 0x5E, 0x4D)), pixel(10, 10));
        gradient(R.id.d9, null);                           // four corners
        assertNear(half(Color.YELLOW), pixel(0, 0));
        assertNear(half(Color.RED), pixel(63, 0));
        assertNear(half(Color.CYAN), pixel(0, 47));
        assertNear(half(Color.BLUE), pixel(63, 47));
        gradient(0, EffectType.ConicalGradient);           // white to black around the centre, opaque
        int dark = 0, light = 0;
        for (int x = 0; x < 64; x++) {
            int r = Color.red(pixel(x, 4));
            if (r < 64) dark++;
            if (r > 192) light++;
        }
        assertTrue(dark > 5 && light > 5);
    }

    @Test
    public void imageFillRoundCornersAndNewFile() throws Exception {
        start(64, 48, Color.RED);
        choose(EffectType.ImageFill);                      // settings first, then applied at once
        settings(null);
        assertNear(Color.rgb(255, 128, 128), pixel(32, 24)); // white at 50% over red

        click(R.id.L);
        click(R.id.ca);                                    // round corners: applied on the first open
        settings(null);
        done();
        assertEquals(0, Color.alpha(pixel(0, 0)));
        assertEquals(255, Color.alpha(pixel(32, 24)));

        click(R.id.t);
        click(R.id.X8);                                    // new file: choose 32 x 32
        settings(screen -> ((android.widget.Spinner) screen.findViewById(R.id.sj)).setSelection(1));
        Bitmap blank = view.getBitmap();
        assertEquals(32, blank.getWidth());
        assertEquals(32, blank.getHeight());
        assertEquals(Color.WHITE, blank.getPixel(16, 16));
    }

    private void gradient(int button, EffectType type) throws Exception {
        start(64, 48);
        if (type != null) {
            choose(type);
        } else {
            click(button == R.id.w9 ? R.id.n : R.id.L);
            if (button != R.id.w9) click(R.id.v);
            click(button);
        }
        done();
    }

    private static int half(int color) {
        return Color.rgb((Color.red(color) + 255) / 2, (Color.green(color) + 255) / 2, (Color.blue(color) + 255) / 2);
    }

    private static void assertNear(int expected, int actual) {
        boolean near = Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
        assertTrue("expected ~" + Integer.toHexString(expected) + " got " + Integer.toHexString(actual), near);
    }

    // ---- preset shapes

    @Test
    public void presetShapeOfEachCategoryIsAppliedAsItsOutline() throws Exception {
        for (int category = 0; category < 6; category++) { // Basic, Arrows, Stars, Crosses, Hearts, Various
            final int c = category;
            start(320, 240);                                  // shown at scale 1; the shape is 128 px
            click(R.id.h);
            click(R.id.ia);
            click(R.id.ia);                                   // again: its settings
            settings(screen -> pick(screen, c, 0));
            done();
            assertColourful("category " + c + " centre", pixel(160, 120));  // the fill
            assertGrey("category " + c + " box corner", pixel(99, 59));     // no fill in the corner
        }
    }

    @Test
    public void shapeIsMovedRotatedAndResizedWithTwoFingers() throws Exception {
        start(320, 240);
        click(R.id.h);
        click(R.id.ia);
        click(R.id.ia);
        settings(screen -> pick(screen, 0, 1));               // Basic: the square, 128 px at the centre
        drag(160, 120, 200, 120);                             // moved 40 px right
        // Two fingers on a diagonal through the centre: turned 45 degrees; closed in until the first
        // finger is the corner of a 60 px box.
        touch(MotionEvent.ACTION_DOWN, 160, 80);
        pointer(MotionEvent.ACTION_POINTER_DOWN, 160, 80, 240, 160);
        for (int i = 1; i <= 4; i++) pointer(MotionEvent.ACTION_MOVE, 160 + 2.5f * i, 80 + 2.5f * i, 240 - 2.5f * i, 160 - 2.5f * i);
        pointer(MotionEvent.ACTION_POINTER_UP, 170, 90, 230, 150);
        touch(MotionEvent.ACTION_UP, 170, 90);
        done();
        // A diamond around (200, 120) reaching 42 px out along the axes, 57 with its outline bands.
        assertColourful("right of the centre", pixel(230, 120));
        assertColourful("left of the centre", pixel(170, 120));
        assertGrey("beyond the resized shape", pixel(260, 120));
        assertGrey("corner of an unturned box", pixel(173, 93));
    }

    @Test
    public void shapeOptionsFromTheSettingsAreApplied() throws Exception {
        // A 128 px circle at (160, 120); probes 11 px beyond its edge, up-left and 23 px down-right.
        shapeVariant(R.id.ma, screen -> check(screen, "Fill", false));            // outline, no fill
        assertEquals(Color.WHITE, pixel(160, 120));
        assertDark(pixel(107, 67));                                                // outline bands kept
        shapeVariant(R.id.na, screen -> check(screen, "Outline Effect", false));  // outline tool off
        assertColourful("fill", pixel(160, 120));
        assertEquals(Color.WHITE, pixel(107, 67));
        shapeVariant(R.id.oa, screen -> check(screen, "Shadow", false));          // shadow off
        assertEquals(Color.WHITE, pixel(221, 181));
        shapeVariant(R.id.oa, null);                                               // shadow on
        assertGrey("shadow", pixel(221, 181));
        assertTrue(Color.red(pixel(221, 181)) < 230);
        shapeVariant(R.id.la, null);                                               // glow halo
        int glow = pixel(108, 68);
        assertTrue(Integer.toHexString(glow), Color.blue(glow) > Color.red(glow) + 40);
        shapeVariant(R.id.ka, null);                                               // 3D extrusion, down-right
        int depth = pixel(220, 180);
        assertTrue(Integer.toHexString(depth), Color.red(depth) > Color.blue(depth) + 40 && Color.red(depth) < 200);
    }

    /** The circle placed with the shape tool, then the variant's button, its settings, Done. */
    private void shapeVariant(int button, Consumer<ParametersActivity> change) throws Exception {
        start(320, 240);
        click(R.id.h);
        click(R.id.ia);
        click(R.id.ia);
        settings(screen -> pick(screen, 0, 0));
        click(button);
        settings(change);
        done();
    }

    private static void check(ParametersActivity screen, String label, boolean checked) {
        for (int id : new int[]{R.id.O5, R.id.P5, R.id.Q5, R.id.R5, R.id.S5}) {
            android.widget.CheckBox box = screen.findViewById(id);
            if (box.getVisibility() == View.VISIBLE && box.getText().toString().equals(label)) {
                box.setChecked(checked);
                return;
            }
        }
        throw new AssertionError("no check box " + label);
    }

    // ---- clip art

    @Test
    public void clipArtOfEachCategoryIsPlacedAndApplied() throws Exception {
        int grey = 0xFF7F8081;                                // no palette colour: a white clip art shows too
        for (int category = 0; category < 16; category++) {
            final int c = category;
            start(96, 72, grey);
            click(R.id.h);
            click(R.id.l8);                                   // placed at the centre, its look random
            click(R.id.H);                                    // settings button
            settings(screen -> pick(screen, c, 0));
            done();
            assertTrue("category " + c + " drew nothing", count(48, 36, 47, 35, p -> p != grey) > 100);
        }
    }

    // ---- text

    @Test
    public void typedTextIsDrawnInTheChosenFont() throws Exception {
        Bitmap font4 = text("Hello", 4, null);
        assertTrue(inked(font4) > 200);                       // text pixels where the text stands
        assertTrue(inked(font4) > inked(text("I", 4, null)));
        assertFalse(font4.sameAs(text("Hello", 5, null)));    // another asset font
        Bitmap style4 = text("Hello", 4, false);
        assertTrue(style4.sameAs(text("Hello", 4, true)));     // bold is for the built-in fonts only
        assertFalse(text("Hello", 0, false).sameAs(text("Hello", 0, true)));
    }

    @Test
    public void textIsMovedAndResizedWithTwoFingersThenApplied() throws Exception {
        start(320, 240);
        click(R.id.K);
        click(R.id.Da);
        click(R.id.Da);
        settings(screen -> {
            ((android.widget.EditText) screen.findViewById(R.id.y7)).setText("Hello");
            ((android.widget.Spinner) screen.findViewById(R.id.sj)).setSelection(4);
        });
        drag(160, 105, 160, 165);                              // moved 60 px down
        touch(MotionEvent.ACTION_DOWN, 150, 165);
        pointer(MotionEvent.ACTION_POINTER_DOWN, 150, 165, 170, 165);
        for (int i = 1; i <= 5; i++) pointer(MotionEvent.ACTION_MOVE, 150 - 18 * i, 165, 170 + 18 * i, 165);
        pointer(MotionEvent.ACTION_POINTER_UP, 60, 165, 260, 165);
        touch(MotionEvent.ACTION_UP, 60, 165);
        done();
        android.graphics.Rect ink = inkBounds(view.getBitmap());
        assertTrue("text widened to the fingers: " + ink, ink.width() > 190);
        assertTrue("text moved down: " + ink, ink.centerY() > 135);
    }

    @Test
    public void textVariantsDrawTheirEffect() throws Exception {
        textVariant(R.id.Fa);                                  // glow: a faint sky-blue halo
        assertTrue(count(80, 60, 79, 59, p -> Color.red(p) > 180 && Color.blue(p) > Color.red(p) + 10) > 300);
        textVariant(R.id.Ea);                                  // 3D: an extrusion in the 3D colour
        assertTrue(count(80, 60, 79, 59, p -> p == 0xFF5A2A00) > 300);
        textVariant(R.id.Ha);                                  // shadow: grey below right of the text
        int before = count(80, 60, 79, 59, p -> p != Color.WHITE);
        textVariant(R.id.Ha, screen -> check(screen, "Shadow", false));
        assertTrue(count(80, 60, 79, 59, p -> p != Color.WHITE) < before);
    }

    private void textVariant(int button) throws Exception {
        textVariant(button, null);
    }

    /** "Hello" placed with the text tool, then the variant's button, its settings, Done. */
    private void textVariant(int button, Consumer<ParametersActivity> change) throws Exception {
        start(160, 120);
        click(R.id.K);
        click(R.id.Da);
        click(R.id.Da);
        settings(screen -> {
            ((android.widget.EditText) screen.findViewById(R.id.y7)).setText("Hello");
            ((android.widget.Spinner) screen.findViewById(R.id.sj)).setSelection(4);
        });
        click(button);
        settings(change);
        done();
    }

    /**
     * Text typed in the settings, in the font of the font list at index font, applied at the centre.
     * Bold is offered by the text style tool only, which has no button in the layout.
     */
    private Bitmap text(String typed, int font, Boolean bold) throws Exception {
        start(160, 120);
        if (bold == null) {
            click(R.id.K);
            click(R.id.Da);
            click(R.id.Da);
        } else {
            choose(EffectType.TextStyle);
            choose(EffectType.TextStyle);
        }
        settings(screen -> {
            ((android.widget.EditText) screen.findViewById(R.id.y7)).setText(typed);
            ((android.widget.Spinner) screen.findViewById(R.id.sj)).setSelection(font);
            if (bold != null) check(screen, "Bold", bold);
        });
        done();
        return view.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    private static int inked(Bitmap b) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (b.getPixel(x, y) != Color.WHITE) n++;
        return n;
    }

    private static android.graphics.Rect inkBounds(Bitmap b) {
        android.graphics.Rect r = new android.graphics.Rect(b.getWidth(), b.getHeight(), -1, -1);
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (b.getPixel(x, y) != Color.WHITE) r.union(x, y);
        return r;
    }

    // ---- speech bubbles

    @Test
    public void speechBubbleOfEachStyleWithItsTailDraggedAndItsText() throws Exception {
        for (int style = 0; style < 6; style++) {  // tails Talk, Curved1, Curved2, Jagged, Circles, none; as many bodies
            final int c = style;
            start(320, 240, Color.BLUE);
            click(R.id.I);                                     // a 128 x 76 bubble at the centre
            click(R.id.wa);                                    // its settings
            settings(screen -> pick(screen, c, c));            // tail style, body outline
            drag(128, 196, 250, 215);                          // the tail tip, from under the bubble
            click(R.id.Da);                                    // the bubble's text
            settings(screen -> ((android.widget.EditText) screen.findViewById(R.id.y7)).setText("Hi"));
            done();
            String what = "style " + c;
            assertEquals(what + " body", 0, count(160, 120, 35, 20, p -> p == Color.BLUE));
            assertTrue(what + " text", count(160, 120, 35, 20, p -> Color.red(p) + Color.green(p) + Color.blue(p) < 150) > 20);
            assertEquals(what + " tail at the dragged tip", c < 5, count(250, 215, 10, 10, DrawingJobsTest::bubble) > 5);
            assertEquals(what + " old tip", 0, count(128, 196, 6, 6, DrawingJobsTest::bubble));
            for (int[] corner : new int[][]{{2, 2}, {317, 2}, {2, 237}, {317, 237}})
                assertEquals(what + " corner", Color.BLUE, pixel(corner[0], corner[1]));
        }
    }

    /** Pixels in the box around (cx, cy) that pass the test. */
    private int count(int cx, int cy, int rx, int ry, java.util.function.IntPredicate test) {
        int n = 0;
        for (int y = cy - ry; y <= cy + ry; y++)
            for (int x = cx - rx; x <= cx + rx; x++)
                if (test.test(pixel(x, y))) n++;
        return n;
    }

    /** Bubble white, grey or black: not the blue photo nor a shadow over it. */
    private static boolean bubble(int p) {
        return Color.blue(p) < Color.red(p) + Color.green(p) + 40;
    }

    // ---- selection

    @Test
    public void effectIsAppliedInsideAnOvalSelectionOnly() throws Exception {
        start(64, 48);
        click(R.id.I8);                                        // Crop to Selection: a box of half the picture at its centre
        View selectionSettings = button(editor.getWindow().getDecorView(), "Selection settings");
        assertTrue(selectionSettings.isShown());
        selectionSettings.performClick();
        settings(screen -> {
            check(screen, "Oval", true);
            ((android.widget.Spinner) screen.findViewById(R.id.sj)).setSelection(2);   // 1 : 1
        });
        click(R.id.n);
        click(R.id.t9);                                        // Invert
        done();
        assertDark(pixel(32, 24));                             // inside: 32 x 32 oval around the centre
        assertDark(pixel(32, 11));
        assertEquals(Color.WHITE, pixel(32, 5));               // above the square
        assertEquals(Color.WHITE, pixel(18, 10));              // the square's corner, outside the oval
        assertEquals(Color.WHITE, pixel(5, 24));               // beside it
    }

    @Test
    public void selectionBoxIsMovedAndResizedByTouchThenCropped() throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(photo).drawRect(32, 0, 64, 48, blue);       // left half red, right half blue
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "halves.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        start(file);
        click(R.id.I8);                                        // the box 16..48 x 12..36
        drag(32, 24, 44, 24);                                  // moved right: 28..60
        drag(28, 36, 34, 40);                                  // its corner handle: 20 x 32 around (44, 24)
        click(R.id.I8);
        Bitmap cropped = view.getBitmap();
        assertEquals(20, cropped.getWidth(), 2);                // give or take whole-pixel rounding
        assertEquals(32, cropped.getHeight(), 2);
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));      // all of it from the blue half
        assertEquals(Color.BLUE, cropped.getPixel(cropped.getWidth() - 1, cropped.getHeight() - 1));
    }

    @Test
    public void twoFingersSpreadingInTheSelectionToolZoomIn() throws Exception {
        start(64, 48, Color.RED);
        click(R.id.I8);
        int before = reddishOnScreen();
        touch(MotionEvent.ACTION_DOWN, 28, 24);
        pointer(MotionEvent.ACTION_POINTER_DOWN, 28, 24, 36, 24);
        for (int i = 1; i <= 4; i++) pointer(MotionEvent.ACTION_MOVE, 28 - 4 * i, 24, 36 + 4 * i, 24);
        assertTrue(reddishOnScreen() > before);                // the picture fills more of the view

        start(64, 48, Color.RED);                              // fingers put down close together
        click(R.id.I8);
        touch(MotionEvent.ACTION_DOWN, 28, 24);
        pointer(MotionEvent.ACTION_POINTER_DOWN, 28, 24, 28.5f, 24);
        for (int i = 1; i <= 4; i++) pointer(MotionEvent.ACTION_MOVE, 28 - 4 * i, 24, 28.5f, 24);
        assertTrue(reddishOnScreen() > before);
    }

    private int reddishOnScreen() {
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        int n = 0;
        for (int y = 0; y < screen.getHeight(); y++)
            for (int x = 0; x < screen.getWidth(); x++)
                if (Color.red(screen.getPixel(x, y)) > Color.blue(screen.getPixel(x, y)) + 60) n++;
        return n;
    }

    // ---- cutout, frame with a shape mask

    @Test
    public void photoIsCutOutToAShapeAndFramedInAHeart() throws Exception {
        start(64, 48, Color.RED);
        click(R.id.L);
        click(R.id.ja);                                        // cutout: the heart at first
        click(R.id.ja);                                        // its settings: Crosses, the first
        settings(screen -> pick(screen, 3, 0));
        done();
        assertEquals(Color.RED, pixel(32, 24));
        assertEquals(Color.RED, pixel(32, 2));                 // the cross's upper arm
        assertEquals(0, Color.alpha(pixel(4, 4)));             // cut away around it
        assertEquals(0, Color.alpha(pixel(60, 44)));

        start(64, 48, Color.RED);
        click(R.id.n);
        click(R.id.t9);                                        // Invert
        click(R.id.O);                                         // a frame of it (black on white)
        settings(screen -> ((android.widget.Spinner) screen.findViewById(R.id.sj)).setSelection(2)); // Heart
        Bitmap framed = view.getBitmap();
        assertEquals(76, framed.getWidth());
        // The photo at the frame's 50% opacity inside a heart, the black frame around it.
        assertTrue(Color.red(pixel(38, 30)) > 100 && Color.blue(pixel(38, 30)) == 0);
        assertTrue(Color.red(pixel(38, 50)) > 100);            // near the heart's tip
        assertEquals(Color.BLACK, pixel(38, 4));               // the notch between the lobes
        assertEquals(Color.BLACK, pixel(8, 8));
        assertEquals(Color.BLACK, pixel(10, 50));
    }

    // ---- harmless mistakes

    @Test
    public void emptyTextGivesThePlaceholderAndAShapeWithoutPhotoGoesOnTheBlankCanvas() throws Exception {
        assertTrue(text("", 4, null).sameAs(text("Text", 4, null)));

        editor = EditorHarness.startEditor().get();            // the first-image screen not answered
        view = editor.findViewById(R.id.z0);
        click(R.id.h);
        click(R.id.ia);
        done();
        Bitmap canvas = view.getBitmap();                      // the editor's blank 800 x 600 canvas
        assertEquals(800, canvas.getWidth());
        assertEquals(600, canvas.getHeight());
        assertColourful("shape at the centre", pixel(400, 300));
        assertEquals(Color.WHITE, pixel(5, 5));
    }

    // ---- helpers

    /** A two-finger event: the first finger and the second, in image pixels. */
    private void pointer(int action, float x0, float y0, float x1, float y1) {
        PointF p0 = screen(x0, y0), p1 = screen(x1, y1);
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
        }
        coords[0].x = p0.x; coords[0].y = p0.y;
        coords[1].x = p1.x; coords[1].y = p1.y;
        if (action != MotionEvent.ACTION_MOVE) action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT; // the second finger
        time += 20;
        MotionEvent e = MotionEvent.obtain(time, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        frame();
    }

    /** In the settings screen: the category in the first spinner, then a tap on a thumbnail of the strip. */
    private static void pick(ParametersActivity screen, int category, int item) {
        ((android.widget.Spinner) screen.findViewById(R.id.sj)).setSelection(category);
        EditorHarness.settle();
        PathListView strip = screen.findViewById(R.id.s0);
        float x = (item + 0.5f) * strip.getHeight(), y = strip.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0);
        strip.dispatchTouchEvent(down);
        strip.dispatchTouchEvent(up);
        assertEquals(category, strip.currentIndex);
        assertEquals(item, strip.extraPadding);
    }

    private static void assertColourful(String what, int c) {
        int max = Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c)));
        int min = Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c)));
        assertTrue(what + ": " + Integer.toHexString(c), max - min > 30);
    }

    private static void assertGrey(String what, int c) {
        int max = Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c)));
        int min = Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c)));
        assertTrue(what + ": " + Integer.toHexString(c), max - min < 20);
    }

    private void start(int w, int h) throws Exception {
        start(w, h, Color.WHITE);
    }

    private void start(int w, int h, int color) throws Exception {
        start(EditorHarness.imageFile("photo.png", w, h, color));
    }

    private void start(File image) {
        editor = EditorHarness.startWithImage(image);
        view = editor.findViewById(R.id.z0);
        time = SystemClock.uptimeMillis();
        frame();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        EditorHarness.settle();
        frame();
    }

    /** A tool the layout has no button for, chosen through the editor's entry point for every tool. */
    private void choose(EffectType type) throws Exception {
        Method m = MainActivity.class.getDeclaredMethod("applyEffect", EffectType.class);
        m.setAccessible(true);
        m.invoke(editor, type);
        EditorHarness.settle();
        frame();
    }

    /** The screen draws a frame: ToolsView lays out the image and stores the objects' origins. */
    private void frame() {
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
    }

    /** The settings screen opened for the current tool: the test may change its controls, then OK. */
    private ParametersActivity settings(Consumer<ParametersActivity> change) {
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ParametersActivity.class.getName(), next.intent.getComponent().getClassName());
        ParametersActivity screen = Robolectric.buildActivity(ParametersActivity.class, next.intent).setup().get();
        if (change != null) change.accept(screen);
        if (!screen.isFinishing()) button(screen.getWindow().getDecorView(), "OK").performClick(); // else it closed itself
        shadowOf(editor).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        EditorHarness.settle();
        frame();
        return screen;
    }

    private void done() {
        click(R.id.q);
    }

    private int pixel(int x, int y) {
        return view.getBitmap().getPixel(x, y);
    }

    /** A stroke at (x, y): the darkest pixel around it is at least half black. */
    private void assertStroke(int x, int y) {
        int darkest = 255;
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                darkest = Math.min(darkest, Color.red(pixel(x + dx, y + dy)));
        assertTrue("no stroke at " + x + "," + y, darkest < 150);
    }

    private static void assertHalfBlack(int color) {
        assertTrue(Integer.toHexString(color), Color.alpha(color) == 255 && Math.abs(Color.red(color) - 128) < 8
                && Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color));
    }

    private static void assertDark(int color) {
        assertTrue(Integer.toHexString(color), Color.alpha(color) == 255 && Color.red(color) + Color.green(color) + Color.blue(color) < 300);
    }

    /** Image pixel -> view position, as ToolsView fits the image into its content area. */
    private PointF screen(float x, float y) {
        Bitmap b = view.getBitmap();
        int cw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int ch = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        float scale = Math.min((float) cw / b.getWidth(), (float) ch / b.getHeight());
        int w = (int) (b.getWidth() * scale), h = (int) (b.getHeight() * scale);
        float left = view.getPaddingLeft() + (cw - w) / 2, top = view.getPaddingTop() + (ch - h) / 2;
        return new PointF(left + x * w / b.getWidth(), top + y * w / b.getWidth());
    }

    private void touch(int action, float x, float y) {
        PointF p = screen(x, y);
        time += 20;
        MotionEvent e = MotionEvent.obtain(time, time, action, p.x, p.y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        frame();
    }

    /** One finger from (x0,y0) to (x1,y1) in image pixels, in ten steps. */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private static View button(View v, String text) {
        if (v instanceof Button && text.equalsIgnoreCase(((Button) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = button(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
