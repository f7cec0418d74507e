/*
 * Runs a photo editor screen. Menu and button taps become an ImageEffect.EffectType through
 * onToolSelected, selectBottomTool and showToolOptions. applyEffect then builds the effect, keeps
 * it in effectManager, and either hands it to toolsView for direct manipulation, opens
 * ParametersActivity for its settings, or runs it in an AsyncTask. Other screens answer through
 * onActivityResult, which tells results apart by request code and feeds the returned parameter
 * string back into the effect before reapplying it. The committed image lives in
 * ImageCache.resultBitmap, an uncommitted preview in currentBitmap and one earlier image in
 * originalBitmap, which undo and redo swap under the canRedo2 and canRedo flags. Each effect
 * type's settings are kept serialized in effectNames so a tool reopens with its last values, and
 * the parameter panel maps sliders, check boxes, colours and spinners onto parameter indices of
 * baseEffect2.
 */
package app.zalleza.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.R;
import app.zalleza.File.ImageLayer;
import app.zalleza.Shape.ShapeGroup;
import app.zalleza.Shape.ShapeItem;
import app.zalleza.Shape.ShapeSelection;
import vmd.windowphotoeditor.gpuimage.GpuFilter2;
import app.effects.threshold.GrayscaleFilter;
import app.zalleza.Shape.ClipArtShapeTool;
import app.zalleza.Shape.SpeechBubbleShape;
import app.zalleza.Shape.TextShape;
import util.BitmapUtils;
import util.FileUtil;
import vmd.windowphotoeditor.crop.StreamUtil;
import vmd.windowphotoeditor.gpuimage.BitmapFilter;
import vmd.windowphotoeditor.gpuimage.Filter1;
import vmd.windowphotoeditor.gpuimage.Filter10;
import vmd.windowphotoeditor.gpuimage.Filter11;
import vmd.windowphotoeditor.gpuimage.Filter12;
import vmd.windowphotoeditor.gpuimage.Filter13Item;
import vmd.windowphotoeditor.gpuimage.Filter14;
import vmd.windowphotoeditor.gpuimage.Filter15;
import vmd.windowphotoeditor.gpuimage.Filter16;
import vmd.windowphotoeditor.gpuimage.Filter18;
import vmd.windowphotoeditor.gpuimage.Filter19;
import vmd.windowphotoeditor.gpuimage.Filter2;
import vmd.windowphotoeditor.gpuimage.Filter20;
import vmd.windowphotoeditor.gpuimage.Filter21;
import vmd.windowphotoeditor.gpuimage.Filter22;
import vmd.windowphotoeditor.gpuimage.Filter23;
import vmd.windowphotoeditor.gpuimage.Filter24;
import vmd.windowphotoeditor.gpuimage.Filter25;
import vmd.windowphotoeditor.gpuimage.Filter26;
import vmd.windowphotoeditor.gpuimage.Filter27;
import vmd.windowphotoeditor.gpuimage.Filter28;
import vmd.windowphotoeditor.gpuimage.Filter29;
import vmd.windowphotoeditor.gpuimage.Filter3;
import vmd.windowphotoeditor.gpuimage.Filter30;
import vmd.windowphotoeditor.gpuimage.Filter31;
import vmd.windowphotoeditor.gpuimage.Filter32;
import vmd.windowphotoeditor.gpuimage.Filter33;
import vmd.windowphotoeditor.gpuimage.Filter34;
import vmd.windowphotoeditor.gpuimage.Filter35;
import vmd.windowphotoeditor.gpuimage.Filter36;
import vmd.windowphotoeditor.gpuimage.Filter37;
import vmd.windowphotoeditor.gpuimage.Filter38;
import vmd.windowphotoeditor.gpuimage.Filter39;
import vmd.windowphotoeditor.gpuimage.Filter4;
import vmd.windowphotoeditor.gpuimage.Filter40;
import vmd.windowphotoeditor.gpuimage.Filter41;
import vmd.windowphotoeditor.gpuimage.Filter42;
import vmd.windowphotoeditor.gpuimage.Filter43;
import vmd.windowphotoeditor.gpuimage.Filter44;
import vmd.windowphotoeditor.gpuimage.Filter45;
import vmd.windowphotoeditor.gpuimage.Filter46;
import vmd.windowphotoeditor.gpuimage.Filter47;
import vmd.windowphotoeditor.gpuimage.Filter48;
import vmd.windowphotoeditor.gpuimage.Filter49;
import vmd.windowphotoeditor.gpuimage.Filter5;
import vmd.windowphotoeditor.gpuimage.Filter50;
import vmd.windowphotoeditor.gpuimage.Filter51;
import vmd.windowphotoeditor.gpuimage.Filter52;
import vmd.windowphotoeditor.gpuimage.Filter53;
import vmd.windowphotoeditor.gpuimage.Filter54;
import vmd.windowphotoeditor.gpuimage.Filter55;
import vmd.windowphotoeditor.gpuimage.Filter56;
import vmd.windowphotoeditor.gpuimage.Filter57;
import vmd.windowphotoeditor.gpuimage.Filter58;
import vmd.windowphotoeditor.gpuimage.Filter59;
import vmd.windowphotoeditor.gpuimage.Filter6;
import vmd.windowphotoeditor.gpuimage.Filter7;
import vmd.windowphotoeditor.gpuimage.Filter8;
import vmd.windowphotoeditor.gpuimage.Filter9;
import vmd.windowphotoeditor.gpuimage.FilterChain;
import vmd.windowphotoeditor.gpuimage.GpuFilter;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.StringParameter;
import app.zalleza.Tools.GridTool;
import vmd.windowphotoeditor.crop.CropUtil;
import vmd.windowphotoeditor.gpuimage.GpuImageFilter;
import app.zalleza.Shape.EffectShape;
import app.zalleza.Shape.PresetShape;
import app.zalleza.Shape.ShapeBase;
import com.raccoon.AdManager;
import com.inref.Tracker;
import app.zalleza.CollageMaker.CollageLayout;
import app.zalleza.File.ImageFile;
import vmd.windowphotoeditor.gpuimage.GpuImage;
import app.zalleza.Tools.BrushTool2;

/**
 * Editor screen whose state lives mostly in static fields, so anything the constructor or
 * resetAndBindViews assigns is shared with every other class reading MainActivity.*, and the
 * latest instance overwrites what an earlier one left.
 *
 * It routes each tool or effect choice to the matching handler and tracks the active effect in
 * the static effectManager.
 */
public class MainActivity extends Activity {

    /**
     * Positive-button listener for the notice that requestFileFormat shows when saving and sharing
     * are blocked. It does nothing, because an AlertDialog button already closes the dialog once
     * the listener returns.
     */
    class EmptyDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {

        }
    }

    /**
     * Touch listener for the drawer handle. Returning true from onTouch consumes every touch, so
     * taps on the handle never reach the views beneath it, and the drawer stays locked closed as
     * setupDrawer and onCreate set it.
     */
    class ConsumeTouchListener implements View.OnTouchListener {
        final DrawerLayout drawer;

        ConsumeTouchListener(DrawerLayout drawer) {
            this.drawer = drawer;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return true;
        }
    }

	/**
	 * Two parallel lists that add keeps in step, so names.get(i) labels items.get(i). onCreate
	 * registers 59 filters, the same count as seekStepValues, so thumbnail position i in
	 * FilterAdapter selects the i-th registered FilterType.
	 */
	private static class EffectRegistry {
		public List<String> names = new LinkedList<String>();
		public List<FilterType> items = new LinkedList<FilterType>();

		public void add(String name, FilterType itemView) {
			names.add(name);
			items.add(itemView);
		}
	}

    private static final int MAX_HISTORY = 9;
    /**
     * Minimum of the int parameter shown in each of the four slider slots. Seek bars start at 0,
     * so progress is value minus this minimum, and each label shows minValues[n] + progress.
     * restoreEffectFromIntent fills it.
     */
    public static int[] minValues;
    private static final int REQUEST_PICK_IMAGE = 2;
    public static ToolHandler toolHandler;
    private static final int REQUEST_COLOR = 8;
    /**
     * Display name of the parameter in each slider slot, used by the label listeners when progress
     * changes.
     */
    public static String[] sliderLabels;
    private static final String BUTTON_ID_KEY = "BUTTONID";
    /**
     * Uri the current image was first loaded from. LoadImageTask reloads from it, onActivityResult
     * sets it when a new picture replaces the image, and onSaveInstanceState stores it under
     * ORGIMG_URI.
     */
    public static Uri originalImageUri;
    private static final String CONTRAST_KEY = "CONTRAST";
    /**
     * Last PARAMETERS string read by restoreEffectFromIntent, a comma-separated serialization
     * parsed into baseEffect2.
     */
    public static String parameters;
    private static final String DST_IMAGE_URI_KEY = "DSTIMG_URI";
    public static RelativeLayout editorLayout;
    private static final String EFFECT_PARAMS_KEY = "EFFECTPARAMS";
    /**
     * Gallery strip for clip-art, shape, bubble and collage choices. restoreEffectFromIntent binds
     * it to a shape tool, and onOkClicked copies its currentIndex and extraPadding back into
     * baseEffect2.
     */
    public static PathListView pathListView;
    private static final String EFFECT_TYPE_KEY = "EFFECTTYPE";
    public static int colorIndex;
    private static final String ORIGINAL_IMAGE_URI_KEY = "ORGIMG_URI";
    /**
     * Result not yet committed. ApplyChangesTask leaves a preview here, ApplyEffectTask moves its
     * result into ImageCache.resultBitmap and then clears it, and save, share and copy prefer it
     * over the committed image when it is non-null.
     */
    public static Bitmap currentBitmap;
    private static final String THRESHOLD_KEY = "THRESHOLD";
    /**
     * File written by the last non-share save. createOutputFile reuses it, so later saves
     * overwrite the same file. onSaveInstanceState stores it under DSTIMG_URI, and onCreate tries
     * it first when reloading.
     */
    public static Uri tempUri;
    public static RelativeLayout overlayLayout;
    public static HorizontalScrollView scrollView;
    /**
     * Value handed to setSelectedValues of every new effect and updated from getFirstEnabledValue
     * after a parameter edit. It starts at 8 and is saved under CONTRAST.
     */
    public static int contrast;
    /**
     * Up to four slider controls. Slot n edits intParameters[panelIds[n]] of baseEffect2.
     */
    public static ButtonSeekBar[] paramSeekBars;
    public static int threshold;
    /**
     * Latest MainActivity instance, used as the Context when intents are built from listeners.
     */
    public static MainActivity instance;
    public static boolean collageMode;
    public static ShapeGroup shapeGroup;
    /**
     * Check box slot n edits boolParameters[checkBoxIndices[n]]. A -1 marks the first unused slot,
     * and the loops in hideMenu and onOkClicked stop there.
     */
    public static int[] checkBoxIndices;
    public static ShapeSelection shapeSelection;
    public static ImageView imageView;
    /**
     * Spinner slot n edits sliderParameters[n]. The panel has two such slots.
     */
    public static Spinner[] paramSpinners;
    public static CircularButton[] colorButtons;
    public static Spinner[] spinners;
    public static ImageView collageImage;
    /**
     * List allocated empty in the constructor.
     */
    public static List<ImageItemView> imageItems;
    public static LinearLayout collageLayout;
    public static TextView[] colorLabels;
    public static RelativeLayout bottomPanel;
    public static TextView[] paramLabels;
    /**
     * Redo availability is canRedo, which onUndoClicked sets and onRedoClicked checks. canRedo2 is
     * the undo side: a commit or a redo sets it, and onUndoClicked needs it. Only one step exists
     * either way because originalBitmap holds a single image.
     */
    public static boolean canUndo;
    public static TextView[] spinnerLabels;
    public static boolean canRedo;
    public static boolean canRedo2 = false;
    /**
     * Drawing surface that shows the image and the active tool. Many methods here assume it is
     * bound, which onCreate does before any tool runs.
     */
    public static ToolsView toolsView;
    public static Canvas canvas;
    public static CheckBox[] checkBoxes;
    public static String[] paramUnits;
    public static ShapeItem shapeItem;
    /**
     * Last clip-art type applied. applyClipArt sets it, and selectBottomTool reuses it for
     * R.id.l8.
     */
    public static ImageEffect.EffectType editSetting;
    public static boolean imageLoaded;
    public static ImageView filterButton;
    public static int[] toolButtonIds;
    /**
     * Filter shown under the colour accent brush. It is created once as a GrayscaleFilter and
     * reused, until onActivityResult clears it when a new picture replaces the image.
     */
    public static ImageEffect currentEffect;
    private static final int BUFFER_SIZE = 8192;
    /**
     * Index of the colour slot being edited, or -1 for none. Colour picker results are written
     * back to colorButtons[pickedColor] or to palette entry pickedColor.
     */
    public static int pickedColor;
    /**
     * Palette view for an effect's extraParameters colours. It is shown only when the effect has
     * some and is not frozen.
     */
    public static ColorPaletteView colorPalette;
    public static LinearLayout bottomBar;
    /**
     * Colour slot n edits choiceParameters[colorIndices[n]]. A -1 marks the first unused slot.
     */
    public static int[] colorIndices;
    public static int counterA;
    /**
     * Format of the next save. onActivityResult sets JPEG only when the format screen answers jpg,
     * and saveBitmap returns it to the default after each save, so a choice lasts for one save.
     */
    public static Bitmap.CompressFormat saveFormat;
    public static int counterB;
    public static int lineWidth;
    public static int counterD;
    public static Bitmap previewBitmap;
    /**
     * Holds the spinner count, copied from defaultSpinnerCount when the arrays are sized.
     */
    public static int brightnessValue;
    public static boolean imageSaved;
    public static int counterF;
    public static PointF touchPoint;
    private static final int FILTER_PANEL_ID = 14;
    public static Bitmap placeholderBitmap;
    public static Uri savedImageUri;
    public static EditText[] textFields;
    private static final int REQUEST_SAVE = 4;
    /**
     * Image placed over the main image as a movable layer, used by file insert, paste and
     * stickers. Only one exists at a time, because insertFileImage releases any earlier one.
     */
    public static ImageLayer insertedImage;
    private static final int REQUEST_FILE_FORMAT = 5;
    /**
     * The active tool or effect. Most handlers read and replace it, and several paths, such as
     * finishEffect, SingleTapHandler and SeekBarListener, expect it to be non-null when they run.
     */
    public static ImageEffect effectManager;
    private static final int REQUEST_FONT = 12;
    /**
     * The effect whose values the parameter panel shows and edits. setPendingItem replaces it,
     * hideMenu copies it into the controls, and onOkClicked copies the controls back into it.
     */
    public static ImageEffect baseEffect2;
    private static final int REQUEST_PARAMETERS = 10;
    /**
     * Serialized settings per effect type, so a tool picked again starts from its last values.
     * Text, bubble, clip-art and shape variants each share one key (see storeFilterParams). It is
     * cleared when a new picture replaces the image and saved across recreation under
     * EFFECTPARAMS.
     */
    public static HashMap<ImageEffect.EffectType, String> effectNames;
    private static final int MIN_LEVEL = 6;
    public static HorizontalListView effectList;
    private static final int TEXT_PANEL_ID = 7;
    /**
     * Slider slot n edits intParameters[panelIds[n]]. A -1 marks the first unused slot.
     */
    public static int[] panelIds;
    private static final int REQUEST_FIRST_IMAGE = 15;
    public static boolean filterActive;
    private static final int REQUEST_SHARE = 5;
    public static boolean editorReady;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 3;
    /**
     * Set when the tool came from one of the eight toolButtonIds in showToolOptions. In collage
     * mode, ApplyChangesTask then passes the whole image and the effect to the collage maker's
     * applyEffect instead of filtering a single cell bitmap.
     */
    public static boolean colorPickerOpen;
    public static boolean drawingMode;
    private static final int REQUEST_CLIP_ART = 13;
    public static RelativeLayout overlayLayout2;
    private static final int REQUEST_GALLERY = 11;

    /**
     * Thumbnail drawables for the filter strip, 59 entries. FilterAdapter shows entry i at
     * position i, and a tap applies effectRegistry.items.get(i), so this order must follow the
     * registration order in onCreate.
     */
    public static final Integer[] seekStepValues = {
            R.drawable.da, R.drawable.U9, R.drawable.V9, R.drawable.W9,
            R.drawable.X9, R.drawable.Y9, R.drawable.Z9, R.drawable.aa,
            R.drawable.ba, R.drawable.ca, R.drawable.da, R.drawable.ea,
            R.drawable.fa, R.drawable.ga, R.drawable.ha, R.drawable.ia,
            R.drawable.ja, R.drawable.ka, R.drawable.s7, R.drawable.T6,
            R.drawable.Kb, R.drawable.a9, R.drawable.r8, R.drawable.Gc,
            R.drawable.z8, R.drawable.Yc, R.drawable.hd, R.drawable.V7,
            R.drawable.Tb, R.drawable.f8, R.drawable.uc, R.drawable.Z7,
            R.drawable.G8, R.drawable.bb, R.drawable.Xf, R.drawable.Sd,
            R.drawable.F7, R.drawable.R6, R.drawable.S6, R.drawable.C7,
            R.drawable.G7, R.drawable.Y7, R.drawable.B8, R.drawable.Ia,
            R.drawable.B0, R.drawable.I7, R.drawable.eb, R.drawable.Gb,
            R.drawable.xc, R.drawable.A1, R.drawable.Q6, R.drawable.Z8,
            R.drawable.tc, R.drawable.Pa, R.drawable.Ka, R.drawable.jd,
            R.drawable.sd, R.drawable.B6, R.drawable.Oa
    };
    /**
     * Number of text field slots. The constructor and resetAndBindViews size textFields from it.
     */
    public static int minCount = 1;
    /**
     * Number of spinner slots. The spinner and spinner label arrays are sized from it.
     */
    public static int defaultSpinnerCount = 2;
    public static Boolean featureEnabled = Boolean.FALSE;
    /**
     * Fallback width, replaced by the real display width in onCreate.
     */
    public static int screenWidth = 720;

    /**
     * Default shared preferences. onCreate writes a boolean under the key "bool", and several
     * handlers read it back.
     */
    SharedPreferences preferences;
    public static int requestCode;
    private TimerTask hideTask;
    /**
     * Intensity bar. It shows the magnitude of effectManager's first int parameter, and
     * SeekBarListener writes the value back.
     */
    DiscreteSeekBar intensitySeekBar;
    /**
     * Options panel holding intensitySeekBar. showToolOptions fades it in for tools that use the
     * bar and hides it otherwise.
     */
    LinearLayout optionsLayout;
    /**
     * Last ACTION or COLOR_INDEX extra read in onActivityResult.
     */
    private int action;
    private Bitmap cachedBitmap;
    private String cubicPath;
    private Uri outputUri;
    public static Uri imageUri;
    private TimerTask refreshTask;
    private TimerTask refreshTask2;
    /**
     * Filter names and types registered in onCreate, read by FilterAdapter's thumbnail listener.
     */
    EffectRegistry effectRegistry;
    private String cameraFileName;
    private String imagePath;
    /**
     * Last filter built from the strip, kept so GpuImage can process the selected collage cell
     * with it.
     */
    GpuFilter2 gpuFilter;
    private int counter = 0;
    private Timer refreshTimer = null;
    private Timer timer = null;
    private Timer refreshTimer2 = null;
    private Boolean isEnabled = Boolean.TRUE;
    private BaseAdapter filterAdapter = new FilterAdapter();
    private boolean bitmapChanged = false;
    /**
     * Touch and edit state shared with toolsView: the EditMode, whether a selection is active, and
     * the colour-pick slot. onCreate gives toolsView this same object.
     */
    private SelectionState actionHandler = new SelectionState();
    private boolean pendingRefresh;
    private Bitmap workBitmap;
    private ProgressHelper progressHelper;
    /**
     * Busy flag for background work. ProcessImageTask and ApplyChangesTask set it while working,
     * and all four of those tasks clear it when done. runImageTask, onApplyClicked and
     * onDoneClicked do nothing while it is set.
     */
    private boolean brushMode;
    /**
     * Written by tasks in doInBackground and read in their onPostExecute to decide whether to
     * refresh the view. In SaveImageTask it means the save produced a uri.
     */
    private boolean imageChanged;
    /**
     * Remembers whether the format screen was opened to save (true) or to share (false).
     * onActivityResult then runs SaveImageTask or shareImage.
     */
    private boolean pendingSave;
    /**
     * Value handed to setAllEnabledValues of each new effect and refreshed from getLinkedValue
     * after parameter edits. It starts at 128 and is saved under THRESHOLD.
     */
    private int brushSize;
    /**
     * Set when a frame is confirmed (request 12). While it is set, applyCurrentEffect runs effects
     * through effectSnapshot's frame, and selectBottomTool clears it for any id other than R.id.A.
     */
    private boolean effectActive;
    private ImageEffect selectedEffect;
    private ImageEffect.EffectType currentEffectType;
    /**
     * URL string received with request 5. SaveImageTask2 names its output file after the last path
     * segment.
     */
    private String currentEffectName;
    /**
     * The one earlier image kept for undo. Each commit recycles the old copy and stores the image
     * it replaces, and undo and redo swap it with ImageCache.resultBitmap.
     */
    private Bitmap originalBitmap;
    /**
     * One-shot flags for loadSpecialEffectOnce, indexed by message codes 0 to 3. onCreate sets all
     * four, and each code's message then shows only once.
     */
    private boolean[] enabledFlags;
    private CircularButton adjustButton;
    private CircularButton cropButton;
    private CircularButton cropButton2;
    private CircularButton cropButton3;
    private CircularButton textButton;
    private CircularButton saveButton;
    private CircularButton borderButton;
    private CircularButton undoButton;
    private CircularButton undoButton2;
    public static boolean toolSelected;
    /**
     * Id of the selected menu button, or -1 for none. onToolSelected uses it to show the matching
     * button group, and it is saved under BUTTONID.
     */
    private int selectedViewId;
    MainActivity activity;
    private static final int REQUEST_PICK = 4;
    private static final int REQUEST_EDIT = 12;
    public static ClipArtShapeTool primaryShapeTool;
    /**
     * Request code for palette colour picks, 2. It equals paletteRequest, which onActivityResult
     * matches for palette results.
     */
    public static int colorPickerRequestCode = 2;
    /**
     * Set by applyTextEffect and cleared by onDoneClicked.
     */
    public static boolean busy;
    private int requestCode2;
    /**
     * Selection tool for the current image, built by refreshSelection. Crop, copy and effects with
     * an active selection use it, and it stays null until the first selection or crop tap.
     */
    private CropTool effectSettings;
    /**
     * Last text effect type applied. selectBottomTool reuses it for R.id.K.
     */
    private ImageEffect.EffectType currentEffectId;
    /**
     * Effect painted by the effect brush. It is built from the brush's sliderParameters[1] choice,
     * loaded with that type's stored settings, and its output becomes toolsView's effect image.
     */
    private ImageEffect baseEffect;
    /**
     * Frame effect. Once confirmed through request 12, it wraps every effect applied by
     * applyCurrentEffect.
     */
    private FrameEffect effectSnapshot;
    /**
     * Always 1 in the shown code, and used as a literal 1 in several places: a loop step in
     * onOkClicked, the counter step for colours in restoreEffectFromIntent, the field index read
     * from a parameter string, the colour-result request code and one slider listener. Changing it
     * changes all of these together.
     */
    public static int activeSliderIndex = 1;
    public static ImageEffect storedEffect;

    private String cachedName;
    public static ClipArtShapeTool mShapeTool;
    private static final int GROUP_SIZE_SMALL = 3;
    private static final int GROUP_SIZE_LARGE = 13;
    private static final int GROUP_SIZE_MEDIUM = 11;
    public static boolean isCollageMode;
    /**
     * Clipboard bitmap. EditCopy stores a private copy here, replacing and recycling the previous
     * one, and EditPaste inserts a further copy, so pasting leaves it intact.
     */
    public static Bitmap cachedBitmap2;
    public static boolean flagB;
    /**
     * Non-cancelable dialog without a title, shown around background tasks and dismissed in their
     * onPostExecute.
     */
    Dialog progressDialog;
    private Bitmap effectLayerBitmap;
    /**
     * Gate read by requestFileFormat, saveBitmapToUri, openProVersion and the menu's info item. No
     * method in this class assigns it, so it keeps its initial false.
     */
    private boolean colorsApplied = false;
	private static final int REQUEST_UNKNOWN_B = 4;
	private Bitmap currentBitmap2;

	// toggle/int state
	public static boolean flagE;
	public static int labelParam = 2;
	public static int activeParam = 1;

	GpuImageFilter filter2;

	public static boolean optionEnabled;
	/**
	 * Bubble shape for the gallery strip, created in restoreEffectFromIntent. updatePathListView
	 * falls back to it last, after primaryShapeTool and cutoutShape.
	 */
	public static SpeechBubbleShape speechBubbleShape;
	public static PresetShape cutoutShape;
	private static final int MAX_ITEMS = 12;

    public static int toolIndex;
    /**
     * Request code, 2, that onActivityResult matches for palette colour results. onColorClicked
     * also uses it as colour slot number 2.
     */
    public  static int paletteRequest = 2;
    private static final int REQUEST_COLLAGE = 14;
    private String currentText;
    public static ImageEffect.EffectType selectedEffectType;
    /**
     * Set by openParametersActivity(boolean). When true and the effect brush is active, a request
     * 3 result is parsed into baseEffect instead of the brush itself.
     */
    private boolean brushEnabled;
	public static TextView titleText;
	public static CircularButton activeToolButton;
	public static ImageFile imageFile;
	public static boolean filterRunning;
	public static boolean titleVisible;
	private boolean editing;
    private static final int CROP_PANEL_ID = 12;
    private static final int BORDER_PANEL_ID = 5;
    private static final int MODE_PANEL_ID = 1;
    private static final int COLOR_PANEL_ID = 3;
    private static final int SHAPE_PANEL_ID = 13;
    /**
     * Always 2 here: the third slider and pipette slot index.
     */
    public static int thirdIndex = 2;
    public static int secondaryIndex = 2;
    public static int collageCount;
    public static int currentToolId;
    public static boolean slowResize;
    public static int selectedIndex;

    /**
     * Resets the shared statics each time an instance is made, because they outlive any single
     * activity. resetAndBindViews repeats most of this and then binds the views.
     */
    public MainActivity() {
        saveFormat = FileUtil.DEFAULT_FORMAT;
        pendingRefresh = true;
        effectManager = null;
        insertedImage = null;
        workBitmap = null;
        imageLoaded = false;
        // Eight view ids; isToolButtonId searches them.
        toolButtonIds = new int[]{
                R.id.l, R.id.u8, R.id.D8, R.id.A8,
                R.id.v8, R.id.E8, R.id.z8, R.id.C8
        };
        effectSettings = null;
        progressHelper = new ProgressHelper();
        brushMode = false;
        imageChanged = false;
        pendingSave = false;
        // Default brush value handed to new effects until a parameter edit replaces it.
        brushSize = 128;
        contrast = 8;
        effectActive = false;
        effectSnapshot = new FrameEffect();
        selectedEffect = null;
        currentEffect = null;
        effectNames = new HashMap<>();
        currentEffectType = ImageEffect.EffectType.Text;
        editSetting = ImageEffect.EffectType.ClipArt1;
        originalImageUri = null;
        savedImageUri = null;
        tempUri = null;
        currentEffectName = null;
        imageSaved = false;
        placeholderBitmap = null;
        originalBitmap = null;
        previewBitmap = null;
        // One flag per one-shot message code 0 to 3 used with loadSpecialEffectOnce.
        enabledFlags = new boolean[4];
        toolsView = null;
        adjustButton = null;
        cropButton = null;
        cropButton2 = null;
        cropButton3 = null;
        textButton = null;
        saveButton = null;
        borderButton = null;
        undoButton = null;
        undoButton2 = null;
        canRedo = false;
        canUndo = false;
        toolSelected = false;
        selectedViewId = -1;
        activity = this;
        baseEffect2 = null;
        parameters = "";
        pickedColor = -1;
        instance = this;
        counterD = 4;
        // Panel arrays are sized for four sliders, five colours, five check boxes, two spinners
        // and one text field. The view ids bound in resetAndBindViews fill these same slots.
        panelIds = new int[4];
        sliderLabels = new String[4];
        paramUnits = new String[4];
        minValues = new int[4];
        paramLabels = new TextView[4];
        paramSeekBars = new ButtonSeekBar[4];
        paramSpinners = new Spinner[4];
        counterA = 5;
        checkBoxIndices = new int[5];
        checkBoxes = new CheckBox[5];
        colorPalette = null;
        counterB = 5;
        colorIndices = new int[5];
        colorLabels = new TextView[5];
        colorButtons = new CircularButton[5];
        int spinnerCount = defaultSpinnerCount;
        brightnessValue = spinnerCount;
        spinnerLabels = new TextView[spinnerCount];
        spinners = new Spinner[spinnerCount];
        // counterF records the text field count, minCount, which is 1.
        textFields = new EditText[counterF = minCount];
        pathListView = null;
        collageMode = true;
        shapeItem = null;
        shapeGroup = null;
        shapeSelection = null;
        imageItems = new ArrayList<>();
        canvas = new Canvas();
    }

    private boolean downloadUrlToStream(String str, OutputStream outputStream) {
        throw new UnsupportedOperationException("Method not decompiled: vmd.windowphotoeditor.activity.MainActivity.downloadUrlToStream(java.lang.String, java.io.OutputStream):boolean");
    }

    /**
     * True only when an effect of type FileNew, CanvasSize, Resize or ImageFill is active and no
     * layer is inserted. applyPendingEffect passes this to runImageTask, so these types commit at
     * once through ProcessImageTask, while others only preview through ApplyChangesTask.
     */
    private boolean isEffectEnabled() {
        return effectManager != null && insertedImage == null && (effectManager.effectType == ImageEffect.EffectType.FileNew || effectManager.effectType == ImageEffect.EffectType.CanvasSize || effectManager.effectType == ImageEffect.EffectType.Resize || effectManager.effectType == ImageEffect.EffectType.ImageFill);
    }

    /**
     * Type 0 scales y by -1, turning the image upside down, and type 1 scales x by -1, mirroring
     * it left to right. Any other type returns src itself rather than a copy.
     */
    public static Bitmap flipBitmap(Bitmap src, int type) {
        Matrix matrix = new Matrix();
        if (type == 0) {
            // Flip top to bottom
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 1) {
            // Flip left to right
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return src;
        }
        // A pure flip keeps the size, so a 400x300 source gives a 400x300 result; filtering is on.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Mirrors left to right, the same result as flipBitmap(src, 1).
     */
    public static Bitmap mirrorBitmap(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Builds a new effect of this type over bitmap in mode 0. ImageEffect.create may return null,
     * and the callers here check for it.
     */
    private ImageEffect createEffect(ImageEffect.EffectType type, Bitmap bitmap) {
        return ImageEffect.create(this, type, 0, bitmap);
    }

    /**
     * Replaces baseEffect2, the effect the parameter panel edits, with a new one of this type and
     * mode, built without a bitmap.
     */
    private void setPendingItem(ImageEffect.EffectType type, int i) {
        baseEffect2 = ImageEffect.create(this, type, i, null);
    }

    /**
     * Returns DCIM/Camera/MI_<ddMMyyyy_HHmm>.jpg and creates the folder when needed, or null when
     * the folder cannot be made. The stamp has minute resolution, so two calls within one minute
     * give the same path.
     */
    public static File newCameraPhotoFile() {
        File outputFile;
        File dcimDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera");
        if (dcimDir.exists() || dcimDir.mkdirs()) {
            outputFile = new File(dcimDir.getPath() + File.separator + "MI_"
                    + new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date()) + ".jpg");
        } else {
            outputFile = null;
        }
        return outputFile;
    }

    /**
     * Finishes this activity with RESULT_OK, the PIPETTE marker, the colour slot and whether it is
     * a palette entry. The receiving onActivityResult reads COLOR_INDEX and IS_PALETTE in its
     * PIPETTE branch and enters colour-pick mode.
     */
    private void returnPipetteResult(boolean isPalette) {
        Intent intent = new Intent();
        intent.putExtra("PARAMETERS", "PIPETTE");
        intent.putExtra("COLOR_INDEX", pickedColor);
        intent.putExtra("IS_PALETTE", isPalette);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Resizes the shared panel arrays and binds them to this instance's views. The array sizes
     * come from the counters, so each slot index below must stay within them.
     */
    private void resetAndBindViews() {
        MainActivity mainActivity = this;
        baseEffect2 = null;
        parameters = "";
        pickedColor = -1;
        instance = mainActivity;
        counterD = 4;
        panelIds = new int[counterD];
        sliderLabels = new String[counterD];
        paramUnits = new String[counterD];
        minValues = new int[counterD];
        paramLabels = new TextView[counterD];
        paramSeekBars = new ButtonSeekBar[counterD];
        paramSpinners = new Spinner[counterD];
        counterA = 5;
        checkBoxIndices = new int[counterA];
        checkBoxes = new CheckBox[counterA];
        colorPalette = null;
        counterB = 5;
        colorIndices = new int[counterB];
        colorLabels = new TextView[counterB];
        colorButtons = new CircularButton[counterB];
        brightnessValue = defaultSpinnerCount;
        spinnerLabels = new TextView[brightnessValue];
        spinners = new Spinner[brightnessValue];
        textFields = new EditText[counterF = minCount];
        pathListView = null;
        collageMode = true;
        shapeItem = null;
        shapeGroup = null;
        shapeSelection = null;

        // Slot order matters: slot n of each array pairs with the nth row of the panel, and
        // restoreEffectFromIntent hides rows by the same index.
        paramLabels[0] = findViewById(R.id.Gk);
        paramLabels[1] = findViewById(R.id.Hk);
        paramLabels[2] = findViewById(R.id.Ik);
        paramLabels[3] = findViewById(R.id.Jk);
        paramSeekBars[0] = findViewById(R.id.Hi);
        paramSeekBars[1] = findViewById(R.id.Ii);
        paramSeekBars[2] = findViewById(R.id.Ji);
        paramSeekBars[3] = findViewById(R.id.Ki);
        colorPalette = findViewById(R.id.t6);
        colorLabels[0] = findViewById(R.id.Bk);
        colorLabels[1] = findViewById(R.id.Ck);
        colorLabels[2] = findViewById(R.id.Dk);
        colorLabels[3] = findViewById(R.id.Ek);
        colorLabels[4] = findViewById(R.id.Fk);
        colorButtons[0] = findViewById(R.id.e5);
        colorButtons[1] = findViewById(R.id.f5);
        colorButtons[2] = findViewById(R.id.g5);
        colorButtons[3] = findViewById(R.id.h5);
        colorButtons[4] = findViewById(R.id.i5);
        checkBoxes[0] = findViewById(R.id.O5);
        checkBoxes[1] = findViewById(R.id.P5);
        checkBoxes[2] = findViewById(R.id.Q5);
        checkBoxes[3] = findViewById(R.id.R5);
        checkBoxes[4] = findViewById(R.id.S5);
        spinnerLabels[0] = findViewById(R.id.Lk);
        spinnerLabels[1] = findViewById(R.id.Mk);
        spinners[0] = findViewById(R.id.sj);
        spinners[1] = findViewById(R.id.tj);
        textFields[0] = findViewById(R.id.y7);
        pathListView = findViewById(R.id.s0);
    }

    /**
     * Keeps the drawer out of use: it is locked closed and made invisible, and its handle consumes
     * every touch.
     */
    private void setupDrawer() {
        RelativeLayout overlayLayout2 = (RelativeLayout) findViewById(R.id.o7);
        RelativeLayout overlayLayout = (RelativeLayout) findViewById(R.id.qg);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.p7);
        View handle = (ImageView) findViewById(R.id.xb);
        GridView listView = (GridView) findViewById(R.id.b2);
        handle.setOnTouchListener(new ConsumeTouchListener(drawer));
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.setVisibility(View.INVISIBLE);
    }

    /**
     * Linear search over the eight ids in toolButtonIds.
     */
    private boolean isToolButtonId(int id) {
        // The ids are R.id.l plus the seven that showToolOptions maps to fixed effect types;
        // R.id.l maps to none and so yields None.
        for (int i = 0; i < toolButtonIds.length; i++) {
            if (toolButtonIds[i] == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picking the clip-art tool that is already active ends it: the live shape is taken back from
     * toolsView, its style flags are set and its parameters screen opens. Switching from another
     * clip-art variant only restyles the new effect and opens its parameters. Switching from any
     * other tool loads the stored clip-art settings, resets the view and installs the shape.
     */
    private void applyClipArt(ImageEffect.EffectType clipArt, ImageEffect.EffectType last) {
        try {
            preferences.getBoolean("bool", false);
            filterActive = true;
            actionHandler.mode = EditMode.OBJECT;
            editSetting = clipArt;
            // ImageEffect.create gets the committed image. On a first call with no image,
            // getCurrentBitmap stores a blank canvas but returns null.
            ImageEffect clipArtTool = createEffect(clipArt, getCurrentBitmap());
            effectManager = clipArtTool;
            if (clipArtTool == null) return;
            if (last == clipArt) {
                effectManager = toolsView.getPathBase();
                applyEffectFlags();
                finishEffect();
            } else {
                // All clip-art variants share the ClipArt1 key in effectNames, so settings carry
                // over between them.
                effectManager.parseParams(effectNames.get(ImageEffect.EffectType.ClipArt1));
                if (!ImageEffect.isClipArtTool(last)) {
                    // The flag resets the view scale to 100 before the shape is placed.
                    setCurrentBitmap(getCurrentBitmap(), true);
                    applyEffectFlags();
                    toolsView.resetTransform();
                    toolsView.setTool(effectManager, true, ImageEffect.EffectType.ClipArt1);
                } else {
                    applyEffectFlags();
                    finishEffect();
                }
            }
        } catch (Exception e) {
            showError(e);
        }
    }

    /**
     * Collage uses the single collage maker kept in ImageCache rather than a new effect. Picking
     * Collage again, or when EffectLookup reports it as an adjustment, opens its parameters screen
     * under request 14 instead of installing it.
     */
    private void applyCollage(ImageEffect.EffectType collage, ImageEffect.EffectType last) {
        try {
            actionHandler.mode = EditMode.COLLAGE;
            ImageEffect collageEffect = ImageCache.getCollageMaker();
            effectManager = collageEffect;
            if (last == collageEffect.effectType || EffectLookup.isAdjustment(collageEffect)) {
                preferences.getBoolean("bool", false);
                openParametersActivity();
                return;
            }
            toolsView.setFilter(effectManager);
            // Refreshes the buttons now that the mode is COLLAGE: save and border hide, and the
            // undo controls hide.
            updateButtonVisibility();
        } catch (Exception e) {
            showError(e);
        }
    }

    /**
     * Palette swatch tap. A non-zero colour opens ColorPickerActivity with that colour under
     * request colorPickerRequestCode, which is 2, and pickedColor records the swatch so
     * onActivityResult writes the result into that palette entry. Swatches with value 0 are
     * ignored.
     */
    class ColorPaletteListener implements ColorPaletteView.OnColorChangedListener {

        @Override
        public void onColorSelected(int index) {
            int color = MainActivity.colorPalette.getColorAt(index);
            if (color != 0) {
                MainActivity.pickedColor = index;
                Intent intent = new Intent(MainActivity.instance, ColorPickerActivity.class);
                intent.putExtra("COLOR", color);
                intent.putExtra("HIDE_PIPETTE", false);
                MainActivity.this.startActivityForResult(intent, MainActivity.colorPickerRequestCode);
            }
        }
    }

    class SliderLabelListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Label text is name, value and unit, where value is min plus progress: a minimum of
            // -50 with progress 70 shows 20.
            MainActivity.paramLabels[3].setText(MainActivity.sliderLabels[3] + ": "
                    + (MainActivity.minValues[3] + progress) + MainActivity.paramUnits[3]);
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {}

        @Override
        public void onStopTrackingTouch(SeekBar bar) {}
    }

    /**
     * Shows adjustButton again when toolsView reports its action-up event. applyBrushEffect hides
     * the button when a drawing tool starts.
     */
    class ToolsViewListener implements ToolsView.ActionUpListener {

        @Override
        public void onActionUp() {
            adjustButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Central dispatcher for a chosen EffectType. File, camera, clipboard, selection and crop
     * choices are handled directly. Object tools go to their own handlers, and anything else
     * becomes a new effect over the current image that is then applied or shown with its
     * parameters.
     */
    private void applyEffect(ImageEffect.EffectType newEffectType) {

        activeToolButton.setVisibility(View.VISIBLE);

        try {
            ImageEffect.EffectType effectType;
            // Type of the tool active before this call. The handlers compare it with the new type,
            // and the same tool picked twice means it is finished and its parameters screen opens.
            effectType = (effectManager == null) ? ImageEffect.EffectType.None : effectManager.effectType;
            Log.e("effectType;;;;;;;;",""+newEffectType);
            if (newEffectType == ImageEffect.EffectType.CollageOpen) {
                // Collage pictures are picked with request 1. In COLLAGE mode, loadImageFromUri
                // adds the picture as a collage cell.
                openFile();
            } else if (newEffectType == ImageEffect.EffectType.CollageCamera) {
                refreshPosition(2);
            } else if (newEffectType == ImageEffect.EffectType.CollageDelete) {
                // Removes the selected collage cell and redraws.
                ImageCache.getCollageMaker().deleteSelected();
                toolsView.invalidate();
            } else if (newEffectType == ImageEffect.EffectType.Grid) {
                openGridSettings();
            } else if (newEffectType == ImageEffect.EffectType.FileInsert) {


                // FileInsert picked while active opens its parameters. Otherwise the gallery opens
                // under request 6, whose result is inserted as a layer.
                if (newEffectType == effectType)
                    finishEffect();
                else
                    startEditActivity(6);

            } else if (newEffectType == ImageEffect.EffectType.Selection) {
                // With an active selection tool its parameters screen opens under request 9.
                // Otherwise a fresh selection tool is installed on the current image.
                if (actionHandler.isSelected() && effectSettings != null)
                    showSelection();
                else
                    refreshSelection(true);
            } else if (newEffectType == ImageEffect.EffectType.Crop) {
                // Crops to the active selection; with none, the first tap sets one up.
                if (actionHandler.isSelected() && effectSettings != null)
                    applyResultBitmap(effectSettings.cropBitmap(getCurrentBitmap()));
                else
                    refreshSelection(true);
            } else if (newEffectType == ImageEffect.EffectType.FileOpen) {
                openFile();
            } else if (newEffectType == ImageEffect.EffectType.FileSave) {
                // Asks for a format first. Its result then saves because pendingSave is true.
                requestFileFormat(true);
            } else if (newEffectType == ImageEffect.EffectType.EditCopy) {
                // Copies the layer, the selected area or the whole image to the clipboard.
                applyInsertedImage2();
            } else if (newEffectType == ImageEffect.EffectType.EditPaste) {
                pasteEffect();
            } else if (newEffectType == ImageEffect.EffectType.FileCamera) {
                // Request 2 replaces the image with the camera photo, while request 7 below
                // inserts it as a layer.
                refreshPosition(2);
            } else if (newEffectType == ImageEffect.EffectType.FileCameraInsert) {
                refreshPosition(7);
            } else if (newEffectType == ImageEffect.EffectType.FileOpenFromURL) {
                noOp();
            } else if (newEffectType == ImageEffect.EffectType.FileShare) {
                boolean hasExtraW = preferences.getBoolean("bool", false);
                requestFileFormat(false);
            } else {
                if (newEffectType == ImageEffect.EffectType.ClipArt1
                        || newEffectType == ImageEffect.EffectType.Shape1) {
                    boolean hasExtraW = preferences.getBoolean("bool", false);
                    // ClipArt1 shows the clip-art sub-buttons and hides the shape ones, and Shape1
                    // does the reverse.
                    setButtonsVisible(newEffectType == ImageEffect.EffectType.ClipArt1,
                            new int[]{R.id.o8, R.id.q8, R.id.p8, R.id.m8, R.id.n8});
                    setButtonsVisible(newEffectType == ImageEffect.EffectType.Shape1,
                            new int[]{R.id.ma, R.id.oa, R.id.na, R.id.ka, R.id.la});
                }

                // Saves the outgoing effect's settings into effectNames before it is replaced.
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
                    // A flip with no layer commits at once through ProcessImageTask, without a
                    // parameters screen.
                    if( insertedImage == null &&  (
                            newEffectType == ImageEffect.EffectType.FlipHorizontal
                                    || newEffectType == ImageEffect.EffectType.FlipVertical)){
                        MainActivity.effectManager = createEffect(newEffectType, getCurrentBitmap());
                        runImageTask(true);
                    }else{
                        boolean b= preferences.getBoolean("bool", false);
                        if(b)
                        {
                            Random rand = new Random();
                            rand.nextInt(2);
                        }


                        Log.e("elseeeeeeeeeeeeee","Clipart");
                        // Generic path: a new effect over the current image, loaded with its
                        // stored settings by clearTools.
                        MainActivity.effectManager = createEffect(newEffectType, getCurrentBitmap());

                        if(MainActivity.effectManager !=null){
                            Log.e("aaaaaaaaaaaaa","........");
                            clearTools();
                            // Hands the shared brushSize and contrast values to the new effect.
                            MainActivity.effectManager.setAllEnabledValues( brushSize);
                            MainActivity.effectManager.setSelectedValues(  contrast);
                            // Resize and CanvasSize start from the present size: a 1024x768 image
                            // sets parameters 0 and 1 to 1024 and 768.
                            if (MainActivity.effectManager.effectType == ImageEffect.EffectType.Resize) {
                                MainActivity.effectManager.intParameters[0].setValue( getCurrentBitmap().getWidth());
                                MainActivity.effectManager.intParameters[1].setValue( getCurrentBitmap().getHeight());
                            }
                            if (MainActivity.effectManager.effectType == ImageEffect.EffectType.CanvasSize) {
                                MainActivity.effectManager.intParameters[0].setValue( getCurrentBitmap().getWidth());
                                MainActivity.effectManager.intParameters[1].setValue( getCurrentBitmap().getHeight());
                            }
                            // A newly picked non-adjustment effect runs at once. Picking the same
                            // one again, or an adjustment, opens its parameters, unless the
                            // selection changed since the last run, in which case it runs again.
                            if (effectType != MainActivity.effectManager.effectType && !EffectLookup.isAdjustment(MainActivity.effectManager)) {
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
     * Same drawing tool picked twice: the live tool from toolsView (the magic pen, or the line
     * tool when its type matches) becomes effectManager and its parameters open. A new drawing
     * tool starts below.
     */
    private void applyBrushEffect(ImageEffect.EffectType newEffectType, ImageEffect.EffectType effectType) {
        if (newEffectType == effectType) {
            try {
                if(newEffectType == ImageEffect.EffectType.ToolsMagicPen ) {
                    boolean b= preferences.getBoolean("bool", false);
                    MainActivity.effectManager = toolsView.getMagicPen();
                }
                else {
                    ImageEffect result = toolsView.getLineBase();
                    if (result != null) {
                        if (result.effectType == newEffectType)
                            MainActivity.effectManager = result;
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
        // In INSERTED_IMAGE mode the tool draws on the layer's bitmap and the mode becomes
        // EDIT_INSERTED_IMAGE. Otherwise it draws on the main image in EDIT_IMAGE mode.
        if (actionHandler.mode == EditMode.INSERTED_IMAGE && insertedImage != null) {
            baseBitmap = insertedImage.getBitmap();
            actionHandler.mode = EditMode.EDIT_INSERTED_IMAGE;
        }
        if (baseBitmap == null) {
            baseBitmap = getCurrentBitmap();
            actionHandler.mode = EditMode.EDIT_IMAGE;
        }
        MainActivity.effectManager = createEffect(newEffectType, baseBitmap);
        if (MainActivity.effectManager != null) {
            clearTools();
            // The brush's effect is built once from the type chosen in sliderParameters[1], with
            // that type's stored settings. Its output over the base bitmap becomes toolsView's
            // effect image.
            if (newEffectType == ImageEffect.EffectType.Effectbrush) {
                if (this.baseEffect == null) {
                    this.baseEffect = MainActivity.effectManager.createEffect(MainActivity.effectManager.sliderParameters[1].getIndex());
                    this.baseEffect.parseParams(effectNames.get(this.baseEffect.effectType));
                }
                if ((MainActivity.effectManager != null) && (this.baseEffect != null)) {
                    toolsView.setEffectImg(this.baseEffect.applyTo(baseBitmap));
                }
            }
            // On first use, colour accent enables boolParameters[3] and builds a grayscale filter.
            // That filter's output becomes the effect image.
            if (newEffectType == ImageEffect.EffectType.ColorAccent) {
                if (MainActivity.currentEffect == null) {
                    MainActivity.effectManager.boolParameters[3].enabled = true;
                    MainActivity.currentEffect = new GrayscaleFilter();
                }
                if ((MainActivity.effectManager != null) && (MainActivity.currentEffect != null)) {
                    toolsView.setEffectImg(MainActivity.currentEffect.applyTo(baseBitmap));
                }

            }
            // These two brushes reset the view scale to 100, while other drawing tools keep the
            // current zoom.
            setCurrentBitmap(baseBitmap, newEffectType == ImageEffect.EffectType.Effectbrush
                    || newEffectType == ImageEffect.EffectType.ColorAccent);

            toolsView.setFilter(MainActivity.effectManager);
        }
    }

    /**
     * Applies effectManager to the inserted layer. Precondition: insertedImage is non-null.
     */
    private void applyInsertedImage() {

        if (MainActivity.insertedImage.getBitmap() != null) {

            // Effects start from the backup bitmap when one exists, so repeated effects on a layer
            // replace each other instead of stacking.
            Bitmap original = MainActivity.insertedImage.getBackupBitmap();
            Bitmap ref = MainActivity.insertedImage.getBitmap();
            Bitmap bitmap2 = applyCurrentEffect(original == null ? ref : original);

            if (bitmap2 != null) {
                // When the effect changed the pixel size, the on-screen size keeps its scale per
                // pixel: a 200-pixel-wide layer drawn 400 wide (scale 2) that becomes 300 pixels
                // wide is drawn 600 wide.
                boolean fullScale = (bitmap2.getWidth() == ref.getWidth() && bitmap2.getHeight() == ref.getHeight());
                float scaleX = 1, scaleY = 1;
                if (!fullScale) {
                    scaleX = MainActivity.insertedImage.size.x / ref.getWidth();
                    scaleY = MainActivity.insertedImage.size.y / ref.getHeight();
                }
                // The first effect keeps the untouched layer as its backup. Later ones recycle the
                // replaced intermediate result, because the backup already holds the source.
                if (original == null)
                    MainActivity.insertedImage.setBackupBitmap(ref);
                else
                    BitmapUtils.recycle(ref);
                MainActivity.insertedImage.setBitmap(bitmap2);
                // Marks the layer changed for ApplyEffectTask, which backs up a changed layer.
                MainActivity.insertedImage.dirty = true;
                if (!fullScale) {
                    MainActivity.insertedImage.fitTo(getCurrentBitmap());
                    MainActivity.insertedImage.size = new PointF(scaleX * bitmap2.getWidth(), scaleY * bitmap2.getHeight());
                }
                imageChanged = true;
            }
        }
    }

    /**
     * Same pattern as applyClipArt for shapes. Errors are only logged, so a failure leaves
     * whatever effectManager was set before it.
     */
    private void applyShapeEffect(ImageEffect.EffectType shapeEffect, ImageEffect.EffectType effectType) {

        try {
            MainActivity.filterActive = true;
            actionHandler.mode = EditMode.OBJECT;
            MainActivity.effectManager = createEffect(shapeEffect, getCurrentBitmap());
            if (effectManager == null)
                return;
            if (effectType == shapeEffect) {

                MainActivity.effectManager = toolsView.getPathBase();
                applyEffectFlags();
                finishEffect();
                return;
            }
            // All shape variants share the Shape1 key in effectNames.
            MainActivity.effectManager.parseParams(effectNames.get(ImageEffect.EffectType.Shape1));
            if (ImageEffect.isShapeTool(effectType)) {
                applyEffectFlags();
                finishEffect();
                return;
            }

            setCurrentBitmap(getCurrentBitmap(), true);


            applyEffectFlags();
            toolsView.resetTransform();
            toolsView.setTool(effectManager, true, ImageEffect.EffectType.Shape1);


        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }


    /**
     * Runs or installs effectManager according to its kind. Collage installs the collage tool, the
     * effect brush builds its preview in the background, drawing tools, layers and stickers go to
     * toolsView as filters, and object tools become movable shapes. Any other effect is applied as
     * an image task.
     */
    private void applyPendingEffect() {

        try {
            if (effectManager != null) {
                if (effectManager.effectType == ImageEffect.EffectType.Collage)
                    toolsView.setTool(effectManager, false, ImageEffect.EffectType.Collage);
                else if (effectManager.effectType == ImageEffect.EffectType.Effectbrush) {
                    // The dialog stays up until EffectPreviewTask's onPostExecute dismisses it.
                    progressDialog.show();
                    EffectPreviewTask imageViewerTask = new EffectPreviewTask();
                    imageViewerTask.execute("");
                } else if (effectManager.isDrawingTool() || effectManager.effectType == ImageEffect.EffectType.FileInsert
                        || effectManager.effectType  == ImageEffect.EffectType.Sticker
                        ) {
                    toolsView.setFilter(effectManager);
                } else if (effectManager.isTextTool()) {
                    toolsView.setTool(effectManager, true, ImageEffect.EffectType.Text);
                } else if (effectManager.isSpeechBubbleTool()) {
                    toolsView.setTool(effectManager, true, ImageEffect.EffectType.SpeechBubble);
                } else if (effectManager.isClipArtTool()) {
                    toolsView.setTool(effectManager, true, ImageEffect.EffectType.ClipArt1);
                } else if (effectManager.isShapeTool()) {
                    toolsView.setTool(effectManager, true, ImageEffect.EffectType.Shape1);
                } else {
                    // Only the types listed in isEffectEnabled commit at once; the rest preview
                    // into currentBitmap.
                    runImageTask(isEffectEnabled());
                }
            }
        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }

    /**
     * Same pattern as applyClipArt for speech bubbles, using the SpeechBubble key for stored
     * settings.
     */
    private void applySpeechBubble(ImageEffect.EffectType newEffectType, ImageEffect.EffectType effectType) {

        try {
            actionHandler.mode = EditMode.OBJECT;
            MainActivity.effectManager = createEffect(newEffectType, getCurrentBitmap());

            if (effectManager == null)
                return;

            if (effectType == newEffectType) {
                boolean b= preferences.getBoolean("bool", false);
                effectManager = toolsView.getPathBase();
                applyEffectFlags();
                finishEffect();
                return;
            }
            MainActivity.effectManager.parseParams(effectNames.get(ImageEffect.EffectType.SpeechBubble));
            if (ImageEffect.isSpeechBubbleTool(effectType)) {
                applyEffectFlags();
                finishEffect();
                return;
            }

            setCurrentBitmap(getCurrentBitmap(), true);

            applyEffectFlags();

            toolsView.resetTransform();
            toolsView.setTool(effectManager, true, ImageEffect.EffectType.SpeechBubble);

        } catch (Exception ex) {
            // errors are ignored here
        }

    }

    /**
     * Precondition: effectManager is non-null. With an active frame snapshot, the effect is
     * applied through the frame.
     */
    private Bitmap applyCurrentEffect(Bitmap bitmap) {
        if (effectSnapshot != null && effectActive) {
            bitmap =  effectSnapshot.applyFrame(bitmap, effectManager);
        } else {
            Log.e("EffectType:",""+effectManager.effectType);
            // Without a confirmed frame the effect runs on the bitmap directly.
            bitmap = effectManager.applyTo(bitmap);
        }

        return bitmap;
    }

    private void applyTextEffect(ImageEffect.EffectType newEffectType, ImageEffect.EffectType effectType) {

        // Stays true until onDoneClicked clears it.
        busy = true;
        try {


            // With a bubble active and R.id.I selected, the text choice restyles the bubble's
            // inner text shape and opens its parameters under request 13, and onActivityResult
            // parses the result back into that sub-shape.
            if (effectManager != null && effectManager.isSpeechBubbleTool() && selectedViewId==R.id.I) {
                SpeechBubbleShape bubbleShape = (SpeechBubbleShape) effectManager;
                TextShape textShape = bubbleShape.subShape;
                applyShapeParams(textShape, newEffectType);
                Intent intent = new Intent(instance, ParametersActivity.class);
                intent.putExtra("EFFECT_TYPE", newEffectType);
                intent.putExtra("PARAMETERS", textShape.serialize());
                System.out.println("startAct: REQUEST_PARAMETERS_BUBBLE_TEXT");
                startActivityForResult(intent, 13);
            }else {


                    actionHandler.mode = EditMode.OBJECT;
                    // Remembered so that selectBottomTool can reopen this text type for R.id.K.
                    currentEffectId = newEffectType;
                    MainActivity.effectManager = createEffect(newEffectType, getCurrentBitmap());

                    if (MainActivity.effectManager == null)
                        return;

                    if (effectType == newEffectType) {
                        // Same text tool picked again: the live shape is restyled and its
                        // parameters open.
                        applyShapeParams((TextShape) (MainActivity.effectManager = toolsView.getPathBase()), newEffectType);
                        finishEffect();
                        return;
                    }
                    // All text variants share the Text key in effectNames.
                    MainActivity.effectManager.parseParams(effectNames.get(ImageEffect.EffectType.Text));
                    if (ImageEffect.isTextTool(effectType)) {
                        applyShapeParams((TextShape) MainActivity.effectManager, newEffectType);
                        finishEffect();
                        return;
                    }

                    setCurrentBitmap(getCurrentBitmap(), true);
                    applyShapeParams((TextShape) MainActivity.effectManager, newEffectType);

                    toolsView.resetTransform();
                    toolsView.setTool(effectManager, true, ImageEffect.EffectType.Text);
            }

        } catch (Exception ex) {
            Log.e("Error....Text", ex.toString());
            showError(ex);
        }

    }


    /**
     * Applies effectManager only inside the selection, always over the committed image. Without a
     * selection tool the mode falls back to DEFAULT and null is returned, which the callers treat
     * as no change.
     */
    private Bitmap applyPathEffect(Bitmap bitmap) {

        if (effectSettings == null) {
            actionHandler.mode = EditMode.DEFAULT;
            return null;
        }
        return effectSettings.applyWithFilter(getCurrentBitmap(), null, effectManager);
    }

    /**
     * Shows undoButton2 when toolsView calls showButton.
     */
    class ButtonVisibilityListener implements ToolsView.ButtonListener {
        @Override
        public void showButton() {
            MainActivity.this.undoButton2.setVisibility(View.VISIBLE);
        }
    }

    // Decodes the image behind the uri, downsampling it when it exceeds the maximum size,
    // and rotates it according to its EXIF orientation.
    private Bitmap loadBitmap(Uri uri) {
        File file;
        try {
            // A uri that cannot be resolved leaves file null. getAbsolutePath then throws into the
            // catch below, so the method returns null.
            file = StreamUtil.getFileFromUri(this, getContentResolver(), uri);
        } catch (Throwable e) {
            e.printStackTrace();
            file = null;
        }
        try {
            String absolutePath = file.getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the width and height, to choose a sample size without
            // loading pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(absolutePath, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            options.inJustDecodeBounds = false;
            int maxSize = ImageCache.getMaxImageSize();
            Bitmap bitmap;
            // Within the size limit the image decodes at full size. A rotation of 0 from
            // StreamUtil returns it at once; otherwise the EXIF orientation below decides.
            if (outWidth <= maxSize && outHeight <= maxSize) {
                bitmap = BitmapFactory.decodeFile(absolutePath, options);
                int rotation = StreamUtil.getRotation(file);
                if (rotation == 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(360.0F);
                    matrix.setRotate(rotation);
                    return bitmap;
                }
            } else {
                // The sample factor is at least 2, and is raised to 4, 8 or 16 when it lies in
                // (2,4], (4,8] or (8,16]; larger factors stay as computed. If getScaledSize gives
                // a width of 1500 for a 6000-wide image, the factor is 4 and the decoded width
                // 1500.
                int sampleSize = Math.max(2, outWidth / BitmapUtils.getScaledSize(outWidth, outHeight).x);
                if (sampleSize > 2 && sampleSize <= 4) {
                    sampleSize = 4;
                } else if (sampleSize > 4 && sampleSize <= 8) {
                    sampleSize = 8;
                } else if (sampleSize > 8 && sampleSize <= 16) {
                    sampleSize = 16;
                }
                options.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeFile(absolutePath, options);
            }
            if (bitmap == null) {
                return null;
            }
            // EXIF orientations 3, 6 and 8 rotate by 180, 90 and 270 degrees. Any other value,
            // including the mirrored orientations, leaves the bitmap as decoded.
            int orientation = new ExifInterface(absolutePath).getAttributeInt("Orientation", 1);
            Matrix matrix = new Matrix();
            if (orientation == 3) {
                matrix.postRotate(180.0F);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            if (orientation == 6) {
                matrix.postRotate(90.0F);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            if (orientation == 8) {
                matrix.postRotate(270.0F);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the photo file first and passes its FileProvider uri as the camera output. The file
     * path is kept in ImageCache.cameraPhotoUri as a file: uri, which onActivityResult parses for
     * requests 2 and 7. When no camera app resolves, nothing starts, and an IOException from
     * creating the file is rethrown unchecked.
     */
    private void launchCamera(int requestCode) {
        try {
            File photoFile = createImageFile();
            Uri photoURI = FileProvider.getUriForFile(this, "vmd.windowphotoeditor.provider", photoFile);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                cameraFileName = photoFile.getName();
                ImageCache.cameraPhotoUri = "file:" + photoFile.getAbsolutePath();
                startActivityForResult(cameraIntent, requestCode);
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Forgets both uris, so no later reload finds them, and asks for a new first image.
     */
    private void resetState() {
        for (int i = 0; i < 5; i++) {
        }

        originalImageUri = null;
        tempUri = null;
        flagB = true;
        pickFirstImage();
    }

    /**
     * Creates the filter through its no-argument constructor and gives it the decoded drawable s3
     * through setBitmap. Any failure is printed and null is returned.
     */
    private static GpuFilter2 instantiateFilter(Context context, final Class<? extends BitmapFilter> clazz) {
        try {
            final BitmapFilter filter = clazz.newInstance();
            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.s3));
            return filter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the settings last stored for the current effect's type. When none are stored, the map
     * yields null and that is what parseParams receives.
     */
    private void clearTools() {
        if (effectManager != null) {
            effectManager.parseParams(effectNames.get(effectManager.effectType));
        }
    }

    /**
     * A share always gets a new file. A save with no tempUri creates one and records it, and later
     * saves delete that file and return the same path, so repeated saves overwrite one output.
     */
    private File createOutputFile(boolean share, String name, Bitmap.CompressFormat format) {
        File outFile;

        if (share || tempUri == null) {
            outFile = FileUtil.createFile(name, format);
            if (!share) {
                tempUri = Uri.fromFile(outFile);
            }
        } else {
            outFile = new File(tempUri.getPath());
            if (outFile.exists()) {
                outFile.delete();
            }
        }
        return outFile;
    }

    /**
     * In collage mode the picture becomes a new collage cell and false is returned, so callers do
     * not treat it as a new main image. Otherwise the old image is recycled, undo and redo are
     * cleared, the decoded bitmap becomes ImageCache.resultBitmap and the pending currentBitmap is
     * dropped.
     */
    private boolean loadImageFromUri(Uri uri) {
        try {
            Bitmap loaded = loadBitmap(uri);
            if (loaded == null) {
                return false;
            }

            if (actionHandler.mode == EditMode.COLLAGE) {
                ImageCache.getCollageMaker().addBitmap(loaded, false);
                toolsView.invalidate();
                return false;
            }

            BitmapUtils.recycle(getCurrentBitmap());
            canRedo2 = false;
            canRedo = false;

            // One-argument overload: it stores into ImageCache only, and the callers refresh the
            // view afterwards.
            setCurrentBitmap(loaded);
            currentBitmap = BitmapUtils.recycle(currentBitmap);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Switch map for createFilterByType: the case number of each FilterType (1-59, in the order of
     * the cases). Types without a case (BRIGHTNESS, OPACITY, RGB, WHITE_BALANCE, BLEND_SOURCE_OVER,
     * BLEND_NORMAL) stay 0.
     */
    private static class EffectOrdinalMap {
        /**
         * Sized by the enum so every FilterType has a slot. Unlisted types read 0, and
         * createFilterByType throws IllegalStateException for them.
         */
        static final int[] ordinals = new int[FilterType.values().length];

        static {
            ordinals[FilterType.NORMAL.ordinal()] = 1;
            ordinals[FilterType.CONTRAST.ordinal()] = 2;
            ordinals[FilterType.GAMMA.ordinal()] = 3;
            ordinals[FilterType.INVERT.ordinal()] = 4;
            ordinals[FilterType.PIXELATION.ordinal()] = 5;
            ordinals[FilterType.HUE.ordinal()] = 6;
            ordinals[FilterType.GRAYSCALE.ordinal()] = 7;
            ordinals[FilterType.SEPIA.ordinal()] = 8;
            ordinals[FilterType.SHARPEN.ordinal()] = 9;
            ordinals[FilterType.SOBEL_EDGE_DETECTION.ordinal()] = 10;
            ordinals[FilterType.EMBOSS.ordinal()] = 11;
            ordinals[FilterType.POSTERIZE.ordinal()] = 12;
            ordinals[FilterType.FILTER_GROUP.ordinal()] = 13;
            ordinals[FilterType.SATURATION.ordinal()] = 14;
            ordinals[FilterType.EXPOSURE.ordinal()] = 15;
            ordinals[FilterType.HIGHLIGHT_SHADOW.ordinal()] = 16;
            ordinals[FilterType.MONOCHROME.ordinal()] = 17;
            ordinals[FilterType.VIGNETTE.ordinal()] = 18;
            ordinals[FilterType.TONE_CURVE.ordinal()] = 19;
            ordinals[FilterType.BLEND_DIFFERENCE.ordinal()] = 20;
            ordinals[FilterType.BLEND_COLOR_BURN.ordinal()] = 21;
            ordinals[FilterType.BLEND_COLOR_DODGE.ordinal()] = 22;
            ordinals[FilterType.BLEND_DARKEN.ordinal()] = 23;
            ordinals[FilterType.BLEND_DISSOLVE.ordinal()] = 24;
            ordinals[FilterType.BLEND_EXCLUSION.ordinal()] = 25;
            ordinals[FilterType.BLEND_HARD_LIGHT.ordinal()] = 26;
            ordinals[FilterType.BLEND_LIGHTEN.ordinal()] = 27;
            ordinals[FilterType.BLEND_ADD.ordinal()] = 28;
            ordinals[FilterType.BLEND_DIVIDE.ordinal()] = 29;
            ordinals[FilterType.BLEND_MULTIPLY.ordinal()] = 30;
            ordinals[FilterType.BLEND_OVERLAY.ordinal()] = 31;
            ordinals[FilterType.BLEND_SCREEN.ordinal()] = 32;
            ordinals[FilterType.BLEND_ALPHA.ordinal()] = 33;
            ordinals[FilterType.BLEND_COLOR.ordinal()] = 34;
            ordinals[FilterType.BLEND_HUE.ordinal()] = 35;
            ordinals[FilterType.BLEND_SATURATION.ordinal()] = 36;
            ordinals[FilterType.BLEND_LUMINOSITY.ordinal()] = 37;
            ordinals[FilterType.BLEND_LINEAR_BURN.ordinal()] = 38;
            ordinals[FilterType.BLEND_SOFT_LIGHT.ordinal()] = 39;
            ordinals[FilterType.BLEND_SUBTRACT.ordinal()] = 40;
            ordinals[FilterType.BLEND_CHROMA_KEY.ordinal()] = 41;
            ordinals[FilterType.LOOKUP_AMATORKA.ordinal()] = 42;
            ordinals[FilterType.I_1977.ordinal()] = 43;
            ordinals[FilterType.I_AMARO.ordinal()] = 44;
            ordinals[FilterType.I_BRANNAN.ordinal()] = 45;
            ordinals[FilterType.I_EARLYBIRD.ordinal()] = 46;
            ordinals[FilterType.I_HEFE.ordinal()] = 47;
            ordinals[FilterType.I_HUDSON.ordinal()] = 48;
            ordinals[FilterType.I_INKWELL.ordinal()] = 49;
            ordinals[FilterType.I_LOMO.ordinal()] = 50;
            ordinals[FilterType.I_LORDKELVIN.ordinal()] = 51;
            ordinals[FilterType.I_NASHVILLE.ordinal()] = 52;
            ordinals[FilterType.I_RISE.ordinal()] = 53;
            ordinals[FilterType.I_SIERRA.ordinal()] = 54;
            ordinals[FilterType.I_SUTRO.ordinal()] = 55;
            ordinals[FilterType.I_TOASTER.ordinal()] = 56;
            ordinals[FilterType.I_VALENCIA.ordinal()] = 57;
            ordinals[FilterType.I_WALDEN.ordinal()] = 58;
            ordinals[FilterType.I_XPROII.ordinal()] = 59;
        }
    }

    /**
     * Switches on the case number from EffectOrdinalMap, not the enum ordinal, so reordering
     * FilterType does not change which filter a type builds. BRIGHTNESS, for example, maps to 0
     * and reaches the default branch.
     */
    private static GpuFilter2 createFilterByType(Context context, FilterType itemType) {
        switch (EffectOrdinalMap.ordinals[itemType.ordinal()]) {
            case 1:
                return new Filter1(1.0f);
            case 2:
                return new Filter2(2.0f);
            case 3:
                return new Filter3(1.0f);
            case 4:
                return new Filter4();
            case 5:
                return new Filter5();
            case 6:
                return new Filter6(140.0f);
            case 7:
                return new Filter7();
            case 8:
                return new Filter8();
            case 9:
                Filter9 saturationFilter = new Filter9();
                saturationFilter.setSaturation(2.0f);
                return saturationFilter;
            case 10:
                return new Filter10();
            case 11:
                return new Filter11();
            case 12:
                return new Filter12();
            case 13:
                // Filter group: the three filters run as one chain in this order.
                List<GpuFilter2> filterList = new LinkedList<>();
                filterList.add(new Filter2());
                filterList.add(new Filter13Item());
                filterList.add(new Filter7());
                return new FilterChain(filterList);
            case 14:
                return new Filter14(1.0f);
            case 15:
                return new Filter15(0.0f);
            case 16:
                return new Filter16(0.0f, 1.0f);
            case 17:
                return new GpuFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case 18:
                PointF center = new PointF();
                center.x = 0.5f;
                center.y = 0.5f;
                return new Filter18(center, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case 19:
                Filter19 negativeFilter = new Filter19();
                // The tone curve is read from raw resource h.
                negativeFilter.setFromStream(context.getResources().openRawResource(R.raw.h));
                return negativeFilter;
            case 20:
                // Cases 20 to 41 share instantiateFilter, which gives each one the same second
                // image.
                return instantiateFilter(context, Filter20.class);
            case 21:
                return instantiateFilter(context, Filter21.class);
            case 22:
                return instantiateFilter(context, Filter22.class);
            case 23:
                return instantiateFilter(context, Filter23.class);
            case 24:
                return instantiateFilter(context, Filter24.class);
            case 25:
                return instantiateFilter(context, Filter25.class);
            case 26:
                return instantiateFilter(context, Filter26.class);
            case 27:
                return instantiateFilter(context, Filter27.class);
            case 28:
                return instantiateFilter(context, Filter28.class);
            case 29:
                return instantiateFilter(context, Filter29.class);
            case 30:
                return instantiateFilter(context, Filter30.class);
            case 31:
                return instantiateFilter(context, Filter31.class);
            case 32:
                return instantiateFilter(context, Filter32.class);
            case 33:
                return instantiateFilter(context, Filter33.class);
            case 34:
                return instantiateFilter(context, Filter34.class);
            case 35:
                return instantiateFilter(context, Filter35.class);
            case 36:
                return instantiateFilter(context, Filter36.class);
            case 37:
                return instantiateFilter(context, Filter37.class);
            case 38:
                return instantiateFilter(context, Filter38.class);
            case 39:
                return instantiateFilter(context, Filter39.class);
            case 40:
                return instantiateFilter(context, Filter40.class);
            case 41:
                return instantiateFilter(context, Filter41.class);
            case 42:
                BitmapFilter noiseFilter = new Filter42();
                noiseFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.Na));
                return noiseFilter;
            case 43:
                // Cases 43 to 59 receive the context in their constructors.
                return new Filter43(context);
            case 44:
                return new Filter44(context);
            case 45:
                return new Filter45(context);
            case 46:
                return new Filter46(context);
            case 47:
                return new Filter47(context);
            case 48:
                return new Filter48(context);
            case 49:
                return new Filter49(context);
            case 50:
                return new Filter50(context);
            case 51:
                return new Filter51(context);
            case 52:
                return new Filter52(context);
            case 53:
                return new Filter53(context);
            case 54:
                return new Filter54(context);
            case 55:
                return new Filter55(context);
            case 56:
                return new Filter56(context);
            case 57:
                return new Filter57(context);
            case 58:
                return new Filter58(context);
            case 59:
                return new Filter59(context);

            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    /**
     * Draws overlay over background at the top-left corner, at natural size. The result takes
     * background's size and config, so any part of overlay beyond it is clipped.
     */
    private Bitmap blendBitmaps(Bitmap background, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, new Matrix(), null);
        canvas.drawBitmap(overlay, new Matrix(), null);
        return result;
    }

    /**
     * Copy source: the inserted layer when one is being edited, else the selected area cropped
     * from the pending or committed image, else the whole pending or committed image. The
     * clipboard gets its own copy, the previous clipboard is recycled, and message code 1 shows
     * after the first copy.
     */
    private void applyInsertedImage2() {
        Bitmap bitmap = null;

        if (actionHandler.mode == EditMode.INSERTED_IMAGE && insertedImage != null) {
            bitmap = insertedImage.getBitmap();
        } else if (actionHandler.isSelected() && effectSettings != null) {
            Bitmap source = currentBitmap != null ? currentBitmap : getCurrentBitmap();
            bitmap = effectSettings.cropBitmap(source);
        }

        if (bitmap == null) {
            bitmap = currentBitmap != null ? currentBitmap : getCurrentBitmap();
        }

        if (bitmap != null) {
            BitmapUtils.recycle(cachedBitmap2);

            cachedBitmap2 = BitmapUtils.copy(bitmap);

            if (cachedBitmap2 != null) {
                loadSpecialEffectOnce(1);
            }
        }
    }

    /**
     * File.createTempFile adds a unique part to the name, so photos taken in the same second do
     * not collide. The directory is created when missing.
     */
    private File createImageFile() throws IOException {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timestamp + "_";

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera" );
        storageDir.mkdirs();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        // Remember the directory the photo is stored in
        cachedName = storageDir.getPath();
        return image;
    }

    /**
     * Ignored while a background task runs. With no effect a message is shown. The effect brush is
     * skipped here; onDoneClicked commits it through ApplyEffectTask.
     */
    private void onApplyClicked() {
        if (brushMode) return;

        // The collage view is applied without checking effectManager.
        if (selectedViewId == R.id.i) {
            ImageCache.getCollageMaker().setApplied(true);
            applyPendingEffect();
        } else if (effectManager == null) {
            showMessage(getResources(), getString(R.string.a3));
        } else if (effectManager.effectType != ImageEffect.EffectType.Effectbrush) {
            effectManager.setApplied(true);
            hideToolPanels();
            applyPendingEffect();
        }
    }

    /**
     * Only saves effectManager's settings into effectNames through storeFilterParams; no view
     * changes here.
     */
    private void hideToolPanels() {
        storeFilterParams(effectManager);
    }

    /**
     * Crops the centred square whose side is the shorter edge. A 400x300 bitmap gives x 50, y 0
     * and a 300x300 result, and a 300x400 one gives x 0, y 50; cropHeight also reduces to the
     * shorter edge.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int newSize = height > width ? width : height;
        int cropHeight = height > width ? height - (height - width) : height;
        int xOffset = (width - height) / 2;
        int yOffset = (height - width) / 2;
        int x = xOffset < 0 ? 0 : xOffset;
        int y = yOffset < 0 ? 0 : yOffset;

        return Bitmap.createBitmap(bitmap, x, y, newSize, cropHeight);
    }

    // Stores the effect's parameters, serialized to a string, under its effect type
    private void storeFilterParams(ImageEffect effect) {
        Log.e(".....aFilter != null", (effect != null) + ".........");
        // Null is ignored. Text, bubble, clip-art and shape variants each store under one shared
        // key, so switching variants keeps the settings, while all other effects store under their
        // own type.
        if (effect == null) return;

        if (effect.isTextTool()) {
            Log.e(".....aFilter.isTextTool()", effect.isTextTool() + ".........");
            effectNames.put(ImageEffect.EffectType.Text, effect.serialize());
        } else if (effect.isSpeechBubbleTool()) {
            effectNames.put(ImageEffect.EffectType.SpeechBubble, effect.serialize());
        } else if (effect.isClipArtTool()) {
            effectNames.put(ImageEffect.EffectType.ClipArt1, effect.serialize());
        } else if (effect.isShapeTool()) {
            effectNames.put(ImageEffect.EffectType.Shape1, effect.serialize());
        } else {
            effectNames.put(effect.effectType, effect.serialize());
        }
    }

    /**
     * True runs ProcessImageTask, which commits the result and enables undo. False runs
     * ApplyChangesTask, which only leaves the result in currentBitmap as a preview. Both show the
     * progress dialog, which the task dismisses when done.
     */
    private void runImageTask(boolean saveResult) {
        try {
            if (brushMode) return;
            progressDialog.show();
            if (saveResult) {
                new ProcessImageTask().execute("");
            } else {
                new ApplyChangesTask().execute("");
            }
        } catch (Exception e) {
            Log.e("Error:", e.toString());
        }
    }

    /**
     * Frees the layer's bitmaps and drops it, so a later insert starts clean.
     */
    private void releaseInsertedImage() {
        if (insertedImage != null) {
            insertedImage.releaseBitmaps();
            insertedImage = null;
        }
    }

    /**
     * Saves a copy so the editor image is untouched, then recycles the copy. With colorsApplied
     * the bitmap is saved directly instead.
     */
    private Uri saveBitmapToUri(Bitmap bitmap, boolean hasWatermark) {
        if (colorsApplied) return saveBitmap(bitmap, hasWatermark);

        Bitmap editableBitmap = BitmapUtils.copy(bitmap);
        int width = editableBitmap.getWidth();
        int height = editableBitmap.getHeight();
        Canvas canvas = new Canvas(editableBitmap);

        Paint watermarkPaint = new Paint();
        try {
            watermarkPaint.setColor(Color.argb(80, 0, 0, 0));
            watermarkPaint.setAntiAlias(true);
            watermarkPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            watermarkPaint.setTextSize(100);
        } catch (Exception e) {
        }

        try {
            Rect textBounds = new Rect();

            Uri resultUri = saveBitmap(editableBitmap, hasWatermark);
            BitmapUtils.recycle(editableBitmap);
            return resultUri;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pastes a copy of the clipboard as a new FileInsert layer (stickerId -1); the clipboard
     * itself stays for further pastes.
     */
    private void pasteEffect() {
        if (cachedBitmap2 == null) return;

        insertFileImage(BitmapUtils.copy(cachedBitmap2), -1);

    }

    /**
     * Opens the collage maker's parameters under request 14. onActivityResult parses the result
     * back into the collage maker and reapplies it.
     */
    private void openParametersActivity() {
        effectManager = ImageCache.getCollageMaker();

        effectManager = ImageCache.getCollageMaker();

        Intent intent = new Intent(instance, ParametersActivity.class);
        intent.putExtra("EFFECT_TYPE", effectManager.effectType);
        intent.putExtra("PARAMETERS", effectManager.serialize());
        startActivityForResult(intent, 14);
    }

    /**
     * Scales the source to cover the target while keeping its aspect ratio, then cuts the centred
     * window. For 400x300 into 200x200, scaleX 0.5 is below scaleY 0.667, so the image scales to
     * 266x200 and is cropped from x 33.
     */
    public static Bitmap centerCropBitmap(Bitmap source, int targetWidth, int targetHeight) {
        int originalWidth = source.getWidth();
        int originalHeight = source.getHeight();

        float scaleX = (float) targetWidth / originalWidth;
        float scaleY = (float) targetHeight / originalHeight;

        int x = 0;
        int y;
        float newWidth = targetWidth;
        float newHeight = targetHeight;

        if (scaleX > scaleY) {
            float scaledHeight = originalHeight * scaleX;
            y = (int) ((scaledHeight - newHeight) / 2.0f);
            newHeight = scaledHeight;
        } else {
            float scaledWidth = scaleY * originalWidth;
            x = (int) ((scaledWidth - newWidth) / 2.0f);
            newWidth = scaledWidth;
            y = 0;
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, (int) newWidth, (int) newHeight, true);
        // Both currentBitmap and ImageCache.resultBitmap must be non-null here, or these calls
        // throw.
        currentBitmap.getHeight();
        ImageCache.resultBitmap.getHeight();
        // Crop the center
        return Bitmap.createBitmap(scaledBitmap, x, y, targetWidth, targetHeight);
    }

	/**
	 * Writes the bitmap in saveFormat at quality 100, broadcasts a media scan for the file and
	 * returns its file uri. After a success or a caught Exception, saveFormat is back at the
	 * default. Failures show the error message and return null, and with cache false bitmapChanged
	 * is cleared.
	 */
	private Uri saveBitmap(Bitmap bitmap, boolean cache) {
		try {
			File file = createOutputFile(cache, "", saveFormat);
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(saveFormat, 100, out);
				if (!cache)
					bitmapChanged = false;

				Intent intent = new Intent(
						"android.intent.action.MEDIA_SCANNER_SCAN_FILE",
						Uri.fromFile(file));
				sendBroadcast(intent);
				saveFormat = FileUtil.DEFAULT_FORMAT;
				Uri uri = Uri.fromFile(file);
				CropUtil.closeQuietly(out);
				return uri;
			} catch (Exception a) {
				Log.e("Error.....123432", a.toString());

				showError(a);
				CropUtil.closeQuietly(out);
				if (!cache)
					bitmapChanged = false;
				saveFormat = FileUtil.DEFAULT_FORMAT;
				return null;
			} catch (Throwable t) {
				t.printStackTrace();
				return null;
			}

		} catch (Exception b) {
			showError(b);
			CropUtil.closeQuietly(null);
			if (!cache)
				bitmapChanged = false;
			saveFormat = FileUtil.DEFAULT_FORMAT;
			return null;
		}
	}

	// asks for the file format before saving or sharing
	private void requestFileFormat(boolean save) {
		// With colorsApplied a notice replaces the format screen and nothing is saved or shared.
		// Otherwise pendingSave records the choice, and the REQUEST_FILE_FORMAT result runs
		// SaveImageTask or shareImage.
		if (colorsApplied) {
			Resources resources = getResources();
			AlertDialog.Builder builder = new AlertDialog.Builder(instance);
			builder.setIcon(resources.getDrawable(app.zalleza.R.drawable.dialog_icon));
			builder.setTitle(resources.getString(app.zalleza.R.string.free_version_title));
			builder.setMessage("The " + (save ? "Save" : "Share")
					+ " function is disabled in the free version.");
			builder.setPositiveButton(app.zalleza.R.string.dialog_ok,
					new EmptyDialogClickListener());
			builder.create().show();
			return;
		}
		pendingSave = save;
		startActivityForResult(new Intent(instance, FileFormatActivity.class),
				REQUEST_FILE_FORMAT);
	}

	/**
	 * Copies the values of baseEffect2 into the on-screen controls: palette, colour buttons, check
	 * boxes, text field, sliders and spinners. If anything throws, the copy stops at that point
	 * and nothing is reported.
	 */
	private void hideMenu() {
		try {
			if (baseEffect2 != null) {
				// Gallery position and padding come from the effect whenever it has a gallery
				// parameter.
				if (baseEffect2.index >= 0 && pathListView != null) {
					pathListView.currentIndex = baseEffect2.getRevision();
					pathListView.extraPadding = baseEffect2.getExtraPadding();
				}

				if (colorPalette != null && baseEffect2.extraParameters != null
						&& baseEffect2.extraParameters.length > 0
						&& baseEffect2.frozen == false) {
					colorPalette.setColors(baseEffect2.getValues(-1));
					colorPalette.invalidate();
				}

				// Each loop stops at the first -1 marker, as restoreEffectFromIntent writes for
				// unused slots.
				for (int i = 0; i < 5; i++) {
					if (colorIndices[i] == -1)
						break;

					ColorParameter colorParameter = baseEffect2.choiceParameters[colorIndices[i]];
					if ((colorParameter != null) && (colorButtons[i] != null))
						colorButtons[i].setButtonColor(colorParameter
								.getColor());
				}

				for (int i = 0; i < 5; i++) {
					if (checkBoxIndices[i] == -1)
						break;

					BooleanParameter booleanParameter = baseEffect2.boolParameters[checkBoxIndices[i]];
					if ((booleanParameter != null) && (checkBoxes[i] != null))
						checkBoxes[i].setChecked(booleanParameter.enabled);
				}

				StringParameter stringParameter = baseEffect2.textParameters[0];
				if ((stringParameter != null) && (textFields[0] != null)) {
					final String str;
					String str1 = stringParameter.getValue();
					// The bubble's default text shows as an empty field, so the user types over
					// nothing.
					if (str1.equals(SpeechBubbleShape.DEFAULT_TEXT))
						str = "";
					else
						str = str1;
					textFields[0].setText(str);
				}

				for (int i = 0; i < 4; i++) {
					if (panelIds[i] == -1)
						break;

					IntParameter intParameter = baseEffect2.intParameters[panelIds[i]];

					if ((intParameter != null) && (paramLabels[i] != null)
							&& (paramSeekBars[i] != null)) {
						sliderLabels[i] = intParameter.getName();
						paramUnits[i] = intParameter.getUnit();

						minValues[i] = intParameter.getMin();
						final int progress = intParameter.getValue();
						paramLabels[i].setText(sliderLabels[i] + " "
								+ progress + paramUnits[i]);
						// Seek bars start at 0, so progress is value minus the minimum: value 20
						// with a minimum of -50 sets progress 70.
						paramSeekBars[i].setProgress(progress - minValues[i]);
					}
				}

				for (int i = 0; i < 2; i++) {
					ChoiceParameter choiceParameter = baseEffect2.sliderParameters[i];
					// Hidden choice parameters keep their spinner unchanged.
					if ((choiceParameter == null) || choiceParameter.hidden)
						continue;

					if (spinners[i] != null)
						spinners[i].setSelection(choiceParameter.getIndex());
				}

				updatePathListView();

			}

			if (effectManager != null) {
				// The intensity bar shows the magnitude of the first int parameter: -30 shows as
				// 30.
				IntParameter intParameter = effectManager.intParameters[0];
				if (intParameter != null)
					intensitySeekBar
							.setProgress((int) Math.sqrt(intParameter.getValue()
									* effectManager.intParameters[0].getValue()));
			}
		} catch (Exception err) {
		}
	}

	/**
	 * SelectPhotoActivity answers under REQUEST_FIRST_IMAGE, where ACTION 1 opens the gallery and
	 * 2 the camera.
	 */
	private void pickFirstImage() {
		System.out.println("startAct: REQUEST_FIRST_IMAGE");
		startActivityForResult(new Intent(instance,
				SelectPhotoActivity.class), REQUEST_FIRST_IMAGE);
	}

	private void noOp() {

	}

	/**
	 * Makes the inserted layer the active effect in INSERTED_IMAGE mode, with the view at scale
	 * 100 and its transform reset, so toolsView draws it and lets it be moved.
	 */
	private void insertImage() {
		Log.e("OOOOOOOOOO,", "0000000000");

		actionHandler.mode = EditMode.INSERTED_IMAGE;
		effectManager = insertedImage;
		setCurrentBitmap(getCurrentBitmap(), true);
		toolsView.resetTransform();
		toolsView.setFilter(insertedImage);
	}

	/**
	 * Gallery pick under request 1; the result replaces the image, or becomes a cell in collage
	 * mode.
	 */
	private void openFile() {
		System.out.println("startAct: REQUEST_OPEN_IMAGE");
		startEditActivity(1);
	}

	/**
	 * Opens the parameters screen for effectManager under request 3, so effectManager must be
	 * non-null. onActivityResult parses the answer back and reapplies it.
	 */
	private void finishEffect() {
		openParametersActivity(false);
	}

	private void shareImage() {

		try {
			Intent sendIntent = new Intent("android.intent.action.SEND");
			// The MIME type follows the chosen format, read before the save resets it.
			sendIntent.setType("image/"
					+ FileUtil.extensionFor(saveFormat));
			// The pending result is shared when there is one, else the committed image, and an
			// unsaved bitmap cancels the share.
			if ((currentBitmap != null)) {
				savedImageUri = saveBitmapToUri(currentBitmap, true);
				if (savedImageUri == null)
					return;

			} else {
				savedImageUri = saveBitmapToUri(getCurrentBitmap(), true);
				if (savedImageUri == null)
					return;

			}

			// From Android N a file uri in an intent raises an exception, so the file is wrapped
			// in a FileProvider content uri with read permission granted.
			Uri streamUri = savedImageUri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				streamUri = FileProvider.getUriForFile(this, "vmd.windowphotoeditor.provider", new File(savedImageUri.getPath()));
				sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			sendIntent.putExtra("android.intent.extra.STREAM", streamUri);
			startActivity(Intent.createChooser(sendIntent, null));

		} catch (Exception maa) {
			Log.e("Error.....88888", maa.toString());
			showError(maa);
		}
	}

	/**
	 * Acts only for the effect brush. The mode switches to its editing form, baseEffect is rebuilt
	 * from the type in sliderParameters[1] with its stored settings, and its parameters open with
	 * brushEnabled set, so the result goes to baseEffect.
	 */
	private void switchBrushMode() {
		if ((effectManager != null)
				&& (effectManager.effectType == EffectType.Effectbrush)) {
			if ((actionHandler.mode != EditMode.EDIT_IMAGE)
					&& (actionHandler.mode != EditMode.EDIT_INSERTED_IMAGE))
				actionHandler.mode = actionHandler.mode == EditMode.INSERTED_IMAGE ? EditMode.EDIT_INSERTED_IMAGE
						: EditMode.EDIT_IMAGE;

			baseEffect = effectManager.createEffect(effectManager.sliderParameters[1]
					.getIndex());
			if (baseEffect != null) {
				baseEffect.parseParams(effectNames.get(baseEffect.effectType));
				openParametersActivity(true);
			}

		}
	}

	// show effects view
	private void setMenuVisible(boolean toggle) {
		// Shows the pending result when there is one, else the committed image. True resets the
		// scale to 100.
		try {
			if (currentBitmap != null)
				setCurrentBitmap(currentBitmap, toggle);
			else
				setCurrentBitmap(getCurrentBitmap(), toggle);

			updateButtonVisibility();
		} catch (Exception user4) {
			Log.e("Error:", user4.toString());
		}
	}

	private void initViews() {
		setMenuVisible(false);
	}

	private void updateButtonVisibility() {
		// hasTools is true in the modes where an object or result awaits confirmation, and
		// undoVisible when any tool or selection is in progress.
		EditMode mode = actionHandler.mode;
		boolean hasTools = (mode == EditMode.COLLAGE
				|| mode == EditMode.EFFECT_APPLIED
				|| mode == EditMode.EFFECT_APPLIED_SELECTION
				|| mode == EditMode.INSERTED_IMAGE || mode == EditMode.OBJECT);

		boolean undoVisible = hasTools || mode == EditMode.EDIT_IMAGE
				|| mode == EditMode.EDIT_INSERTED_IMAGE
				|| actionHandler.isSelected();

		boolean applyEdits = effectManager != null && effectManager.isDirty();

		// cropButton2 follows effectManager.isDirty.
		adjustButton.setVisibility(hasTools ? View.VISIBLE : View.GONE);
		cropButton2.setVisibility(applyEdits ? View.VISIBLE : View.GONE);
		cropButton.setVisibility(View.VISIBLE);

		// The history buttons show only while no tool is in progress: cropButton3 with canRedo2
		// (undo) and textButton with canRedo (redo).
		if (!undoVisible) {
			cropButton3.setVisibility(canRedo2 ? View.VISIBLE : View.GONE);
			textButton.setVisibility(canRedo ? View.VISIBLE : View.GONE);
			undoButton2.setVisibility(View.VISIBLE);
		} else {
			cropButton3.setVisibility(View.GONE);
			textButton.setVisibility(View.GONE);
			undoButton2.setVisibility(View.GONE);
		}

		// Save and border buttons hide in collage mode.
		saveButton
				.setVisibility(actionHandler.mode != EditMode.COLLAGE ? View.VISIBLE
						: View.GONE);

		borderButton
				.setVisibility(actionHandler.mode != EditMode.COLLAGE ? View.VISIBLE
						: View.GONE);
		toolsView.invalidate();
	}

	/**
	 * Shows the bitmap in toolsView only and leaves ImageCache.resultBitmap alone, unlike the
	 * one-argument overload. True also resets the view scale to 100.
	 */
	private void setCurrentBitmap(Bitmap bitmap, boolean ignoreIntensity) {
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ",
				"ON CREATE MAIN ACTIVITY DEBUG 26.1 ");
		toolsView.setBitmap(bitmap);

		if (ignoreIntensity) {
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ",
					"ON CREATE MAIN ACTIVITY DEBUG 26.2 ");
			toolsView.setScale(100.0F);
		}
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ",
				"ON CREATE MAIN ACTIVITY DEBUG 26.3 ");

		updateButtonVisibility();
	}

	/**
	 * Commits the bitmap as the new image. The replaced image becomes the undo copy, with the
	 * older copy recycled, the pending result is dropped, undo is enabled and redo cleared, and
	 * the mode returns to DEFAULT. Null is ignored.
	 */
	private void applyResultBitmap(final Bitmap bitmap) {
		if (bitmap == null)
			return;

		BitmapUtils.recycle(originalBitmap);
		originalBitmap = getCurrentBitmap();
		setCurrentBitmap(bitmap);
		currentBitmap = BitmapUtils.recycle(currentBitmap);

		bitmapChanged = true;
		canRedo2 = true;
		canRedo = false;
		actionHandler.mode = EditMode.DEFAULT;
		initViews();
	}

	/**
	 * Releases any earlier layer first, so one layer exists at a time. stickerId -1 makes a
	 * FileInsert layer, and any other value a Sticker with that selection. fitTo sizes the layer
	 * against the current image before it becomes active.
	 */
	private void insertFileImage(Bitmap bitmap, int stickerId) {
		if (bitmap == null) {
			return;
		}

		releaseInsertedImage();

		EffectType effectType = stickerId != -1 ? EffectType.Sticker
				: EffectType.FileInsert;

		insertedImage = new ImageLayer(effectType);
		insertedImage.selection = stickerId;

		insertedImage.setBitmap(bitmap);
		insertedImage.fitTo(getCurrentBitmap());

		insertImage();
		Log.e("fileInsert.getCurImg()", "" + (insertedImage.getBitmap() == null));
		Log.e("fileInsert.getOrgImg()",
				"" + (insertedImage.getBackupBitmap() == null));
	}

	// shows the views when both ids are the same, hides them otherwise
	private void setButtonsVisibleIfMatch(int expectedId, int actualId, int[] viewIds) {
		setButtonsVisible(actualId == expectedId, viewIds);
	}

	/**
	 * Opens the system image picker under this request code. onActivityResult reads data.getData()
	 * for requests 1 and 6.
	 */
	private void startEditActivity(int requestCode) {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Intent intent = new Intent("android.intent.action.PICK", uri);
		intent.setType("image/*");
		intent.putExtra("output", uri);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Ids missing from the layout are skipped by setViewVisible.
	 */
	private void setButtonsVisible(boolean visible, int[] viewIds) {
		for (int i = 0; i < viewIds.length; i++) {
			setViewVisible(viewIds[i], visible);
		}
	}

	// applies the grid settings to the tools view, from the given parameters or the stored defaults
	private void applyGridSettings(String params) {
		ImageEffect grid = new GridTool();
		if (params == null) {
			grid.parseParams(effectNames.get(EffectType.Grid));
		} else {
			grid.parseParams(params);
			// Stored so that openGridSettings and the next launch start from these values.
			storeFilterParams(grid);
		}
		ToolsView view = toolsView;
		BooleanParameter[] flags = grid.boolParameters;
		// Flags 0 and 1 drive grid display and snapping, int 0 the default zoom, and colour 0 the
		// background.
		view.gridEnabled = flags[0].enabled;
		view.gridSnap = flags[1].enabled;
		view.defaultZoom = grid.intParameters[0].getValue();
		toolsView.backgroundColor = grid.choiceParameters[0].getColor();
		toolsView.invalidate();
	}

	/**
	 * Proposes settings with the grid switched on. The answer comes back under request 10
	 * (REQUEST_PARAMETERS) and goes to applyGridSettings.
	 */
	private void openGridSettings() {
		ImageEffect grid = new GridTool();
		grid.parseParams(effectNames.get(EffectType.Grid));
		grid.boolParameters[0].enabled = true;
		Intent intent = new Intent(instance, ParametersActivity.class);
		intent.putExtra("EFFECT_TYPE", grid.effectType);
		intent.putExtra("PARAMETERS", grid.serialize());
		startActivityForResult(intent, 10);
	}

	/**
	 * Saves through SaveImageTask; on success it opens SavedImageActivity.
	 */
	private void runBackgroundTask() {
		try {
			progressDialog.show();
			new SaveImageTask().execute("");

		} catch (Exception e) {
			Log.e("Error.....99999", e.toString());

		}
	}

	/**
	 * Opens the frame's parameters under request 12. Its result sets effectActive, so later
	 * effects run through the frame.
	 */
	private void openEffectEditor() {
		if (effectSnapshot != null) {
			Intent intent = new Intent(instance, ParametersActivity.class);
			intent.putExtra("EFFECT_TYPE", effectSnapshot.effectType);
			intent.putExtra("PARAMETERS", effectSnapshot.serialize());
			startActivityForResult(intent, 12);
		}
	}

	// update
	private void openParametersActivity(boolean asDialog) {
		// True (brush mode) edits the effect under the effect brush; its result goes to baseEffect.
		brushEnabled = asDialog;
		ImageEffect effect = asDialog ? baseEffect : effectManager;
		Intent intent = new Intent(instance, ParametersActivity.class);
		intent.putExtra("EFFECT_TYPE", effect.effectType);
		intent.putExtra("PARAMETERS", effect.serialize());
		System.out.println("startAct: REQUEST_PARAMETERS");
		// Request 3 answers reach the last branch of onActivityResult, which parses them into
		// baseEffect or effectManager and reapplies.
		startActivityForResult(intent, 3);
	}

	// opens the store page of the full version
	private void openProVersion() {
		// Opens a store page, only while colorsApplied is false.
		if (!colorsApplied) {
			System.out.println("startAct: PROintent");
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse("market://details?id=com.example.editorpro"));
			startActivity(intent);
		}
	}

	/**
	 * Label listener for slider slot activeSliderIndex, which is 1.
	 */
	class ActiveSliderChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			paramLabels[activeSliderIndex].setText(sliderLabels[activeSliderIndex] + ": " + (minValues[activeSliderIndex] + progress) + paramUnits[activeSliderIndex]);
		}
	}

	/**
	 * Installed on the spinner whose index equals baseEffect2.index. A pick moves the gallery
	 * selection (for bubbles also its current item) and scrolls the strip to it. baseEffect2 must
	 * be non-null.
	 */
	class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			pathListView.selectedIndex = position;
			if(baseEffect2.isSpeechBubbleTool())
				pathListView.currentIndex = pathListView.selectedIndex;
			updatePathListView();
			HorizontalScrollView scrl = (HorizontalScrollView) findViewById(R.id.Hb);
			scrl.scrollTo(pathListView.getPosistion(), 0);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Builds baseEffect2 from EFFECT_TYPE and PARAMETERS, then lays out the panel: up to five
	 * colours, five check boxes, two spinners, one text field and four sliders. Each slot records
	 * the parameter index it edits, and rows without a parameter are hidden.
	 */
	private void restoreEffectFromIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			EffectType effectType = (EffectType) extras.getSerializable("EFFECT_TYPE");
			parameters = extras.getString("PARAMETERS");
            final String TAG = "Extra effectType:";
            Log.e(TAG, "" + effectType);
			Log.e("Extra parameters:", "" + parameters);
            // Field 1 of the comma-separated string is read as the mode: "3,2,..." gives mode 2.
            // With fewer than two fields the mode stays 0, and a non-number there throws
            // NumberFormatException.
            String []values = parameters.split(",");
			int index = 0;
			if(values.length >= 2)
				index = Integer.parseInt(values[activeSliderIndex]);
			setPendingItem(effectType, index);
			if (baseEffect2 != null) {
				// Restore parameter values
				baseEffect2.parseParams(parameters);

				// Show special tool buttons
				findViewById(R.id.j5).setVisibility(baseEffect2.isPortraitEffect() ? View.VISIBLE : View.GONE);
				findViewById(R.id.k5).setVisibility(!baseEffect2.isPortraitEffect() ?
						(baseEffect2.hasSourcePath() ? View.VISIBLE : View.GONE) : View.GONE);

				// Refresh clipart gallery
				if (baseEffect2.index >= 0 && pathListView != null) {
					// Collage gets its own gallery; other types get a shape tool in the strip.
					if(baseEffect2.effectType == EffectType.Collage)
						pathListView.initCollage();
					else {

						// Clip-art, bubble and shape galleries set collageMode to false, which
						// updatePathListView needs before it styles the shape.
						if(baseEffect2.isClipArtTool() || baseEffect2.isSpeechBubbleTool() || baseEffect2.isShapeTool()) {
							collageMode = false;
						}
						else
							collageMode = true;
						if(!baseEffect2.isShapeTool() && baseEffect2.effectType != EffectType.ShapeCutout) {
							if(baseEffect2.isSpeechBubbleTool())
								speechBubbleShape = new SpeechBubbleShape(this, EffectType.SpeechBubble, null);
							else {
								EffectType dType = effectType;
								// These types use the ClipArt1 gallery.
								if(effectType == EffectType.ToolsMagicPen || effectType == EffectType.ClipArtBackground ||
									effectType == EffectType.ClipArt2 || effectType == EffectType.ValentineStripes)
									dType = EffectType.ClipArt1;
								primaryShapeTool = new ClipArtShapeTool(dType, null);
							}
						}
						else {
							cutoutShape = new PresetShape(EffectType.Shape1, null);
						}

						// The strip uses primaryShapeTool first, then cutoutShape, then
						// speechBubbleShape.
						ShapeBase shape = (primaryShapeTool != null) ? primaryShapeTool : cutoutShape;
                        if(shape == null)
                            shape = speechBubbleShape;
						pathListView.setShape(shape, collageMode);
					}
					pathListView.currentIndex =  baseEffect2.getRevision();
					pathListView.extraPadding =  baseEffect2.getExtraPadding();
					updatePathListView();
				} else {
					((LinearLayout)findViewById(R.id.ag)).setVisibility(View.GONE);
				}

				// Refresh colors
				if(colorPalette != null) {
					if (baseEffect2.extraParameters != null && baseEffect2.extraParameters.length > 0 && !baseEffect2.frozen) {
						colorPalette.setColors(baseEffect2.getValues(-1));
						colorPalette.setVisibility(View.VISIBLE);
						colorPalette.setOnColorChangedEventListener(new ColorPaletteColorListener());
					} else
						colorPalette.setVisibility(View.GONE);
				}

				// Refresh color choice parameters
				int n = -1;
				// The counter steps by activeSliderIndex (1) for each visible colour parameter, so
				// the first five visible of the ten fill the slots: visible indices 2 and 7 fill
				// slots 0 and 1.
				for (index = 0; index < 10; index++) {
					ColorParameter param = baseEffect2.choiceParameters[index];
					if (param != null && !param.hidden) {
						n += activeSliderIndex;
						if (n >= 5)
							break;
						colorIndices[n] = index;
						colorLabels[n].setText(param.getName());
						colorButtons[n].setButtonColor(param.getColor());
					}
				}
				// Slots after the last filled one get the -1 end marker, and their rows are
				// hidden.
				for (index = n + 1; index < 5; index++) {
					colorIndices[index] = -1;
					if(index == 0)
						((LinearLayout)findViewById(R.id.Of)).setVisibility(View.GONE);
					else if(index == 1)
						((LinearLayout)findViewById(R.id.Pf)).setVisibility(View.GONE);
					else if(index == 2)
						((LinearLayout)findViewById(R.id.Qf)).setVisibility(View.GONE);
					else if(index == 3)
						((LinearLayout)findViewById(R.id.Rf)).setVisibility(View.GONE);
					else if(index == 4)
						((LinearLayout)findViewById(R.id.Sf)).setVisibility(View.GONE);
				}
				// Refresh check boxes
				n = -1;
				// The first five visible of the twenty flags become check boxes.
				for (index = 0; index < 20; index++) {
					BooleanParameter param = baseEffect2.boolParameters[index];
					if (param != null && !param.hidden) {
						n++;
						if (n >= 5)
							break;
						checkBoxIndices[n] = index;
						checkBoxes[n].setText(param.getName());
						checkBoxes[n].setChecked(param.enabled);
					}
				}

				// Unused check box slots get -1 and their rows are hidden.
				for (index = n + 1; index < 5; index++) {
					checkBoxIndices[index] = -1;
					if(index == 0)
						((LinearLayout)findViewById(R.id.Jf)).setVisibility(View.GONE);
					else if(index == 1)
						((LinearLayout)findViewById(R.id.Kf)).setVisibility(View.GONE);
					else if(index == 2)
						((LinearLayout)findViewById(R.id.Lf)).setVisibility(View.GONE);
					else if(index == 3)
						((LinearLayout)findViewById(R.id.Mf)).setVisibility(View.GONE);
					else if(index == 4)
						((LinearLayout)findViewById(R.id.Nf)).setVisibility(View.GONE);
				}

				// Refresh spinners
				for (index = 0; index < 2; index++) {
					// Visible choice parameters fill their spinners. Hidden ones hide the spinner
					// row.
					ChoiceParameter param = baseEffect2.sliderParameters[index];
					if (param != null && !param.hidden) {
						SpinnerUtils.populateSpinner(this, spinners[index], param.getIndex(), param.labels, param.editable);
						spinnerLabels[index].setText(param.getName());
						if (index == baseEffect2.index && pathListView != null)
							spinners[index].setOnItemSelectedListener(new GalleryItemSelectedListener());
					}
					else
					{
						if(index == 0)
							((LinearLayout)findViewById(R.id.Yf)).setVisibility(View.GONE);
						else if(index == 1)
							((LinearLayout)findViewById(R.id.Zf)).setVisibility(View.GONE);
					}
				}

				// Refresh text boxes
				StringParameter stringParam = baseEffect2.textParameters[0];
				// Bubble default text shows as an empty field. A hidden or missing text parameter
				// hides the row.
				if (stringParam != null && !stringParam.hidden) {
					String text = stringParam.getValue();
					if (text.equals(SpeechBubbleShape.DEFAULT_TEXT))
						text = "";
					textFields[0].setText(text);
				} else {
					((LinearLayout)findViewById(R.id.bg)).setVisibility(View.GONE);
				}

				// Refresh numeric values using seek bars
				n = -1;
				// The first four visible int parameters become sliders. A range of -100 to 100 at
				// value 20 gives max 200 and progress 120.
				for (index = 0; index < 20; index++) {
					IntParameter param = baseEffect2.intParameters[index];
					if (param != null && !param.hidden) {
						n++;
						if (n >= 4)
							break;
						panelIds[n] = index;
						sliderLabels[n] = param.getName();
						paramUnits[n] = param.getUnit();
						minValues[n] = param.getMin();
						int value = param.getValue();
						paramLabels[n].setText(sliderLabels[n] + ": " + value + paramUnits[n]);
						paramSeekBars[n].setMax(param.getMax() - minValues[n]);
						paramSeekBars[n].setProgress(value - minValues[n]);
						// Each slot gets its own listener that writes "name: value unit" to its
						// label.
						if (n == 0)
							paramSeekBars[n].setOnSeekBarChangeListener(new FirstSeekBarListener());
						else if (n == 1)
							paramSeekBars[n].setOnSeekBarChangeListener(new ActiveSliderChangeListener());
						else if (n == 2)
							paramSeekBars[n].setOnSeekBarChangeListener(new LabelSeekBarListener());
						else if (n == 3)
							paramSeekBars[n].setOnSeekBarChangeListener(new FixedLabelSeekBarListener());
					}
				}
				// Unused slider slots get -1 and their rows are hidden.
				for (index = n + 1; index < 4; index++) {
					panelIds[index] = -1;
					if(index == 0)
						((LinearLayout)findViewById(R.id.Tf)).setVisibility(View.GONE);
					else if(index == 1)
						((LinearLayout)findViewById(R.id.Uf)).setVisibility(View.GONE);
					else if(index == 2)
						((LinearLayout)findViewById(R.id.Vf)).setVisibility(View.GONE);
					else if(index == 3)
						((LinearLayout)findViewById(R.id.Wf)).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Opens the parameters screen with the serialized parameters. Request code 11 marks an inserted
	 * image and 9 marks the selection, so results can be told apart.
	 */
	private void showSelection() {
		if (actionHandler.mode == EditMode.INSERTED_IMAGE) {
			// Edit the parameters of the inserted image
			Intent intent = new Intent(instance, ParametersActivity.class);
			intent.putExtra("EFFECT_TYPE", insertedImage.effectType);
			intent.putExtra("PARAMETERS", insertedImage.serialize());
			System.out.println("startAct: REQUEST_PARAMETERS_INSERT_IMAGE");
			startActivityForResult(intent, 11/*REQUEST_PARAMETERS_INSERT_IMAGE*/);
		} else {
			if (effectSettings != null) {
				// Edit the selection parameters
				Intent intent = new Intent(instance, ParametersActivity.class);
				intent.putExtra("EFFECT_TYPE", effectSettings.effectType);
				intent.putExtra("PARAMETERS", effectSettings.serialize());
				System.out.println("startAct: REQUEST_SELECTION");
				startActivityForResult(intent, 9 /*REQUEST_SELECTION*/);
			}
		}
	}

	/**
	 * True, or no tool yet, builds a new selection tool on the current image and resets the view.
	 * False keeps the tool and its settings and only rebinds it to the image.
	 */
	private void refreshSelection(boolean refreshImage) {
		// Marks the selection active before the tool is built, so updateButtonVisibility hides the
		// history buttons.
		actionHandler.select();
		if (effectSettings == null || refreshImage) {
			effectSettings = (CropTool)createEffect(EffectType.Selection, this.getCurrentBitmap());
			effectSettings.setImage(this.getCurrentBitmap(), true);
			this.setCurrentBitmap(this.getCurrentBitmap(), true);
			toolsView.resetTransform();
		} else {
			effectSettings.setImage(this.getCurrentBitmap(), false);
		}
		toolsView.setFilter(effectSettings);
        updateButtonVisibility();
	}

	/**
	 * Starts the camera under request n: 2 replaces the image and 7 inserts the photo as a layer.
	 */
	private void refreshPosition(int n) {
		launchCamera(n);
	}

	private void applyEffectFlags()
	{
		ImageEffect effect = effectManager;
		if(effect != null)
		{
			// effectManager must be an EffectShape; any other effect throws ClassCastException
			// here.
			EffectShape shape = (EffectShape) effect;
			EffectType type = effect.effectType;
            // Glow is cleared first, then at most one style is switched on by type. Styles set
            // earlier on the same shape are left as they were.
            shape.setGlowEnabled(false);
			if (type == EffectType.ClipArtShadow ||  type == EffectType.ShapeShadow)
				shape.setShadowEnabled(true);
			else if (type == EffectType.ClipArtOutline ||  type == EffectType.ShapeOutline)
				shape.setOutlineEnabled(true);
			else if (type == EffectType.ClipArtOutlineTool ||  type == EffectType.ShapeOutlineTool)
				shape.setOutlineEffectEnabled(true);
			else if (type == EffectType.ClipArtD3Effect ||  type == EffectType.ShapeD3Effect)
				shape.setThreeDEnabled(true);
			else if (type == EffectType.ClipArtGlowEffect ||  type == EffectType.ShapeGlowEffect)
				shape.setGlowEnabled(true);
		}
	}

	/**
	 * Shows EffectLookup's message for code n the first time only. The flag stays false for this
	 * activity's lifetime, since only onCreate sets the flags.
	 */
	private void loadSpecialEffectOnce(int n) {
		boolean[] flags = enabledFlags;
		if (flags[n]) {
			flags[n] = false;
			showMessage(this.getResources(), EffectLookup.messageForCode(n));
		}
	}

	/**
	 * Text version of applyEffectFlags: glow is cleared, then the style that matches the text type
	 * is switched on. Null is ignored.
	 */
	private void applyShapeParams(TextShape textShape, EffectType effectType) {
		if (textShape != null) {
			preferences.getBoolean("bool", false);
            textShape.setGlowEnabled(false);

			if (effectType == EffectType.TextShadow)
				textShape.setShadowEnabled(true);
			else if (effectType == EffectType.TextOutline)
				textShape.setOutlineEnabled(true);
			else if (effectType == EffectType.TextOutlineTool)
				textShape.setOutlineEffectEnabled(true);
			else if (effectType == EffectType.TextD3Effect) {
				preferences.getBoolean("bool", false);
				textShape.setThreeDEnabled(true);
			}
			else if (effectType == EffectType.TextGlowEffect)
				textShape.setGlowEnabled(true);
		}
	}

	/**
	 * Shows text in an alert titled with string P4; any failure shows the generic error.
	 */
	private void shareImage(String text) {
		try {
			Resources resources = this.getResources();
			showAlertDialog(resources, resources.getString(R.string.P4),
					text,
					resources.getDrawable(R.drawable.Ld));
		} catch (Exception e) {
			Log.e( "Error....7777.", e.toString());
			showError(e);
		}
	}

	/**
	 * Unknown ids are skipped. False means GONE, so hidden rows free their layout space.
	 */
	private void setViewVisible(int n, boolean bl) {
		View view = findViewById(n);
		if (view != null) {
			view.setVisibility(bl ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Posts the generic error message to the UI thread, so AsyncTask code can call it from
	 * doInBackground. The exception's own text is not shown.
	 */
	private void showError(Exception e) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMessage(getResources(), getString(R.string.b3));
			}
		});
	}

	private Bitmap getCurrentBitmap() {
		// The call that creates the canvas still returns null, and onCreate relies on that to
		// detect that no image was loaded. Later calls return the stored canvas.
		Bitmap bitmap = ImageCache.resultBitmap;
		// With no image loaded, a blank canvas is stored for later calls
		if (bitmap == null && isEnabled) {
			bitmap = util.BitmapUtils.createBitmap(800, 600, -1, false);
			ImageCache.thumbnailBitmap = bitmap.copy(
					bitmap.getConfig(), true);
			this.setCurrentBitmap(bitmap);
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Stores into ImageCache only. The view is not updated, so callers follow with initViews or
	 * the two-argument form.
	 */
	private void setCurrentBitmap(Bitmap bitmap) {
		ImageCache.resultBitmap = bitmap;
	}

	/**
	 * Writes the bitmap as PNG to newCameraPhotoFile's path. PNG is lossless, so the quality 90
	 * has no effect, and failures are only logged.
	 */
	public static void saveBitmapAsPng(Bitmap bitmap) {
		File file = newCameraPhotoFile();
		if (file == null) {
			Log.d("..", "Error creating media file, check storage permissions: ");
			return;
		}
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.close();
		} catch (FileNotFoundException e) {
			Log.d("..", "Error creating media file, check storage permissions: ");
		} catch (IOException e) {
			Log.d("..", "Error creating media file, check storage permissions: ");
		}
	}

	/**
	 * Label listener for slider slot 0.
	 */
	class FirstSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			paramLabels[0].setText(sliderLabels[0] + ": " + (minValues[0] + progress) + paramUnits[0]);
		}
	}

    /**
     * R.id.A applies the current effect. Ids u, l, s and y show a help text and keep the previous
     * selection. Any other id becomes the selection, and every button group's visibility is
     * recomputed from it.
     */
    private void onToolSelected(int i) {
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.1");

        if (i == R.id.A) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.2");
            onApplyClicked();
            return;
        }
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.3");

        // The previous selection decides where R.id.e goes back to.
        int j = selectedViewId;
        selectedViewId = i;

        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.4");

        i = selectedViewId;
        if (i == R.id.e) {

            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.5");
            // Going back from R.id.k returns to R.id.i, from r or v to L, from m to n, and from f
            // to c.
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

            // Help ids only show the text and restore the previous selection, so no group changes.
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
        // R.id.e is hidden while it is itself the selection.
        setViewVisible(R.id.e, selectedViewId != R.id.e);
        boolean loadOriginal = false;
        // R.id.A shows while a frame is active or when one of the listed ids is selected.
        if (effectActive || (i = selectedViewId) == R.id.i || i == R.id.k || i == R.id.K || i == R.id.h || i == R.id.I || i == R.id.v || i == R.id.n || i == R.id.J || i == R.id.d || i == R.id.z)
            loadOriginal = true;
        setViewVisible(R.id.A, loadOriginal);
        // Each setButtonsVisibleIfMatch call receives the current selection, a group id and that group's
        // member ids. The R.id.e call lists the top-level ids.
        setButtonsVisibleIfMatch(selectedViewId, R.id.e, new int[] {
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
        // The shape sub-buttons always start hidden here; applyEffect shows them for Shape1.
        setButtonsVisible(false, new int[] {
                R.id.ma,
                R.id.oa,
                R.id.na,
                R.id.ka,
                R.id.la });
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.19");
        setButtonsVisibleIfMatch(selectedViewId, R.id.t, new int[] {
                R.id.X8,
                R.id.W8,
                R.id.a9,
                R.id.V8,
                R.id.Z8,
                R.id.T8,
                R.id.U8,
                R.id.Y8,
                R.id.u });
        setButtonsVisibleIfMatch(selectedViewId, R.id.w, new int[] {
                R.id.W9,
                R.id.i8,
                R.id.b9,
                R.id.c9,
                R.id.G9,
                R.id.M8 });
        setButtonsVisibleIfMatch(selectedViewId, R.id.G, new int[] {
                R.id.Z9,
                R.id.Y9,
                R.id.aa });
        setButtonsVisibleIfMatch(selectedViewId, R.id.L, new int[] {
                R.id.x9,
                R.id.R8,
                R.id.L9,
                R.id.v9,
                R.id.v,
                R.id.ca,
                R.id.k8,
                R.id.ja });
        setButtonsVisibleIfMatch(selectedViewId, R.id.v, new int[] {
                R.id.k9,
                R.id.T9,
                R.id.d9 });
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.20");
        setButtonsVisibleIfMatch(selectedViewId, R.id.h, new int[] {
                R.id.l8,
                R.id.ia,
                R.id.o8,
                R.id.q8,
                R.id.p8,
                R.id.m8,
                R.id.n8 });
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.21");
        setButtonsVisibleIfMatch(selectedViewId, R.id.I, new int[] {
                R.id.wa });
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.22");
        // The group Da to Fa shows for both K and I.
        i = selectedViewId;
        boolean loadImage = false;
        if (i == R.id.K || i == R.id.I) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.23");
            loadImage = true;
        }
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.24");
        // setButtonsVisible takes the flag directly, unlike the grouped calls above.
        setButtonsVisible(loadImage, new int[] {
                R.id.Da,
                R.id.Ha,
                R.id.Ga,
                R.id.Ea,
                R.id.Fa });
        setButtonsVisibleIfMatch(selectedViewId, R.id.c, new int[] {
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
        setButtonsVisibleIfMatch(selectedViewId, R.id.f, new int[] {
                R.id.h9,
                R.id.F9,
                R.id.za,
                R.id.Ua,
                R.id.N8 });
        setButtonsVisibleIfMatch(selectedViewId, R.id.z, new int[] {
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
        setButtonsVisibleIfMatch(selectedViewId, R.id.J, new int[] {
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
        setButtonsVisibleIfMatch(selectedViewId, R.id.n, new int[] {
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
        setButtonsVisibleIfMatch(selectedViewId, R.id.d, new int[] {
                R.id.Na,
                R.id.S9,
                R.id.Oa,
                R.id.o9,
                R.id.q9,
                R.id.p9,
                R.id.r9,
                R.id.J9,
                R.id.E9 });
        setButtonsVisibleIfMatch(selectedViewId, R.id.x, new int[] {
                R.id.P9,
                R.id.ta,
                R.id.ra,
                R.id.d8,
                R.id.O9,
                R.id.y });
        setButtonsVisibleIfMatch(selectedViewId, R.id.p, new int[] {
                R.id.s9,
                R.id.Ba,
                R.id.Ka,
                R.id.N9,
                R.id.X9,
                R.id.La,
                R.id.K8,
                R.id.i9 });
        setButtonsVisibleIfMatch(selectedViewId, R.id.b, new int[] {
                R.id.C9,
                R.id.J8,
                R.id.ya,
                R.id.H8,
                R.id.c8 });
        setButtonsVisibleIfMatch(selectedViewId, R.id.D, new int[] {
                R.id.D9,
                R.id.Ja,
                R.id.Qa,
                R.id.Ra });
        setButtonsVisibleIfMatch(selectedViewId, R.id.F, new int[] {
                R.id.Aa,
                R.id.ua,
                R.id.Pa });
        setButtonsVisibleIfMatch(selectedViewId, R.id.i, new int[] {
                R.id.k,
                R.id.s8,
                R.id.B8,
                R.id.t8,
                R.id.w8,
                R.id.x8,
                R.id.y8 });
        setButtonsVisibleIfMatch(selectedViewId, R.id.k, panelIds);
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36.25");
    }

    /**
     * Acts only for non-collage galleries: the gallery shape gets colour parameters 0 and 1 set to
     * fixed values, and its flag 14 copies check box 0. It returns early when baseEffect2 has no
     * gallery parameter or no shape exists, and baseEffect2 must be non-null.
     */
    private void updatePathListView() {
        ImageEffect effect = baseEffect2;
        if (effect.index < 0 || pathListView == null)
            return;
        if (effect.effectType != ImageEffect.EffectType.Collage && !collageMode) {
            ImageEffect shapeTool = primaryShapeTool;
            if (shapeTool == null)
                if ((shapeTool = cutoutShape) == null)
                    shapeTool = speechBubbleShape;
            if (shapeTool == null)
                return;
            shapeTool.choiceParameters[0].setColor(-1);
            shapeTool.choiceParameters[1].setColor(-16777216);
            shapeTool.boolParameters[14].enabled = checkBoxes[0].isChecked();
        }

        Log.e("updatePathListView:", "updatePathListView:...............");

    }

    /**
     * Renders the view into an ARGB_8888 bitmap of its own size, over its background or white. A
     * view not yet laid out has width 0, and createBitmap throws for that.
     */
    public Bitmap captureViewBitmap(View view) {
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas iCanvas = new Canvas(createBitmap);
        Drawable iBackgroundDrawable = view.getBackground();
        if (iBackgroundDrawable != null) {
            iBackgroundDrawable.draw(iCanvas);
        } else {
            iCanvas.drawColor(Color.WHITE);
        }
        view.draw(iCanvas);
        return createBitmap;
    }

    /**
     * Decodes a resource, sampling by at least 2 when it is larger than the limit. The limit is
     * the preview size when no image exists, otherwise the mean side of maskBitmap but at least
     * 600: a 800x400 mask gives 600.
     */
    public Bitmap decodeSampledBitmap(Resources res, int imgId, Bitmap maskBitmap) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, imgId, options);

        final int width = options.outWidth;
        final int height = options.outHeight;

        options.inJustDecodeBounds = false;
        int maxSize;
        if (getCurrentBitmap() == null) {
            maxSize = ImageCache.getMaxPreviewSize();
        } else {
            // maskBitmap must be non-null whenever an image exists.
            maxSize = Math.max(600, (maskBitmap.getWidth() + maskBitmap.getHeight()) / 2);
        }
        if (width > maxSize || height > maxSize) {
            int factorX = Math.max(2, width / BitmapUtils.getScaledSize(width, height).x);
            options.inJustDecodeBounds = false;
            options.inSampleSize = factorX;
        }
        return BitmapFactory.decodeResource(res, imgId, options);
    }

    /**
     * Camera capture under request 2, replacing the image.
     */
    public void OpenCamera(View v) {
        refreshPosition(2);
    }

    /**
     * Gallery pick under request 1.
     */
    public void OpenImage(View v) {
        openFile();
    }

    /**
     * Shows the filter strip only for R.id.k, and any id other than w8 ends the collage title. The
     * eight toolButtonIds map to fixed types and set colorPickerOpen, R.id.P8 switches the brush's
     * effect, and every other id goes through EffectLookup.effectForId.
     */
    public void showToolOptions(int id) {

        if (id == R.id.k) {
            effectList.setVisibility(View.VISIBLE);
        } else {
            effectList.setVisibility(View.GONE);
        }

        if (id != R.id.w8) {
            isCollageMode = false;
            titleText.setVisibility(View.GONE);
        }

        // Clears any pending selection or colour pick before the new tool starts.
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

        // These four tools use the intensity bar, which fades in with their current value.
        if (id == R.id.p9 || id == R.id.o9 || id == R.id.r9 || id == R.id.q9) {
            optionsLayout.animate().alpha(1.0f).setDuration(500).translationY(0f);
            optionsLayout.setVisibility(View.VISIBLE);
            // sqrt(v * v) gives the magnitude of the first int parameter, so -30 shows as 30.
            // These tools need effectManager to hold at least one int parameter.
            intensitySeekBar.setProgress((int) Math.sqrt(effectManager.intParameters[0].getValue() * effectManager.intParameters[0].getValue()));

        } else {
            optionsLayout.animate().alpha(0).translationY(0f);
            optionsLayout.setVisibility(View.GONE);
        }

        // R.id.W8 also shows the options panel.
        if (id == R.id.W8) {

            optionsLayout.setVisibility(View.VISIBLE);
            optionsLayout.animate().alpha(1.0f).setDuration(500).translationY(0f);
        }
    }

    /**
     * effectActive survives only a tap on R.id.A. Any other tool ends the frame before
     * onToolSelected rebuilds the buttons and the tool starts.
     */
    public void selectBottomTool(int id) {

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
            // R.id.e returns to the top level: the strip closes and ColorizeTask clears all
            // highlights, since previewView is null.
            ImageCache.firstRun = true;
            effectList.setVisibility(View.GONE);

            ImageCache.previewView = null;

            new ColorizeTask().execute("");
            setLoading(true);
        }

        if (effectActive) {
            updateButtonVisibility();
        }
        // Scrolls the tool strip back to its start.
        scrollView.pageScroll(View.FOCUS_LEFT);
    }

    /**
     * Save entry point: asks for a format first, then saves.
     */
    public void SaveImage(View v) {
        requestFileFormat(true);
    }

    public void setLoading(boolean result) {
        // Drops INSERTED_IMAGE mode back to DEFAULT only when its layer is gone.
        if (actionHandler.mode == EditMode.INSERTED_IMAGE) {
            if (insertedImage == null) {
                actionHandler.mode = EditMode.DEFAULT;
            }
        }
    }

    public void release() {

    }

    public Bitmap cropBorderColor(Bitmap bitmap, int color) {
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;

        int[] array = new int[bitmap.getHeight() * bitmap.getWidth()];

        bitmap.getPixels(array, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        int i = 0;

        // Top is the row of the first pixel, in row-major order, that differs from color.
        for (i = 0; i < array.length; i++) {

            if (array[i] != color) {

                top = i / bitmap.getWidth();

                break;
            }

        }

        leftScan:
        for (int j = 0; j < bitmap.getWidth(); j++) {
            // Walks down column j, one image width per step; the first hit gives left.
            for (int a = j; a < array.length; a = a + bitmap.getWidth()) {
                if (array[a] != color) {

                    left = a % bitmap.getWidth();

                    break leftScan;
                }

            }
        }

        // Bottom counts rows from the end: width 10, 100 pixels, last differing index 87 gives
        // (100-87)/10 = 1.
        for (i = array.length - 1; i >= 0; i--) {
            if (array[i] != color) {
                bottom = (array.length - i) / bitmap.getWidth();
                break;
            }

        }

        rightScan:
        for (int j = array.length - 1; j >= 0; j--) {
            for (int a = j; a >= 0; a = a - bitmap.getWidth()) {
                if (array[a] != color) {
                    right = bitmap.getWidth() - 1 - a % bitmap.getWidth();
                    break rightScan;
                }
            }
        }

        // Only the right-hand border is trimmed; the other edges are measured but not applied.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - (right), bitmap.getHeight());

    }

    /**
     * Crops away fully transparent borders using the bounding box of pixels with alpha above 0.
     * Opaque pixels spanning x 10 to 49 and y 5 to 24 give a 40x20 bitmap. An entirely transparent
     * bitmap gives null.
     */
    public Bitmap processBitmap(Bitmap bm) {
        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "DEEBUG BITMAP 9");
        int minx = bm.getWidth();
        int miny = bm.getHeight();
        int maxx = -1;
        int maxy = -1;

        for (int y = 0; y < bm.getHeight(); y++) {
            for (int x = 0; x < bm.getWidth(); x++) {
                // One getPixel call per pixel, so the cost grows with width times height.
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
            return null; // Bitmap is entirely transparent
        }

        Bitmap bm2 = Bitmap.createBitmap(bm, minx, miny, maxx - minx + 1, maxy - miny + 1);
        return bm2;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activeToolButton.setVisibility(View.VISIBLE);
        Log.e("requestCode:", "" + requestCode);
        Log.e("resultCode:", "" + resultCode);
        // Gallery closed with no picture: ask for a first image again.
        if (requestCode == 1 && data == null) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 1");
            pickFirstImage();
        }
        // Camera cancelled: ask for a first image again.
        if (requestCode == 2 && resultCode == Activity.RESULT_CANCELED) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 2");
            Log.e("Camera......null", "" +(data==null));
            pickFirstImage();
        }
        if (resultCode == Activity.RESULT_OK && data !=null) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 4");
            String pipet = data.getStringExtra("PIPETTE");
            System.out.println("carable");
            // Colour answers: request activeSliderIndex (1, started by onColorClicked) with a
            // valid slot sets that button's colour, or with PIPETTE YES passes a pipette result on
            // and finishes.
            if (requestCode == activeSliderIndex && pickedColor>=0 && pickedColor<colorButtons.length) {
                if ("YES".equals(pipet)){
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 8");
                    returnPipetteResult(false);
                }else{
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 9");
                    CircularButton iconView = colorButtons[pickedColor];
                    iconView.setButtonColor(data.getIntExtra("COLOR",iconView.getButtonColor()));
                }
            }else {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 5");
                // Request paletteRequest (2) with a palette present is a palette colour answer.
                // Code 2 is also the camera request handled further down.
                if (requestCode == paletteRequest
                        &&colorPalette!=null){
                    if (pipet.equals("YES")){
                        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 6");
                        returnPipetteResult(true);
                        return;
                    }
                    // The colour is written into palette entry pickedColor, keeping the old colour
                    // when the extra is missing.
                    colorPalette.setColorAt(pickedColor, data.getIntExtra("COLOR", colorPalette.getColorAt(pickedColor)));
                    colorPalette.invalidate();
                }
            }
        }
        // Any result other than OK ends here, after hiding the options panel.
        if (resultCode != Activity.RESULT_OK) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 10");
            optionsLayout.animate().alpha(0);
            optionsLayout.setVisibility(View.GONE);
            return;
        }
        if (requestCode == REQUEST_FILE_FORMAT) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 11");
            saveFormat = util.FileUtil.DEFAULT_FORMAT;
            if (data != null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 12");
                String format = data.getStringExtra("COMPRESSFORMAT");
                // Only jpg selects JPEG; anything else keeps the default format.
                if (format != null && format.equalsIgnoreCase("jpg"))
                    saveFormat = Bitmap.CompressFormat.JPEG;
                if (pendingSave) {
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 14");
                    runBackgroundTask();
                }else {
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 15");
                    shareImage();
                }
            }
        } else if (requestCode == 9) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 16");
            if (data == null)
                return;
            if (effectSettings != null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 18");
                effectSettings.parseParams(data.getStringExtra("PARAMETERS"));
                refreshSelection(false);
            }
        } else if (requestCode == REQUEST_FIRST_IMAGE){
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 19");
            if (data != null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 20");
                // ACTION 1 opens the gallery and 2 the camera; other values do nothing.
                action = data.getIntExtra("ACTION", 0);
                if (action == 1) {
                    System.out.println("CCCCCCCCCCCCCCCCCC");
                    openFile();
                } else if (action == 2) {
                    System.out.println("AAAAAAAAAAAAAAAAAAA");
                    refreshPosition(2);
                }
            }

        } else if (requestCode == REQUEST_COLLAGE) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 23");
            if (data !=null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 24");
                // Collage parameters (request 14) go into the shared collage maker, which is then
                // reinstalled.
                ImageCache.getCollageMaker().parseParams(data.getStringExtra("PARAMETERS"));
                applyPendingEffect();
            }
        }  else if (requestCode == 12) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 25");
            if(data!=null&&effectSnapshot!=null){
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 26");
               effectSnapshot.parseParams(data.getStringExtra("PARAMETERS"));
                // The frame now goes around the current effect until another tool is chosen.
                effectActive = true;
                applyPendingEffect();
            }
        } else if (requestCode == REQUEST_PARAMETERS) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 27");
            if (data != null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 28");
                // Grid settings (request 10) are applied and stored.
                applyGridSettings(data.getStringExtra("PARAMETERS"));
            }
        }else if (requestCode==11){
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 29");
            Log.e("2222222", ".................");
            if (data != null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 30");
                // Layer parameters (request 11) are parsed into the inserted layer, which must
                // still exist.
                insertedImage.parseParams(data.getStringExtra("PARAMETERS"));
                toolsView.invalidate();
            }
        }else if(requestCode==13){
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 31");
            if(data!=null) {
                // Bubble text parameters (request 13) go into the inner text shape of the active
                // bubble, so effectManager must still be a SpeechBubbleShape.
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 32");
                ((SpeechBubbleShape) effectManager).subShape.parseParams(data.getStringExtra("PARAMETERS"));
                toolsView.invalidate();
            }
        }else if (requestCode == 5) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 33");
            progressDialog.show();
            currentEffectName = data.getStringExtra("URL");
        }else if (requestCode==4){
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 34");
            // Request 4 commits ImageCache.editedBitmap as the new image.
            applyResultBitmap(ImageCache.editedBitmap);
        }else if (requestCode!=3&&requestCode!=8){
            // Requests 1 and 6 take the picture from the returned intent, while 2 and 7 read it
            // from ImageCache.cameraPhotoUri.
            if (requestCode == 1 || requestCode == 6 || requestCode == 2 || requestCode == 7) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 45");
                System.out.println("TAPABLE");
                Log.e("4444444", ".................");
                Uri imageUri;
                if (requestCode != 1 && requestCode != 6) {
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 47");
                    Log.e("6666666", ".................");
                    imageUri=Uri.parse(ImageCache.cameraPhotoUri);
                }else{
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 46");
                    Log.e("5555555", ".................");
                    // Gallery results carry the picture's uri in the intent data.
                    imageUri = data.getData();
                }
                // No uri means nothing to load.
                if(imageUri==null) {
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 48");
                    Log.e("7777777777", ".................");
                    return;
                }
                // requests 6 and 7 insert the picture as a layer instead of replacing the image
                if (requestCode != 6 && requestCode != 7) {
                    // A loaded replacement resets everything tied to the old image: the source
                    // uri, the working file, stored settings, collage cells and the active effect.
                    // For the two brushes their preview effects go too, and R.id.e is selected.
                    if (loadImageFromUri(imageUri)) {
                        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 50");
                        Log.e(">>>>>>>>>>>>>>>>>>>>", "<<<<<<<<<<<<<<<<<");
                        Log.e("999999999", ".................");
                        originalImageUri = imageUri;
                        util.FileUtil.delete(tempUri);
                        effectNames.clear();
                        ImageCache.getCollageMaker().releaseBitmaps();
                        if (effectManager != null && effectManager.effectType != ImageEffect.EffectType.Collage) {
                            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 51");
                            if (effectManager.effectType != ImageEffect.EffectType.Effectbrush
                                    && effectManager.effectType != ImageEffect.EffectType.ColorAccent) {
                                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 53");
                                effectManager = null;
                            } else {
                                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 52");
                                effectManager=null;
                                baseEffect=null;
                                currentEffect = null;
                                onToolSelected(R.id.e);
                                onToolSelected(R.id.e);
                            }
                        }
                        // Shows the new image at scale 100 and refreshes the buttons.
                        setMenuVisible(true);
                    }
                } else {
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 49");
                    Log.e("88888888", ".................");
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "OPEN BITMAP 1");
                    // A failed decode gives null, which insertFileImage ignores.
                    insertFileImage(loadBitmap(imageUri),-1);
                    Log.e("<<<<<<<<<<<", ">>>>>>>>>>>>>");
                }
            }
        }else {
            // Requests 3 and 8: parameter or colour answers for the active effect.
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 35");
            String parameters;
            if(data!=null&&effectManager!=null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 36");
                parameters=data.getStringExtra("PARAMETERS");
                // WARHOL_COLORS from request 3 opens WarholColorsActivity for a portrait effect
                // under request 8, whose answer returns here as a normal parameter string.
                if(requestCode==3&&parameters.equals("WARHOL_COLORS")){
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 37");
                    if(effectManager.isPortraitEffect()) {
                        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 38");
                        Intent i = new Intent(instance, WarholColorsActivity.class);
                        i.putExtra("EFFECT_TYPE", effectManager.effectType);
                        i.putExtra("PARAMETERS", effectManager.serialize());
                        System.out.println("startAct: REQUEST_PARAMETERS_warhol");
                        startActivityForResult(i, 8);
                    }
                }else if(parameters.equals("PIPETTE")) {
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 39");
                    // PIPETTE enters colour-pick mode: position holds the slot and effectApplied
                    // whether it is a palette entry, and the next single tap writes the picked
                    // colour there.
                    action = data.getIntExtra("COLOR_INDEX",-1);
                    actionHandler.position=action;
                    actionHandler.effectApplied = data.getBooleanExtra("IS_PALETTE", false);
                    if(action!=-1) {
                        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 40");
                        loadSpecialEffectOnce(2);
                    }
                }else{
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 41");
                    // With brushEnabled the answer configures the brush's effect, not the brush.
                    if(brushEnabled&&effectManager.effectType== ImageEffect.EffectType.Effectbrush){
                        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 42");
                        baseEffect = effectManager.createEffect(effectManager.sliderParameters[1].getIndex());
                        if(baseEffect!=null){
                            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 43");
                            baseEffect.parseParams(parameters);
                            // brushSize and contrast take the edited values, so effects created
                            // later inherit them.
                            brushSize = baseEffect.getLinkedValue(brushSize);
                            contrast = baseEffect.getFirstEnabledValue(contrast);
                           storeFilterParams(baseEffect);
                        }
                    }else {
                        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 44");
                        Log.e("3333333", ".................");
                        effectManager.parseParams(parameters);
                        brushSize = effectManager.getLinkedValue(brushSize);
                        contrast = effectManager.getFirstEnabledValue(contrast);
                        // Stores the edited settings for the next time this type is picked.
                        hideToolPanels();
                    }
                    applyPendingEffect();
                }
            }
        }
        // Keeps the intensity bar in step with the effect after any result.
        if(effectManager!=null&&effectManager.intParameters[0]!=null){
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 54");
            intensitySeekBar.setProgress((int) Math.sqrt(effectManager.intParameters[0].getValue()*effectManager.intParameters[0].getValue()));}
    }

    /**
     * Closes the options panel and strip, clears the highlight and leaves collage-title mode,
     * without applying anything.
     */
    public void onCancelClicked(View v) {
        optionsLayout.animate().alpha(0).setDuration(500).translationY(0);
        optionsLayout.setVisibility(View.GONE);
        ImageCache.previewView=null;
        new ColorizeTask().execute("");
        isCollageMode=false;
        titleText.setVisibility(View.GONE);
        effectList.setVisibility(View.GONE);
        setLoading(false);}

    /**
     * Opens the collage maker's parameters under request 14.
     */
    public void onCollageClicked(View v) {
        openParametersActivity();
    }

    /**
     * A colour row's label or button opens ColorPickerActivity with that button's colour under
     * request 1. onActivityResult then sets the answer on colorButtons[pickedColor]. Slot 2 is
     * assigned through paletteRequest, whose value is 2.
     */
    public void onColorClicked(View v) {
        int buttonId = v.getId();
        pickedColor = -1;

        if (buttonId == R.id.Bk || buttonId == R.id.e5)
            pickedColor = 0;
        else if (buttonId == R.id.Ck || buttonId == R.id.f5)
            pickedColor = 1;
        else if (buttonId == R.id.Dk || buttonId == R.id.g5)
            pickedColor = paletteRequest;
        else if (buttonId == R.id.Ek || buttonId == R.id.h5)
            pickedColor = 3;
        else if (buttonId == R.id.Fk || buttonId == R.id.i5)
            pickedColor = 4;

        if (pickedColor >= 0 && colorButtons[pickedColor] != null) {
            Intent i = new Intent(this, ColorPickerActivity.class);
            i.putExtra("COLOR", colorButtons[pickedColor].getButtonColor());
            System.out.println("startAct: REQUEST_OPEN_IMAGE");
            startActivityForResult(i, 1);
        }
    }

    /**
     * Finishes with the WARHOL_COLORS marker as a parameters answer, which onActivityResult turns
     * into the colours screen for a portrait effect.
     */
    public void onColorsClicked(View view) {
        Intent i = new Intent();
        i.putExtra("PARAMETERS", "WARHOL_COLORS");
        setResult(Activity.RESULT_OK, i);
        finish();
    }
    @Override
    public void onBackPressed() {
        // Shows an ad through AdManager before the default back handling.
        AdManager.showAd();
        super.onBackPressed();
    }

	class SingleTapHandler implements ToolsView.SingleTapListener {
		@Override
		public void onSingleTap() {
			// In colour pick mode the tap first puts the picked colour into the effect's colour (a
			// palette entry for the palette's pipette) and ends pick mode.
			if (actionHandler.position != -1) {
				(actionHandler.effectApplied ? effectManager.extraParameters : effectManager.choiceParameters)[actionHandler.position].setColor(actionHandler.pickedColor);
				actionHandler.reset();
			}
			// Then opens effectManager's parameters, so effectManager must be set whenever
			// toolsView reports a tap.
			finishEffect();
		}
	}

	class OpenPictureHandler implements ToolsView.OpenPictureListener {
		/**
		 * No action on this event.
		 */
		@Override
		public void onOpenPicture() {
		}
	}

	class EditButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			// Opens the filter strip with R.id.k as the highlighted view, and hides the tool
			// button and cropButton2 while the strip shows.
			preferences.getBoolean("bool", false);
			titleVisible=false;
			titleText.setVisibility(View.GONE);
			ImageCache.previewView=findViewById(R.id.k);
			new ColorizeTask().execute("");
			effectList.setVisibility(View.VISIBLE);
			activeToolButton.setVisibility(View.GONE);
			cropButton2.setVisibility(View.GONE);
		}
	}

	class CollageButtonClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			// Closes the strip, highlights w8 and shows the collage title.
			effectList.setVisibility(View.GONE);
			ImageCache.previewView=findViewById(R.id.w8);
			new ColorizeTask().execute("");
			titleVisible=true;
			titleText.setVisibility(View.VISIBLE);
			CollageLayout colMaker=ImageCache.getCollageMaker();
			// Logs all eight cells, so each of getBitmap(0) to getBitmap(7) must be non-null here.
			for(int i=0;i<8;i++){
				Log.e("Bitmap:"+i,""+colMaker.getBitmap(i).toString());
			}
			// The cell chosen before this button; the next tap on a cell swaps the two.
			collageCount=colMaker.currentIndex;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 0");

		// Preferences must be ready before any handler reads the "bool" key.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 1");

		// store whether today is on or after the date held in string resource N
		try {
			DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 2");
			Date Startdate = sdf.parse(getResources().getString(R.string.N));
			Date Enddate = sdf.parse(new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()));
			// The result is written under "bool". A parse failure skips both writes and keeps the
			// value stored earlier.
			if (Startdate.compareTo(Enddate) <= 0) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("bool", true);
				editor.apply();
				Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 3");
			} else {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("bool", false);
				editor.apply();
				Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 4");
			}
		} catch (Exception e) {
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 5");
			e.printStackTrace();
		}

		// Every findViewById below needs this layout set first.
		setContentView(R.layout.F);
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 6");
		Tracker tracker = new Tracker(this);
		tracker.send("https://api.conversion.example/conversion?clickid=");
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 7");
		collageLayout = (LinearLayout) findViewById(R.id.l0);
		filterButton = (ImageView) findViewById(R.id.k);
		overlayLayout = (RelativeLayout) findViewById(R.id.r5);
		editorLayout = (RelativeLayout) findViewById(R.id.xh);
		scrollView = (HorizontalScrollView) findViewById(R.id.Gb);
		toolsView = (ToolsView) findViewById(R.id.z0);
		// The view holds this activity's own SelectionState object, so both sides read and change
		// the same state.
		toolsView.touchState = actionHandler;
		toolsView.setSingleTapListener(new SingleTapHandler());
		toolsView.setOpenPictureListener(new OpenPictureHandler());
		toolsView.setActionUpListener(new ToolsViewListener());
		undoButton = (CircularButton) findViewById(R.id.g);
		adjustButton = (CircularButton) findViewById(R.id.q);
		cropButton2= (CircularButton) findViewById(R.id.H);
		cropButton = (CircularButton) findViewById(R.id.j);
		cropButton3= (CircularButton) findViewById(R.id.M);
		textButton = (CircularButton) findViewById(R.id.C);
		undoButton2 = (CircularButton) findViewById(R.id.E);
		saveButton = (CircularButton) findViewById(R.id.N);
		borderButton = (CircularButton) findViewById(R.id.O);
		// The progress dialog is built once, without a title and with a transparent background. It
		// cannot be cancelled, so it stays until a task dismisses it.
		progressDialog=new Dialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.setContentView(R.layout.G4);
		progressDialog.setCancelable(false);
		progressDialog.dismiss();
		imageView = (ImageView) findViewById(R.id.e);
		overlayLayout2 = (RelativeLayout) findViewById(R.id.pg);
		bottomPanel = (RelativeLayout) findViewById(R.id.A0);
		bottomBar = (LinearLayout) findViewById(R.id.V);
		activeToolButton=(CircularButton) findViewById(R.id.A);
		collageImage = (ImageView) findViewById(R.id.w8);
		effectList = (HorizontalListView) findViewById(R.id.Fb);
		titleText=(TextView) findViewById(R.id.Ab);
		// The adapter reads effectRegistry only when a thumbnail is clicked, so filling the
		// registry after setAdapter works.
		effectList.setAdapter(filterAdapter);
		effectRegistry = new EffectRegistry();
		// Registration order must match seekStepValues: strip position i shows thumbnail i and
		// applies filter i.
		effectRegistry.add("normal", FilterType.NORMAL);
		effectRegistry.add("1977", FilterType.I_1977);
		effectRegistry.add("Amaro", FilterType.I_AMARO);
		effectRegistry.add("Brannan", FilterType.I_BRANNAN);
		effectRegistry.add("Earlybird", FilterType.I_EARLYBIRD);
		effectRegistry.add("Hefe", FilterType.I_HEFE);
		effectRegistry.add("Hudson", FilterType.I_HUDSON);
		effectRegistry.add("Inkwell", FilterType.I_INKWELL);
		effectRegistry.add("Lomo", FilterType.I_LOMO);
		effectRegistry.add("LordKelvin", FilterType.I_LORDKELVIN);
		effectRegistry.add("Nashville", FilterType.I_NASHVILLE);
		effectRegistry.add("Rise", FilterType.I_RISE);
		effectRegistry.add("Sierra", FilterType.I_SIERRA);
		effectRegistry.add("sutro", FilterType.I_SUTRO);
		effectRegistry.add("Toaster", FilterType.I_TOASTER);
		effectRegistry.add("Valencia", FilterType.I_VALENCIA);
		effectRegistry.add("Walden", FilterType.I_WALDEN);
		effectRegistry.add("Xproll", FilterType.I_XPROII);
		effectRegistry.add("Contrast", FilterType.CONTRAST);
		effectRegistry.add("Invert", FilterType.INVERT);
		effectRegistry.add("Pixelation", FilterType.PIXELATION);
		effectRegistry.add("Hue", FilterType.HUE);
		effectRegistry.add("Gamma", FilterType.GAMMA);
		effectRegistry.add("Sepia", FilterType.SEPIA);
		effectRegistry.add("Grayscale", FilterType.GRAYSCALE);
		effectRegistry.add("Sharpness", FilterType.SHARPEN);
		effectRegistry.add("Sobel Edge Detection", FilterType.SOBEL_EDGE_DETECTION);
		effectRegistry.add("Emboss", FilterType.EMBOSS);
		effectRegistry.add("Posterize", FilterType.POSTERIZE);
		effectRegistry.add("Grouped filters", FilterType.FILTER_GROUP);
		effectRegistry.add("Saturation", FilterType.SATURATION);
		effectRegistry.add("Exposure", FilterType.EXPOSURE);
		effectRegistry.add("Highlight Shadow", FilterType.HIGHLIGHT_SHADOW);
		effectRegistry.add("Monochrome", FilterType.MONOCHROME);
		effectRegistry.add("Vignette", FilterType.VIGNETTE);
		effectRegistry.add("ToneCurve", FilterType.TONE_CURVE);
		effectRegistry.add("Blend (Difference)", FilterType.BLEND_DIFFERENCE);
		effectRegistry.add("Blend (Color Burn)", FilterType.BLEND_COLOR_BURN);
		effectRegistry.add("Blend (Color Dodge)", FilterType.BLEND_COLOR_DODGE);
		effectRegistry.add("Blend (Darken)", FilterType.BLEND_DARKEN);
		effectRegistry.add("Blend (Dissolve)", FilterType.BLEND_DISSOLVE);
		effectRegistry.add("Blend (Exclusion)", FilterType.BLEND_EXCLUSION);
		effectRegistry.add("Blend (Hard Light)", FilterType.BLEND_HARD_LIGHT);
		effectRegistry.add("Blend (Lighten)", FilterType.BLEND_LIGHTEN);
		effectRegistry.add("Blend (Add)", FilterType.BLEND_ADD);
		effectRegistry.add("Blend (Divide)", FilterType.BLEND_DIVIDE);
		effectRegistry.add("Blend (Multiply)", FilterType.BLEND_MULTIPLY);
		effectRegistry.add("Blend (Overlay)", FilterType.BLEND_OVERLAY);
		effectRegistry.add("Blend (Screen)", FilterType.BLEND_SCREEN);
		effectRegistry.add("Blend (Alpha)", FilterType.BLEND_ALPHA);
		effectRegistry.add("Blend (Color)", FilterType.BLEND_COLOR);
		effectRegistry.add("Blend (Hue)", FilterType.BLEND_HUE);
		effectRegistry.add("Blend (Saturation)", FilterType.BLEND_SATURATION);
		effectRegistry.add("Blend (Luminosity)", FilterType.BLEND_LUMINOSITY);
		effectRegistry.add("Blend (Linear Burn)", FilterType.BLEND_LINEAR_BURN);
		effectRegistry.add("Blend (Soft Light)", FilterType.BLEND_SOFT_LIGHT);
		effectRegistry.add("Blend (Subtract)", FilterType.BLEND_SUBTRACT);
		effectRegistry.add("Blend (Chroma Key)", FilterType.BLEND_CHROMA_KEY);
		effectRegistry.add("Lookup (Amatorka)", FilterType.LOOKUP_AMATORKA);
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 8");

		// Decoded once here and kept in a shared static.
		placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic);
		touchPoint=new PointF();
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 9");
		// Replaces the 720 fallback with the real width.
		screenWidth=display.widthPixels;

		ImageEffect.EffectType effectType = ImageEffect.EffectType.None;
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 10");

		// The first getCurrentBitmap call returns null when no image is cached (it stores a blank
		// canvas instead), so a fresh start asks for a first image.
		boolean noImage = getCurrentBitmap() == null;
		if (noImage) {
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 11");
			pickFirstImage();
		}
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 12");
		// init enabled effects flags
		for (int i = 0; i < enabledFlags.length; i++) {
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 13 " + i);
			enabledFlags[i] = true;
		}

		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 14");
		try {
			Intent intent = getIntent();

			String action = intent.getAction();

			String type = intent.getType();

			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 15 " + intent.getClass().getName() + " " + action + " " + type);
			// Unless launched with ACTION_VIEW and a type, restore the saved state and reload the
			// image, first from the working file and then from the source uri.
			if (!Intent.ACTION_VIEW.equals(action) || type == null) {
				Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 16");
				if (savedInstanceState != null) {
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 17");
					// Keys match the ones written in onSaveInstanceState.
					effectType = (ImageEffect.EffectType) savedInstanceState.get("EFFECTTYPE");
					effectNames = (HashMap<ImageEffect.EffectType, String>) savedInstanceState.getSerializable("EFFECTPARAMS");
					brushSize = savedInstanceState.getInt("THRESHOLD");
					contrast = savedInstanceState.getInt("CONTRAST");
					originalImageUri = (Uri) savedInstanceState.getParcelable("ORGIMG_URI");
					tempUri = (Uri) savedInstanceState.getParcelable("DSTIMG_URI");
					selectedViewId = savedInstanceState.getInt("BUTTONID");
				} else {
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 18");
				}
				Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 19");
				try {
					// The working file holds later edits, so it is tried before the original
					// source.
					if (noImage && tempUri != null) {
						Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 20");
						noImage = !loadImageFromUri(tempUri);
					}
					if (noImage && originalImageUri != null) {
						Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 21");
						loadImageFromUri(originalImageUri);
						tempUri = null;
					}
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 22");
					updateButtonVisibility();
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 23");
					applyGridSettings(null);
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 24");
					onToolSelected(selectedViewId != -1 ? R.id.e : selectedViewId);
					if (getCurrentBitmap() != null) {
						Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 25");
						setCurrentBitmap(getCurrentBitmap(),true);
					} else {
						Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 26");
						setCurrentBitmap(getCurrentBitmap(),true);
						if(effectType != ImageEffect.EffectType.None) {
							applyEffect(effectType);
						}
					}
				} catch (Exception e) {}
				flagB=true;
				Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 27");
			}
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 28");
			if (type.startsWith("image/")) {
				Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 29");
				// The image arrives in the intent data, or else through EXTRA_STREAM. It becomes
				// the new source, and any earlier working copy is discarded.
				Uri imageUri = intent.getData();
				if (imageUri == null)
					imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
				if (imageUri != null) {
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 30");
					// Update UI to reflect image being shared
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "OPEN BITMAP 2");
					// A shared image becomes the current image and the new source, with the
					// working file forgotten and the history cleared.
					setCurrentBitmap(loadBitmap(imageUri));
					originalImageUri=imageUri;
					tempUri=null;
					canRedo2=false;
					canRedo=false;
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 31");
				}
			}
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 32");
			loadImageFromUri(tempUri);
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 33");
			loadImageFromUri(originalImageUri);
			tempUri = null;
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 34");
			updateButtonVisibility();
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 35");

			applyGridSettings(null);

			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 36");

			onToolSelected(selectedViewId == -1 ? selectedViewId : R.id.e);

			if (getCurrentBitmap() != null) {
				Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 37");
				setCurrentBitmap(getCurrentBitmap(),true);
				if (effectType != ImageEffect.EffectType.None) {
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 38");
					applyEffect(effectType);
				}
			} else {
				Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 39");
				resetState();
				setCurrentBitmap(getCurrentBitmap(),true);
			}
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 40");
			if(ImageCache.resultBitmap==ImageCache.thumbnailBitmap) {
				Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 41");
				resetState();
			}
			flagB=true;
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 42");
			Log.e("Back pressed:", "/////");
		} catch (Exception e) {
		}
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 43");

		filterButton.setOnClickListener(new EditButtonListener());
		collageImage.setOnClickListener(new CollageButtonClickListener());
		// Fires the click handler of the R.id.e view once at start.
		imageView.performClick();
		intensitySeekBar = (DiscreteSeekBar) findViewById(R.id.Mi);
		optionsLayout= (LinearLayout) findViewById(R.id.Ni);
		optionsLayout.animate().alpha(0.0f).translationY(0);
		optionsLayout.setVisibility(View.GONE);
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 44");
		if(effectManager!=null&&effectManager.intParameters[0]!=null) {
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 45");
			intensitySeekBar.setProgress((int) Math.sqrt(effectManager.intParameters[0].getValue() * effectManager.intParameters[0].getValue()));
		}
		// Writes the bar back to the effect; see SeekBarListener.
		intensitySeekBar.setOnProgressChangeListener(new SeekBarListener());
		DrawerLayout drawerLayout=(DrawerLayout)findViewById(R.id.p7);
		// Keeps the drawer closed.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 46");
		// Tapping R.id.df opens the gallery under request 1.
		final View opt=findViewById(R.id.df);
		opt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 47");
				openFile();
			}
		});
	}

    /**
     * Inflates menu d.
     */
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.d, menu);
        return true;
    }

    /**
     * Frees the layer, the pending result, the undo copy and the clipboard.
     * ImageCache.resultBitmap is left alone.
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
     * Closes the panels and strip. Then, if no task is running and an effect exists, commits it
     * through ApplyEffectTask, first showing the collage message (code 3) once in collage mode.
     * All errors are only logged.
     */
    public void onDoneClicked(final View view) {
        try {
            this.optionsLayout.animate().alpha(0.0f).setDuration(500L).translationY(0.0f);
            this.optionsLayout.setVisibility(8);
            ImageCache.previewView = null;
            new ColorizeTask().execute(new String[]{""});
            isCollageMode = false;
            MainActivity.titleText.setVisibility(8);
            MainActivity.effectList.setVisibility(8);
            MainActivity.flagE = false;
            MainActivity.scrollView.setVisibility(View.VISIBLE);
            MainActivity.filterActive = false;
            busy = false;
            if (!this.brushMode) {
                if (effectManager != null) {
                    if (actionHandler.mode == EditMode.COLLAGE) {
                        loadSpecialEffectOnce(3);
                    }
                    this.progressDialog.show();
                    new ApplyEffectTask(this).execute(new String[]{""});
                    this.toolsView.invalidate();

                }

            }
        } catch (Exception e) {
            Log.e("Error:", e.toString());
        }
    }


    public void onFilterClicked(final View filterView) {
        MainActivity.effectList.setVisibility(View.GONE);
        // The tapped view becomes previewView; ColorizeTask later clears every other highlight and
        // marks it again.
        ImageCache.selectedIndex = filterView.getId();
        ImageCache.previewView = filterView;
        new ColorizeTask().execute(new String[]{""});
        ImageCache.previewView.setBackgroundColor(this.getResources().getColor(R.color.V0));

        // ImageCache.firstRun is true only for R.id.ca.
        if (filterView.getId() != R.id.ca) {
            ImageCache.firstRun = false;
        } else {
            ImageCache.firstRun = true;
        }

        // R.id.k only closes the strip; every other button goes to showToolOptions.
        if (filterView.getId() == R.id.k) {
            MainActivity.effectList.setVisibility(View.GONE);
        } else {
            showToolOptions(filterView.getId());
        }
    }

    public void onFrameClicked(final View view) {
        openEffectEditor();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to SelectPhotoActivity for a new first image, dropping the pending result and
        // the active effect, and returns true so the default back action does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivityForResult(new Intent(instance, SelectPhotoActivity.class), REQUEST_FIRST_IMAGE);
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON KEY DOWN BACK");
            currentBitmap = null;
            effectManager = null;
            canRedo2 = true;
            canRedo = false;
            return true;
        }
        // Other keys, such as volume, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void onMenuClicked(final View view) {
        // R.id.L also sets ImageCache.firstRun.
        if (view.getId() == R.id.L) {
            ImageCache.firstRun = true;
        }
        selectBottomTool(view.getId());
    }

    /**
     * Copies the panel back into baseEffect2, the reverse of hideMenu, then serializes it. The
     * result is set as this activity's answer and also fed straight to onActivityResult with
     * requestCode and RESULT_OK (-1).
     */
    public void onOkClicked(final View view) {
        activeToolButton.setVisibility(View.VISIBLE);
        try {
            if (baseEffect2 != null) {
                // The gallery's position and padding go back first, because its own spinner is
                // skipped below.
                if (baseEffect2.index >= 0 && MainActivity.pathListView != null) {
                    baseEffect2.setRevision(MainActivity.pathListView.currentIndex);
                    baseEffect2.onFrameChanged(MainActivity.pathListView.extraPadding);
                }
                if (MainActivity.colorPalette != null && baseEffect2.extraParameters != null && baseEffect2.extraParameters.length > 0 && !baseEffect2.frozen) {
                    baseEffect2.setParams(MainActivity.colorPalette.getColors());
                }
                // Steps by activeSliderIndex (1) and stops at the first -1 slot.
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
                // Runs once, for n3 = 0, since activeSliderIndex is 1.
                for (int n3 = 0; n3 < MainActivity.activeSliderIndex; n3 += MainActivity.activeSliderIndex) {
                    if (baseEffect2.textParameters[n3] != null && !baseEffect2.textParameters[n3].hidden && MainActivity.textFields[n3] != null) {
                        baseEffect2.textParameters[n3].setValue(MainActivity.textFields[n3].getText().toString());
                    }
                }
                for (int n4 = 0; n4 < 4; n4 += MainActivity.activeSliderIndex) {
                    final int n5 = MainActivity.panelIds[n4];
                    if (n5 == -1) {
                        break;
                    }
                    final IntParameter intParameter = baseEffect2.intParameters[n5];
                    if (intParameter != null && !intParameter.hidden && MainActivity.paramSeekBars[n4] != null) {
                        // The value is min plus progress: min -50 with progress 70 stores 20.
                        intParameter.setValue(MainActivity.minValues[n4] + MainActivity.paramSeekBars[n4].getProgress());
                    }
                }
                // The slot shown by the path list is taken from it above, not from its spinner
                for (int n6 = 0; n6 < 2; n6 += MainActivity.activeSliderIndex) {
                    // Skips the spinner that the gallery strip drives.
                    if (n6 != baseEffect2.index || MainActivity.pathListView == null) {
                        final ChoiceParameter choiceParameter = baseEffect2.sliderParameters[n6];
                        if (choiceParameter != null && !choiceParameter.hidden && MainActivity.spinners[n6] != null) {
                            choiceParameter.setIndex(MainActivity.spinners[n6].getSelectedItemPosition());
                        }
                    }
                }
                final Intent intent = new Intent();
                intent.putExtra("PARAMETERS", baseEffect2.serialize());
                setResult(-1, intent);
                this.onActivityResult(MainActivity.requestCode, -1, intent);
            }
            // Hides the editor panel and shows the tool strip again.
            MainActivity.editorLayout.setVisibility(View.GONE);
            MainActivity.scrollView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Log.e("Erorrrrrr11111:", ex.toString());
        }
    }

    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.A1) {

            this.openFile();
            return true;
        }
        // J1 applies, then falls through to the default menu handling.
        if (itemId == R.id.J1) {

            this.onApplyClicked();
        } else if (itemId == R.id.L1) {

            this.requestFileFormat(false);
            return true;
        } else if (itemId == R.id.K1) {

            this.requestFileFormat(true);
            return true;
        } else if (itemId == R.id.C1) {

            // Inserts a gallery picture as a layer (request 6).
            this.startEditActivity(6);
            return true;
        } else if (itemId == R.id.v1) {

            // Replaces the image with a camera photo (request 2).
            this.refreshPosition(2);
            return true;
        } else if (itemId == R.id.y1) {

            this.applyInsertedImage2();
            return true;
        } else if (itemId == R.id.I1) {

            this.pasteEffect();
            return true;
        } else if (itemId == R.id.n1) {

            // Shows the info alert; the icon depends on colorsApplied.
            final Resources resources = this.getResources();
            this.showAlertDialog(resources, String.valueOf(resources.getString(R.string.T0)) + " " + resources.getString(R.string.U0), resources.getString(R.string.G2), resources.getDrawable(this.colorsApplied ? R.drawable.D1 : R.drawable.C1));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The pipette button of slot n passes that slot's parameter index on as pickedColor and
     * finishes with a pipette result when a colour button exists at that index.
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
        if (MainActivity.pickedColor >= 0 && MainActivity.colorButtons[MainActivity.pickedColor] != null) {
            this.returnPipetteResult(false);
        }
    }

    /**
     * Randomizes baseEffect2's values and redisplays them in the panel.
     */
    public void onRandomClicked(final View view) {
        if (MainActivity.baseEffect2 != null) {
            MainActivity.baseEffect2.randomize(false);
            this.hideMenu();
        }
    }

    public void onRedoClicked(final View view) {
        try {
            // Swaps the shown bitmap with the stored one
            if (MainActivity.canRedo && this.originalBitmap != null) {
                final Bitmap originalBitmap = this.originalBitmap;
                this.originalBitmap = this.getCurrentBitmap();
                this.setCurrentBitmap(originalBitmap);

                MainActivity.canRedo2 = true;
                MainActivity.canRedo = false;
                // After a redo, undo is available again and redo is not.
                this.initViews();
            }
        } catch (Exception e) {
            Log.e("Error:", e.toString());
        }
    }

    /**
     * LoadImageTask reloads the source image in the background, discarding edits.
     */
    public void onReloadClicked(final View view) {
        try {
            this.progressDialog.show();
            new LoadImageTask().execute(new String[]{""});
        } catch (Exception ex) {
            Log.e("Error.....111", ex.toString());
        }
    }

    /**
     * Replaces baseEffect2 with a new effect of the same type and mode, dropping edits, then shows
     * its default values.
     */
    public void onResetClicked(final View view) {
        if (MainActivity.baseEffect2 != null) {
            this.setPendingItem(MainActivity.baseEffect2.effectType, MainActivity.baseEffect2.mode);
            this.hideMenu();
        }
    }

    public void onRotateLeftClicked(final View view) {
        try {
            // Turns the layer 10 degrees. With no layer the call throws and the exception is
            // ignored.
            MainActivity.insertedImage.setAngle(MainActivity.insertedImage.getAngle() - 10);
            MainActivity.toolsView.invalidate();
        } catch (Exception ex) {
        }
    }

    public void onRotateRightInClicked(final View view) {
        try {

            // Turns the layer 10 degrees the other way; errors are only logged.
            MainActivity.insertedImage.setAngle(MainActivity.insertedImage.getAngle() + 10);

            MainActivity.toolsView.invalidate();
        } catch (Exception ex) {
            Log.e("Error.....54555", ex.toString());
        }
    }

    /**
     * Saves what onCreate restores: the active type, stored settings, brushSize (under THRESHOLD),
     * contrast, both uris and the selected button.
     */
    public void onSaveInstanceState(final Bundle bundle) {
        final ImageEffect effectManager = MainActivity.effectManager;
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

    /**
     * Shows baseEffect2's category and source path when it has one.
     */
    public void onTipClicked(final View view) {
        if (MainActivity.baseEffect2 != null && MainActivity.baseEffect2.hasSourcePath()) {
            this.showAlertDialog(this.getResources(), MainActivity.baseEffect2.getCategory(), MainActivity.baseEffect2.sourcePath, null);
        }
    }

    public void onUndoClicked(final View view) {
        try {
            // Swaps the shown bitmap with the stored one
            if (MainActivity.canRedo2 && this.originalBitmap != null) {
                final Bitmap originalBitmap = this.originalBitmap;

                this.originalBitmap = this.getCurrentBitmap();

                this.setCurrentBitmap(originalBitmap);

                MainActivity.canRedo = true;
                MainActivity.canRedo2 = false;
                // After an undo, redo is available and undo is not.
                this.initViews();
            }
        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }

    public void onZoomInClicked(final View view) {
        try {


            // Passes 125 as the zoom-in step; zoom out passes 75.
            toolsView.zoomStep(125);
            toolsView.invalidate();
        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }

    public void onZoomInClicked2(final View view) {
        try {
            // Widens the layer by 10; errors are only logged.
            MainActivity.insertedImage.setWidth(MainActivity.insertedImage.getWidth() + 10);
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
            // Narrows the layer by 10; errors are only logged.
            MainActivity.insertedImage.setWidth(MainActivity.insertedImage.getWidth() - 10);
            MainActivity.toolsView.invalidate();
        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }

    /**
     * Constant order sets only the ordinals. EffectOrdinalMap assigns the filter case numbers, and
     * six constants have none.
     */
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
        // Alert titled with string T0 and message string n.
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
     * Builds an alert with an Ok button that only closes it, on a background coloured from
     * R.color.T0.
     */
    public void showAlertDialog(final Resources resources, final String title, final String message, final Drawable icon) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title).setMessage(message).setPositiveButton("Ok", new CancelDialogListener());
        final Dialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.T0)));
        alertDialog.show();
    }


    public void onExchangeClicked(final View view) {
    }

    /**
     * Label listener for slider slot thirdIndex, which is 2.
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
     * Label listener for slider slot 3.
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

    /**
     * The Ok button only closes the dialog.
     */
    class CancelDialogListener implements DialogInterface.OnClickListener {
        public void onClick(final DialogInterface dialogInterface, final int n) {
        }
    }

    class FilterAdapter extends BaseAdapter {

        @Override
        public View getView(final int index, final View view, final ViewGroup viewGroup) {
            // Inflates a new row for every call, with no view reuse.
            final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.f3, null);
            ((ImageView) inflate.findViewById(R.id.ad)).setImageResource(MainActivity.seekStepValues[index]);
            inflate.setOnClickListener(new ThumbnailClickListener(index));
            return inflate;
        }

        @Override
        public int getCount() {
            // 59 thumbnails, matching the 59 registered filters.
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

            /**
             * Builds the filter registered at this position and runs it on the selected collage
             * cell through GpuImage, replacing that cell's bitmap. It runs on the UI thread.
             */
            public void onClick(final View view) {
                MainActivity.this.gpuFilter = MainActivity.createFilterByType(MainActivity.this, MainActivity.this.effectRegistry.items.get(position));
                final GpuImage processor = new GpuImage(MainActivity.this);
                processor.setFilter(MainActivity.this.gpuFilter);
                final CollageLayout collageLayout = ImageCache.getCollageMaker();
                collageLayout.setImageAt(collageLayout.currentIndex, processor.process(collageLayout.getBitmap(collageLayout.currentIndex)), true);
                MainActivity.toolsView.invalidate();

            }
        }
    }

    private class ProcessImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // In collage mode the view only redraws. Otherwise the view refreshes when the
                // image changed.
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
            // Clears the busy flag and the dialog even when onPostExecute fails.
            brushMode = false;
            progressDialog.dismiss();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Set in the background; AsyncTask makes these writes visible to onPostExecute on
                // the UI thread.
                brushMode = true;
                imageChanged = false;
                // A layer is processed on its own bitmap, and a missing layer ends the mode.
                if (actionHandler.mode == EditMode.INSERTED_IMAGE) {

                    if (insertedImage == null) {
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
                        bitmap = getCurrentBitmap();
                    }
                    // Collage: the selected cell, or the image when the cell is empty, is replaced
                    // by the effect's output.
                    ImageCache.getCollageMaker().setBitmap(effectManager.applyTo(bitmap), false);
                } else if (effectManager != null) {
                    Bitmap bitmap;
                    if (actionHandler.isSelected()) {
                        bitmap = applyPathEffect(getCurrentBitmap());
                    } else {
                        bitmap = applyCurrentEffect(getCurrentBitmap());
                    }

                    // Commits: the replaced image becomes the undo copy and undo is enabled.
                    if (bitmap != null) {
                        // keep the previous image so the change can be undone
                        BitmapUtils.recycle(originalBitmap);
                        originalBitmap = getCurrentBitmap();
                        setCurrentBitmap(bitmap);
                        currentBitmap = BitmapUtils.recycle(currentBitmap);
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
     * Preview version of ProcessImageTask: the main-image result goes to currentBitmap for later
     * commit rather than to ImageCache.resultBitmap.
     */
    private class ApplyChangesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (actionHandler.mode == EditMode.COLLAGE || actionHandler.mode == EditMode.INSERTED_IMAGE) {
                    toolsView.invalidate();
                    brushMode = false;
                    progressDialog.dismiss();
                } else {
                    // The view refreshes only when a result was made.
                    actionHandler.setEffectApplied(imageChanged);
                    if (imageChanged) {
                        initViews();
                    }
                }

                brushMode = false;
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            // Keeps the intensity bar in step with the effect.
            if (effectManager != null) {
                IntParameter intParameter = effectManager.intParameters[0];
                if (intParameter != null) {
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
                    // Tools from toolButtonIds apply to the whole image through the collage maker.
                    // Others filter the selected cell, or the image when the cell is empty.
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
                    // Replaces the previous preview and recycles it.
                    if (bitmap != null) {
                        Log.e("oooooooooo:", "..........");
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
                progressDialog.dismiss();
                // Opens SavedImageActivity only after a save that produced a uri, clearing
                // activities above it.
                if (imageChanged) {
                    Intent intent = new Intent(MainActivity.this, SavedImageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MainActivity.this.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // Saves the pending result when there is one, else the committed image.
                Bitmap bitmap = currentBitmap;
                if (bitmap == null) {
                    bitmap = getCurrentBitmap();
                }
                Uri uri = saveBitmapToUri(bitmap, true);
                savedImageUri = uri;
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

        @Override
        protected void onPostExecute(String result) {
            try {
                toolsView.invalidate();
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The brush's second choice parameter picks the painted effect's type.
                int value = effectManager.sliderParameters[1].getIndex();
                ImageEffect.EffectType effectType = effectManager.getEffectType(value);
                // only rebuild the preview effect when the selected type changed
                if (baseEffect == null || baseEffect.effectType != effectType) {
                    baseEffect = effectManager.createEffect(value);
                    baseEffect.parseParams(effectNames.get(baseEffect.effectType));
                }
                // Renders over the layer's bitmap in EDIT_INSERTED_IMAGE mode, else over the
                // committed image; any exception leaves the old effect image.
                if (baseEffect != null) {
                    Bitmap croppedBitmap;
                    if (actionHandler.mode == EditMode.EDIT_INSERTED_IMAGE) {
                        croppedBitmap = baseEffect.applyTo(toolsView.getBitmap());
                    } else {

                        croppedBitmap = baseEffect.applyTo(getCurrentBitmap());
                    }
                    // The result becomes toolsView's effect image, and the brush's pattern bitmap
                    // is then cleared, so effectManager must be a BrushTool2.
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

    /**
     * Same as ColorPaletteListener, but starts the picker under request secondaryIndex (2);
     * restoreEffectFromIntent installs it.
     */
    class ColorPaletteColorListener implements ColorPaletteView.OnColorChangedListener {

        ColorPaletteColorListener() {
        }

        @Override
        public void onColorSelected(int index) {
            int color = colorPalette.getColorAt(index);
            if (color != 0) {
                pickedColor = index;
                Intent intent = new Intent(instance, ColorPickerActivity.class);
                intent.putExtra("COLOR", color);
                intent.putExtra("HIDE_PIPETTE", false);
                startActivityForResult(intent, secondaryIndex);
            }
        }
    }
    private class ColorizeTask extends AsyncTask<String,Void,String>{

        /**
         * No background work; the task only defers onPostExecute to a later turn of the UI thread.
         */
        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        // Resets every color swatch to the default background and highlights the preview view.
        @Override
        protected void onPostExecute(String s) {
            findViewById(R.id.X8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Y8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.W8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.a9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.V8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Z8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.T8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.U8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.W9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.i8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.b9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.c9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.G).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.G9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.M8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.O8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.P8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.x9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.R8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.L9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.v9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.k9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.T9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.d9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ja).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ca).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.k8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.s8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.B8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.t8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.x8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.y8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.w8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.k).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.u8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.D8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.A8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.v8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.E8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.z8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.C8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.wa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Da).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ha).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ga).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ea).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Fa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.h9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.F9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.za).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ua).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.N8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.pa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ma).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.e8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.n9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.U9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.L8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.g9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.K9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.b8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.j8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.z9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ca).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.y9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.B9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ga).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.G8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.xa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ta).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Q9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.r8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.A9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.I9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.f8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.g8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.h8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.da).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ea).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.m9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.S8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.qa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.f9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.M9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.V9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Q8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.fa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.e9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Sa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.sa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.t9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.l9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.F8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ha).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ia).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.w9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.H9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.u9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ba).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.j9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.R9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.va).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.E9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.P9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ta).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ra).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.d8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.O9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ba).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.s9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ka).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.N9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.X9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.La).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.K8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.i9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.D9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ja).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Qa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ra).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.C9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.J8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ya).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.H8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.c8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Aa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ua).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Pa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Na).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.S9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Oa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.p9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.o9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.r9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.q9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.J9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.E9).setBackgroundColor(getResources().getColor(R.color.T0));
            // Marks the current preview view after the reset, so only it stays highlighted.
            View previewView = ImageCache.previewView;
            if (previewView !=null){
                previewView.setBackgroundColor(getResources().getColor(R.color.V0));
            }

        }

    }


    /**
     * Commits the active effect when Done is tapped. Collage renders its cells onto the image.
     * Other edits apply to the selection or the whole image, or paint from the brush. The result
     * becomes the image, with the replaced one kept for undo and effectManager cleared.
     */
    private class ApplyEffectTask extends AsyncTask<String, Void, String> {

        private Context c;

        public ApplyEffectTask(Context context) {
            c = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            Bitmap filteredBitmap = null;
            try {
                // Collage mode renders all cells onto the current image.
                if (actionHandler.mode == EditMode.COLLAGE) {
                    cachedBitmap = ImageCache.getCollageMaker().render(
                            getCurrentBitmap());
                    if (cachedBitmap != null) {
                        Log.e("Aplyyyyyyy: ", "333333333");

                        currentBitmap = BitmapUtils.recycle(currentBitmap);
                        currentBitmap = cachedBitmap;
                        Log.e("Aplyyyyyyy: ", "333333333");                    }
                }
                // Image and object edits render through the collage maker first; the branch below
                // then replaces that result.
                if (actionHandler.mode == EditMode.EDIT_IMAGE || actionHandler.mode == EditMode.OBJECT || actionHandler.mode == EditMode.INSERTED_IMAGE) {
                    cachedBitmap = ImageCache.getCollageMaker().render(
                            getCurrentBitmap());
                    Log.e("Aplyyyyyyy: ", "7777777");

                        // The effect brush paints onto the current image, or with "Draw original"
                        // onto its effect image. Other effects apply only to the selected path
                        // when there is a selection, and to the whole image otherwise.
                        if (effectManager.effectType != ImageEffect.EffectType.Effectbrush) {
                            Log.e("Aplyyyyyyy: ", "888888888888");


                            cachedBitmap = (actionHandler
                                    .isSelected()) ? applyPathEffect(getCurrentBitmap())
                                    : applyCurrentEffect(getCurrentBitmap());

                            currentBitmap = cachedBitmap;

                    } else currentBitmap = effectManager.applyTo(effectManager.boolParameters[3].enabled ? toolsView.getEffectImg() : getCurrentBitmap());
                }
                // Commits whatever was produced: the replaced image becomes the undo copy, undo is
                // enabled, and effectManager is cleared so the next tool starts fresh.
                if (currentBitmap != null) {
                    Log.e("Aplyyyyyyy: ", "444444444444");
                    BitmapUtils.recycle(originalBitmap);
                    originalBitmap = getCurrentBitmap();
                    setCurrentBitmap(currentBitmap);
                    currentBitmap = null;
                    effectManager = null;
                    canRedo2 = true;
                    canRedo = false;
                }
                // Every successful run ends in DEFAULT mode.
                actionHandler.mode = EditMode.DEFAULT;
            } catch (Exception ex) {
                // With no inserted image there is no layer to commit, so the error is only logged.
                if (insertedImage == null) {
                    Log.e("Error:", ex.toString());
                } else if (insertedImage.dirty) {
                    Log.e("canCommit ", "canCommit");

                    // A changed layer gets a backup of its present state.
                    insertedImage.createBackup();
                } else {
                    Log.e("Aplyyyyyyy: ", "666666666");

                    // A layer without changes is passed the current image through its applyTo.
                    insertedImage.applyTo(getCurrentBitmap());
                    if (actionHandler.mode == EditMode.EDIT_INSERTED_IMAGE) {
                        Bitmap tmp = insertedImage.getBitmap();
                        Log.e("Aplyyyyyyy: ", "7777777");

                        Bitmap image;
                        if (effectManager.effectType != ImageEffect.EffectType.Effectbrush) {
                            Bitmap layerBitmap = insertedImage.getBitmap();
                            Log.e("Aplyyyyyyy: ", "888888888888");
                            image = effectManager.applyTo(layerBitmap);
                        } else {
                            image = null;
                        }

                        // Re-applies the effect once when the first pass yielded a bitmap
                        if (image != null) {
                            Log.e("Aplyyyyyyy: ", "1313131313");
                            // The flag at index 3 picks the source: the tool view's effect image,
                            // or the layer bitmap captured before this step. A missing effect image
                            // gives no result.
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
                    // a result. Every other tool is applied to the current image as it is.
                    if (effectManager.isDrawingTool()
                            || effectManager.isTextTool()
                            || effectManager.isSpeechBubbleTool()
                            || effectManager.isClipArtTool()) {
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
                        effectManager.applyTo(getCurrentBitmap());
                    }
                }
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (actionHandler.mode == EditMode.INSERTED_IMAGE) {
                    if (insertedImage != null && insertedImage.undone) {
                        insertedImage.undone = false;
                        loadSpecialEffectOnce(0);
                    }
                    actionHandler.mode = EditMode.DEFAULT;
                } else if (actionHandler.mode == EditMode.EDIT_INSERTED_IMAGE) {
                    insertFileImage(currentBitmap2, -1);
                } else {
                  actionHandler.setEffectApplied(false);
                }
                initViews();
                progressDialog.dismiss();
            } catch (Exception e) {
            }

            // Clears the busy flag even if onPostExecute fails.
            brushMode = false;

        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onProgressUpdate(Void... values) {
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
            // Right-side variants store the bar value and re-preview through ApplyChangesTask.
            // Left-side variants store it negated, so progress 30 gives -30, which the bar shows
            // as 30 again. FileInsert updates the layer live, other types ignore the bar, and
            // effectManager must be non-null.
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
     * Reverts to the source image: the effect and pending result are dropped, the image is
     * reloaded from originalImageUri or a new first image is requested, the working file is
     * deleted, and undo and redo are cleared.
     */
    private class LoadImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                effectManager = null;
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
                // Ends any tool mode and refreshes the view.
                actionHandler.mode = EditMode.DEFAULT;
                initViews();
                progressDialog.dismiss();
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

    private class SaveImageTask2 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                // Names the output after the last path segment of currentEffectName, so
                // "a/b/pic.png" gives "pic.png".
                File outputFile = createOutputFile(true, currentEffectName.substring(currentEffectName.lastIndexOf('/') + 1, currentEffectName.length()), FileUtil.DEFAULT_FORMAT);
                try {

                    if (downloadUrlToStream(currentEffectName,
                            new FileOutputStream(outputFile))) {
                        Uri fileUri = Uri.fromFile(outputFile);
                        // A successful load makes the file the new source and drops the active
                        // effect.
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
                // Returns to DEFAULT mode and shows the image at scale 100.
                actionHandler.mode = EditMode.DEFAULT;
                setMenuVisible(true);
                progressDialog.dismiss();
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
