package app.zalleza.Activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import util.BitmapUtils;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.R;
import app.zalleza.Shape.ClipArtShapeTool;
import app.zalleza.Shape.PresetShape;
import app.zalleza.Shape.SpeechBubbleShape;

public class MainActivity extends Activity {
    private static final int REQUEST_PARAMETERS = 10;

    private static final int FILTER_PANEL_ID = 14;

    private static final int TEXT_PANEL_ID = 7;

    public static int[] panelIds;

    private CircularButton adjustButton;

    private CircularButton cropButton3;

    public static boolean collageMode;

    public static boolean flagE;

    private CircularButton undoButton;

    public static ClipArtShapeTool primaryShapeTool;

    public static PresetShape cutoutShape;

    public static SpeechBubbleShape speechBubbleShape;

    public static CheckBox[] checkBoxes;

    public static PathListView pathListView;

    public static boolean filterActive;

    private boolean effectActive;

    private static final String DST_IMAGE_URI_KEY = "DSTIMG_URI";

    private static final String CONTRAST_KEY = "CONTRAST";

    public static ImageEffect baseEffect2;

    public static HorizontalListView effectList;

    public static Bitmap currentBitmap;

    public static boolean busy;

    public static Uri tempUri;

    public static int[] pixels;

    private int selectedViewId;

    /**
     * Selecting R.id.A only runs onApplyClicked and leaves the selection and all visibility
     * untouched.
     */
    private void onToolSelected(int i) {
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.1");

        if (i == R.id.A) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.2");
            onApplyClicked();
            return;
        }
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.3");

        // j keeps the previous selection so the R.id.e branch can map from it and the u/l/s/y
        // branch can restore it.
        int j = selectedViewId;
        selectedViewId = i;

        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.4");

        i = selectedViewId;
        // Selecting R.id.e replaces the selection with an id chosen from the previous one, e.g. k
        // gives i and r or v give L. Any other previous id leaves R.id.e itself selected.
        if (i == R.id.e) {

            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.5");
            if (j == R.id.k) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.6");
                selectedViewId = R.id.i;
            } else if (j == R.id.r) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.7");
                selectedViewId = R.id.L;
            } else if (j == R.id.m) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.8");
                selectedViewId = R.id.n;
            } else if (j == R.id.v) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.9");
                selectedViewId = R.id.L;
            } else if (j == R.id.f) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.10");
                selectedViewId = R.id.c;
            }
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.11");

        } else if (i == R.id.u || i == R.id.l || i == R.id.s || i == R.id.y) {

            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.12");

            String helpText = EffectLookup.helpTextForId(selectedViewId);
            if (helpText != null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.13");
                shareImage(helpText);
            }
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.17 " + j);
            selectedViewId = j;
            return;
        }

        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.18");
        // R.id.e is hidden only while it is itself the selection.
        setViewVisible(R.id.e, selectedViewId != R.id.e);
        boolean loadOriginal = false;
        // If effectActive is true, short-circuiting skips the reload of i. Both branches still
        // leave the flag true, and i is reloaded again before its next use.
        if (effectActive || (i = selectedViewId) == R.id.i || i == R.id.k || i == R.id.K || i == R.id.h || i == R.id.I || i == R.id.v || i == R.id.n || i == R.id.J || i == R.id.d || i == R.id.z)
            loadOriginal = true;
        setViewVisible(R.id.A, loadOriginal);
        // Each setSelectedParams call receives the current selection, a group id and that group's
        // member ids. The R.id.e call lists the top-level ids.
        setSelectedParams(selectedViewId, R.id.e, new int[] {
                R.id.t,
                R.id.w,
                R.id.L,
                R.id.i,
                R.id.K,
                R.id.h,
                R.id.I,
                R.id.c,
                R.id.z,
                R.id.J,
                R.id.n,
                R.id.x,
                R.id.d,
                R.id.p,
                R.id.D,
                R.id.b,
                R.id.F });
        // These five buttons are always hidden here, whatever is selected.
        setButtonsVisible(false, new int[] {
                R.id.ma,
                R.id.oa,
                R.id.na,
                R.id.ka,
                R.id.la });
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.19");
        setSelectedParams(selectedViewId, R.id.t, new int[] {
                R.id.X8,
                R.id.W8,
                R.id.a9,
                R.id.V8,
                R.id.Z8,
                R.id.T8,
                R.id.U8,
                R.id.Y8,
                R.id.u });
        setSelectedParams(selectedViewId, R.id.w, new int[] {
                R.id.W9,
                R.id.i8,
                R.id.b9,
                R.id.c9,
                R.id.G9,
                R.id.M8 });
        setSelectedParams(selectedViewId, R.id.G, new int[] {
                R.id.Z9,
                R.id.Y9,
                R.id.aa });
        setSelectedParams(selectedViewId, R.id.L, new int[] {
                R.id.x9,
                R.id.R8,
                R.id.L9,
                R.id.v9,
                R.id.v,
                R.id.ca,
                R.id.k8,
                R.id.ja });
        setSelectedParams(selectedViewId, R.id.v, new int[] {
                R.id.k9,
                R.id.T9,
                R.id.d9 });
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.20");
        setSelectedParams(selectedViewId, R.id.h, new int[] {
                R.id.l8,
                R.id.ia,
                R.id.o8,
                R.id.q8,
                R.id.p8,
                R.id.m8,
                R.id.n8 });
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.21");
        setSelectedParams(selectedViewId, R.id.I, new int[] {
                R.id.wa });
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.22");
        // i is reloaded because the R.id.e branch may have changed selectedViewId after i was last
        // set.
        i = selectedViewId;
        boolean loadImage = false;
        if (i == R.id.K || i == R.id.I) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.23");
            loadImage = true;
        }
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.24");
        setButtonsVisible(loadImage, new int[] {
                R.id.Da,
                R.id.Ha,
                R.id.Ga,
                R.id.Ea,
                R.id.Fa });
        setSelectedParams(selectedViewId, R.id.c, new int[] {
                R.id.f,
                R.id.pa,
                R.id.Ma,
                R.id.e8,
                R.id.n9,
                R.id.U9,
                R.id.L8,
                R.id.g9,
                R.id.K9,
                R.id.b8 });
        setSelectedParams(selectedViewId, R.id.f, new int[] {
                R.id.h9,
                R.id.F9,
                R.id.za,
                R.id.Ua,
                R.id.N8 });
        setSelectedParams(selectedViewId, R.id.z, new int[] {
                R.id.j8,
                R.id.Ca,
                R.id.z9,
                R.id.y9,
                R.id.B9,
                R.id.ga,
                R.id.G8,
                R.id.I9,
                R.id.Q9,
                R.id.r8,
                R.id.A9,
                R.id.xa,
                R.id.f8,
                R.id.g8,
                R.id.h8,
                R.id.Ta,
                R.id.da,
                R.id.ea,
                R.id.m9 });
        setSelectedParams(selectedViewId, R.id.J, new int[] {
                R.id.S8,
                R.id.f9,
                R.id.Sa,
                R.id.qa,
                R.id.M9,
                R.id.V9,
                R.id.Q8,
                R.id.fa,
                R.id.e9,
                R.id.sa });
        setSelectedParams(selectedViewId, R.id.n, new int[] {
                R.id.m,
                R.id.t9,
                R.id.l9,
                R.id.F8,
                R.id.w9,
                R.id.H9,
                R.id.u9,
                R.id.R9,
                R.id.ha,
                R.id.Ia,
                R.id.va,
                R.id.j9,
                R.id.ba });
        setSelectedParams(selectedViewId, R.id.d, new int[] {
                R.id.Na,
                R.id.S9,
                R.id.Oa,
                R.id.o9,
                R.id.q9,
                R.id.p9,
                R.id.r9,
                R.id.J9,
                R.id.E9 });
        setSelectedParams(selectedViewId, R.id.x, new int[] {
                R.id.P9,
                R.id.ta,
                R.id.ra,
                R.id.d8,
                R.id.O9,
                R.id.y });
        setSelectedParams(selectedViewId, R.id.p, new int[] {
                R.id.s9,
                R.id.Ba,
                R.id.Ka,
                R.id.N9,
                R.id.X9,
                R.id.La,
                R.id.K8,
                R.id.i9 });
        setSelectedParams(selectedViewId, R.id.b, new int[] {
                R.id.C9,
                R.id.J8,
                R.id.ya,
                R.id.H8,
                R.id.c8 });
        setSelectedParams(selectedViewId, R.id.D, new int[] {
                R.id.D9,
                R.id.Ja,
                R.id.Qa,
                R.id.Ra });
        setSelectedParams(selectedViewId, R.id.F, new int[] {
                R.id.Aa,
                R.id.ua,
                R.id.Pa });
        setSelectedParams(selectedViewId, R.id.i, new int[] {
                R.id.k,
                R.id.s8,
                R.id.B8,
                R.id.t8,
                R.id.w8,
                R.id.x8,
                R.id.y8 });
        // This group takes the shared static panelIds array, so whatever that array holds when
        // this runs decides its members.
        setSelectedParams(selectedViewId, R.id.k, panelIds);
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.25");
    }

    /**
     * Pushes default colours and the first checkbox state into the first available shape tool. It
     * does nothing for a negative effect index, a missing list, or when no shape tool exists.
     */
    private void updatePathListView() {
        ImageEffect effect = baseEffect2;
        if (effect.index < 0 || pathListView == null)
            return;
        // Collage effects and collage mode skip the shape update entirely.
        if (effect.effectType != ImageEffect.EffectType.Collage && !collageMode) {
            ImageEffect shapeTool = primaryShapeTool;
            // Fallback order is primaryShapeTool, then cutoutShape, then speechBubbleShape.
            if (shapeTool == null)
                if ((shapeTool = cutoutShape) == null)
                    shapeTool = speechBubbleShape;
            if (shapeTool == null)
                return;
            // As ARGB ints, -1 is 0xFFFFFFFF (opaque white) and -16777216 is 0xFF000000 (opaque
            // black).
            shapeTool.choiceParameters[0].setValue(-1);
            shapeTool.choiceParameters[1].setValue(-16777216);
            shapeTool.boolParameters[14].value = checkBoxes[0].isChecked();
        }

        Log.e("updatePathListView:", "updatePathListView:...............");

    }

    /**
     * Renders the view into a new ARGB_8888 bitmap. A view that has not been laid out has zero
     * width or height, and Bitmap.createBitmap then throws IllegalArgumentException.
     */
    public Bitmap captureViewBitmap(View view) {
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas iCanvas = new Canvas(createBitmap);
        Drawable iBackgroundDrawable = view.getBackground();
        if (iBackgroundDrawable != null) {
            iBackgroundDrawable.draw(iCanvas);
        } else {
            // Without a background, the bitmap is filled with white so that transparent parts of
            // the view are not captured as transparent pixels.
            iCanvas.drawColor(Color.WHITE);
        }
        view.draw(iCanvas);
        return createBitmap;
    }

    /**
     * Decodes a drawable resource, subsampling it when either side exceeds a size limit.
     * maskBitmap must be non-null whenever a current bitmap exists.
     */
    public Bitmap decodeSampledBitmap(Resources res, int imgId, Bitmap maskBitmap) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, imgId, options);

        final int width = options.outWidth;
        final int height = options.outHeight;

        options.inJustDecodeBounds = false;
        int maxSize;
        if (getCurrentBitmap() == null) {
            maxSize = ImageCache.getMaxPreviewSize();
        } else {
            // The limit is the mean side of the mask but never below 600. For example, 800x400
            // gives 600 and 1200x1000 gives 1100.
            maxSize = Math.max(600, (maskBitmap.getWidth() + maskBitmap.getHeight()) / 2);
        }
        if (width > maxSize || height > maxSize) {
            // The factor is at least 2 once the limit is exceeded. If the target width is 1000 for
            // a 4000-wide image, the factor is 4 and the decode is about 1000 wide. BitmapFactory
            // rounds non-power-of-two factors down, so 3 acts as 2.
            int factorX = Math.max(2, width / BitmapUtils.calculateTargetSize(width, height).x);
            options.inJustDecodeBounds = false;
            options.inSampleSize = factorX;
        }
        return BitmapFactory.decodeResource(res, imgId, options);
    }

    public void OpenCamera(View v) {
        refreshPosition(2);
    }

    public void OpenImage(View v) {
        openFile();
    }
}
