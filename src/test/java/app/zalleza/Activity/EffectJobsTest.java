package app.zalleza.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.zalleza.EditorHarness.click;
import static app.zalleza.EditorHarness.findByText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.zalleza.EditorHarness;
import app.zalleza.ImageEffect;
import app.zalleza.R;

@RunWith(RobolectricTestRunner.class)
public class EffectJobsTest {

    /** A 64x48 photo: reddish left half, bluish right half, a grey square, so blurs and distortions show. */
    private static MainActivity startWithPhoto() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(200, 80, 60));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(60, 80, 200));
        canvas.drawRect(32, 0, 64, 48, paint);
        paint.setColor(Color.GRAY);
        canvas.drawRect(20, 14, 40, 30, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity editor = EditorHarness.startWithImage(file);
        while (shadowOf(editor).getNextStartedActivityForResult() != null) {
            // requests already answered on the way in
        }
        return editor;
    }

    private static Bitmap shown(MainActivity editor) {
        Bitmap bitmap = ((ToolsView) editor.findViewById(R.id.z0)).getBitmap();
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    private static void clickText(Activity activity, String text) {
        findByText(activity.getWindow().getDecorView(), text).performClick();
        EditorHarness.settle();
    }

    /** Opens the settings screen the editor asked for, from the intent it sent. */
    private static ParametersActivity openSettings(ShadowActivity.IntentForResult request) {
        assertEquals(ParametersActivity.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(ParametersActivity.class, request.intent).setup().get();
    }

    /** Hands the settings screen's result back to the editor, as the system would. */
    private static void returnResult(MainActivity editor, ShadowActivity.IntentForResult request, Activity screen) {
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        EditorHarness.settle();
    }

    /** Presses OK on the settings screen the editor opened, if it opened one, and hands the result back. */
    private static void okIfAsked(MainActivity editor) {
        ShadowActivity.IntentForResult request = shadowOf(editor).peekNextStartedActivityForResult();
        if (request == null) return;
        shadowOf(editor).getNextStartedActivityForResult();
        ParametersActivity settings = openSettings(request);
        clickText(settings, "OK");
        returnResult(editor, request, settings);
    }

    private static boolean samePixels(Bitmap a, Bitmap b) {
        return a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight() && a.sameAs(b);
    }

    /** One effect of each menu group, chosen through the group and effect buttons, shows in ToolsView. */
    @Test
    public void effectOfEachGroupShowsInToolsView() throws Exception {
        MainActivity editor = startWithPhoto();
        int[][] groupAndEffect = {
                {R.id.c, R.id.pa},   // Adjust: Sharpen
                {R.id.f, R.id.h9},   // Adjust, Blur: Gaussian blur (settings first)
                {R.id.z, R.id.j8},   // Warhol / Pop art: Che
                {R.id.J, R.id.M9},   // Stylize: Pixelate
                {R.id.n, R.id.t9},   // Colors: Invert
                {R.id.d, R.id.Oa},   // Artistic: Vignette
                {R.id.x, R.id.P9},   // Polaroid: Polaroid photo
                {R.id.p, R.id.Ba},   // Distort: Swirl
                {R.id.b, R.id.J8},   // 3D: Cube
                {R.id.D, R.id.D9},   // Reflection: Mirror
                {R.id.F, R.id.ua},   // Render: Snow
                {R.id.w, R.id.b9},   // Image: flip horizontal
                {R.id.G, R.id.aa},   // Image, Rotate: 90
                {R.id.G, R.id.Y9},   // Image, Rotate: 180
                {R.id.G, R.id.Z9},   // Image, Rotate: 270
                {R.id.w, R.id.M8},   // Image: drop shadow (settings first)
        };
        for (int[] pair : groupAndEffect) {
            Bitmap before = shown(editor);
            click(editor, pair[0]);
            click(editor, pair[1]);
            okIfAsked(editor);
            Bitmap after = shown(editor);
            String name = editor.getResources().getResourceEntryName(pair[1]);
            assertNotNull(name, after);
            assertFalse(name + " left the picture as it was", samePixels(before, after));
        }
        // Resize and canvas size change the size chosen in their settings, from the picture Done keeps.
        click(editor, R.id.q);
        Bitmap before = shown(editor);
        click(editor, R.id.w);
        click(editor, R.id.W9);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ParametersActivity settings = openSettings(request);
        ((Spinner) settings.findViewById(R.id.sj)).setSelection(6); // 50%
        clickText(settings, "OK");
        returnResult(editor, request, settings);
        assertEquals(before.getWidth() / 2, shown(editor).getWidth());
        assertEquals(before.getHeight() / 2, shown(editor).getHeight());

        before = shown(editor);
        click(editor, R.id.i8);
        request = shadowOf(editor).getNextStartedActivityForResult();
        settings = openSettings(request);
        ((ButtonSeekBar) settings.findViewById(R.id.Hi)).setProgress(before.getWidth() + 10);
        clickText(settings, "OK");
        returnResult(editor, request, settings);
        assertEquals(before.getWidth() + 10, shown(editor).getWidth());
        assertEquals(before.getHeight(), shown(editor).getHeight());
    }

    /** Image -> Drop Shadow casts a shadow beside the photo on a grown canvas, or keeps the canvas when asked. */
    @Test
    public void dropShadowGrowsTheCanvasUnlessItsSizeIsKept() throws Exception {
        MainActivity editor = startWithPhoto();
        click(editor, R.id.w);
        click(editor, R.id.M8);
        okIfAsked(editor);                                   // dx 12, dy 16, radius 30: 72 x 76 more
        Bitmap shadowed = shown(editor);
        assertEquals(64 + 72, shadowed.getWidth());
        assertEquals(48 + 76, shadowed.getHeight());
        assertEquals(Color.WHITE, shadowed.getPixel(2, 2));
        int shadow = shadowed.getPixel(100, 85);              // below and right of the photo at (30, 30)
        assertTrue(Integer.toHexString(shadow), Color.red(shadow) < 230 && Color.red(shadow) == Color.blue(shadow));

        editor = startWithPhoto();                            // again, Keep canvas size ticked
        click(editor, R.id.w);
        click(editor, R.id.M8);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ParametersActivity settings = openSettings(request);
        clickText(settings, "Keep canvas size");
        clickText(settings, "OK");
        returnResult(editor, request, settings);
        assertEquals(64, shown(editor).getWidth());
        assertEquals(48, shown(editor).getHeight());
    }

    /** Tapping an applied effect again opens its settings; OK re-applies the new values, Cancel keeps the picture. */
    @Test
    public void settingsOfAnAppliedEffectReapplyWithNewValues() throws Exception {
        MainActivity editor = startWithPhoto();
        Bitmap original = shown(editor);
        click(editor, R.id.J);
        click(editor, R.id.f9); // Stylize: Galatea, applied at once with its defaults
        Bitmap applied = shown(editor);
        assertFalse(samePixels(original, applied));

        // Tapping it again opens the settings screen with the effect's values.
        click(editor, R.id.f9);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ParametersActivity settings = openSettings(request);
        ButtonSeekBar opacity = settings.findViewById(R.id.Hi);
        CheckBox cubes = settings.findViewById(R.id.O5);
        CircularButton background = settings.findViewById(R.id.e5);
        Spinner style = settings.findViewById(R.id.sj);
        assertEquals(40, opacity.getProgress());
        assertFalse(cubes.isChecked());
        assertEquals(0xFF0080FF, background.getButtonColor());
        assertEquals(3, style.getSelectedItemPosition());

        // Reset brings back the defaults; Random changes them.
        opacity.setProgress(90);
        clickText(settings, "Reset");
        assertEquals(40, opacity.getProgress());
        clickText(settings, "Random");
        assertFalse(opacity.getProgress() == 40 && !cubes.isChecked()
                && background.getButtonColor() == 0xFF0080FF && style.getSelectedItemPosition() == 3);

        // New values, OK: the effect is applied again, with them, to the picture before it.
        opacity.setProgress(70);
        cubes.setChecked(true);
        background.setButtonColor(Color.YELLOW);
        style.setSelection(0); // Color
        clickText(settings, "OK");
        String parameters = shadowOf(settings).getResultIntent().getStringExtra("PARAMETERS");
        returnResult(editor, request, settings);
        ImageEffect expected = ImageEffect.create(editor, ImageEffect.EffectType.Galatea, 0, null);
        expected.parseParams(parameters);
        assertEquals(70, expected.intParameters[0].getValue());
        assertTrue(expected.boolParameters[0].enabled);
        assertEquals(Color.YELLOW, expected.choiceParameters[0].getColor());
        assertEquals(0, expected.sliderParameters[0].getIndex());
        Bitmap reapplied = shown(editor);
        assertTrue(expected.applyTo(original).sameAs(reapplied));
        assertFalse(samePixels(applied, reapplied));

        // Cancel leaves the picture as it was.
        click(editor, R.id.f9);
        request = shadowOf(editor).getNextStartedActivityForResult();
        settings = openSettings(request);
        ((ButtonSeekBar) settings.findViewById(R.id.Hi)).setProgress(10);
        clickText(settings, "Cancel");
        returnResult(editor, request, settings);
        assertTrue(samePixels(reapplied, shown(editor)));
    }

    /** A colour from the colour picker, and one taken from the photo with the pipette, land in the effect's colour. */
    @Test
    public void pickedAndPipettedColoursLandInTheEffect() throws Exception {
        MainActivity editor = startWithPhoto();
        click(editor, R.id.w);
        click(editor, R.id.i8); // Image: canvas size, settings first
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ParametersActivity settings = openSettings(request);
        ((ButtonSeekBar) settings.findViewById(R.id.Hi)).setProgress(84);

        // Colour button -> colour picker -> Yellow -> OK: the button and then the new border are yellow.
        click(settings, R.id.e5);
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ColorPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, pick.intent).setup().get();
        clickText(picker, "Yellow");
        click(picker, R.id.V4);
        int yellow = shadowOf(picker).getResultIntent().getIntExtra("COLOR", 0);
        assertEquals(0xFFFFEB3B, yellow);
        shadowOf(settings).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(yellow, ((CircularButton) settings.findViewById(R.id.e5)).getButtonColor());
        clickText(settings, "OK");
        returnResult(editor, request, settings);
        assertEquals(84, shown(editor).getWidth());
        assertEquals(yellow, shown(editor).getPixel(0, 24));

        // Pipette: the settings close, the editor asks for a tap, the colour under the finger goes
        // into the effect, whose settings open again with it.
        click(editor, R.id.i8);
        request = shadowOf(editor).getNextStartedActivityForResult();
        settings = openSettings(request);
        click(settings, R.id.m5);
        returnResult(editor, request, settings);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ToolsView toolsView = editor.findViewById(R.id.z0);
        screen(toolsView); // a frame is drawn before the user can touch it
        float x = toolsView.getWidth() / 2f, y = toolsView.getHeight() / 2f; // the middle of the photo
        toolsView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        toolsView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        EditorHarness.settle();
        request = shadowOf(editor).getNextStartedActivityForResult();
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        settings = openSettings(request);
        assertEquals(Color.GRAY, ((CircularButton) settings.findViewById(R.id.e5)).getButtonColor());
        ((ButtonSeekBar) settings.findViewById(R.id.Hi)).setProgress(94);
        clickText(settings, "OK");
        returnResult(editor, request, settings);
        assertEquals(94, shown(editor).getWidth());
        assertEquals(Color.GRAY, shown(editor).getPixel(0, 24));
    }

    /** A portrait Warhol effect's settings -> Colors -> Warhol colours screen -> an edited colour is applied. */
    @Test
    public void warholColoursAreEditedAndApplied() throws Exception {
        MainActivity editor = startWithPhoto();
        Bitmap original = shown(editor);
        click(editor, R.id.z);
        click(editor, R.id.j8); // Che, applied at once
        Bitmap applied = shown(editor);
        click(editor, R.id.j8);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ParametersActivity settings = openSettings(request);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.j5).getVisibility());
        click(settings, R.id.j5); // Colors
        returnResult(editor, request, settings);

        ShadowActivity.IntentForResult warholRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(WarholColorsActivity.class.getName(), warholRequest.intent.getComponent().getClassName());
        WarholColorsActivity warhol = Robolectric.buildActivity(WarholColorsActivity.class, warholRequest.intent).setup().get();
        ColorPaletteView palette = warhol.findViewById(R.id.t6);
        int[] row = palette.getColors();
        // Tap the first colour of layer 1 and choose green for it.
        palette.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 2, 2, 0));
        ShadowActivity.IntentForResult pick = shadowOf(warhol).getNextStartedActivityForResult();
        assertEquals(row[0], pick.intent.getIntExtra("COLOR", 0));
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, pick.intent).setup().get();
        clickText(picker, "Green");
        click(picker, R.id.V4);
        int green = shadowOf(picker).getResultIntent().getIntExtra("COLOR", 0);
        shadowOf(warhol).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(green, palette.getColorAt(0));
        clickText(warhol, "OK");
        String parameters = shadowOf(warhol).getResultIntent().getStringExtra("PARAMETERS");
        returnResult(editor, warholRequest, warhol);

        ImageEffect expected = ImageEffect.create(editor, ImageEffect.EffectType.Che, 0, null);
        expected.parseParams(parameters);
        assertEquals(green, ((app.zalleza.AndyWarhol.ColorGridFilter) expected).getRow(0)[0]);
        Bitmap shown = shown(editor);
        assertTrue(expected.applyTo(original).sameAs(shown));
        assertFalse(samePixels(applied, shown));
    }

    /** The effect brush paints its effect, colour accent the original colours over grey, where the finger goes. */
    @Test
    public void effectBrushAndColourAccentPaintWhereTheFingerGoes() throws Exception {
        MainActivity editor = startWithPhoto();
        Bitmap original = shown(editor);
        ToolsView view = editor.findViewById(R.id.z0);

        // Effect brush: its settings choose a pattern effect (Checkerboard) to paint with.
        click(editor, R.id.r);
        click(editor, R.id.r);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ParametersActivity settings = openSettings(request);
        Spinner effect = settings.findViewById(R.id.tj);
        int checkerboard = -1;
        for (int i = 0; i < effect.getAdapter().getCount(); i++) {
            if ("Checkerboard".equals(String.valueOf(effect.getAdapter().getItem(i)))) checkerboard = i;
        }
        assertTrue(checkerboard >= 0);
        effect.setSelection(checkerboard);
        clickText(settings, "OK");
        returnResult(editor, request, settings);
        // Brush mode opens the settings of the effect under the brush: its first colour becomes yellow.
        click(editor, R.id.P8);
        request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ImageEffect.EffectType.Checkerboard, request.intent.getSerializableExtra("EFFECT_TYPE"));
        settings = openSettings(request);
        ((CircularButton) settings.findViewById(R.id.e5)).setButtonColor(Color.YELLOW);
        clickText(settings, "OK");
        returnResult(editor, request, settings);
        ImageEffect pattern = ImageEffect.create(editor, ImageEffect.EffectType.Checkerboard, 0, null);
        pattern.choiceParameters[0].setColor(Color.YELLOW);
        Bitmap painted = pattern.applyTo(original);
        drag(view, 4, 8, 60, 8);
        click(editor, R.id.q); // Done
        Bitmap shown = shown(editor);
        // The brush paints its effect at half opacity (its hidden opacity parameter is 50 %).
        int expected = painted.getPixel(30, 8), before = original.getPixel(30, 8), got = shown.getPixel(30, 8);
        assertTrue(Integer.toHexString(got), Math.abs(Color.red(got) - (Color.red(expected) + Color.red(before)) / 2) <= 2
                && Math.abs(Color.green(got) - (Color.green(expected) + Color.green(before)) / 2) <= 2
                && Math.abs(Color.blue(got) - (Color.blue(expected) + Color.blue(before)) / 2) <= 2);
        assertEquals(original.getPixel(30, 40), shown.getPixel(30, 40));

        // Colour accent: the picture turns grey, the finger brings the original colours back.
        click(editor, R.id.n);
        click(editor, R.id.m);
        drag(view, 4, 44, 60, 44);
        click(editor, R.id.q);
        shown = shown(editor);
        int grey = shown.getPixel(10, 4), reddish = shown.getPixel(10, 44), bluish = shown.getPixel(50, 44);
        assertTrue(Integer.toHexString(grey), Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        assertTrue(Integer.toHexString(reddish), Color.red(reddish) > Color.green(reddish) + 20);
        assertTrue(Integer.toHexString(bluish), Color.blue(bluish) > Color.green(bluish) + 20);
    }

    /** Copy (menu y1) keeps the picture, Paste (menu I1) inserts it into the picture opened later. */
    @Test
    public void copiedPictureIsPastedIntoAnotherPicture() throws Exception {
        MainActivity editor = startWithPhoto();
        click(editor, R.id.n);
        click(editor, R.id.t9); // Invert
        Bitmap copied = shown(editor);
        shadowOf(editor).clickMenuItem(R.id.y1);
        EditorHarness.settle();
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .startsWith("The image has been copied to the clipboard."));

        click(editor, R.id.df); // open another photo
        EditorHarness.answer(editor, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(EditorHarness.imageFile("green.png", 64, 48, Color.GREEN))));
        assertEquals(Color.GREEN, shown(editor).getPixel(32, 24));

        shadowOf(editor).clickMenuItem(R.id.I1);
        EditorHarness.settle();
        ToolsView view = editor.findViewById(R.id.z0);
        Bitmap screen = screen(view);
        // The copied picture lies over the green one as an inserted picture, at its opacity of 50 %.
        for (int color : new int[] {copied.getPixel(2, 2), copied.getPixel(60, 2), copied.getPixel(32, 24)}) {
            int halfOverGreen = Color.rgb(Color.red(color) / 2, (Color.green(color) + 255) / 2, Color.blue(color) / 2);
            assertTrue(Integer.toHexString(color), count(screen, halfOverGreen) > 100);
        }
        // Done draws it into the picture.
        click(editor, R.id.q);
        Bitmap merged = shown(editor);
        int centre = copied.getPixel(32, 24), got = merged.getPixel(32, 24);
        assertTrue(Integer.toHexString(got), Math.abs(Color.red(got) - Color.red(centre) / 2) <= 2
                && Math.abs(Color.green(got) - (Color.green(centre) + 255) / 2) <= 2);
    }

    /** Frame -> frame settings -> the picture is framed by the current effect. */
    @Test
    public void frameGoesAroundThePicture() throws Exception {
        MainActivity editor = startWithPhoto();
        click(editor, R.id.n);
        click(editor, R.id.t9); // Invert
        click(editor, R.id.O); // Frame
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ParametersActivity settings = openSettings(request);
        Spinner shape = settings.findViewById(R.id.sj);
        shape.setSelection(3); // Square
        clickText(settings, "OK");
        returnResult(editor, request, settings);
        // The frame is the effect (Invert) on a white canvas, 10 % of the width on each side; the
        // photo lies inside it.
        Bitmap framed = shown(editor);
        assertEquals(64 + 2 * 6, framed.getWidth());
        assertEquals(48 + 2 * 6, framed.getHeight());
        assertEquals(Color.BLACK, framed.getPixel(1, 1));
        assertEquals(Color.BLACK, framed.getPixel(74, 58));
        assertTrue(Color.red(framed.getPixel(10, 30)) > Color.blue(framed.getPixel(10, 30)));  // reddish half
        assertTrue(Color.blue(framed.getPixel(66, 30)) > Color.red(framed.getPixel(66, 30)));  // bluish half
    }

    /** Grid settings show the grid on the screen and make a pencil stroke snap to it. */
    @Test
    public void gridIsShownAndStrokesSnapToIt() throws Exception {
        MainActivity editor = startWithPhoto();
        ToolsView view = editor.findViewById(R.id.z0);
        Bitmap photo = shown(editor);
        Bitmap plain = screen(view);
        // No button leads to the grid settings; they open through the editor's entry for every tool.
        Method applyEffect = MainActivity.class.getDeclaredMethod("applyEffect", ImageEffect.EffectType.class);
        applyEffect.setAccessible(true);
        applyEffect.invoke(editor, ImageEffect.EffectType.Grid);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ParametersActivity settings = openSettings(request);
        assertTrue(((CheckBox) settings.findViewById(R.id.O5)).isChecked()); // Show grid
        ((CheckBox) settings.findViewById(R.id.P5)).setChecked(true); // Snap to grid
        ((ButtonSeekBar) settings.findViewById(R.id.Hi)).setProgress(16 - 5); // 16 px cells
        clickText(settings, "OK");
        returnResult(editor, request, settings);

        // Grid lines every 16 image pixels: the screen changes on them only.
        Bitmap grid = screen(view);
        float scale = Math.min((float) view.getWidth() / 64, (float) view.getHeight() / 48);
        float left = (view.getWidth() - 64 * scale) / 2, top = (view.getHeight() - 48 * scale) / 2;
        int onLine = Math.round(left + 16 * scale), between = Math.round(left + 8 * scale), y = Math.round(top + 4 * scale);
        assertFalse(grid.getPixel(onLine, y) == plain.getPixel(onLine, y));
        assertEquals(plain.getPixel(between, y), grid.getPixel(between, y));

        // A pencil stroke drawn along y = 20 lands on the grid line y = 16.
        click(editor, R.id.L);
        click(editor, R.id.L9);
        drag(view, 3, 20, 61, 20);
        click(editor, R.id.L9);
        okIfAsked(editor);
        click(editor, R.id.q); // Done
        Bitmap shown = shown(editor);
        assertFalse(shown.getPixel(24, 16) == photo.getPixel(24, 16));
        assertEquals(photo.getPixel(24, 20), shown.getPixel(24, 20));
    }

    /** What ToolsView draws on the screen; drawing also lays out the photo for touches. */
    private static Bitmap screen(ToolsView view) {
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    /** The intensity slider sets the Holga shift (negated for the left ones) and the inserted picture's opacity. */
    @Test
    public void intensitySliderChangesHolgaAndInsertedPicture() throws Exception {
        MainActivity editor = startWithPhoto();
        Bitmap original = shown(editor);
        DiscreteSeekBar slider = editor.findViewById(R.id.Mi);
        Object[][] holgas = {{R.id.o9, ImageEffect.EffectType.Holga1Left, -100}, {R.id.p9, ImageEffect.EffectType.Holga1Right, 100}};
        for (Object[] holga : holgas) {
            click(editor, R.id.d); // Artistic
            click(editor, (Integer) holga[0]);
            assertEquals(View.VISIBLE, editor.findViewById(R.id.Ni).getVisibility());
            assertEquals(30, slider.getProgress());
            Bitmap at30 = shown(editor);
            slideToTheEnd(slider);
            ImageEffect expected = ImageEffect.create(editor, (ImageEffect.EffectType) holga[1], 0, null);
            expected.intParameters[0].setValue((Integer) holga[2]);
            Bitmap at100 = shown(editor);
            assertTrue(expected.applyTo(original).sameAs(at100));
            assertFalse(samePixels(at30, at100));
        }

        // File, Insert: a green picture over the photo at half opacity; the slider at the end makes it opaque.
        click(editor, R.id.t);
        click(editor, R.id.W8);
        EditorHarness.answer(editor, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(EditorHarness.imageFile("green.png", 64, 48, Color.GREEN))));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.Ni).getVisibility());
        ToolsView view = editor.findViewById(R.id.z0);
        assertTrue(count(screen(view), Color.GREEN) == 0);
        slideToTheEnd(slider);
        assertTrue(count(screen(view), Color.GREEN) > 1000);
    }

    /** A finger from the middle of the slider to its right end. */
    private static void slideToTheEnd(DiscreteSeekBar slider) {
        float y = slider.getHeight() / 2f;
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(0, i * 20, action, slider.getWidth() * (0.5f + i / 18f), y, 0);
            slider.dispatchTouchEvent(e);
            e.recycle();
        }
        EditorHarness.settle();
    }

    /** The About menu item and the help buttons show their texts. */
    @Test
    public void aboutBoxAndHelpDialogsShowTheirTexts() throws Exception {
        MainActivity editor = startWithPhoto();
        shadowOf(editor).clickMenuItem(R.id.n1);
        EditorHarness.settle();
        ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Zalleza Photo Editor 1.0", String.valueOf(about.getTitle()));
        assertEquals(editor.getString(R.string.G2), String.valueOf(about.getMessage()));

        int[][] helps = {{R.id.t, R.id.u}, {R.id.i, R.id.l}, {R.id.r, R.id.s}, {R.id.x, R.id.y}};
        String[] starts = {"Use the File menu", "The effects in this menu are randomly applied",
                "Tap the Effect icon", "Choose Insert Picture"};
        for (int i = 0; i < helps.length; i++) {
            click(editor, helps[i][0]);
            while (shadowOf(editor).getNextStartedActivityForResult() != null) {
                // a group may ask for settings first
            }
            click(editor, helps[i][1]);
            ShadowAlertDialog help = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("Help", String.valueOf(help.getTitle()));
            assertTrue(String.valueOf(help.getMessage()), String.valueOf(help.getMessage()).startsWith(starts[i]));
        }
    }

    /** Apply with no photo and no effect, an effect on no photo, and Apply after cancelled settings. */
    @Test
    public void harmlessMistakesGiveTheCodesMessageAndNoCrash() throws Exception {
        MainActivity editor = EditorHarness.startEditor().get();
        EditorHarness.answer(editor, Activity.RESULT_CANCELED, null); // the user backs out of the first-image screen
        click(editor, R.id.A); // Apply
        assertEquals("Choose an effect first.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        click(editor, R.id.n);
        click(editor, R.id.t9); // Invert works on the blank white page the editor keeps
        Bitmap shown = shown(editor);
        assertEquals(800, shown.getWidth());
        assertEquals(Color.BLACK, shown.getPixel(400, 300));

        editor = startWithPhoto();
        Bitmap photo = shown(editor);
        click(editor, R.id.c);
        click(editor, R.id.f);
        click(editor, R.id.h9); // Gaussian blur: settings first
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ParametersActivity settings = openSettings(request);
        clickText(settings, "Cancel");
        returnResult(editor, request, settings);
        assertTrue(samePixels(photo, shown(editor)));
        // Apply then applies the blur with the values its settings were opened with.
        click(editor, R.id.A);
        ImageEffect blur = ImageEffect.create(editor, ImageEffect.EffectType.GaussianBlur, 0, null);
        blur.parseParams(request.intent.getStringExtra("PARAMETERS"));
        assertTrue(blur.applyTo(photo).sameAs(shown(editor)));
    }

    /** Pixels within 2 of the colour in every channel. */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) <= 2 && Math.abs(Color.green(p) - Color.green(color)) <= 2
                        && Math.abs(Color.blue(p) - Color.blue(color)) <= 2) n++;
            }
        }
        return n;
    }

    /** A finger from image pixel (x0,y0) to (x1,y1) in ten steps, on the photo fitted into ToolsView. */
    private static void drag(ToolsView view, float x0, float y0, float x1, float y1) {
        screen(view);
        Bitmap b = view.getBitmap();
        float scale = Math.min((float) view.getWidth() / b.getWidth(), (float) view.getHeight() / b.getHeight());
        float left = (view.getWidth() - b.getWidth() * scale) / 2, top = (view.getHeight() - b.getHeight() * scale) / 2;
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float t = Math.min(i, 10) / 10f;
            MotionEvent e = MotionEvent.obtain(0, i * 20, action,
                    left + (x0 + (x1 - x0) * t) * scale, top + (y0 + (y1 - y0) * t) * scale, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
            screen(view);
        }
        EditorHarness.settle();
    }
}
