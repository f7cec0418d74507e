/*
 * Robolectric tests of how the editor gets its first picture and keeps it. It asks
 * SelectPhotoActivity once at start, shows a picked image in ToolsView, keeps that image across
 * recreation and a rebuild from saved state, and loads the data of a VIEW intent. Results are
 * handed back by hand: each test takes the request the editor started, builds the screen it asked
 * for, and passes that screen's result back through receiveResult. Pixel (10, 10) is checked
 * because it lies inside every single-colour 64x48 test image.
 */
package app.zalleza.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.zalleza.EditorHarness;
import app.zalleza.ImageCache;
import app.zalleza.R;

@RunWith(RobolectricTestRunner.class)
public class EditorStartTest {

    @Test
    public void editorAsksForTheFirstImage() {
        MainActivity editor = EditorHarness.startEditor().get();
        assertEquals(SelectPhotoActivity.class.getName(),
                shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // A second take of the queue that yields null shows the editor started exactly one
        // activity for result.
        assertNull("asked once", shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void pickedImageShowsInToolsView() throws Exception {
        MainActivity editor = EditorHarness.startWithImage(64, 48, Color.RED);
        ToolsView toolsView = editor.findViewById(R.id.z0);
        Bitmap shown = toolsView.getBitmap();
        assertNotNull(shown);
        assertEquals(Color.RED, shown.getPixel(10, 10));
    }

    /**
     * The editor recreated on rotation, with its saved instance state, still shows the picture and asks
     * for nothing.
     */
    @Test
    public void rotationKeepsTheLoadedImage() throws Exception {
        ActivityController<MainActivity> controller = EditorHarness.startEditor();
        MainActivity editor = controller.get();
        ShadowActivity.IntentForResult first = shadowOf(editor).getNextStartedActivityForResult();
        // The select screen is built from the editor's own intent, so it sees the same extras as
        // in the real flow.
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, first.intent).setup().get();
        select.findViewById(R.id.Wa).performClick();
        // The select screen's result code and data go back under the original request's intent, as
        // the system would route them.
        shadowOf(editor).receiveResult(first.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        EditorHarness.settle();
        EditorHarness.answer(editor, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(EditorHarness.imageFile("photo.png", 64, 48, Color.GREEN))));

        // The empty loop drains every request still queued, so the final null check sees only what
        // the recreated editor starts.
        while (shadowOf(editor).getNextStartedActivityForResult() != null) {
            // the first-image screen's own permission request
        }

        // recreate() saves the instance state and builds a new activity from it, as a rotation
        // does.
        MainActivity rotated = controller.recreate().get();
        EditorHarness.settle();
        Bitmap shown = ((ToolsView) rotated.findViewById(R.id.z0)).getBitmap();
        // A width of 64 shows the green photo came back, not some other page.
        assertEquals(64, shown.getWidth());
        assertEquals(Color.GREEN, shown.getPixel(10, 10));
        assertNull("nothing asked", shadowOf(rotated).getNextStartedActivityForResult());
    }

    /** After the process died, the editor rebuilt from its saved state reloads the picture. */
    @Test
    public void processDeathReloadsTheSavedImage() throws Exception {
        MainActivity editor = EditorHarness.startWithImage(64, 48, Color.GREEN);
        Bundle state = new Bundle();
        editor.onSaveInstanceState(state);
        // With the static cache cleared, the restored editor cannot reuse the bitmap in memory, so
        // the green pixel must come from the saved state.
        ImageCache.resultBitmap = null;
        // Passing the bundle to setup() gives it to the new activity's creation, as after the
        // process was rebuilt.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        EditorHarness.settle();
        assertEquals(Color.GREEN, ((ToolsView) restored.findViewById(R.id.z0)).getBitmap().getPixel(10, 10));
    }

    /** A picture that another app opens in the editor comes in the VIEW intent's data. */
    @Test
    public void viewIntentOpensItsImage() throws Exception {
        EditorHarness.runTasksInline();
        // The cache is cleared so that the blue pixel can only come from the VIEW intent's data.
        ImageCache.resultBitmap = null;
        Uri photo = Uri.fromFile(EditorHarness.imageFile("viewed.png", 64, 48, Color.BLUE));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(photo, "image/png");
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        EditorHarness.settle();
        assertEquals(Color.BLUE, ((ToolsView) editor.findViewById(R.id.z0)).getBitmap().getPixel(10, 10));
    }
}
