/*
 * Tests two image operations under Robolectric. The frame effect pads a photo with a border filled
 * by a second effect and cuts the photo to a shape; the test checks the padded size and sample
 * pixels for two shapes. The editor's crop is reached by tapping the same button twice. That test
 * saves a PNG, opens the editor on it through EditorHarness, and reads the bitmap that ToolsView
 * then shows.
 */
package app.zalleza.Activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalleza.EditorHarness;
import app.zalleza.ImageEffect;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.R;

@RunWith(RobolectricTestRunner.class)
public class FrameCropTest {

    @Test(timeout = 20000)
    public void frameDrawsTheEffectAroundThePhotoInItsShape() {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        FrameEffect frame = (FrameEffect) ImageEffect.create(RuntimeEnvironment.getApplication(), EffectType.Frame, 0, null);
        // Only the third integer parameter is changed; at 100 the border comes out 6 px on each
        // side, as the size checks below show.
        frame.intParameters[2].setValue(100);
        // The frame's fill is the effect applied to a white canvas: inverted, black.
        ImageEffect fill = ImageEffect.create(RuntimeEnvironment.getApplication(), EffectType.Invert, 0, null);

        Bitmap oval = frame.applyFrame(photo, fill);
        // 10% of the width on every side: 6 px.
        assertEquals(64 + 12, oval.getWidth());
        assertEquals(48 + 12, oval.getHeight());
        // (0,0) lies in the 6 px border, so it shows the black fill.
        assertEquals(Color.BLACK, oval.getPixel(0, 0));
        // (38,30) is the photo's centre (32,24) shifted by the 6 px border, so it is inside any
        // shape.
        assertEquals(Color.BLUE, oval.getPixel(38, 30));
        // (7,7) is one pixel inside the photo's corner, yet it is black: the default shape leaves
        // the corners to the fill.
        assertEquals("outside the oval", Color.BLACK, oval.getPixel(7, 7));

        // Index 3 of the first slider picks another shape. The same pixel (7,7) now shows the
        // photo, so this shape keeps the corners.
        frame.sliderParameters[0].setIndex(3);
        Bitmap square = frame.applyFrame(photo, fill);
        assertEquals(Color.BLUE, square.getPixel(7, 7));
        // (3,30) is in the left border, which stays black whatever the shape.
        assertEquals(Color.BLACK, square.getPixel(3, 30));
    }

    @Test
    public void cropButtonCropsToTheSelection() throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // A 32x24 blue rectangle centred in the 64x48 photo. It covers the same area the first tap
        // selects, so a correct crop is blue to every edge.
        new Canvas(photo).drawRect(16, 12, 48, 36, blue);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "centre.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity editor = EditorHarness.startWithImage(file);
        ToolsView toolsView = editor.findViewById(R.id.z0);

        // The first tap sets up the selection (half the picture, centred), which the screen draws.
        editor.findViewById(R.id.I8).performClick();
        EditorHarness.settle();
        // Drawing the view once into a throwaway bitmap runs its draw pass between the two taps.
        toolsView.draw(new Canvas(Bitmap.createBitmap(toolsView.getWidth(), toolsView.getHeight(), Bitmap.Config.ARGB_8888)));
        // The second crops to it.
        editor.findViewById(R.id.I8).performClick();
        EditorHarness.settle();

        Bitmap shown = toolsView.getBitmap();
        assertEquals(32, shown.getWidth());
        assertEquals(24, shown.getHeight());
        // Blue at both opposite corners shows the crop matches the blue rectangle exactly, with no
        // one-pixel offset.
        assertEquals(Color.BLUE, shown.getPixel(0, 0));
        assertEquals(Color.BLUE, shown.getPixel(31, 23));
    }
}
