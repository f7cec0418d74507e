package app.zalleza.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zalleza.EditorHarness;
import app.zalleza.R;

@RunWith(RobolectricTestRunner.class)
public class EditorStartTest {

    @Test
    public void editorAsksForTheFirstImage() {
        MainActivity editor = EditorHarness.startEditor().get();
        assertEquals(SelectPhotoActivity.class.getName(),
                shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void pickedImageShowsInToolsView() throws Exception {
        MainActivity editor = EditorHarness.startWithImage(64, 48, Color.RED);
        ToolsView toolsView = editor.findViewById(R.id.z0);
        Bitmap shown = toolsView.getBitmap();
        assertNotNull(shown);
        assertEquals(Color.RED, shown.getPixel(10, 10));
    }
}
