package app.zalleza.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import util.BitmapUtils;
import app.zalleza.R;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.CollageMaker.CollageLayout;
import app.zalleza.File.ImageLayer;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.windowphotoeditor.gpuimage.GpuFilter2;
import vmd.windowphotoeditor.gpuimage.GpuImage;

/**
 * Editor screen. Much of its state is static, so other views and tasks read and write these fields
 * directly.
 */
public class MainActivity extends Activity {

    /**
     * Lowest value of each parameter slider. A slider's shown and stored value is its minimum plus
     * its progress.
     */
    public static int[] minValues;
    public static Uri originalImageUri;
    public static RelativeLayout editorLayout;
    public static PathListView pathListView;
    private static final String EFFECT_TYPE_KEY = "EFFECTTYPE";
    public static int requestCode;
    private static final String THRESHOLD_KEY = "THRESHOLD";
    public static HorizontalScrollView scrollView;
    public static ButtonSeekBar[] paramSeekBars;
    public static int[] checkBoxIndices;
    public static ImageView imageView;
    public static CircularButton[] colorButtons;
    public static Spinner[] spinners;
    public static LinearLayout bottomBar;
    /**
     * Undo and redo flags. Redo needs canRedo and undo needs canRedo2. Each action clears its own
     * flag and sets the other, so only one step is ever held.
     */
    public static boolean canRedo;
    public static boolean canRedo2;
    public static ToolsView toolsView;
    public static TextView statusText;
    public static CheckBox[] checkBoxes;
    public static int[] pixels;
    public static CircularButton applyButton;
    /**
     * Color slot chosen by a pipette button, or -1 when none is chosen.
     */
    public static int pickedColor;
    public static ColorPaletteView colorPalette;
    /**
     * Maps button slots to effect parameter indices. A -1 entry ends the list, and the loops in
     * onOkClicked stop there.
     */
    public static int[] colorIndices;
    public static int counterA;
    public static int counterB;
    public static int contrast;
    public static Bitmap cachedBitmap2;
    public static int counterF;
    public static int brightnessValue;
    private static final int FILTER_PANEL_ID = 14;
    public static Bitmap currentBitmap;
    public static Uri tempUri;
    public static EditText[] textFields;
    public static ImageLayer pendingFileTarget;
    public static ImageEffect effectManager;
    private static final int CROP_PANEL_ID = 12;
    public static ImageEffect baseEffect2;
    private static final int REQUEST_PARAMETERS = 10;
    public static HashMap<ImageEffect.EffectType, String> effectNames;
    private static final int MIN_LEVEL = 6;
    public static HorizontalListView effectList;
    private static final int TEXT_PANEL_ID = 7;
    public static int[] panelIds;
    public static boolean filterActive;
    private static final int BORDER_PANEL_ID = 5;
    public static boolean isCollageMode;
    private static final int MODE_PANEL_ID = 1;
    private static final int COLOR_PANEL_ID = 3;
    public static boolean busy;
    private static final int SHAPE_PANEL_ID = 13;
    public static boolean flagE;
    private static final int REQUEST_GALLERY = 11;
    public static final Integer[] seekStepValues;
    public static int activeSliderIndex;
    public static int thirdIndex;
    private TimerTask hideTask;
    LinearLayout optionsLayout;
    Dialog loadingDialog;
    private Uri outputUri;
    private TimerTask refreshTask;
    private TimerTask refreshTask2;
    EffectRegistry effectRegistry;
    GpuFilter2 gpuFilter;
    private Timer refreshTimer = null;
    private Timer timer = null;
    private Timer refreshTimer2 = null;
    private Boolean isEnabled = true;
    private boolean colorsApplied = false;
    private SelectionState actionHandler = new SelectionState();
    private boolean effectActive;
    private boolean brushMode;
    private boolean imageChanged;
    private int brushSize;
    private ImageEffect baseEffect;
    private Bitmap originalBitmap;
    private CircularButton undoButton,
            adjustButton,
            cropButton2,
            cropButton,
            cropButton3;
    private CircularButton textButton;
    private CircularButton saveButton;
    private CircularButton borderButton;
    private CircularButton undoButton2;
    private int selectedViewId;
    MainActivity context;

    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.d, menu);
        return true;
    }

    /**
     * Releases the inserted image before the three bitmaps are recycled.
     */
    protected void onDestroy() {
        super.onDestroy();
        releaseInsertedImage();
        BitmapUtils.recycle(currentBitmap);
        BitmapUtils.recycle(this.originalBitmap);
        BitmapUtils.recycle(cachedBitmap2);
        this.refreshTask = null;
        this.hideTask = null;
        this.refreshTask2 = null;
        this.refreshTimer = null;
        this.timer = null;
        this.refreshTimer2 = null;

    }

    /**
     * Closes the options panel and resets the edit flags before anything runs, so the screen is
     * back to normal even if applying fails. Any exception is logged and dropped.
     */
    public void onDoneClicked(final View view) {
        try {
            this.optionsLayout.animate().alpha(0.0f).setDuration(500L).translationY(0.0f);
            this.optionsLayout.setVisibility(8);
            ImageCache.previewView = null;
            new ColorizeTask().execute(new String[]{""});
            isCollageMode = false;
            MainActivity.statusText.setVisibility(8);
            MainActivity.effectList.setVisibility(8);
            MainActivity.flagE = false;
            MainActivity.scrollView.setVisibility(View.VISIBLE);
            MainActivity.filterActive = false;
            busy = false;
            // An effect is applied only outside brush mode and only when one is loaded.
            if (!this.brushMode) {
                if (effectManager != null) {
                    // Collage mode needs special effect 3 loaded before the apply task starts.
                    if (actionHandler.mode == EditMode.COLLAGE) {
                        loadSpecialEffectOnce(3);
                    }
                    // The loading dialog is shown before the task starts so it covers the whole
                    // background run.
                    this.loadingDialog.show();
                    new ApplyEffectTask(this).execute(new String[]{""});
                    this.toolsView.invalidate();

                }

            }
        } catch (Exception e) {
            Log.e("Error:", e.toString());
        }
    }


    /**
     * Highlights the tapped filter view and records its id in ImageCache before choosing it.
     */
    public void onFilterClicked(final View filterView) {
        MainActivity.effectList.setVisibility(View.GONE);
        ImageCache.selectedIndex = filterView.getId();
        ImageCache.previewView = filterView;
        new ColorizeTask().execute(new String[]{""});
        ImageCache.previewView.setBackgroundColor(this.getResources().getColor(R.color.V0));

        // firstRun is true only for the R.id.ca filter and false for every other filter.
        if (filterView.getId() != R.id.ca) {
            ImageCache.firstRun = false;
        } else {
            ImageCache.firstRun = true;
        }

        // R.id.k only closes the filter list and selects no filter.
        if (filterView.getId() == R.id.k) {
            MainActivity.effectList.setVisibility(View.GONE);
        } else {
            selectFilter(filterView.getId());
        }
    }

    public void onFrameClicked(final View view) {
        openEffectEditor();
    }

    /**
     * Back does not finish the activity. It opens the photo picker with request code 15 and drops
     * the current bitmap and effect. It leaves the flags so that undo is available and redo is
     * not.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivityForResult(new Intent(context, SelectPhotoActivity.class), 15);
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON KEY DOWN BACK");
            currentBitmap = null;
            effectManager = null;
            canRedo2 = true;
            canRedo = false;
        }
        // Returns true for every key code, so no key event reaches the default handling.
        return true;
    }

    public void onMenuClicked(final View view) {
        if (view.getId() == R.id.L) {
            ImageCache.firstRun = true;
        }
        selectMenu(view.getId());
    }

    /**
     * Copies every visible control value back into the current effect's parameters. It then hands
     * the serialized result to onActivityResult as if another activity had returned it.
     */
    public void onOkClicked(final View view) {
        // Shown first, so the apply button appears even when copying fails.
        applyButton.setVisibility(View.VISIBLE);
        try {
            if (baseEffect2 != null) {
                // A non-negative index means the effect has a path-list slot, so that slot's path
                // and frame come from the path list.
                if (baseEffect2.index >= 0 && MainActivity.pathListView != null) {
                    baseEffect2.setPathIndex(MainActivity.pathListView.selectedPath);
                    baseEffect2.onFrameChanged(MainActivity.pathListView.frame);
                }
                // The palette replaces the colors only when the effect has extra parameters and is
                // not frozen.
                if (MainActivity.colorPalette != null && baseEffect2.extraParameters != null && baseEffect2.extraParameters.length > 0 && !baseEffect2.frozen) {
                    baseEffect2.setParams(MainActivity.colorPalette.getColors());
                }
                for (int i = 0; i < 5; i += MainActivity.activeSliderIndex) {

                    final int n = MainActivity.colorIndices[i];
                    if (n == -1) {
                        break;
                    }
                    final ColorParameter colorParameter = baseEffect2.choiceParameters[n];
                    if (colorParameter != null && !colorParameter.hidden) {
                        final CircularButton circularButton = MainActivity.colorButtons[i];
                        if (circularButton != null) {
                            colorParameter.setColor(circularButton.getButtonColor());
                        }
                    }
                }
                for (int n2 = 0; n2 < 5 && MainActivity.checkBoxIndices[n2] != -1; n2 += MainActivity.activeSliderIndex) {

                    final BooleanParameter booleanParameter = baseEffect2.boolParameters[MainActivity.checkBoxIndices[n2]];
                    if (booleanParameter != null && !booleanParameter.hidden && MainActivity.checkBoxes[n2] != null) {
                        booleanParameter.enabled = MainActivity.checkBoxes[n2].isChecked();
                    }
                }
                for (int n3 = 0; n3 < MainActivity.activeSliderIndex; n3 += MainActivity.activeSliderIndex) {
                    if (baseEffect2.textParameters[n3] != null && !baseEffect2.textParameters[n3].hidden && MainActivity.textFields[n3] != null) {
                        baseEffect2.textParameters[n3].setValue(MainActivity.textFields[n3].getText().toString());
                    }
                }
                // Slider values are stored as minimum plus progress. For example, a minimum of -50
                // and a progress of 75 stores 25.
                for (int n4 = 0; n4 < 4; n4 += MainActivity.activeSliderIndex) {
                    final int n5 = MainActivity.panelIds[n4];
                    if (n5 == -1) {
                        break;
                    }
                    final IntParameter intParameter = baseEffect2.intParameters[n5];
                    if (intParameter != null && !intParameter.hidden && MainActivity.paramSeekBars[n4] != null) {
                        intParameter.setValue(MainActivity.minValues[n4] + MainActivity.paramSeekBars[n4].getProgress());
                    }
                }
                // The slot shown by the path list is taken from it above, not from its spinner
                for (int n6 = 0; n6 < 2; n6 += MainActivity.activeSliderIndex) {
                    if (n6 != baseEffect2.index || MainActivity.pathListView == null) {
                        final ChoiceParameter choiceParameter = baseEffect2.sliderParameters[n6];
                        if (choiceParameter != null && !choiceParameter.hidden && MainActivity.spinners[n6] != null) {
                            choiceParameter.setIndex(MainActivity.spinners[n6].getSelectedItemPosition());
                        }
                    }
                }
                final Intent intent = new Intent();
                intent.putExtra("PARAMETERS", baseEffect2.serialize());
                // -1 is Activity.RESULT_OK. The same intent is then passed straight into this
                // activity's own result handling.
                setResult(-1, intent);
                this.onActivityResult(MainActivity.requestCode, -1, intent);
            }
            // Reached even when no effect is loaded. If an exception is thrown above, the editor
            // stays open.
            MainActivity.editorLayout.setVisibility(View.GONE);
            MainActivity.scrollView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Log.e("Erorrrrrr11111:", ex.toString());
        }
    }

    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        // Every branch returns true except J1. J1 falls through, so super also receives that item.
        if (itemId == R.id.A1) {

            this.openFile();
            return true;
        }
        if (itemId == R.id.J1) {

            this.onApplyClicked();
        } else if (itemId == R.id.L1) {

            this.saveFile(false);
            return true;
        } else if (itemId == R.id.K1) {

            this.saveFile(true);
            return true;
        } else if (itemId == R.id.C1) {

            this.startEditActivity(6);
            return true;
        } else if (itemId == R.id.v1) {

            this.refreshPosition(2);
            return true;
        } else if (itemId == R.id.y1) {

            this.applyInsertedImage2();
            return true;
        } else if (itemId == R.id.I1) {

            this.pasteEffect();
            return true;
        } else if (itemId == R.id.n1) {

            final Resources resources = this.getResources();
            // The dialog's icon depends on whether colors have been applied. showAlertDialog does
            // not use the icon.
            this.showAlertDialog(resources, String.valueOf(resources.getString(R.string.T0)) + " " + resources.getString(R.string.U0), resources.getString(R.string.G2), resources.getDrawable(this.colorsApplied ? R.drawable.D1 : R.drawable.C1));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each pipette button reads one entry of colorIndices. The third button uses thirdIndex
     * instead of a fixed slot.
     */
    public void onPipetteClicked(final View view) {
        final int id = view.getId();
        MainActivity.pickedColor = -1;
        if (id == R.id.m5) {
            MainActivity.pickedColor = MainActivity.colorIndices[0];
        } else if (id == R.id.n5) {
            MainActivity.pickedColor = MainActivity.colorIndices[1];
        } else if (id == R.id.o5) {
            MainActivity.pickedColor = MainActivity.colorIndices[MainActivity.thirdIndex];
        } else if (id == R.id.p5) {
            MainActivity.pickedColor = MainActivity.colorIndices[3];
        } else if (id == R.id.q5) {
            MainActivity.pickedColor = MainActivity.colorIndices[4];
        }
        // A result is returned only when a slot was picked and that slot has a color button.
        if (MainActivity.pickedColor >= 0 && MainActivity.colorButtons[MainActivity.pickedColor] != null) {
            this.returnPipetteResult(false);
        }
    }

    public void onRandomClicked(final View view) {
        if (MainActivity.baseEffect2 != null) {
            MainActivity.baseEffect2.randomize(false);
            this.hideMenu();
        }
    }

    /**
     * Allowed only right after an undo. It restores the image that the undo replaced.
     */
    public void onRedoClicked(final View view) {
        try {
            // Swaps the shown bitmap with the stored one
            if (MainActivity.canRedo && this.originalBitmap != null) {
                final Bitmap originalBitmap = this.originalBitmap;
                this.originalBitmap = this.getCurrentBitmap();
                this.setCurrentBitmap(originalBitmap);

                MainActivity.canRedo2 = true;
                MainActivity.canRedo = false;
                this.initViews();
            }
        } catch (Exception e) {
            Log.e("Error:", e.toString());
        }
    }

    public void onReloadClicked(final View view) {
        try {
            this.loadingDialog.show();
            new LoadImageTask().execute(new String[]{""});
        } catch (Exception ex) {
            Log.e("Error.....111", ex.toString());
        }
    }

    /**
     * Selecting the same effect type and mode again restores its starting parameters.
     */
    public void onResetClicked(final View view) {
        if (MainActivity.baseEffect2 != null) {
            this.setPendingItem(MainActivity.baseEffect2.effectType, MainActivity.baseEffect2.mode);
            this.hideMenu();
        }
    }

    /**
     * Turns the inserted image 10 units per tap. With no inserted image the call throws and the
     * exception is dropped without a log.
     */
    public void onRotateLeftClicked(final View view) {
        try {
            MainActivity.pendingFileTarget.setAngle(MainActivity.pendingFileTarget.getAngle() - 10);
            MainActivity.toolsView.invalidate();
        } catch (Exception ex) {
        }
    }

    public void onRotateRightInClicked(final View view) {
        try {

            MainActivity.pendingFileTarget.setAngle(MainActivity.pendingFileTarget.getAngle() + 10);

            MainActivity.toolsView.invalidate();
        } catch (Exception ex) {
            Log.e("Error.....54555", ex.toString());
        }
    }

    /**
     * Whatever restores this state must read the same keys. EFFECTTYPE and THRESHOLD match the key
     * constants above. The brush size is saved under THRESHOLD.
     */
    public void onSaveInstanceState(final Bundle bundle) {
        final ImageEffect effectManager = MainActivity.effectManager;
        // With no effect loaded, None is saved so the key is always present.
        final ImageEffect.EffectType value = (effectManager == null) ? ImageEffect.EffectType.None : effectManager.effectType;
        bundle.putSerializable("EFFECTTYPE", value);
        bundle.putSerializable("EFFECTPARAMS", MainActivity.effectNames);
        bundle.putInt("THRESHOLD", this.brushSize);
        bundle.putInt("CONTRAST", MainActivity.contrast);
        bundle.putParcelable("ORGIMG_URI", MainActivity.originalImageUri);
        bundle.putParcelable("DSTIMG_URI", MainActivity.tempUri);
        bundle.putInt("BUTTONID", this.selectedViewId);
        super.onSaveInstanceState(bundle);
    }

    public void onSelectionClicked(final View view) {
        this.showSelection();
    }

    public void onSettingsClicked(final View view) {
        this.finishEffect();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onTipClicked(final View view) {
        // A tip is shown only when the effect has a source path. The dialog's title is the
        // effect's category.
        if (MainActivity.baseEffect2 != null && MainActivity.baseEffect2.hasSourcePath()) {
            this.showAlertDialog(this.getResources(), MainActivity.baseEffect2.getCategory(), MainActivity.baseEffect2.sourcePath, null);
        }
    }

    /**
     * Allowed only when a stored image exists and undo is enabled. After it runs, the next step
     * can only be a redo.
     */
    public void onUndoClicked(final View view) {
        try {
            // Swaps the shown bitmap with the stored one
            if (MainActivity.canRedo2 && this.originalBitmap != null) {
                final Bitmap originalBitmap = this.originalBitmap;

                this.originalBitmap = this.getCurrentBitmap();

                this.setCurrentBitmap(originalBitmap);

                MainActivity.canRedo = true;
                MainActivity.canRedo2 = false;
                this.initViews();
            }
        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }

    public void onZoomInClicked(final View view) {
        try {


            toolsView.zoomStep(125);
            toolsView.invalidate();
        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }

    /**
     * Widens the inserted image by 10 per tap, and onZoomOutClicked2 narrows it by the same
     * amount. Exceptions are logged.
     */
    public void onZoomInClicked2(final View view) {
        try {
            MainActivity.pendingFileTarget.setWidth(MainActivity.pendingFileTarget.getWidth() + 10);
            MainActivity.toolsView.invalidate();
        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }

    public void onZoomOutClicked(final View view) {
        try {

            toolsView.zoomStep(75);
            toolsView.invalidate();

        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }

    public void onZoomOutClicked2(final View view) {
        try {
            MainActivity.pendingFileTarget.setWidth(MainActivity.pendingFileTarget.getWidth() - 10);
            MainActivity.toolsView.invalidate();
        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }

    private enum FilterType {
        NORMAL,
        CONTRAST,
        GRAYSCALE,
        SHARPEN,
        SEPIA,
        SOBEL_EDGE_DETECTION,
        FILTER_GROUP,
        EMBOSS,
        POSTERIZE,
        GAMMA,
        BRIGHTNESS,
        INVERT,
        HUE,
        PIXELATION,
        SATURATION,
        EXPOSURE,
        HIGHLIGHT_SHADOW,
        MONOCHROME,
        OPACITY,
        RGB,
        WHITE_BALANCE,
        VIGNETTE,
        TONE_CURVE,
        BLEND_COLOR_BURN,
        BLEND_COLOR_DODGE,
        BLEND_DARKEN,
        BLEND_DIFFERENCE,
        BLEND_DISSOLVE,
        BLEND_EXCLUSION,
        BLEND_SOURCE_OVER,
        BLEND_HARD_LIGHT,
        BLEND_LIGHTEN,
        BLEND_ADD,
        BLEND_DIVIDE,
        BLEND_MULTIPLY,
        BLEND_OVERLAY,
        BLEND_SCREEN,
        BLEND_ALPHA,
        BLEND_COLOR,
        BLEND_HUE,
        BLEND_SATURATION,
        BLEND_LUMINOSITY,
        BLEND_LINEAR_BURN,
        BLEND_SOFT_LIGHT,
        BLEND_SUBTRACT,
        BLEND_CHROMA_KEY,
        BLEND_NORMAL,
        LOOKUP_AMATORKA,
        I_1977,
        I_AMARO,
        I_BRANNAN,
        I_EARLYBIRD,
        I_HEFE,
        I_HUDSON,
        I_INKWELL,
        I_LOMO,
        I_LORDKELVIN,
        I_NASHVILLE,
        I_RISE,
        I_SIERRA,
        I_SUTRO,
        I_TOASTER,
        I_VALENCIA,
        I_WALDEN,
        I_XPROII
    }

    public void showMessageById(final Resources resources, final int n) {
        this.showAlertDialog(resources, resources.getString(R.string.T0), resources.getString(n), null);
    }

    public void showTitledMessageById(final Resources resources, final int n, final int n2) {
        this.showAlertDialog(resources, resources.getString(n), resources.getString(n2), null);
    }

    public void showTitledMessage(final Resources resources, final int n, final String str) {
        this.showAlertDialog(resources, resources.getString(n), str, null);
    }

    public void showMessage(final Resources resources, final String s) {
        this.showAlertDialog(resources, resources.getString(R.string.T0), s, null);
    }

    /**
     * Every message dialog goes through here. The positive button's listener does nothing, and
     * tapping it still closes the dialog.
     */
    public void showAlertDialog(final Resources resources, final String title, final String message, final Drawable icon) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title).setMessage(message).setPositiveButton("Ok", new CancelDialogListener());
        final Dialog alertDialog = alertDialogBuilder.create();
        // The window exists once create() has run, so its background can be set before show().
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.T0)));
        alertDialog.show();
    }


    public void onExchangeClicked(final View view) {
    }

    /**
     * Keeps the label of slider thirdIndex in step with that slider. It shows the name, then
     * minimum plus progress, then the unit. A minimum of 10 and a progress of 5 shows 15.
     */
    class LabelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
            MainActivity.paramLabels[MainActivity.thirdIndex].setText(String.valueOf(MainActivity.sliderLabels[MainActivity.thirdIndex]) + ": " + (MainActivity.minValues[MainActivity.thirdIndex] + n) + MainActivity.paramUnits[MainActivity.thirdIndex]);
        }

        public void onStartTrackingTouch(final SeekBar seekBar) {
        }

        public void onStopTrackingTouch(final SeekBar seekBar) {
        }
    }

    /**
     * Same as above, but always for slider 3.
     */
    class FixedLabelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
            MainActivity.paramLabels[3].setText(String.valueOf(MainActivity.sliderLabels[3]) + ": " + (MainActivity.minValues[3] + n) + MainActivity.paramUnits[3]);
        }

        public void onStartTrackingTouch(final SeekBar seekBar) {
        }

        public void onStopTrackingTouch(final SeekBar seekBar) {
        }
    }

    class EmptyDialogClickListener implements DialogInterface.OnClickListener {
        public void onClick(final DialogInterface dialogInterface, final int n) {
        }
    }

    class CancelDialogListener implements DialogInterface.OnClickListener {
        public void onClick(final DialogInterface dialogInterface, final int n) {
        }
    }

    /**
     * Shows the adjust button once a touch on the tools view ends.
     */
    class ToolsViewListener implements ToolsView.ActionUpListener {
        public void onActionUp() {
            adjustButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Filter thumbnail strip. The entries of seekStepValues are used as drawable resource ids, one
     * per thumbnail.
     */
    class FilterAdapter extends BaseAdapter {

        @Override
        public View getView(final int index, final View view, final ViewGroup viewGroup) {
            // Inflated with no parent, so the layout's own root layout parameters are not applied.
            final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.f3, null);
            ((ImageView) inflate.findViewById(R.id.ad)).setImageResource(MainActivity.seekStepValues[index]);
            inflate.setOnClickListener(new ThumbnailClickListener(index));
            return inflate;
        }

        @Override
        public int getCount() {
            // The strip length comes from seekStepValues. effectRegistry.items must have at least
            // as many entries, in the same order.
            return MainActivity.seekStepValues.length;
        }

        @Override
        public Object getItem(final int n) {
            return null;
        }

        @Override
        public long getItemId(final int n) {
            return n;
        }

        class ThumbnailClickListener implements View.OnClickListener {
            final int position;

            ThumbnailClickListener(final int imageIndex) {
                position = imageIndex;
            }

            public void onClick(final View view) {
                // The tapped position chooses the filter from effectRegistry.items. Only the
                // collage image at currentIndex is filtered, and the result replaces it.
                MainActivity.this.gpuFilter = MainActivity.createFilterByType(MainActivity.this, MainActivity.this.effectRegistry.items.get(position));
                final GpuImage processor = new GpuImage(MainActivity.this);
                processor.setFilter(MainActivity.this.gpuFilter);
                final CollageLayout collageLayout = ImageCache.getCollageMaker();
                collageLayout.setImageAt(collageLayout.currentIndex, processor.process(collageLayout.getImageAt(collageLayout.currentIndex)), true);
                MainActivity.toolsView.invalidate();

            }
        }
    }
}
