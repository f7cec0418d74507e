package app.zalleza.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import app.effects.threshold.GrayscaleFilter;
import utils.BitmapUtils;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.R;
import app.zalleza.File.ImageLayer;
import app.zalleza.Shape.ClipArtShapeTool;
import app.zalleza.Shape.SpeechBubbleShape;
import app.zalleza.Shape.TextShape;

/**
 * Main editing screen. It routes each tool or effect choice to the matching handler and tracks the
 * active effect in the static currentEffect2.
 */
public class MainActivity extends Activity {

    private static final String EFFECT_PARAMS_KEY = "EFFECTPARAMS";
    private static final int FILTER_PANEL_ID = 14;
    public static ImageView collageImage;
    public static boolean collageMode;
    public static CircularButton[] colorButtons;
    public static boolean canRedo2;
    public static boolean canRedo;
    public static ToolsView toolsView;
    public static CircularButton applyButton;
    public static Uri tempUri;
    DiscreteSeekBar intensitySeekBar;
    LinearLayout optionsLayout;
    Dialog dialog;
    private static final int REQUEST_PICK = 4;
    private static final int REQUEST_EDIT = 12;
    public static ClipArtShapeTool primaryShapeTool;
    public static int brightnessValue;
    public static RelativeLayout overlayLayout;
    public static int counterD;
    private static final int REQUEST_PARAMETERS = 10;
    public static int counterA;
    public static int counterB;
    public static int colorPickerRequestCode;
    public static HashMap<ImageEffect.EffectType, String> effectNames;
    public static int counterF;
    public static boolean busy;
    public static ImageEffect currentEffect;
    public static ImageView filterButton;
    MainActivity context;
    SharedPreferences preferences;
    private CircularButton saveButton;
    private CircularButton undoButton2;
    private CircularButton adjustButton;
    private CircularButton cropButton2;
    private CircularButton cropButton3;
    private CircularButton borderButton;
    private CircularButton cropButton;
    private boolean bitmapChanged;
    private int counter = 0;
    private int requestCode2;
    private SelectionState actionHandler = new SelectionState();
    private boolean pendingSave;
    private CropTool effectSettings;
    private ImageEffect.EffectType currentEffectId;
    private String currentEffectName;
    private ImageEffect baseEffect;
    private boolean brushMode;
    private FrameEffect effectSnapshot;
    private boolean effectActive;
    private TimerTask hideTask;
    private Timer refreshTimer = null;
    private int action;
    private boolean imageChanged;
    private int selectedViewId;
    public static ImageEffect currentEffect2;
    public static int contrast;
    public static int activeSliderIndex;
    public static HorizontalListView effectList;
    public static ImageLayer insertedImage;
    private static final int REQUEST_FIRST_IMAGE = 15;
    private static final int REQUEST_CAMERA = 2;
    public static int[] pixels;
    public static boolean filterActive;
    public static int[] checkBoxIndices;
    public static ImageEffect storedEffect;
    public static final Integer[] iconIds;

    private String cachedName;
    private int brushSize;

    /**
     * Opens the color picker for a palette slot. The result comes back under
     * colorPickerRequestCode.
     */
    class ColorPaletteListener implements ColorPaletteView.OnColorSelectedListener {

        @Override
        public void onColorSelected(int index) {
            // A color of 0 opens nothing, so an empty slot does not start the picker.
            int color = MainActivity.colorPalette.getColor(index);
            if (color != 0) {
                MainActivity.selectedColorIndex = index;
                Intent intent = new Intent(MainActivity.instance, ColorPickerActivity.class);
                intent.putExtra("COLOR", color);
                intent.putExtra("HIDE_PIPETTE", false);
                MainActivity.this.startActivityForResult(intent, MainActivity.colorPickerRequestCode);
            }
        }
    }

    /**
     * Keeps the label of slider 3 in step with its bar.
     */
    class SliderLabelListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // The shown value is the offset plus the raw progress. With an offset of -100 and
            // progress 150, the label reads 50.
            MainActivity.sliderLabels[3].setText(MainActivity.sliderNames[3] + ": "
                    + (MainActivity.sliderOffsets[3] + progress) + MainActivity.sliderUnits[3]);
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {}

        @Override
        public void onStopTrackingTouch(SeekBar bar) {}
    }

    /**
     * Shows the adjust button again after a touch ends. applyBrushEffect hides it when a brush
     * tool starts.
     */
    class ToolsViewListener implements ToolsView.ActionUpListener {

        @Override
        public void onActionUp() {
            adjustButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Entry point for every tool or effect choice. File, edit and collage actions run directly;
     * every other type first hides the tool panels. Any exception is passed to showError.
     */
    private void applyEffect(ImageEffect.EffectType newEffectType) {

        applyButton.setVisibility(View.VISIBLE);

        try {
            ImageEffect.EffectType effectType;
            // The type of the effect already active, or None when there is none. Handlers compare
            // against it to tell a first tap from a repeat tap.
            effectType = (currentEffect2 == null) ? ImageEffect.EffectType.None : currentEffect2.effectType;
            Log.e("effectType;;;;;;;;",""+newEffectType);
            if (newEffectType == ImageEffect.EffectType.CollageOpen) {
                openFile();
            } else if (newEffectType == ImageEffect.EffectType.CollageCamera) {
                refreshPosition(2);
            } else if (newEffectType == ImageEffect.EffectType.CollageDelete) {
                ImageCache.getCollageMaker().deleteSelected();
                toolsView.invalidate();
            } else if (newEffectType == ImageEffect.EffectType.Grid) {
                showGrid();
            } else if (newEffectType == ImageEffect.EffectType.FileInsert) {


                // Choosing file insert again while it is active commits it instead of starting a
                // second insert.
                if (newEffectType == effectType)
                    finishEffect();
                else
                    startEditActivity(6);

            } else if (newEffectType == ImageEffect.EffectType.Selection) {
                // With an active selection and crop tool, the selection is shown. Otherwise
                // selection mode is set up fresh.
                if (actionHandler.isSelected() && effectSettings != null)
                    showSelection();
                else
                    refreshSelection(true);
            } else if (newEffectType == ImageEffect.EffectType.FileOpen) {
                openFile();
            } else if (newEffectType == ImageEffect.EffectType.FileSave) {
                saveFile(true);
            } else if (newEffectType == ImageEffect.EffectType.EditCopy) {
                applyInsertedImage2();
            } else if (newEffectType == ImageEffect.EffectType.EditPaste) {
                pasteEffect();
            } else if (newEffectType == ImageEffect.EffectType.FileCamera) {
                refreshPosition(2);
            } else if (newEffectType == ImageEffect.EffectType.FileCameraInsert) {
                refreshPosition(7);
            } else if (newEffectType == ImageEffect.EffectType.FileOpenFromURL) {
                noOp();
            } else if (newEffectType == ImageEffect.EffectType.FileShare) {
                boolean hasExtraW = preferences.getBoolean("bool", false);
                saveFile(false);
            } else {
                if (newEffectType == ImageEffect.EffectType.ClipArt1
                        || newEffectType == ImageEffect.EffectType.Shape1) {
                    boolean hasExtraW = preferences.getBoolean("bool", false);
                    setButtonsVisible(newEffectType == ImageEffect.EffectType.ClipArt1,
                            new int[]{R.id.o8, R.id.q8, R.id.p8, R.id.m8, R.id.n8});
                    setButtonsVisible(newEffectType == ImageEffect.EffectType.Shape1,
                            new int[]{R.id.ma, R.id.oa, R.id.na, R.id.ka, R.id.la});
                }

                hideToolPanels();

                if (newEffectType == ImageEffect.EffectType.Collage) {
                    applyCollage(newEffectType, effectType);
                } else if (ImageEffect.isDrawingTool(newEffectType)) {
                    applyBrushEffect(newEffectType, effectType);
                } else if (ImageEffect.isTextTool(newEffectType)) {
                    applyTextEffect(newEffectType, effectType);
                } else if (ImageEffect.isSpeechBubbleTool(newEffectType)) {
                    applySpeechBubble(newEffectType, effectType);
                } else if (ImageEffect.isClipArtTool(newEffectType)) {
                    applyClipArt(newEffectType, effectType);
                } else if (ImageEffect.isShapeTool(newEffectType)) {
                    applyShapeEffect(newEffectType, effectType);
                }else{
                    // Flips of the whole image need no settings, so they run at once. A flip with
                    // an inserted image goes through the general path below.
                    if( insertedImage == null &&  (
                            newEffectType == ImageEffect.EffectType.FlipHorizontal
                                    || newEffectType == ImageEffect.EffectType.FlipVertical)){
                        MainActivity.currentEffect2 = createEffect(newEffectType, getCurrentBitmap());
                        runImageTask(true);
                    }else{
                        boolean b= preferences.getBoolean("bool", false);
                        if(b)
                        {
                            Random rand = new Random();
                            rand.nextInt(2);
                        }


                        Log.e("elseeeeeeeeeeeeee","Clipart");
                        MainActivity.currentEffect2 = createEffect(newEffectType, getCurrentBitmap());

                        if(MainActivity.currentEffect2 !=null){
                            Log.e("aaaaaaaaaaaaa","........");
                            clearTools();
                            // Seeds the new effect from the stored brushSize and contrast before
                            // any type-specific values are set.
                            MainActivity.currentEffect2.setAllEnabledValues( brushSize);
                            MainActivity.currentEffect2.setSelectedValues(  contrast);
                            // Resize and canvas size start from the current bitmap size, so an
                            // unchanged dialog keeps the dimensions.
                            if (MainActivity.currentEffect2.effectType == ImageEffect.EffectType.Resize) {
                                MainActivity.currentEffect2.intParameters[0].setValue( getCurrentBitmap().getWidth());
                                MainActivity.currentEffect2.intParameters[1].setValue( getCurrentBitmap().getHeight());
                            }
                            if (MainActivity.currentEffect2.effectType == ImageEffect.EffectType.CanvasSize) {
                                MainActivity.currentEffect2.intParameters[0].setValue( getCurrentBitmap().getWidth());
                                MainActivity.currentEffect2.intParameters[1].setValue( getCurrentBitmap().getHeight());
                            }
                            // A new, non-adjustment effect is applied. So is the same effect again
                            // when the selection has moved. In every other case the active effect
                            // is committed.
                            if (effectType != MainActivity.currentEffect2.effectType && !EffectLookup.isAdjustment(MainActivity.currentEffect2)) {
                                Log.e("bbbbbbbbb","........");
                                applyPendingEffect();
                            } else if (actionHandler.isSelected() && effectSettings != null && effectSettings.hasSelectionChanged()) {
                                Log.e("cccccccccc","........");
                                applyPendingEffect();
                            } else
                                finishEffect();
                        }
                    }


                }
            }
        } catch (Exception e) {
            showError(e);
        }
    }

    /**
     * Brush-style tools. Choosing the same tool again commits the current strokes. Any other
     * choice starts the tool on a fresh effect.
     */
    private void applyBrushEffect(ImageEffect.EffectType newEffectType, ImageEffect.EffectType effectType) {
        if (newEffectType == effectType) {
            try {
                // The magic pen comes from toolsView directly. Other brushes are taken from the
                // line base only when its type matches the chosen tool.
                if(newEffectType == ImageEffect.EffectType.ToolsMagicPen ) {
                    boolean b= preferences.getBoolean("bool", false);
                    MainActivity.currentEffect2 = toolsView.getMagicPen();
                }
                else {
                    ImageEffect result = toolsView.getLineBase();
                    if (result != null) {
                        if (result.effectType == newEffectType)
                            MainActivity.currentEffect2 = result;
                    }
                }
                finishEffect();
                return;
            } catch (Exception e) {
                showError(e);
                return;
            }
        }

        // Default tool
        adjustButton.setVisibility(View.GONE);

        Bitmap baseBitmap = null;
        // In inserted-image mode the brush works on the inserted layer, and the mode moves to its
        // edit state. Otherwise it works on the whole image.
        if (actionHandler.mode == EditMode.INSERTED_IMAGE && insertedImage != null) {
            baseBitmap = insertedImage.getBitmap();
            actionHandler.mode = EditMode.EDIT_INSERTED_IMAGE;
        }
        if (baseBitmap == null) {
            baseBitmap = getCurrentBitmap();
            actionHandler.mode = EditMode.EDIT_IMAGE;
        }
        MainActivity.currentEffect2 = createEffect(newEffectType, baseBitmap);
        if (MainActivity.currentEffect2 != null) {
            clearTools();
            if (newEffectType == ImageEffect.EffectType.Effectbrush) {
                // The effect under the brush is built once, from choice parameter 1, and then
                // reused. Later brush sessions show the same effect until baseEffect is cleared.
                if (this.baseEffect == null) {
                    this.baseEffect = MainActivity.currentEffect2.createEffect(MainActivity.currentEffect2.choiceParameters[1].getSelected());
                    this.baseEffect.parseParams(effectNames.get(this.baseEffect.effectType));
                }
                if ((MainActivity.currentEffect2 != null) && (this.baseEffect != null)) {
                    toolsView.setEffectImg(this.baseEffect.applyTo(baseBitmap));
                }
            }
            if (newEffectType == ImageEffect.EffectType.ColorAccent) {
                // Color accent defaults to a grayscale backdrop. Parameter 3 is set true only when
                // that default is first created.
                if (MainActivity.currentEffect == null) {
                    MainActivity.currentEffect2.boolParameters[3].value = true;
                    MainActivity.currentEffect = new GrayscaleFilter();
                }
                if ((MainActivity.currentEffect2 != null) && (MainActivity.currentEffect != null)) {
                    toolsView.setEffectImg(MainActivity.currentEffect.applyTo(baseBitmap));
                }

            }
            // The second argument is true only for the two tools that paint from a prepared effect
            // image.
            setCurrentBitmap(baseBitmap, newEffectType == ImageEffect.EffectType.Effectbrush
                    || newEffectType == ImageEffect.EffectType.ColorAccent);

            toolsView.setFilter(MainActivity.currentEffect2);
        }
    }

    /**
     * Applies currentEffect2 to the inserted layer. Precondition: insertedImage is non-null.
     */
    private void applyInsertedImage() {

        if (MainActivity.insertedImage.getBitmap() != null) {

            Bitmap original = MainActivity.insertedImage.getOriginalBitmap();
            Bitmap ref = MainActivity.insertedImage.getBitmap();
            // Effects always start from the first unmodified bitmap when one is kept. Repeated
            // applications therefore replace each other instead of stacking.
            Bitmap bitmap2 = applyCurrentEffect(original == null ? ref : original);

            if (bitmap2 != null) {
                // A result with the same size as the layer keeps its current on-screen size.
                boolean fullScale = (bitmap2.getWidth() == ref.getWidth() && bitmap2.getHeight() == ref.getHeight());
                float scaleX = 1, scaleY = 1;
                if (!fullScale) {
                    // For a resized result, the on-screen scale is kept. displaySize is a PointF,
                    // so this is float division. A layer shown 300 wide over 600 pixels gives 0.5;
                    // a 400-pixel result is then shown 200 wide.
                    scaleX = MainActivity.insertedImage.displaySize.x / ref.getWidth();
                    scaleY = MainActivity.insertedImage.displaySize.y / ref.getHeight();
                }
                // The first edit keeps the layer bitmap as the original. Later edits free the
                // intermediate bitmap, and the original stays. Its dimensions must be read above,
                // before this point.
                if (original == null)
                    MainActivity.insertedImage.setOriginalBitmap(ref);
                else
                    BitmapUtils.recycle(ref);
                MainActivity.insertedImage.setBitmap(bitmap2);
                MainActivity.insertedImage.modified = true;
                if (!fullScale) {
                    MainActivity.insertedImage.updateBounds(getCurrentBitmap());
                    MainActivity.insertedImage.displaySize = new PointF(scaleX * bitmap2.getWidth(), scaleY * bitmap2.getHeight());
                }
                imageChanged = true;
            }
        }
    }

    /**
     * Shape tools. Choosing the same shape again takes the drawn path from toolsView and commits
     * it. Errors are only logged.
     */
    private void applyShapeEffect(ImageEffect.EffectType shapeEffect, ImageEffect.EffectType effectType) {

        try {
            MainActivity.filterActive = true;
            actionHandler.mode = EditMode.OBJECT;
            MainActivity.currentEffect2 = createEffect(shapeEffect, getCurrentBitmap());
            if (currentEffect2 == null)
                return;
            if (effectType == shapeEffect) {

                MainActivity.currentEffect2 = toolsView.getPathBase();
                updateShapeTool();
                finishEffect();
                return;
            }
            MainActivity.currentEffect2.parseParams(effectNames.get(ImageEffect.EffectType.Shape1));
            // Moving from one shape tool to another keeps the canvas as it is and only updates the
            // tool.
            if (ImageEffect.isShapeTool(effectType)) {
                updateShapeTool();
                finishEffect();
                return;
            }

            setCurrentBitmap(getCurrentBitmap(), true);


            updateShapeTool();
            toolsView.resetTransform();
            toolsView.setTool(currentEffect2, true, ImageEffect.EffectType.Shape1);


        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }


    /**
     * Hands the active effect to the view or task that applies it. Collage and object tools are
     * set up in toolsView. Filters run as an image task.
     */
    private void applyPendingEffect() {

        try {
            if (currentEffect2 != null) {
                if (currentEffect2.effectType == ImageEffect.EffectType.Collage)
                    toolsView.setTool(currentEffect2, false, ImageEffect.EffectType.Collage);
                else if (currentEffect2.effectType == ImageEffect.EffectType.Effectbrush) {
                    // The dialog is shown before the background preview task starts, so it is up
                    // while the task runs.
                    dialog.show();
                    EffectPreviewTask imageViewerTask = new EffectPreviewTask();
                    imageViewerTask.execute("");
                } else if (currentEffect2.isDrawing() || currentEffect2.effectType == ImageEffect.EffectType.FileInsert
                        || currentEffect2.effectType  == ImageEffect.EffectType.Sticker
                        ) {
                    toolsView.setFilter(currentEffect2);
                } else if (currentEffect2.isText()) {
                    toolsView.setTool(currentEffect2, true, ImageEffect.EffectType.Text);
                } else if (currentEffect2.isSpeechBubble()) {
                    toolsView.setTool(currentEffect2, true, ImageEffect.EffectType.SpeechBubble);
                } else if (currentEffect2.isClipArt()) {
                    toolsView.setTool(currentEffect2, true, ImageEffect.EffectType.ClipArt1);
                } else if (currentEffect2.isShape()) {
                    toolsView.setTool(currentEffect2, true, ImageEffect.EffectType.Shape1);
                } else {
                    runImageTask(isEffectEnabled());
                }
            }
        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }

    /**
     * Speech bubbles follow the same repeat-to-commit flow as shapes. Any exception is ignored, so
     * a failure leaves the screen unchanged.
     */
    private void applySpeechBubble(ImageEffect.EffectType newEffectType, ImageEffect.EffectType effectType) {

        try {
            actionHandler.mode = EditMode.OBJECT;
            MainActivity.currentEffect2 = createEffect(newEffectType, getCurrentBitmap());

            if (currentEffect2 == null)
                return;

            if (effectType == newEffectType) {
                boolean b= preferences.getBoolean("bool", false);
                currentEffect2 = toolsView.getPathBase();
                updateShapeTool();
                finishEffect();
                return;
            }
            MainActivity.currentEffect2.parseParams(effectNames.get(ImageEffect.EffectType.SpeechBubble));
            if (ImageEffect.isSpeechBubbleTool(effectType)) {
                updateShapeTool();
                finishEffect();
                return;
            }

            setCurrentBitmap(getCurrentBitmap(), true);

            updateShapeTool();

            toolsView.resetTransform();
            toolsView.setTool(currentEffect2, true, ImageEffect.EffectType.SpeechBubble);

        } catch (Exception ex) {
            // errors are ignored here
        }

    }

    /**
     * Precondition: currentEffect2 is non-null. With an active frame snapshot, the effect is
     * applied through the frame.
     */
    private Bitmap applyCurrentEffect(Bitmap bitmap) {
        if (effectSnapshot != null && effectActive) {
            bitmap =  effectSnapshot.applyFrame(bitmap, currentEffect2);
        } else {
            Log.e("EffectType:",""+currentEffect2.effectType);
            bitmap = currentEffect2.applyTo(bitmap);
        }

        return bitmap;
    }

    /**
     * Text tools. When the selected view is the bubble's text, only that text's parameters are
     * edited, under request code 13.
     */
    private void applyTextEffect(ImageEffect.EffectType newEffectType, ImageEffect.EffectType effectType) {

        busy = true;
        try {


            if (currentEffect2 != null && currentEffect2.isSpeechBubble() && selectedViewId==R.id.I) {
                SpeechBubbleShape bubbleShape = (SpeechBubbleShape) currentEffect2;
                TextShape textShape = bubbleShape.textShape;
                applyShapeParams(textShape, newEffectType);
                Intent intent = new Intent(context, ParametersActivity.class);
                intent.putExtra("EFFECT_TYPE", newEffectType);
                intent.putExtra("PARAMETERS", textShape.getParameters());
                System.out.println("startAct: REQUEST_PARAMETERS_BUBBLE_TEXT");
                startActivityForResult(intent, 13);
            }else {


                    actionHandler.mode = EditMode.OBJECT;
                    currentEffectId = newEffectType;
                    MainActivity.currentEffect2 = createEffect(newEffectType, getCurrentBitmap());

                    if (MainActivity.currentEffect2 == null)
                        return;

                    if (effectType == newEffectType) {
                        // A repeat tap takes the text object from toolsView. The cast requires the
                        // path base to be a TextShape.
                        applyShapeParams((TextShape) (MainActivity.currentEffect2 = toolsView.getPathBase()), newEffectType);
                        finishEffect();
                        return;
                    }
                    MainActivity.currentEffect2.parseParams(effectNames.get(ImageEffect.EffectType.Text));
                    // Switching between text tools keeps the canvas and only applies the new
                    // parameters.
                    if (ImageEffect.isTextTool(effectType)) {
                        applyShapeParams((TextShape) MainActivity.currentEffect2, newEffectType);
                        finishEffect();
                        return;
                    }

                    setCurrentBitmap(getCurrentBitmap(), true);
                    applyShapeParams((TextShape) MainActivity.currentEffect2, newEffectType);

                    toolsView.resetTransform();
                    toolsView.setTool(currentEffect2, true, ImageEffect.EffectType.Text);
            }

        } catch (Exception ex) {
            Log.e("Error....Text", ex.toString());
            showError(ex);
        }

    }


    /**
     * Returns null and falls back to the default mode when no crop tool exists.
     */
    private Bitmap applyPathEffect(Bitmap bitmap) {

        if (effectSettings == null) {
            actionHandler.mode = EditMode.DEFAULT;
            return null;
        }
        // Filters the current bitmap through the crop tool, so the effect covers only the
        // selection.
        return effectSettings.applyWithFilter(getCurrentBitmap(), null, currentEffect2);
    }
}
