package app.zalleza.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import app.zalleza.File.ImageLayer;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.R;

/**
 * Most state is static, so it is shared by every instance of this activity and outlives any single
 * one.
 */
public class MainActivity extends Activity {

    public static int counterA;
    public static HorizontalListView effectList;
    public static HorizontalScrollView scrollView;
    public static CircularButton applyButton;
    public static ImageView imageView;
    public static Bitmap cachedBitmap2;
    public static CircularButton[] colorButtons;

    public static int toolIndex;
    public static Bitmap.CompressFormat saveFormat;
    public static boolean isCollageMode;
    public static boolean busy;
    public static ImageLayer insertedImage;
    public static ImageEffect currentEffect2;
    public static boolean colorPickerOpen;
    public static EffectType editSetting;
    public static TextView statusText;

    public static LinearLayout bottomBar;

    private int selectedIndex;
    DiscreteSeekBar intensitySeekBar;
    LinearLayout optionsLayout;
    Dialog dialog;
    EffectRegistry effectRegistry;

    private Timer refreshTimer = null;
    private Boolean isEnabled = true;
    private ActionHandler actionHandler = new ActionHandler();
    private boolean effectActive;
    private ImageEffect baseEffect;
    private EffectType currentEffectId;
    private CircularButton undoButton;
    private CircularButton cropButton2;
    private CircularButton cropButton;
    private CircularButton saveButton;
    private CircularButton borderButton;
    private CircularButton undoButton2;

    public void showToolOptions(int id) {

        if (id == R.id.k) {
            effectList.setVisibility(View.VISIBLE);
        } else {
            effectList.setVisibility(View.GONE);
        }

        if (id != R.id.w8) {
            isCollageMode = false;
            statusText.setVisibility(View.GONE);
        }

        // The reset runs before the effect switch, so each tool starts from a clean handler and
        // with the picker closed. Tool buttons reopen it below.
        actionHandler.reset();
        colorPickerOpen = false;

        if (id == R.id.P8) {
            switchBrushMode();
        } else if (isToolButtonId(id)) {

            EffectType effectType = EffectType.None;

            if (id == R.id.u8) {
                effectType = EffectType.Che;
            } else if (id == R.id.D8) {
                effectType = EffectType.TenMarilyns;
            } else if (id == R.id.A8) {
                effectType = EffectType.Mao;
            } else if (id == R.id.v8) {
                effectType = EffectType.Colorize;
            } else if (id == R.id.E8) {
                effectType = EffectType.Threshold;
            } else if (id == R.id.z8) {
                effectType = EffectType.Grayscale;
            } else if (id == R.id.C8) {
                effectType = EffectType.Sepia;
            }

            colorPickerOpen = true;
            applyEffect(effectType);
        } else {

            Log.e("Robin......", "" + EffectLookup.effectForId(id));
            applyEffect(EffectLookup.effectForId(id));
        }

        if (id == R.id.p9 || id == R.id.o9 || id == R.id.r9 || id == R.id.q9) {
            optionsLayout.animate().alpha(1.0f).setDuration(500).translationY(0f);
            optionsLayout.setVisibility(View.VISIBLE);
            // sqrt(v * v) gives the magnitude of the first int parameter, so -30 shows as 30.
            // These tools need currentEffect2 to hold at least one int parameter.
            intensitySeekBar.setProgress((int) Math.sqrt(currentEffect2.intParameters[0].getValue() * currentEffect2.intParameters[0].getValue()));

        } else {
            optionsLayout.animate().alpha(0).translationY(0f);
            optionsLayout.setVisibility(View.GONE);
        }

        // This runs after the show/hide block, so it overrides the GONE set there for W8.
        if (id == R.id.W8) {

            optionsLayout.setVisibility(View.VISIBLE);
            optionsLayout.animate().alpha(1.0f).setDuration(500).translationY(0f);
        }
    }

    public void selectBottomTool(int id) {

        // effectActive survives only while R.id.A is picked again. Any other tool clears it.
        effectActive = effectActive && id == R.id.A;

        actionHandler.reset();
        onToolSelected(id);
        if (id == R.id.i) {
            applyEffect(EffectType.Collage);
        } else if (id == R.id.K) {
            applyEffect(currentEffectId);
        } else if (id == R.id.l8) {
            applyEffect(editSetting);
        } else if (id == R.id.I) {
            applyEffect(EffectType.SpeechBubble);
        } else if (id == R.id.r) {
            applyEffect(EffectType.Effectbrush);
        } else if (id == R.id.m) {
            applyEffect(EffectType.ColorAccent);
        } else if (id == R.id.e) {
            // The cache flags are set before the task starts, so the task sees a fresh preview
            // state.
            ImageCache.firstRun = true;
            effectList.setVisibility(View.GONE);

            ImageCache.previewView = null;

            new ColorizeTask().execute("");
            setLoading(true);
        }

        if (effectActive) {
            updateButtonVisibility();
        }
        scrollView.pageScroll(View.FOCUS_LEFT);
    }

    public void SaveImage(View v) {
        saveFile(true);
    }

    public void setLoading(boolean result) {
        // This falls back to DEFAULT only when the handler expects an inserted image but none
        // exists.
        if (actionHandler.mode == EditMode.INSERTED_IMAGE) {
            if (insertedImage == null) {
                actionHandler.mode = EditMode.DEFAULT;
            }
        }
    }

    public void release() {

    }

    public Bitmap cropBorderColor(Bitmap bitmap, int color) {
        // If every pixel equals color, all offsets stay 0 and the full width is kept.
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;

        int[] array = new int[bitmap.getHeight() * bitmap.getWidth()];

        bitmap.getPixels(array, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        int i = 0;

        for (i = 0; i < array.length; i++) {

            if (array[i] != color) {

                // The first non-border pixel in row-major order fixes the top row. With width 100
                // and index 250, top is 2.
                top = i / bitmap.getWidth();

                break;
            }

        }

        leftScan:
        for (int j = 0; j < bitmap.getWidth(); j++) {
            for (int a = j; a < array.length; a = a + bitmap.getWidth()) {
                if (array[a] != color) {

                    left = a % bitmap.getWidth();

                    break leftScan;
                }

            }
        }

        for (i = array.length - 1; i >= 0; i--) {
            if (array[i] != color) {
                // This counts the full rows below the last non-border pixel.
                bottom = (array.length - i) / bitmap.getWidth();
                break;
            }

        }

        rightScan:
        for (int j = array.length - 1; j >= 0; j--) {
            for (int a = j; a >= 0; a = a - bitmap.getWidth()) {
                if (array[a] != color) {
                    right = bitmap.getWidth() - a % bitmap.getWidth();
                    break rightScan;
                }
            }
        }

        // Only the right-hand border is trimmed; the other edges are measured but not applied.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - (right), bitmap.getHeight());

    }

    public Bitmap processBitmap(Bitmap bm) {
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "DEEBUG BITMAP 9");
        int minx = bm.getWidth();
        int miny = bm.getHeight();
        int maxx = -1;
        int maxy = -1;

        for (int y = 0; y < bm.getHeight(); y++) {
            for (int x = 0; x < bm.getWidth(); x++) {
                // The top byte of the ARGB int is alpha. Only fully transparent pixels are left
                // out of the bounds.
                int alpha = (bm.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) // pixel is not 100% transparent
                {
                    if (x < minx)
                        minx = x;
                    if (x > maxx)
                        maxx = x;
                    if (y < miny)
                        miny = y;
                    if (y > maxy)
                        maxy = y;
                }
            }
        }

        if ((maxx < minx) || (maxy < miny)) {
            // Callers must handle null here. It is also returned for a zero-size bitmap.
            return null; // Bitmap is entirely transparent
        }

        // The bounds are inclusive, hence +1. Opaque pixels spanning x 10..19 give a width of 10.
        Bitmap bm2 = Bitmap.createBitmap(bm, minx, miny, maxx - minx + 1, maxy - miny + 1);
        return bm2;

    }

}
