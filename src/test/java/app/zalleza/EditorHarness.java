package app.zalleza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.zalleza.Activity.MainActivity;
import app.zalleza.Activity.SelectPhotoActivity;

/** Test helper: starts the editor as a user would and plays the system's part for its results. */
public final class EditorHarness {
    private EditorHarness() {
    }

    /** Runs AsyncTasks at once on the calling thread, so a test sees their results after settle(). */
    public static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Puts DCIM inside external storage, as on a device, so the app's FileProvider can share from it,
     * and drops the roots that FileProvider kept from an earlier test's folders.
     */
    public static void deviceStorage() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A w x h PNG filled with one colour, in the app's cache folder. */
    public static File imageFile(String name, int w, int h, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts the launcher activity in a fresh process (no picture yet); it asks for the first image. */
    public static ActivityController<MainActivity> startEditor() {
        runTasksInline();
        deviceStorage();
        ImageCache.resultBitmap = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** Answers the next activity the editor started for a result with the given result. */
    public static ShadowActivity.IntentForResult answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(next.intent, resultCode, data);
        settle();
        return next;
    }

    /** Launcher -> first-image screen -> gallery -> the given file: the editor shows it. */
    public static MainActivity startWithImage(File image) {
        MainActivity editor = startEditor().get();
        ShadowActivity.IntentForResult first = shadowOf(editor).getNextStartedActivityForResult();
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, first.intent).setup().get();
        select.findViewById(R.id.Wa).performClick();
        shadowOf(editor).receiveResult(first.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        settle();
        answer(editor, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        return editor;
    }

    public static MainActivity startWithImage(int w, int h, int color) throws IOException {
        return startWithImage(imageFile("photo.png", w, h, color));
    }

    /** Clicks the view with this id, as a finger would, and lets the main looper run. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The button in the view tree that shows this word, or null. */
    public static View findByText(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
