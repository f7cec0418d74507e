package app.zalleza.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import util.BitmapUtils;
import util.FileUtil;
import app.zalleza.CollageMaker.CollageLayout;
import app.zalleza.File.ImageLayer;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.R;

public class MainActivity extends Activity  {
    SharedPreferences preferences;
    Dialog dialog;
    public static Uri originalImageUri;
    private static final int MIN_LEVEL = 6;
    private static final int MAX_HISTORY = 9;
    public static int collageCount;
    public static CheckBox[] checkBoxes;
    public static ImageEffect.EffectType editSetting;
    private boolean colorsApplied = false;
    public static boolean colorPickerOpen;
    public static HorizontalListView effectList;
    public static CircularButton activeToolButton;
    LinearLayout optionsLayout;
    public static int counterD;
    private int counter = 0;
       private TimerTask hideTask;
       private Timer refreshTimer = null;
    public static ToolsView toolsView;
    public static int brightnessValue;
    DiscreteSeekBar intensitySeekBar;
    private SelectionState actionHandler = new SelectionState();

    public static boolean canRedo ;

    public static boolean canRedo2       ;

    public static PointF touchPoint;

    public static Bitmap currentBitmap     ;
    private Bitmap  currentBitmap2     ;
    private Bitmap originalBitmap;

    public static Uri tempUri;
    private Uri imageUri;
    private boolean brushMode;

    public static ImageLayer pendingFileTarget;
    private ImageEffect baseEffect;
    private String currentEffectName;
    public static ImageEffect effectManager;
    private Bitmap cachedBitmap;
    private int action;


    public static TextView statusText;
    private CircularButton adjustButton, saveButton, cropButton,
            cropButton2, cropButton3,
    undoButton2,
            undoButton;
    public static boolean filterActive;

    public static boolean titleVisible;
    public static int selectedIndex;

    /**
     * Keeps two parallel lists: the name at index i labels the item at index i. Adding only
     * through add keeps them aligned. Duplicate names are not rejected.
     */
    private static class EffectRegistry {
        public List<String> names = new LinkedList<String>();
        public List<FilterType> items = new LinkedList<FilterType>();

        public void add(String name, FilterType item) {
            names.add(name);
            items.add(item);
        }
    }

    class FirstSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // The slider starts at zero, so the shown value is offset by the minimum. For example,
            // if minValues[0] is -50 and progress is 70, the label shows 20 followed by the unit.
            paramLabels[0].setText(
                    sliderLabels[0] + ": " +
                            (minValues[0] + progress) +
                            paramUnits[0]);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class CollageButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            effectList.setVisibility(View.GONE);
            ImageCache.previewView = findViewById(R.id.w8);
            new ColorizeTask().execute("");

            titleVisible = true;
            statusText.setVisibility(View.VISIBLE);
            CollageLayout collage = ImageCache
                    .getCollageMaker();

            // Expects getItem to return a bitmap for each index from 0 through 7, since toString
            // is called on every result.
            for (int i = 0; i < 8; i++) {
                Bitmap mBitmap = collage.getItem(i);
                Log.e("Bitmap:" + i, "" + mBitmap.toString());
            }
            collageCount = collage.count;
        }
    }

    class EditButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            preferences.getBoolean("bool", false);
            titleVisible = false;
            statusText.setVisibility(View.GONE);

            ImageCache.previewView = findViewById(R.id.k);
            new ColorizeTask().execute("");
            effectList.setVisibility(View.VISIBLE);
            activeToolButton.setVisibility(View.GONE);
            cropButton2.setVisibility(View.GONE);

        }
    }


    private class ApplyEffectTask extends AsyncTask<String, Void, String> {

        private Context c;

        public ApplyEffectTask(Context context) {
            c = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            Bitmap filteredBitmap = null;
            try {
                // Renders the collage onto the current image. The old bitmap is recycled before
                // the field is replaced, so it is released exactly once.
                if (actionHandler.mode == EditMode.COLLAGE) {
                    cachedBitmap = ImageCache.getCollageMaker().render(
                            getCurrentBitmap());
                    if (cachedBitmap != null) {
                        Log.e("Aplyyyyyyy: ", "333333333");

                        currentBitmap = BitmapUtils.recycle(currentBitmap);
                        currentBitmap = cachedBitmap;
                        Log.e("Aplyyyyyyy: ", "333333333");                    }
                }
                if (actionHandler.mode == EditMode.EDIT_IMAGE) {
                    cachedBitmap = ImageCache.getCollageMaker().render(
                            getCurrentBitmap());
                    Log.e("Aplyyyyyyy: ", "7777777");

                        // Brush effects skip this step. Other effects apply only to the selected
                        // path when there is a selection, and to the whole image otherwise.
                        if (effectManager.effectType != ImageEffect.EffectType.Effectbrush) {
                            Log.e("Aplyyyyyyy: ", "888888888888");


                            cachedBitmap = (actionHandler
                                    .isSelected()) ? applyPathEffect(getCurrentBitmap())
                                    : applyCurrentEffect(getCurrentBitmap());

                            currentBitmap = cachedBitmap;

                    }
                }
                // On success, the result becomes the current image and the static handles are
                // cleared. canRedo2 is enabled and canRedo is disabled.
                if (currentBitmap != null) {
                    Log.e("Aplyyyyyyy: ", "444444444444");
                    BitmapUtils.recycle(originalBitmap);

                    setCurrentBitmap(currentBitmap);
                    currentBitmap = null;
                    effectManager = null;
                    canRedo2 = true;
                    canRedo = false;
                }
                // The mode returns to DEFAULT only when no exception was thrown. The catch path
                // leaves the mode unchanged, and onPostExecute dispatches on that mode.
                actionHandler.mode = EditMode.DEFAULT;
            } catch (Exception ex) {
                // pendingFileTarget is dereferenced without a check, so this path expects it to be
                // set.
                if (pendingFileTarget.dirty) {
                    Log.e("canCommit ", "canCommit");

                    pendingFileTarget.createBackup();
                } else {
                    Log.e("Aplyyyyyyy: ", "666666666");

                    pendingFileTarget.applyTo(getCurrentBitmap());
                    if (actionHandler.mode == EditMode.EDIT_INSERTED_IMAGE) {
                        Bitmap tmp = pendingFileTarget.getBitmap();
                        Log.e("Aplyyyyyyy: ", "7777777");

                        Bitmap image;
                        if (effectManager.effectType != ImageEffect.EffectType.Effectbrush) {
                            Bitmap layerBitmap = pendingFileTarget.getBitmap();
                            Log.e("Aplyyyyyyy: ", "888888888888");
                            image = effectManager.applyTo(layerBitmap);
                        } else {
                            image = null;
                        }

                        // Re-applies the effect for as long as it still yields a bitmap
                        while (image != null) {
                            Log.e("Aplyyyyyyy: ", "1313131313");
                            // The flag at index 3 picks the source: the tool view's effect image,
                            // or the layer bitmap captured before the loop. A missing effect image
                            // ends the loop.
                            if (effectManager.boolParameters[3].enabled) {
                                Bitmap effectImg = toolsView.getEffectImg();
                                if (effectImg != null) {
                                    Log.e("Aplyyyyyyy: ", "101010101010");
                                    image = effectManager.applyTo(effectImg);
                                } else {
                                    image = null;
                                }
                            } else {
                                Log.e("Aplyyyyyyy: ", "1212121212");

                                image = effectManager.applyTo(tmp);
                            }

                        }

                    }

                    // Drawing, text, speech bubble and gallery drawing tools are applied to the
                    // current image. The exception is a brush whose effect image already produced
                    // a result. Every other tool falls back to applyDefault.
                    if (effectManager.isDrawingTool()
                            || effectManager.isTextTool()
                            || effectManager.isSpeechBubbleTool()
                            || effectManager.isGalleryDrawingTool()) {
                        if (effectManager.effectType != ImageEffect.EffectType.Effectbrush) {
                            if (effectManager.effectType != ImageEffect.EffectType.ColorAccent) {

                            }
                        } else if (effectManager.boolParameters[3].enabled) {
                            Bitmap effectImg = toolsView.getEffectImg();
                            if (effectImg != null) {
                                filteredBitmap = effectManager.applyTo(effectImg);

                                Log.e("Aplyyyyyyy: ", "00000000");
                            }
                        }
                        if (filteredBitmap == null) {

                            Log.e("Aplyyyyyyy: ", "11111111");
                            effectManager.applyTo(getCurrentBitmap());
                        }
                    } else {
                        effectManager.applyDefault();
                    }
                }
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Branches on the mode left by doInBackground. An undone inserted image reloads
                // its special effect once, and the flag is cleared first so it does not trigger
                // again.
                if (actionHandler.mode == EditMode.INSERTED_IMAGE) {
                    if (pendingFileTarget != null && pendingFileTarget.undone) {
                        pendingFileTarget.undone = false;
                        loadSpecialEffectOnce(0);
                    }
                    actionHandler.mode = EditMode.DEFAULT;
                } else if (actionHandler.mode == EditMode.EDIT_INSERTED_IMAGE) {
                    insertFileImage(currentBitmap2, -1);
                } else {
                  actionHandler.setEffectApplied(false);
                }
                initViews();
                dialog.dismiss();
            } catch (Exception e) {
            }

            // Runs outside the try, so brush mode is turned off even when the UI update throws.
            brushMode = false;

        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    class OpenPictureHandler implements ToolsView.OpenPictureListener {

        @Override
        public void onOpenPicture() {
        }
    }

    class SingleTapHandler implements ToolsView.SingleTapListener {
        @Override
        public void onSingleTap() {
            finishEffect();
        }
    }

    class ToolsViewListener implements ToolsView.ActionUpListener {

        @Override
        public void onActionUp() {

            adjustButton.setVisibility(View.VISIBLE);
        }

    }



    class SeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {


        @Override
        public void a(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

        }

        @Override
        public void c(DiscreteSeekBar seekBar) {
            // Right variants store the progress as given. Left variants negate it, so a progress
            // of 30 is stored as -30.
            if (effectManager.effectType == ImageEffect.EffectType.Holga2Right
                    || effectManager.effectType == ImageEffect.EffectType.Holga1Right) {
                effectManager.intParameters[0].setValue(seekBar.getProgress());
                new ApplyChangesTask().execute("");
            } else if (effectManager.effectType == ImageEffect.EffectType.Holga1Left
                    || effectManager.effectType == ImageEffect.EffectType.Holga2Left) {
                effectManager.intParameters[0]
                        .setValue(-(seekBar.getProgress()));
                new ApplyChangesTask().execute("");
            } else if (effectManager.effectType == ImageEffect.EffectType.FileInsert) {
                effectManager.intParameters[0]
                        .setValue(seekBar.getProgress());
                toolsView.setFilter(effectManager);
                toolsView.invalidate();
            }


        }


    }

    /**
     * Reloads the image from originalImageUri, or resets when there is none. The temporary file is
     * deleted, and both redo flags are cleared afterwards.
     */
    private class LoadImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                effectManager = null;
                // Keeps a reference to the current image before currentBitmap is recycled, so the
                // displayed bitmap stays reachable during the reload.
                originalBitmap = getCurrentBitmap();

                currentBitmap = BitmapUtils.recycle(currentBitmap);

                if (originalImageUri != null) {
                    loadImageFromUri(originalImageUri);
                } else {

                    resetState();
                }

                FileUtil.delete(tempUri);
                canRedo2 = false;
                canRedo = false;

            } catch (Exception ex) {
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                actionHandler.mode = EditMode.DEFAULT;
                initViews();
                dialog.dismiss();
            } catch (Exception ex) {
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Returns immediately with no work. The click handlers still start it after swapping the
     * preview view.
     */
    private class ColorizeTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            return "Executed";
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    private class SaveImageTask2 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                // Names the output after the last path segment of currentEffectName, so
                // "a/b/c.png" gives "c.png". With no slash, lastIndexOf returns -1 and the whole
                // name is used. The outer catch also covers a null name here.
                File outputFile = createOutputFile(true, currentEffectName.substring(currentEffectName.lastIndexOf('/') + 1, currentEffectName.length()), FileUtil.format);
                try {

                    if (saveBitmapTo(currentEffectName,
                            new FileOutputStream(outputFile))) {
                        Uri fileUri = Uri.fromFile(outputFile);
                        // originalImageUri moves to the saved file only when both the save and the
                        // reload succeed. Otherwise the previous URI and temp file stay in place.
                        if (loadImageFromUri(fileUri)) {
                            originalImageUri = fileUri;
                            tempUri = null;
                            effectManager = null;
                        }
                    }
                } catch (Throwable t) {

                    t.printStackTrace();
                }
            } catch (Exception e) {
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                actionHandler.mode = EditMode.DEFAULT;
                // Whatever the outcome of the save, the menu is shown again and the dialog closed.
                // Errors are swallowed.
                setMenuVisible(true);
                dialog.dismiss();
            } catch (Exception ex) {
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPreExecute() {
        }
    }


}
