package app.zalleza.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.zalleza.EditorHarness.click;
import static app.zalleza.EditorHarness.findByText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.zalleza.CollageMaker.CollageLayout;
import app.zalleza.EditorHarness;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.R;

/** A collage built in the real editor. */
@RunWith(RobolectricTestRunner.class)
public class CollageJobsTest {

    private static File png(String name, Bitmap bitmap) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** 64x48: red top half, blue bottom half. */
    private static Bitmap halves() {
        Bitmap bitmap = solid(64, 48, Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new Canvas(bitmap).drawRect(0, 24, 64, 48, paint);
        return bitmap;
    }

    private static Bitmap screen(ToolsView view) {
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    private static void touch(ToolsView view, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(ToolsView view, float x, float y) {
        screen(view);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void collageIsLaidOutFilledRearrangedAndApplied() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);

        MainActivity editor = EditorHarness.startWithImage(png("photo.png", solid(64, 48, Color.WHITE)));
        while (shadowOf(editor).getNextStartedActivityForResult() != null) {
            // requests already answered on the way in
        }
        ToolsView view = editor.findViewById(R.id.z0);

        // Collage menu, then its settings: the layout of two cells, one above the other.
        click(editor, R.id.i);
        click(editor, R.id.s8);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ParametersActivity settings = Robolectric.buildActivity(ParametersActivity.class, request.intent).setup().get();
        PathListView layouts = settings.findViewById(R.id.s0);
        float item = layouts.getHeight();
        layouts.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item * 1.5f, item / 2, 0));
        layouts.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, item * 1.5f, item / 2, 0));
        findByText(settings.getWindow().getDecorView(), "OK").performClick();
        shadowOf(editor).receiveResult(request.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        EditorHarness.settle();

        // A photo from the gallery goes into the first cell, one from the camera into the second.
        click(editor, R.id.B8);
        EditorHarness.answer(editor, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("halves.png", halves()))));
        click(editor, R.id.t8);
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            solid(64, 48, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        EditorHarness.settle();

        // On the screen the collage fills a 64x48 picture scaled by k: cell 0 on top shows the middle
        // of the red-over-blue photo, cell 1 below is green.
        float k = Math.min(view.getWidth() / 64f, view.getHeight() / 48f);
        float left = (view.getWidth() - 64 * k) / 2, top = (view.getHeight() - 48 * k) / 2;
        float x = left + 32 * k, top1 = top + 8 * k, top2 = top + 16 * k, bottom = top + 36 * k;
        Bitmap s = screen(view);
        assertEquals(Color.RED, s.getPixel((int) x, (int) top1));
        assertEquals(Color.BLUE, s.getPixel((int) x, (int) top2));
        assertEquals(Color.GREEN, s.getPixel((int) x, (int) bottom));

        // Moving: a drag down in cell 0 shows the photo's top, all red.
        tap(view, x, top1);
        screen(view);
        touch(view, MotionEvent.ACTION_DOWN, x, top1);
        touch(view, MotionEvent.ACTION_MOVE, x, top1 + 30 * k);
        touch(view, MotionEvent.ACTION_UP, x, top1 + 30 * k);
        s = screen(view);
        assertEquals(Color.RED, s.getPixel((int) x, (int) top2));

        // Swapping: cell 0 chosen, the swap button, then a tap in the gap just above cell 1, the nearest.
        tap(view, x, top1);
        click(editor, R.id.w8);
        tap(view, x, top + 24.1f * k);
        s = screen(view);
        assertEquals(Color.GREEN, s.getPixel((int) x, (int) top1));
        assertEquals(Color.GREEN, s.getPixel((int) x, (int) top2));
        assertTrue(s.getPixel((int) x, (int) bottom) != Color.GREEN);

        // Deleting the chosen cell (no button leads there: the editor's entry for every tool) leaves
        // it showing the main picture.
        tap(view, x, bottom);
        Method applyEffect = MainActivity.class.getDeclaredMethod("applyEffect", ImageEffect.EffectType.class);
        applyEffect.setAccessible(true);
        applyEffect.invoke(editor, ImageEffect.EffectType.CollageDelete);
        assertEquals(Color.WHITE, screen(view).getPixel((int) x, (int) bottom));

        // An effect from the bottom row goes on the chosen cell; the editor stays in collage mode.
        tap(view, x, top1);
        click(editor, R.id.n);
        click(editor, R.id.t9);                                 // Colors: Invert
        s = screen(view);
        assertEquals(Color.MAGENTA, s.getPixel((int) x, (int) top1));
        assertEquals(Color.WHITE, s.getPixel((int) x, (int) bottom));

        // Done flattens the collage into the picture, after a word of warning.
        click(editor, R.id.q);
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .startsWith("You are about to flatten your collage."));
        Bitmap flat = ((ToolsView) editor.findViewById(R.id.z0)).getBitmap();
        assertEquals(64, flat.getWidth());
        assertEquals(48, flat.getHeight());
        assertEquals(Color.MAGENTA, flat.getPixel(32, 8));
        assertEquals(Color.WHITE, flat.getPixel(32, 36));
    }

    /** A photo added after a switch to a layout with fewer cells goes into a cell that shows. */
    @Test
    public void photoAddedAfterASmallerLayoutShows() {
        CollageLayout collage = new CollageLayout();
        collage.setCategory(7);                                   // 4 x 2 cells
        collage.selectCell(new Rect(0, 0, 80, 40), 75, 35);       // the last one
        collage.setCategory(0);                                   // 2 cells
        collage.addBitmap(solid(40, 40, Color.RED), false);
        assertEquals(Color.RED, collage.render(solid(80, 40, Color.WHITE)).getPixel(20, 20));
    }
}
