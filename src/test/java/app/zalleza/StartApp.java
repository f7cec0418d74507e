/*
 * Runs the app as the launcher would start it under Robolectric, and saves a PNG of each screen
 * shown. The test finds the launcher activity, builds it and lets queued work finish with settle,
 * then renders it with shoot. After that it takes the activities the editor started for a result
 * one at a time, gets a reply for each from answer, and delivers that reply to the editor before
 * settling and shooting again. The loop ends when no request is left, when answer returns null, or
 * after five rounds.
 */
package app.zalleza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the program as the launcher would: `mvn -q test -Dtest=StartApp [-Dimage=photo.jpg]`.
 * Plays the system's part for the activities the app starts for a result and writes a PNG of each
 * screen shown to target/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Counts the PNGs across every shoot call, so the files are numbered in the order the screens
     * appeared.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // This takes the first launcher match; if the package declares none, get(0) throws.
        String name = found.get(0).activityInfo.name;
        launch.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        // setup() takes the activity through create, start and resume, so its views exist before
        // settle and shoot.
        Activity editor = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();
        settle();
        shoot(editor);
        String image = System.getProperty("image");
        for (int step = 0; step < 5; step++) {
            // Takes the next request that is still pending, or null once none is left.
            ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
            if (next == null) break;
            Intent result = answer(next.intent, image);
            if (result == null) break;
            // Hands the reply to the editor as RESULT_OK, as if the started activity had returned
            // it.
            shadowOf(editor).receiveResult(next.intent, Activity.RESULT_OK, result);
            settle();
            shoot(editor);
        }
    }

    /** The system's part: shows an app screen (and picks the gallery there), or hands back the image. */
    private Intent answer(Intent intent, String image) throws Exception {
        ComponentName component = intent.getComponent();
        // An intent for one of the app's own activities is built and shown for real, not answered
        // directly.
        if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            Activity screen = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            settle();
            shoot(screen);
            // With no image property there is nothing to pick, so the run ends after this screen
            // is saved.
            if (image == null) return null;
            int gallery = screen.getResources().getIdentifier("Wa", "id", screen.getPackageName());
            View button = screen.findViewById(gallery);
            // If no view has that id name, the run ends here.
            if (button == null) return null;
            button.performClick();
            settle();
            // This is whatever result the click set on the screen; null ends the loop in start.
            return shadowOf(screen).getResultIntent();
        }
        // A pick request is answered with a file uri to the given image.
        if (image != null && Intent.ACTION_PICK.equals(intent.getAction())) {
            return new Intent().setData(Uri.fromFile(new File(image).getAbsoluteFile()));
        }
        return null;
    }

    private void settle() throws InterruptedException {
        // Fifty rounds of idling the main looper and sleeping 20 ms, about one second, give work
        // from other threads time to post back and run; the last idle runs what arrived during the
        // final sleep.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void shoot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring exactly at a fixed 720 x 1280 gives every PNG the same size, whatever size the
        // views ask for.
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if target/ does
        // not exist there.
        File file = new File("target", "screen-" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getName() + " -> " + file.getAbsolutePath());
    }
}
