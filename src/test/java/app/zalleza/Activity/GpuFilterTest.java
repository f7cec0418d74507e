/*
 * Drives the filter strip shown for a collage cell. A shared helper opens the collage, puts a blue
 * 32x24 photo into the current cell and shows the strip; each test then taps thumbnails. The tests
 * check that tapping gives the cell a new bitmap, that each of the 59 thumbnails sets
 * editor.gpuFilter to an instance of a different class, and that two filters load their data: the
 * tone curve's parsed points and the blend filter's second image.
 */
package app.zalleza.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zalleza.EditorHarness;
import app.zalleza.ImageCache;
import app.zalleza.R;
import app.zalleza.CollageMaker.CollageLayout;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import vmd.windowphotoeditor.gpuimage.Filter19;
import vmd.windowphotoeditor.gpuimage.Filter20;

@RunWith(RobolectricTestRunner.class)
public class GpuFilterTest {

    /** Editor -> Collage group -> Collage Open -> a 32x24 blue photo into the cell -> the filter button shows the strip. */
    private static MainActivity collageWithPhotoAndStrip() throws Exception {
        MainActivity editor = EditorHarness.startWithImage(64, 48, Color.RED);
        editor.findViewById(R.id.i).performClick();
        editor.findViewById(R.id.B8).performClick();
        // Answers the image picker that the clicks opened, with a file URI to a generated 32x24
        // blue image. The cell's photo is therefore smaller than, and a different colour from, the
        // 64x48 red editor image.
        EditorHarness.answer(editor, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(EditorHarness.imageFile("cell.png", 32, 24, Color.BLUE))));
        editor.findViewById(R.id.k).performClick();
        EditorHarness.settle();
        return editor;
    }

    private static HorizontalListView strip(MainActivity editor) {
        HorizontalListView strip = editor.findViewById(R.id.Fb);
        // Fails here if the filter button did not show the strip, rather than later on a missing
        // child.
        assertTrue(strip.isShown());
        return strip;
    }

    /** A finger down and up at (x, y) of the view. */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Events go to the strip itself, not through performClick on a child, so the list's own
        // touch handling picks the thumbnail under the point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Settles after the up event so that work started by the tap runs before the caller reads
        // the cell.
        EditorHarness.settle();
    }

    @Test
    public void thumbnailTapGivesTheCollageCellANewBitmap() throws Exception {
        MainActivity editor = collageWithPhotoAndStrip();
        CollageLayout collage = ImageCache.getCollageMaker();
        Bitmap before = collage.getBitmap(collage.currentIndex);
        assertEquals(Color.BLUE, before.getPixel(5, 5));

        HorizontalListView strip = strip(editor);
        View thumbnail = strip.getChildAt(1);
        assertTrue(thumbnail.findViewById(R.id.ad).getWidth() > 20); // the thumbnail image can be seen
        // x is in strip coordinates: the child's left edge plus half its width. y uses only the
        // child's height, which lands mid-thumbnail when the child sits at the strip's top.
        tap(strip, thumbnail.getLeft() + thumbnail.getWidth() / 2f, thumbnail.getHeight() / 2f);

        Bitmap after = collage.getBitmap(collage.currentIndex);
        // A different Bitmap object that keeps the cell's 32x24 size: the filter produces a new
        // bitmap and does not resize the photo.
        assertNotSame(before, after);
        assertEquals(32, after.getWidth());
        assertEquals(24, after.getHeight());
    }

    @Test
    public void everyThumbnailBuildsItsOwnFilter() throws Exception {
        MainActivity editor = collageWithPhotoAndStrip();
        HorizontalListView strip = strip(editor);
        assertEquals(59, strip.getChildCount());
        Set<Class<?>> built = new HashSet<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Cleared before each click, so a thumbnail that sets no filter fails here instead of
            // passing on the previous thumbnail's filter.
            editor.gpuFilter = null;
            strip.getChildAt(i).performClick();
            assertNotNull("thumbnail " + i, editor.gpuFilter);
            // Collecting classes in a set means any two thumbnails building the same class would
            // bring the size below 59.
            built.add(editor.gpuFilter.getClass());
        }
        // cases 1-59 of createFilterByType each build a different class
        assertEquals(59, built.size());
    }

    @Test
    public void toneCurveLoadsRawHAndBlendsGetTheSecondImage() throws Exception {
        MainActivity editor = collageWithPhotoAndStrip();
        HorizontalListView strip = strip(editor);

        strip.getChildAt(35).performClick(); // "ToneCurve"
        Filter19 toneCurve = (Filter19) editor.gpuFilter;
        // the library keeps the parsed curves private and uses them only under OpenGL
        Field red = GPUImageToneCurveFilter.class.getDeclaredField("redControlPoints");
        red.setAccessible(true);
        PointF[] redPoints = (PointF[]) red.get(toneCurve);
        assertEquals(3, redPoints.length);
        // Three red control points. The middle one's output is 140 on the 0-255 scale, stored as
        // the fraction 140/255.
        assertEquals(140 / 255f, redPoints[1].y, 1e-6);

        strip.getChildAt(36).performClick(); // "Blend (Difference)"
        // The blend filter's second image must be the s3 drawable: same width, height and corner
        // pixel as decoding it directly.
        Bitmap second = ((Filter20) editor.gpuFilter).getBitmap();
        Bitmap s3 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.s3);
        assertEquals(s3.getWidth(), second.getWidth());
        assertEquals(s3.getHeight(), second.getHeight());
        assertEquals(s3.getPixel(0, 0), second.getPixel(0, 0));
    }
}
