/*
 * Robolectric tests that drive MainActivity through its file jobs: taking the first picture from
 * the gallery or camera, opening another, undo, redo and reload, saving and sharing through the
 * file-format screen, Back, rejected picks, inserting a picture layer, and recreation. The helpers
 * build a two-colour test photo, write it to the app's cache folder, and answer the editor's
 * pending requests through its shadow, after which EditorHarness.settle runs before the shown
 * bitmap is read. Each started activity is taken from the shadow's queue in order, so every test
 * must consume its requests in the sequence the editor issues them.
 */
package app.zalleza.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.zalleza.EditorHarness.click;
import static app.zalleza.EditorHarness.findByText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.zalleza.EditorHarness;
import app.zalleza.ImageCache;
import app.zalleza.R;
import util.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class FileJobsTest {

    /** A w x h photo, red left half and blue right half, so turns and flips show. */
    private static Bitmap photo(int w, int h) {
        // ARGB_8888 keeps exact colours, so PNG copies of this photo decode to exactly red and
        // blue.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        // The blue rectangle starts at w / 2, so for the 64 x 48 photo columns 0 to 31 are red and
        // 32 to 63 blue; pixel (5, 5) is red before a flip and blue after one.
        canvas.drawRect(w / 2, 0, w, h, paint);
        return bitmap;
    }

    private static File write(String name, Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        // Files go into the cache folder; a later write with the same name replaces the earlier
        // file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG colour drift small enough for reddish and bluish; PNG ignores
            // it.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    private static Bitmap shown(MainActivity editor) {
        // The picture under test is whatever bitmap ToolsView holds, so no test looks at the
        // screen except through screen().
        return ((ToolsView) editor.findViewById(R.id.z0)).getBitmap();
    }

    /** Red dominates: allows for JPEG's small colour shifts. */
    private static boolean reddish(int color) {
        // Pure red (255, 0, 0) passes with room to spare, and pure blue fails on both tests.
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    private static boolean bluish(int color) {
        return Color.blue(color) > 200 && Color.red(color) < 60;
    }

    /** The gallery (ACTION_PICK) the editor opened hands back the given Uri. */
    private static void pick(MainActivity editor, Uri uri) {
        // Answers the editor's next request with RESULT_OK and the Uri as data, then checks that
        // this request was a gallery pick, so a test fails if the editor asked for something else.
        ShadowActivity.IntentForResult request = EditorHarness.answer(editor, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
    }

    /** A file Uri turned by its EXIF orientation, and a large content Uri downsampled. */
    @Test
    public void firstImageFromGalleryTurnedAndDownsampled() throws Exception {
        // A 64 x 48 JPEG whose EXIF tag says it must be turned 90 degrees before display.
        File jpeg = write("turned.jpg", photo(64, 48), Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(jpeg.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        MainActivity editor = EditorHarness.startWithImage(jpeg);
        Bitmap turned = shown(editor);
        // Turning swaps the sides, so 64 x 48 becomes 48 x 64.
        assertEquals(48, turned.getWidth());
        assertEquals(64, turned.getHeight());
        // Turned a quarter clockwise: the red left half is now on top.
        assertTrue(reddish(turned.getPixel(24, 8)));
        // A stored point (x, y) moves to (47 - y, x): red columns below 32 become rows below 32,
        // so (24, 8) is red and (24, 56) blue.
        assertTrue(bluish(turned.getPixel(24, 56)));

        // 200 pixels past the size limit forces a smaller decode.
        int wide = ImageCache.getMaxImageSize() + 200;
        File big = write("big.png", photo(wide, 20), Bitmap.CompressFormat.PNG);
        Uri content = Uri.parse("content://media/external/images/media/7");
        // The content Uri has no file behind it; the shadow resolver hands out the PNG's stream
        // when the editor opens it.
        shadowOf(editor.getContentResolver()).registerInputStream(content, new FileInputStream(big));
        editor = startWith(content).get();
        Bitmap small = shown(editor);
        // The test expects a halving: wide becomes wide / 2 and the 20 rows become 10.
        assertEquals(wide / 2, small.getWidth());
        assertEquals(10, small.getHeight());
    }

    /** Launcher -> first-image screen -> gallery -> the given Uri. */
    private static ActivityController<MainActivity> startWith(Uri uri) {
        // The editor opens the first-image screen for a result as soon as it starts, and that
        // request is the one taken next.
        ActivityController<MainActivity> controller = EditorHarness.startEditor();
        MainActivity editor = controller.get();
        ShadowActivity.IntentForResult first = shadowOf(editor).getNextStartedActivityForResult();
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, first.intent).setup().get();
        // The click on the first-image screen sets its result; feeding that result back to the
        // editor makes it send the gallery request that pick then answers.
        select.findViewById(R.id.Wa).performClick();
        // Code and intent come from the select screen's own shadow, so the editor receives what
        // that screen really set.
        shadowOf(editor).receiveResult(first.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        EditorHarness.settle();
        pick(editor, uri);
        return controller;
    }

    /** First-image screen -> camera; the photo the camera wrote behind EXTRA_OUTPUT loads. */
    @Test
    public void firstImageFromCamera() throws Exception {
        // A made-up camera activity is registered with an ACTION_IMAGE_CAPTURE filter in the
        // default category, so the package manager can resolve the capture intent.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);
        MainActivity editor = EditorHarness.startEditor().get();
        ShadowActivity.IntentForResult first = shadowOf(editor).getNextStartedActivityForResult();
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, first.intent).setup().get();
        // This click chooses the camera path; the same round trip as in startWith leads to a
        // capture request.
        select.findViewById(R.id.Va).performClick();
        shadowOf(editor).receiveResult(first.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        EditorHarness.settle();

        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The editor decides where the camera writes, and the test reads that Uri back from the
        // intent.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("vmd.windowphotoeditor.provider", output.getAuthority());
        // Writing through the content resolver plays the camera's part and fills the Uri the
        // editor named.
        try (OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            photo(40, 30).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The result carries no data, so the picture can only be loaded from the EXTRA_OUTPUT Uri.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        EditorHarness.settle();
        Bitmap shown = shown(editor);
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // (5, 15) lies in the red left half, showing the photo was not turned or flipped.
        assertTrue(reddish(shown.getPixel(5, 15)));
    }

    private static MainActivity startWithPhoto(int w, int h) throws IOException {
        // Each call writes to photo.png, replacing the previous test's file.
        return EditorHarness.startWithImage(write("photo.png", photo(w, h), Bitmap.CompressFormat.PNG));
    }

    private static void menu(MainActivity editor, int id) {
        // Clicks an options-menu item by id and waits for its work before the test reads the
        // picture.
        shadowOf(editor).clickMenuItem(id);
        EditorHarness.settle();
    }

    /** Image menu -> Flip horizontal: the blue half moves to the left. */
    private static void flip(MainActivity editor) {
        // Two clicks in order: the first opens the image menu, the second chooses the flip.
        click(editor, R.id.w);
        click(editor, R.id.b9);
    }

    /** Menu Open (A1) and the Open view (df) each pick a new photo that replaces the shown one. */
    @Test
    public void openAnotherImageReplacesThePicture() throws Exception {
        MainActivity editor = startWithPhoto(64, 48);
        menu(editor, R.id.A1);
        // 30 x 20 differs from 64 x 48, so the width alone shows the picture was swapped.
        pick(editor, Uri.fromFile(EditorHarness.imageFile("second.png", 30, 20, Color.GREEN)));
        assertEquals(30, shown(editor).getWidth());
        // imageFile makes a flat colour, and PNG keeps it exact, so strict equality is possible
        // here.
        assertEquals(Color.GREEN, shown(editor).getPixel(5, 5));
        click(editor, R.id.df);
        pick(editor, Uri.fromFile(EditorHarness.imageFile("third.png", 20, 10, Color.YELLOW)));
        assertEquals(Color.YELLOW, shown(editor).getPixel(5, 5));
    }

    /** Undo brings back the photo before the flip, redo the flip; Undo and Redo show by turns. */
    @Test
    public void undoAndRedoOneStep() throws Exception {
        MainActivity editor = startWithPhoto(64, 48);
        View undo = editor.findViewById(R.id.M);
        View redo = editor.findViewById(R.id.C);
        // With no edit yet there is nothing to undo or redo, so both views are hidden.
        assertEquals(View.GONE, undo.getVisibility());
        assertEquals(View.GONE, redo.getVisibility());
        flip(editor);
        assertTrue(bluish(shown(editor).getPixel(5, 5)));
        assertEquals(View.VISIBLE, undo.getVisibility());
        assertEquals(View.GONE, redo.getVisibility());
        // After undo the history has one step forward and none back, so the visibility of the two
        // views swaps.
        click(editor, R.id.M);
        assertTrue(reddish(shown(editor).getPixel(5, 5)));
        assertEquals(View.GONE, undo.getVisibility());
        assertEquals(View.VISIBLE, redo.getVisibility());
        click(editor, R.id.C);
        assertTrue(bluish(shown(editor).getPixel(5, 5)));
        assertEquals(View.VISIBLE, undo.getVisibility());
        assertEquals(View.GONE, redo.getVisibility());
    }

    /** Reload brings back the picked photo after an edit. */
    @Test
    public void reloadBringsBackTheOriginal() throws Exception {
        MainActivity editor = startWithPhoto(64, 48);
        flip(editor);
        assertTrue(bluish(shown(editor).getPixel(5, 5)));
        // The width check guards against reload giving back a resized copy.
        click(editor, R.id.E);
        assertTrue(reddish(shown(editor).getPixel(5, 5)));
        assertEquals(64, shown(editor).getWidth());
    }

    /** Saves through the file-format screen, answering with the given button. */
    private static void chooseFormat(MainActivity editor, String button) {
        // The editor asks the format screen for a result; checking the class name catches any
        // other request queued ahead of it.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FileFormatActivity.class.getName(), request.intent.getComponent().getClassName());
        FileFormatActivity format = Robolectric.buildActivity(FileFormatActivity.class, request.intent).setup().get();
        // The button is found by its text, so the label passed in must match the screen's text
        // exactly.
        findByText(format.getWindow().getDecorView(), button).performClick();
        shadowOf(editor).receiveResult(request.intent, shadowOf(format).getResultCode(), shadowOf(format).getResultIntent());
        EditorHarness.settle();
    }

    /** Menu Save -> PNG: the edited picture lands in the save folder, is scanned and shown. */
    @Test
    public void saveWritesTheEditedPicture() throws Exception {
        MainActivity editor = startWithPhoto(64, 48);
        flip(editor);
        menu(editor, R.id.K1);
        chooseFormat(editor, "PNG");

        // savedImageUri is static, so each save overwrites the path the earlier save left there.
        File saved = new File(MainActivity.savedImageUri.getPath());
        assertTrue(saved.getName().endsWith(".png"));
        // createFile with an empty name is used only for its parent, the folder where saved files
        // land.
        assertEquals(FileUtil.createFile("", FileUtil.DEFAULT_FORMAT).getParentFile(), saved.getParentFile());
        // The file is decoded from disk and compared pixel by pixel with the shown bitmap, so the
        // written file must hold the flip.
        Bitmap written = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertTrue(written.sameAs(shown(editor)));
        assertTrue(bluish(written.getPixel(5, 5)));
        boolean scanned = false;
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Each recorded broadcast is ORed in, so one scan request for this exact file Uri is
            // enough, whatever else was sent.
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction())
                    && Uri.fromFile(saved).equals(broadcast.getData());
        }
        assertTrue(scanned);
        // After a save the editor's next plain start is the saved-image screen.
        assertEquals(SavedImageActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // First-image screen -> My creations lists the saved picture.
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class).setup().get();
        select.findViewById(R.id.Xa).performClick();
        Intent creations = shadowOf(select).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(MyCreationActivity.class, creations).setup().get().findViewById(R.id.creation_list);
        // getPosition returns -1 when the path is absent, so a value of 0 or more means the list
        // holds the saved file.
        assertTrue(((ImageListAdapter) list.getAdapter()).getPosition(saved.getAbsolutePath()) >= 0);

        menu(editor, R.id.K1);
        // A second save in the same session takes the JPEG branch; its name ends in .jpeg, not
        // .jpg.
        chooseFormat(editor, "JPG");
        File jpeg = new File(MainActivity.savedImageUri.getPath());
        assertTrue(jpeg.getName().endsWith(".jpeg"));
        assertTrue(bluish(BitmapFactory.decodeFile(jpeg.getAbsolutePath()).getPixel(5, 5)));
    }

    /** Menu Share -> PNG or JPG: a chooser for ACTION_SEND with the written file, typed by its format. */
    @Test
    public void shareSendsTheSavedFile() throws Exception {
        MainActivity editor = startWithPhoto(64, 48);
        flip(editor);
        menu(editor, R.id.L1);
        chooseFormat(editor, "PNG");
        // The share's format reply leads straight to a chooser, the next plainly started activity.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content Uri; decoding it through the resolver proves the stream
        // holds the flipped picture.
        assertEquals("content", stream.getScheme());
        assertTrue(bluish(BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(stream)).getPixel(5, 5)));
        // A JPG share is typed as the JPEG it sends.
        menu(editor, R.id.L1);
        chooseFormat(editor, "JPG");
        send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        // The cast is needed because the parcelable extra's type is inferred from where it is
        // used.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(".jpeg"));
    }

    /** Back in the editor opens the first-image screen; Back there opens the exit screen. */
    @Test
    public void backLeadsToTheExitScreen() throws Exception {
        MainActivity editor = startWithPhoto(64, 48);
        // The key event goes through dispatchKeyEvent, the same path a real Back press takes.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowActivity.IntentForResult first = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), first.intent.getComponent().getClassName());
        // The editor stays alive while the first-image screen is shown, so a later pick can still
        // return to it.
        assertFalse(editor.isFinishing());
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, first.intent).setup().get();
        select.onBackPressed();
        assertEquals(Exit.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    /** A cancelled gallery and a file that is no image leave the picture as it was. */
    @Test
    public void cancelledOrWrongPickLeavesThePicture() throws Exception {
        MainActivity editor = startWithPhoto(64, 48);
        Bitmap before = shown(editor);
        menu(editor, R.id.A1);
        // A cancelled answer with null data must not touch the bitmap; sameAs compares every pixel
        // with the earlier one.
        EditorHarness.answer(editor, Activity.RESULT_CANCELED, null);
        assertTrue(before.sameAs(shown(editor)));
        // The code's fallback for a gallery that returns nothing: the first-image screen again.
        assertEquals(SelectPhotoActivity.class.getName(),
                shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // A text file with an image-free body: decoding it gives no bitmap.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        menu(editor, R.id.A1);
        // pick still checks the request was a gallery pick, then hands back the text file.
        pick(editor, Uri.fromFile(text));
        assertTrue(before.sameAs(shown(editor)));
    }

    /** What ToolsView draws on a 160 x 120 screen area. */
    private static Bitmap screen(MainActivity editor) {
        ToolsView view = editor.findViewById(R.id.z0);
        // Exact specs of 160 x 120 give the view a fixed size without a real window, so its
        // drawing can be captured.
        view.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 160, 120);
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // Drawing the view takes in layers that are not yet part of the bitmap getBitmap returns.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Pixels where the green layer shows. */
    private static int greenPixels(Bitmap bitmap) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (Color.green(bitmap.getPixel(x, y)) > 100) n++;
        return n;
    }

    /** Menu Insert -> pick: the layer shows over the photo, turns and widens; Done merges it, Undo takes it back. */
    @Test
    public void insertedPictureShowsTurnsWidensAndMerges() throws Exception {
        MainActivity editor = startWithPhoto(64, 48);
        Bitmap photo = shown(editor);
        // The screen before the insert is kept to show it has no green at all.
        Bitmap plain = screen(editor);
        menu(editor, R.id.C1);
        pick(editor, Uri.fromFile(EditorHarness.imageFile("layer.png", 20, 20, Color.GREEN)));
        Bitmap inserted = screen(editor);
        assertEquals(0, greenPixels(plain));
        int covered = greenPixels(inserted);
        // Over 100 green pixels out of 19,200 shows the layer is drawn over the photo.
        assertTrue(covered > 100);

        findByText(editor.getWindow().getDecorView(), "Rotate right").performClick();
        Bitmap turned = screen(editor);
        // A square layer turned a quarter would look the same, so the test only asks that the
        // drawing changed, not how.
        assertFalse(turned.sameAs(inserted));
        findByText(editor.getWindow().getDecorView(), "Wider").performClick();
        // A wider layer covers more pixels, so the green count must rise.
        assertTrue(greenPixels(screen(editor)) > greenPixels(turned));

        // Until the merge the layer lives only in the view, so the stored photo is still
        // unchanged.
        assertTrue(photo.sameAs(shown(editor)));
        click(editor, R.id.q);
        Bitmap merged = shown(editor);
        assertEquals(64, merged.getWidth());
        // The merged picture keeps the photo's 64 width, has green at its centre (32, 24), and red
        // in the corner the layer does not reach.
        assertTrue(Color.green(merged.getPixel(32, 24)) > 100);
        assertTrue(reddish(merged.getPixel(2, 2)));
        // One step back: the photo without the layer.
        click(editor, R.id.M);
        assertTrue(photo.sameAs(shown(editor)));
    }

    /** After an edit, the editor recreated on rotation still shows the edited picture; Reload still works. */
    @Test
    public void rotationKeepsTheEditedPicture() throws Exception {
        ActivityController<MainActivity> controller =
                startWith(Uri.fromFile(write("photo.png", photo(64, 48), Bitmap.CompressFormat.PNG)));
        flip(controller.get());

        // recreate tears down and rebuilds the activity as a configuration change would, and the
        // test reads only the new instance.
        MainActivity rotated = controller.recreate().get();
        EditorHarness.settle();
        Bitmap shown = shown(rotated);
        assertEquals(64, shown.getWidth());
        assertTrue(bluish(shown.getPixel(5, 5)));
        // After the flip, red lies on the right, so column 60 is red while column 5 is blue.
        assertTrue(reddish(shown.getPixel(60, 5)));
        // Reload brings the photo back after the rotation, and it outlives a second one.
        click(rotated, R.id.E);
        assertTrue(reddish(shown(rotated).getPixel(5, 5)));
        rotated = controller.recreate().get();
        EditorHarness.settle();
        // A bitmap carried across recreation could be recycled by the old instance; this checks
        // the shown one is still usable.
        assertFalse(shown(rotated).isRecycled());
        assertTrue(reddish(shown(rotated).getPixel(5, 5)));
    }
}
