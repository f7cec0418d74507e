/*
 * Exercises the app's secondary screens one at a time under Robolectric: the first image screen,
 * the effect settings screen, the Warhol colours screen, the colour picker, the saved images list,
 * the file format screen and the exit screen. Each test builds an activity, clicks views found by
 * id or by their visible label, and checks the result code and intent, the next started activity,
 * or files on disk. Settings results are decoded by creating a fresh ImageEffect of the same type
 * and calling parseParams on the returned PARAMETERS string, so each check also covers the
 * serialize and parse round trip. Private helpers at the end open settings screens, find views by
 * label and send taps.
 */
package app.zalleza.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.zalleza.AndyWarhol.ColorGridFilter;
import app.zalleza.EditorHarness;
import app.zalleza.ImageEffect;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.R;
import util.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void firstImageScreenAnswersGalleryCameraOrCancel() {
        // setup() runs the activity through create, start and resume, so its layout exists before
        // the click.
        SelectPhotoActivity gallery = Robolectric.buildActivity(SelectPhotoActivity.class).setup().get();
        gallery.findViewById(R.id.Wa).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // getIntExtra defaults to 0 here, so a missing ACTION extra fails instead of matching.
        assertEquals(1, shadowOf(gallery).getResultIntent().getIntExtra("ACTION", 0));
        assertTrue(gallery.isFinishing());

        SelectPhotoActivity camera = Robolectric.buildActivity(SelectPhotoActivity.class).setup().get();
        camera.findViewById(R.id.Va).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The other button answers with ACTION 2 under the same result code, so the caller tells
        // the two choices apart by the extra alone.
        assertEquals(2, shadowOf(camera).getResultIntent().getIntExtra("ACTION", 0));

        SelectPhotoActivity cancel = Robolectric.buildActivity(SelectPhotoActivity.class).setup().get();
        // Cancel is found by its label through withText rather than by id.
        withText(cancel, "Cancel").performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void firstImageScreenOpensCreationsAndExitsOnBack() {
        SelectPhotoActivity screen = Robolectric.buildActivity(SelectPhotoActivity.class).setup().get();
        screen.findViewById(R.id.Xa).performClick();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.onBackPressed();
        assertEquals(Exit.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Back on this screen starts Exit instead of finishing the activity.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void settingsScreenReturnsTheChangedValue() throws Exception {
        ParametersActivity settings = openBrightnessSettings();
        TextView label = settings.findViewById(R.id.Gk);
        assertEquals("Brightness: 0", label.getText().toString());
        assertEquals("Contrast: 100", ((TextView) settings.findViewById(R.id.Hk)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.Uf).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.Vf).getVisibility());
        // Of these three views, only the first is visible for this effect.
        assertEquals(View.GONE, settings.findViewById(R.id.Of).getVisibility());

        // plusButton finds the "+" child of the first bar; one press raises brightness from 0 to
        // 1.
        plusButton(settings, R.id.Hi).performClick();
        assertEquals("Brightness: 1", label.getText().toString());
        withText(settings, "OK").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // A fresh BrightnessContrast effect parses the returned string. The first integer is
        // brightness and the second is contrast, matching the labels read above.
        ImageEffect result = ImageEffect.create(EffectType.BrightnessContrast, 0, null);
        result.parseParams(shadowOf(settings).getResultIntent().getStringExtra("PARAMETERS"));
        assertEquals(1, result.intParameters[0].getValue());
        assertEquals(100, result.intParameters[1].getValue());
    }

    @Test
    public void settingsRandomChangesAndResetRestores() throws Exception {
        ParametersActivity settings = openBrightnessSettings();
        ButtonSeekBar brightness = settings.findViewById(R.id.Hi);
        ButtonSeekBar contrast = settings.findViewById(R.id.Ii);
        // Progress 200 maps to brightness 0: the reset check below reads progress 200 and then a
        // parsed value of 0.
        assertEquals(200, brightness.getProgress());
        assertEquals(100, contrast.getProgress());

        withText(settings, "Random").performClick();
        // Random needs to move only one of the two bars, so the check passes if either one
        // changed.
        assertTrue(brightness.getProgress() != 200 || contrast.getProgress() != 100);

        withText(settings, "Reset").performClick();
        // Reset returns both bars to the values the screen opened with, which the parsed result
        // then confirms.
        assertEquals(200, brightness.getProgress());
        assertEquals(100, contrast.getProgress());
        withText(settings, "OK").performClick();
        ImageEffect result = ImageEffect.create(EffectType.BrightnessContrast, 0, null);
        result.parseParams(shadowOf(settings).getResultIntent().getStringExtra("PARAMETERS"));
        assertEquals(0, result.intParameters[0].getValue());
        assertEquals(100, result.intParameters[1].getValue());
    }

    @Test
    public void settingsPaletteCheckBoxAndChoiceGoIntoTheResult() throws Exception {
        ParametersActivity settings = openSettings(EffectType.Fifties);
        ColorPaletteView palette = settings.findViewById(R.id.t6);
        assertEquals(View.VISIBLE, palette.getVisibility());
        // x is 1.5/5 of the width, the middle of the second of five equal cells. For a 500 px
        // palette that is 150, inside cell 100-200, which is index 1.
        tap(palette, palette.getWidth() * 1.5f / 5, palette.getHeight() / 2f);
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ColorPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is started with the tapped cell's current colour.
        assertEquals(0xFF0194BE, picker.intent.getIntExtra("COLOR", 0));
        // An answer with PIPETTE set to "NO" plus COLOR has the same shape that
        // ColorPickerActivity returns, as colourPickerReturnsTheChosenColour checks.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("PIPETTE", "NO").putExtra("COLOR", Color.BLUE));
        withText(settings, "Seamless tile").performClick();
        ((android.widget.Spinner) settings.findViewById(R.id.sj)).setSelection(2);
        withText(settings, "OK").performClick();

        ImageEffect result = ImageEffect.create(EffectType.Fifties, 0, null);
        result.parseParams(shadowOf(settings).getResultIntent().getStringExtra("PARAMETERS"));
        assertEquals(Color.BLUE, result.extraParameters[1].getColor());
        // Only the tapped second colour changed; the first keeps the value it opened with.
        assertEquals(0xFF481800, result.extraParameters[0].getColor());
        assertTrue(result.boolParameters[0].enabled);
        // Spinner position 2 comes back as the first slider's index, and the ticked checkbox comes
        // back as the first boolean.
        assertEquals(2, result.sliderParameters[0].getIndex());
    }

    @Test
    public void settingsColourButtonTextFieldAndPipette() throws Exception {
        ParametersActivity settings = openSettings(EffectType.Text);
        assertEquals(View.GONE, settings.findViewById(R.id.Qf).getVisibility());
        // Clicking this view starts the colour picker, and its blue answer ends up in the first
        // choice parameter checked below.
        settings.findViewById(R.id.e5).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ColorPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("PIPETTE", "NO").putExtra("COLOR", Color.BLUE));
        ((TextView) settings.findViewById(R.id.y7)).setText("Hello");
        withText(settings, "OK").performClick();

        ImageEffect result = ImageEffect.create(EffectType.Text, 0, null);
        result.parseParams(shadowOf(settings).getResultIntent().getStringExtra("PARAMETERS"));
        assertEquals(Color.BLUE, result.choiceParameters[0].getColor());
        assertEquals("Hello", result.textParameters[0].getValue());

        ParametersActivity pipette = openSettings(EffectType.Text);
        pipette.findViewById(R.id.n5).performClick();
        Intent answer = shadowOf(pipette).getResultIntent();
        // Another click finishes with PARAMETERS set to the marker "PIPETTE" instead of serialized
        // parameters, naming colour index 1 and not a palette entry. The defaults given (-1 and
        // true) differ from the expected values, so missing extras fail.
        assertEquals("PIPETTE", answer.getStringExtra("PARAMETERS"));
        assertEquals(1, answer.getIntExtra("COLOR_INDEX", -1));
        assertFalse(answer.getBooleanExtra("IS_PALETTE", true));
    }

    @Test
    public void warholColoursScreenReturnsTheEditedPalette() throws Exception {
        ParametersActivity settings = openSettings(EffectType.Che);
        settings.findViewById(R.id.j5).performClick();
        // This button answers with the marker WARHOL_COLORS instead of serialized parameters.
        assertEquals("WARHOL_COLORS", shadowOf(settings).getResultIntent().getStringExtra("PARAMETERS"));

        ImageEffect che = ImageEffect.create(EffectType.Che, 0, null);
        // The colours screen is built directly with the same two extras that openSettings gives
        // the settings screen.
        Intent intent = new Intent().putExtra("EFFECT_TYPE", che.effectType).putExtra("PARAMETERS", che.serialize());
        WarholColorsActivity screen = Robolectric.buildActivity(WarholColorsActivity.class, intent).setup().get();
        ColorPaletteView palette = screen.findViewById(R.id.t6);
        int[] row = ((ColorGridFilter) che).getRow(0);
        // The palette shows row 0 of the filter's colour grid, colour for colour.
        assertEquals(row[1], palette.getColorAt(1));

        // row.length is used as the cell count, so the tap lands in the middle of the second cell,
        // index 1.
        tap(palette, palette.getWidth() * 1.5f / row.length, palette.getHeight() / 2f);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ColorPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(row[1], picker.intent.getIntExtra("COLOR", 0));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("PIPETTE", "NO").putExtra("COLOR", Color.BLUE));
        assertEquals(Color.BLUE, palette.getColorAt(1));
        ((CheckBox) screen.findViewById(R.id.G5)).setChecked(false);
        withText(screen, "OK").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ColorGridFilter result = (ColorGridFilter) ImageEffect.create(EffectType.Che, 0, null);
        result.parseParams(shadowOf(screen).getResultIntent().getStringExtra("PARAMETERS"));
        assertEquals(Color.BLUE, result.getRow(0)[1]);
        // Colour 0 keeps its original value; only the tapped entry changed.
        assertEquals(row[0], result.getRow(0)[0]);
        assertFalse(result.enabled[1]);
        assertTrue(result.enabled[0]);

        withText(screen, "Random").performClick();              // new colours for the selected layer
        assertNotEquals(Color.BLUE, palette.getColorAt(1));
        // Both index 1 and index 0 differ afterwards, so Random replaces more than the one edited
        // entry.
        assertNotEquals(row[0], palette.getColorAt(0));
    }

    @Test
    public void colourPickerReturnsTheChosenColour() {
        ColorPickerActivity touched = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        // The taps go to the first child of this group, the hue and saturation square.
        View hueSquare = ((ViewGroup) touched.findViewById(R.id.r6)).getChildAt(0);
        // hue runs left to right, saturation top (1) to bottom (0): a third across is green
        tap(hueSquare, hueSquare.getWidth() / 3f, 0);
        // This button confirms the choice and returns COLOR with PIPETTE set to "NO".
        touched.findViewById(R.id.V4).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(touched).getResultCode());
        assertEquals("NO", shadowOf(touched).getResultIntent().getStringExtra("PIPETTE"));
        assertEquals(Color.GREEN, shadowOf(touched).getResultIntent().getIntExtra("COLOR", 0));

        ColorPickerActivity black = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        // The Black label sets the colour directly, without touching the square.
        withText(black, "Black").performClick();
        black.findViewById(R.id.V4).performClick();
        assertEquals(Color.BLACK, shadowOf(black).getResultIntent().getIntExtra("COLOR", 0));

        ColorPickerActivity cancel = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        withText(cancel, "Cancel").performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void savedImagesListsTheSaveFolderAndDeletesAfterConfirm() throws Exception {
        // The save folder is the parent of a path built by FileUtil.createFile, the same folder
        // the screen lists.
        File folder = FileUtil.createFile("", FileUtil.DEFAULT_FORMAT).getParentFile();
        File kept = new File(folder, "kept.png");
        File deleted = new File(folder, "deleted.jpg");
        assertTrue(EditorHarness.imageFile("kept.png", 8, 8, Color.RED).renameTo(kept));
        // Generated images are moved in with renameTo; the second gets a .jpg name, so both
        // extensions appear in the list.
        assertTrue(EditorHarness.imageFile("deleted.png", 8, 8, Color.GREEN).renameTo(deleted));
        // A text file in the same folder must be left out of the list, which getPosition -1
        // confirms.
        assertTrue(new File(folder, "notes.txt").createNewFile());

        MyCreationActivity screen = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.creation_list);
        ImageListAdapter adapter = (ImageListAdapter) list.getAdapter();
        // Later checks are relative to this count rather than to a fixed size.
        int count = adapter.getCount();
        assertTrue(adapter.getPosition(kept.getAbsolutePath()) >= 0);
        assertEquals(-1, adapter.getPosition(new File(folder, "notes.txt").getAbsolutePath()));
        int row = adapter.getPosition(deleted.getAbsolutePath());
        // getView builds the row directly, so its buttons can be clicked without scrolling the
        // list.
        View rowView = adapter.getView(row, null, list);
        assertEquals("deleted.jpg", ((TextView) rowView.findViewById(R.id.Ak)).getText().toString());

        rowView.findViewById(R.id.P6).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels the delete: the file must still exist afterwards.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(deleted.exists());

        rowView.findViewById(R.id.P6).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settled before the checks so that work started by the confirm has run.
        EditorHarness.settle();
        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        // Exactly one row is removed, and only the confirmed file is gone.
        assertEquals(count - 1, adapter.getCount());
        assertEquals(-1, adapter.getPosition(deleted.getAbsolutePath()));
    }

    @Test
    public void savedImageRowSharesItsFile() throws Exception {
        EditorHarness.deviceStorage();
        File folder = FileUtil.createFile("", FileUtil.DEFAULT_FORMAT).getParentFile();
        File image = new File(folder, "shared.png");
        assertTrue(EditorHarness.imageFile("shared.png", 8, 8, Color.BLUE).renameTo(image));
        MyCreationActivity screen = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.creation_list);
        int row = ((ImageListAdapter) list.getAdapter()).getPosition(image.getAbsolutePath());
        // Clicks the share button on the row for this file.
        list.getAdapter().getView(row, null, list).findViewById(R.id.Qi).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI, not a file URI, yet reading it through the screen's
        // ContentResolver gives back the blue image.
        assertEquals("content", stream.getScheme());
        assertEquals(Color.BLUE, BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(stream)).getPixel(1, 1));
    }

    @Test
    public void fileFormatScreenReturnsJpg() {
        FileFormatActivity screen = Robolectric.buildActivity(FileFormatActivity.class).setup().get();
        withText(screen, "JPG").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The JPG label maps to the lower-case value jpg in COMPRESSFORMAT.
        assertEquals("jpg", shadowOf(screen).getResultIntent().getStringExtra("COMPRESSFORMAT"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitScreenButtons() {
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        exit.findViewById(R.id.T4).performClick();
        assertTrue(exit.isFinishing());
        // This button finishes the screen and sends ACTION_CLOSE as the first broadcast on the
        // application.
        assertEquals("ACTION_CLOSE", shadowOf(exit.getApplication()).getBroadcastIntents().get(0).getAction());

        Exit home = Robolectric.buildActivity(Exit.class).setup().get();
        home.findViewById(R.id.S4).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), started.getComponent().getClassName());
        // The home button restarts the first image screen with FLAG_ACTIVITY_CLEAR_TOP and
        // finishes this one.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());

        Exit more = Robolectric.buildActivity(Exit.class).setup().get();
        withText(more, "More Apps").performClick();
        started = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // More Apps opens a VIEW intent whose host is the app store's web host.
        assertEquals("play.google.com", started.getData().getHost());
        more.onBackPressed();
        // Back on this screen does not finish it.
        assertFalse(more.isFinishing());
    }

    @Test
    public void exitScreenFeaturedAppOpensTheFirstCatalogueLink() {
        // The featured app's link is read from the setArtist value of the first entry in the
        // static SelectPhotoActivity.appList.
        AppItem app = new AppItem();
        app.setArtist("https://example.com/app");
        SelectPhotoActivity.appList.add(app);
        try {
            Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
            exit.findViewById(R.id.D4).performClick();
            Intent started = shadowOf(exit).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(Uri.parse("https://example.com/app"), started.getData());
        } finally {
            // The static list is cleared in finally, so the added item does not reach other tests
            // even when an assertion fails.
            SelectPhotoActivity.appList.clear();
        }
    }

    /** The editor opens the settings of Brightness / Contrast when its button is tapped. */
    private static ParametersActivity openBrightnessSettings() throws Exception {
        MainActivity editor = EditorHarness.startWithImage(64, 48, Color.RED);
        // The editor starts the settings screen for a result. The helper checks that intent and
        // then builds the screen from the same intent.
        editor.findViewById(R.id.e8).performClick();
        EditorHarness.settle();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ParametersActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(EffectType.BrightnessContrast, started.intent.getSerializableExtra("EFFECT_TYPE"));
        return Robolectric.buildActivity(ParametersActivity.class, started.intent).setup().get();
    }

    /** The settings of a new effect of the given type, started as the editor starts them. */
    private static ParametersActivity openSettings(EffectType type) throws Exception {
        MainActivity editor = EditorHarness.startWithImage(64, 48, Color.RED);
        // Builds the effect with the editor as context and passes its type and serialized
        // parameters, the two extras the editor's own intent carries.
        ImageEffect effect = ImageEffect.create(editor, type, 0, null);
        Intent intent = new Intent(editor, ParametersActivity.class);
        intent.putExtra("EFFECT_TYPE", effect.effectType);
        intent.putExtra("PARAMETERS", effect.serialize());
        return Robolectric.buildActivity(ParametersActivity.class, intent).setup().get();
    }

    /** ButtonSeekBar's "+" button. */
    private static View plusButton(Activity activity, int seekBarId) {
        ViewGroup bar = activity.findViewById(seekBarId);
        // Only direct children of the bar are searched.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && "+".contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no + button");
    }

    /** The shown view whose text is text, as a user finds a button by its label. */
    private static View withText(Activity activity, String text) {
        // The search starts at the window's decor view, so any visible view in the activity can
        // match.
        View found = findText(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no view labelled " + text);
        }
        return found;
    }

    private static View findText(View view, String text) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden views with
        // the same label are never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters with the CharSequence, so styled text matches as well
        // as plain strings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched depth-first in order, and the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Unlike the tap in GpuFilterTest, this one does not settle afterwards, and it recycles
        // both events once they are dispatched.
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
