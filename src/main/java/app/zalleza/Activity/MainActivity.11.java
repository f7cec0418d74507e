package app.zalleza.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import app.zalleza.R;
import app.zalleza.File.ImageLayer;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Tools.BrushTool2;
import app.zalleza.CollageMaker.CollageLayout;
import util.BitmapUtils;

/**
 * Much of the editor state lives in static fields, so it is shared by all instances and outlives
 * any one activity while the process runs.
 */
public class MainActivity extends Activity {
    private static final int REQUEST_FIRST_IMAGE = 15;

    public static MainActivity instance;
    public static int activeSliderIndex;
    public static PathListView pathListView;
    public static boolean canRedo2;
    public static boolean canRedo;
    public static boolean filterActive;
    public static ImageEffect effectManager;
    public static ImageLayer insertedImage;
    public static int counterD;
    public static boolean flagE;
    public static boolean isCollageMode;
    public static ImageEffect baseEffect2;
    public static ColorPaletteView colorPalette;
    public static Bitmap currentBitmap;
    public static int pickedColor;
    public static boolean colorPickerOpen;
    public static TextView[] paramLabels;
    public static int secondaryIndex;
    public static Uri savedImageUri;
    public static String[] sliderLabels;
    public static String[] paramUnits;
    public static int[] minValues;
    public static HashMap<ImageEffect.EffectType, String> effectNames;
    public static CircularButton applyButton;
    public static int[] pixels;
    public static ToolsView toolsView;
    public static Bitmap.CompressFormat saveFormat;
    DiscreteSeekBar intensitySeekBar;
    private String cachedName;
    private boolean imageChanged;
    private boolean brushMode;
    private int selectedViewId;
    private Bitmap originalBitmap;
    private CircularButton cropButton2;
    private CircularButton cropButton;
    private CircularButton undoButton2;
    private boolean bitmapChanged;
    private SelectionState actionHandler = new SelectionState();
    private CircularButton adjustButton;
    private ImageEffect.EffectType currentEffectId;
    private String currentEffectName;
    private int brushSize;
    private CircularButton undoButton;
    private ImageEffect baseEffect;
    private FrameEffect effectSnapshot;
    private int action;

    android.app.Dialog dialog;

    /**
     * Applies the current effect and commits the result as the shown image, keeping the previous
     * image for undo.
     */
    private class ProcessImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (actionHandler.mode == EditMode.COLLAGE) {
                    toolsView.invalidate();
                } else {
                    actionHandler.setEffectApplied(false);
                    if (imageChanged) {
                        initViews();
                    }
                }
            } catch (Exception ignored) {
            }
            brushMode = false;
            dialog.dismiss();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // True while the task runs; every exit path sets it back to false.
                brushMode = true;
                // Cleared before any work so that onPostExecute only rebuilds views after a real
                // change; an exception keeps it false.
                imageChanged = false;
                if (actionHandler.mode == EditMode.INSERTED_IMAGE) {

                    if (insertedImage == null) {
                        // With no image left to insert, the mode drops back to DEFAULT, and the
                        // views are rebuilt to match.
                        actionHandler.mode = EditMode.DEFAULT;
                        imageChanged = true;
                    } else {
                        applyInsertedImage();
                    }
                    return "Executed";
                }

                if (actionHandler.mode == EditMode.COLLAGE) {
                    Bitmap bitmap = ImageCache.getCollageMaker().getBitmap();
                    if (bitmap == null) {
                        // A collage with no bitmap of its own starts from the main image.
                        bitmap = getCurrentBitmap();
                    }
                    ImageCache.getCollageMaker().setBitmap(effectManager.applyTo(bitmap), false);
                } else if (effectManager != null) {
                    Bitmap bitmap;
                    if (actionHandler.isSelected()) {
                        // With a selection active, only the selected path area is processed;
                        // otherwise the whole image is.
                        bitmap = applyPathEffect(getCurrentBitmap());
                    } else {
                        bitmap = applyCurrentEffect(getCurrentBitmap());
                    }

                    if (bitmap != null) {
                        // keep the previous image so the change can be undone
                        BitmapUtils.recycle(originalBitmap);
                        // The older undo copy is recycled first because this line replaces the
                        // only reference to it here.
                        originalBitmap = getCurrentBitmap();
                        setCurrentBitmap(bitmap);
                        // The image now shown came from setCurrentBitmap, so any pending result in
                        // the static field is released.
                        currentBitmap = BitmapUtils.recycle(currentBitmap);
                        // These flags change only when an effect produced a bitmap; a null result
                        // leaves the undo and redo state as it was.
                        bitmapChanged = true;
                        canRedo2 = true;
                        canRedo = false;
                        imageChanged = true;
                    }
                }
                return "Executed";
            } catch (Exception e) {
                brushMode = false;
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Like ProcessImageTask, but the result goes into the static currentBitmap rather than the
     * shown image, so no undo copy is kept.
     */
    private class ApplyChangesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled, so it stays up until onPostExecute
            // dismisses it.
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (actionHandler.mode == EditMode.COLLAGE || actionHandler.mode == EditMode.INSERTED_IMAGE) {
                    toolsView.invalidate();
                    brushMode = false;
                    dialog.dismiss();
                }
                actionHandler.setEffectApplied(imageChanged);
                if (imageChanged) {
                    initViews();
                }

                brushMode = false;
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            if (effectManager != null) {
                IntParameter intParameter = effectManager.intParameters[0];
                if (intParameter != null) {
                    // The bar shows the square root of the value squared, which is its magnitude:
                    // a value of -30 gives 900 and then a progress of 30.
                    intensitySeekBar.setProgress((int) Math.sqrt(
                            (intParameter.getValue() * effectManager.intParameters[0].getValue())));

                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                brushMode = true;
                imageChanged = false;
                if (actionHandler.mode == EditMode.INSERTED_IMAGE) {
                    if (insertedImage == null) {
                        Log.e("gfgfgfggfgfg:", "..........");
                        actionHandler.mode = EditMode.DEFAULT;
                        imageChanged = true;
                    } else {
                        Log.e("fsdfdsfdsfs:", "..........");
                        applyInsertedImage();
                    }
                    return "Executed";
                }
                if (actionHandler.mode == EditMode.COLLAGE) {
                    CollageLayout collageMaker = ImageCache.getCollageMaker();
                    // With the colour picker open, the effect is applied through the collage
                    // maker; otherwise it processes the collage bitmap, or the main image when
                    // there is none.
                    if (colorPickerOpen) {
                        collageMaker.applyEffect(getCurrentBitmap(), effectManager);
                    } else {
                        Bitmap bitmap = collageMaker.getBitmap();
                        if (bitmap == null) {
                            bitmap = getCurrentBitmap();
                        }
                        collageMaker.setBitmap(applyCurrentEffect(bitmap), true);
                    }
                } else if (effectManager != null) {
                    Bitmap bitmap;
                    Log.e("isSelection():", "...." + actionHandler.isSelected());
                    if (actionHandler.isSelected()) {
                        bitmap = applyPathEffect(getCurrentBitmap());
                    } else {
                        bitmap = applyCurrentEffect(getCurrentBitmap());
                    }
                    if (bitmap != null) {
                        Log.e("oooooooooo:", "..........");
                        // The previous pending result is recycled before being replaced, so only
                        // one is held at a time.
                        BitmapUtils.recycle(currentBitmap);
                        currentBitmap = bitmap;
                        imageChanged = true;
                    }
                }
                return "Executed";
            } catch (Exception e) {
                brushMode = false;
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    private class SaveImageTask extends AsyncTask<String, Void, String> {

        class OkClickListener implements DialogInterface.OnClickListener {

            OkClickListener() {
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }

        class CancelClickListener implements DialogInterface.OnClickListener {
            CancelClickListener() {
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                dialog.dismiss();
                if (imageChanged) {
                    Intent intent = new Intent(MainActivity.this, SavedImageActivity.class);
                    // If SavedImageActivity is already in the task, the activities above it are
                    // closed rather than a new copy being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MainActivity.this.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // A pending result from ApplyChangesTask is saved in preference to the image
                // shown.
                Bitmap bitmap = currentBitmap;
                if (bitmap == null) {
                    bitmap = getCurrentBitmap();
                }
                Uri uri = saveBitmapToUri(bitmap, true);
                savedImageUri = uri;
                // imageChanged is reused here as the success flag: only a non-null Uri opens the
                // saved-image screen.
                imageChanged = uri != null;
            } catch (Exception e) {
                imageChanged = false;
            }

            return "Executed";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    private class EffectPreviewTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        /**
         * The view is redrawn even if the background work failed, so the last preview stays on
         * screen.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                toolsView.invalidate();
                dialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The second slider parameter chooses which effect type is previewed.
                int value = effectManager.sliderParameters[1].getValue();
                ImageEffect.EffectType effectType = effectManager.getEffectType(value);
                // only rebuild the preview effect when the selected type changed
                if (baseEffect == null || baseEffect.effectType != effectType) {
                    baseEffect = effectManager.createEffect(value);
                    baseEffect.parseParams(effectNames.get(baseEffect.effectType));
                }
                if (baseEffect != null) {
                    Bitmap croppedBitmap;
                    // When an inserted image is being edited, the preview is built from the tools
                    // view's bitmap, not from the main image.
                    if (actionHandler.mode == EditMode.EDIT_INSERTED_IMAGE) {
                        croppedBitmap = baseEffect.applyTo(toolsView.getBitmap());
                    } else {

                        croppedBitmap = baseEffect.applyTo(getCurrentBitmap());
                    }
                    // effectManager must be a BrushTool2 for the next cast; an exception here is
                    // swallowed after the preview has already been set.
                    toolsView.setEffectImg(croppedBitmap);
                    ((BrushTool2) effectManager).patternBitmap = null;
                }

            } catch (Exception e) {
            }
            return "Executed";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    class EmptyDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    // Consumes every touch event.
    class ConsumeTouchListener implements View.OnTouchListener {
        final DrawerLayout drawer;

        ConsumeTouchListener(DrawerLayout drawerLayout) {
            this.drawer = drawerLayout;
        }

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            return true;
        }
    }

    class ColorPaletteColorListener implements ColorPaletteView.OnColorChangedListener {

        ColorPaletteColorListener() {
        }

        @Override
        public void onColorSelected(int index) {
            int color = colorPalette.getColorAt(index);
            // A colour of 0 is fully transparent, and such a palette entry does not open the
            // picker.
            if (color != 0) {
                // Stores the palette index, not the colour value.
                pickedColor = index;
                Intent intent = new Intent(instance, ColorPickerActivity.class);
                intent.putExtra("COLOR", color);
                intent.putExtra("HIDE_PIPETTE", false);
                // secondaryIndex is used as the request code, so the result comes back under that
                // value.
                startActivityForResult(intent, secondaryIndex);
            }
        }
    }

    class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

        GalleryItemSelectedListener() {
        }

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            pathListView.selectedPosition = arg2;
            // Only the speech bubble tool moves the active position; other tools just change the
            // selection.
            if (baseEffect2.isSpeechBubbleTool()) {
                pathListView.activePosition = arg2;
            }
            updatePathListView();
            ((HorizontalScrollView) findViewById(R.id.Hb)).scrollTo(pathListView.getPosistion(), 0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    class FirstSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        FirstSeekBarListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isTouch) {
            // Each label shows the slider's name, its minimum plus the progress, and its unit: a
            // minimum of -50 at progress 75 reads "name: 25" followed by the unit.
            paramLabels[0].setText(sliderLabels[0] + ": " + (minValues[0] + progress) + paramUnits[0]);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class ActiveSliderChangeListener implements SeekBar.OnSeekBarChangeListener {

        ActiveSliderChangeListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isTouch) {
            // The index is read again on every change, so the label that updates follows the
            // current activeSliderIndex.
            paramLabels[activeSliderIndex].setText(sliderLabels[activeSliderIndex] + ": " + (minValues[activeSliderIndex] + progress) + paramUnits[activeSliderIndex]);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class LabelSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        LabelSeekBarListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isTouch) {
            paramLabels[secondaryIndex].setText(sliderLabels[secondaryIndex] + ": " + (minValues[secondaryIndex] + progress) + paramUnits[secondaryIndex]);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class FixedLabelSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        FixedLabelSeekBarListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isTouch) {
            // Always updates the fourth label, so the label, minimum and unit arrays need at least
            // four entries.
            paramLabels[3].setText(sliderLabels[3] + ": " + (minValues[3] + progress) + paramUnits[3]);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class CancelDialogListener implements DialogInterface.OnClickListener {

        CancelDialogListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    private class ColorizeTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return "Executed";
        }
    }

}
