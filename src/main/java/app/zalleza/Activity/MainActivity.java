package app.zalleza.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import imageformat.ImageFormats;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.R;
import app.zalleza.File.ImageLayer;
import app.zalleza.Shape.ShapeGroup;
import app.zalleza.Shape.ShapeItem;
import app.zalleza.Shape.ShapeSelection;
import vmd.windowphotoeditor.gpuimage.GpuFilter2;

/**
 * Editor screen whose state lives mostly in static fields, so anything the constructor or
 * resetAndBindViews assigns is shared with every other class reading MainActivity.*, and the
 * latest instance overwrites what an earlier one left.
 */
public class MainActivity extends Activity {

    class EmptyDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {

        }
    }

    /**
     * Returning true from onTouch marks every touch on the view as consumed, so the event is not
     * passed on to the view's own click handling.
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
     * names and items are parallel lists: index i of one matches index i of the other. Adding only
     * through add keeps them the same length and aligned.
     */
    private static class EffectRegistry {
        public List<String> names = new LinkedList<>();
        public List<MenuAction> items = new LinkedList<>();

        public void add(String name, MenuAction item) {
            this.names.add(name);
            this.items.add(item);
        }
    }

    private static final int MAX_HISTORY = 9;
    public static int[] minValues;
    private static final int REQUEST_PICK_IMAGE = 2;
    public static ToolHandler toolHandler;
    private static final int REQUEST_COLOR = 8;
    public static String[] sliderLabels;
    private static final String BUTTON_ID_KEY = "BUTTONID";
    public static Uri originalImageUri;
    private static final String CONTRAST_KEY = "CONTRAST";
    public static String parameters;
    private static final String DST_IMAGE_URI_KEY = "DSTIMG_URI";
    public static RelativeLayout editorLayout;
    private static final String EFFECT_PARAMS_KEY = "EFFECTPARAMS";
    public static PathListView pathListView;
    private static final String EFFECT_TYPE_KEY = "EFFECTTYPE";
    public static int colorIndex;
    private static final String ORIGINAL_IMAGE_URI_KEY = "ORGIMG_URI";
    public static Bitmap currentBitmap;
    private static final String THRESHOLD_KEY = "THRESHOLD";
    public static Uri tempUri;
    public static RelativeLayout overlayLayout;
    public static HorizontalScrollView scrollView;
    public static int contrast;
    public static ButtonSeekBar[] paramSeekBars;
    public static int threshold;
    public static MainActivity instance;
    public static boolean collageMode;
    public static ShapeGroup shapeGroup;
    public static int[] checkBoxIndices;
    public static ShapeSelection shapeSelection;
    public static ImageView imageView;
    public static Spinner[] paramSpinners;
    public static CircularButton[] colorButtons;
    public static Spinner[] spinners;
    public static ImageView collageImage;
    public static List<ImageItemView> imageItems;
    public static LinearLayout collageLayout;
    public static TextView[] colorLabels;
    public static RelativeLayout bottomPanel;
    public static TextView[] paramLabels;
    public static boolean canUndo;
    public static TextView[] spinnerLabels;
    public static boolean canRedo;
    public static ToolsView toolsView;
    public static Canvas canvas;
    public static TextView statusText;
    public static CheckBox[] checkBoxes;
    public static String[] paramUnits;
    public static ShapeItem shapeItem;
    public static ImageEffect.EffectType editSetting;
    public static boolean imageLoaded;
    public static ImageView filterButton;
    public static int[] pixels;
    public static CircularButton applyButton;
    public static ImageEffect currentEffect;
    private static final int BUFFER_SIZE = 8192;
    public static int pickedColor;
    public static ColorPaletteView colorPalette;
    public static LinearLayout bottomBar;
    public static int[] colorIndices;
    public static int counterA;
    public static Bitmap.CompressFormat saveFormat;
    public static int counterB;
    public static int lineWidth;
    public static int counterD;
    public static Bitmap previewBitmap;
    public static int brightnessValue;
    public static boolean imageSaved;
    public static int counterF;
    public static PointF touchPoint;
    private static final int FILTER_PANEL_ID = 14;
    public static Bitmap placeholderBitmap;
    public static Uri savedImageUri;
    public static EditText[] textFields;
    private static final int REQUEST_SAVE = 4;
    public static ImageLayer insertedImage;
    private static final int REQUEST_FILE_FORMAT = 5;
    public static ImageEffect effectManager;
    private static final int REQUEST_FONT = 12;
    public static ImageEffect baseEffect2;
    private static final int REQUEST_PARAMETERS = 10;
    public static HashMap<ImageEffect.EffectType, String> effectNames;
    private static final int MIN_LEVEL = 6;
    public static HorizontalListView effectList;
    private static final int TEXT_PANEL_ID = 7;
    public static int[] panelIds;
    private static final int REQUEST_FIRST_IMAGE = 15;
    public static boolean filterActive;
    private static final int REQUEST_SHARE = 5;
    public static boolean editorReady;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 3;
    public static boolean colorPickerOpen;
    public static boolean drawingMode;
    private static final int REQUEST_CLIP_ART = 13;
    public static RelativeLayout overlayLayout2;
    private static final int REQUEST_GALLERY = 11;

    /**
     * Despite the name, the entries are drawable resource ids: 59 in all.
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
    public static int minCount = 1;
    public static int defaultSpinnerCount = 2;
    public static Boolean featureEnabled = Boolean.FALSE;
    public static int screenWidth = 720;

    SharedPreferences preferences;
    private int requestCode;
    private TimerTask hideTask;
    DiscreteSeekBar intensitySeekBar;
    LinearLayout optionsLayout;
    Dialog dialog;
    private int action;
    private Bitmap cachedBitmap;
    private String cubicPath;
    private Uri outputUri;
    private Uri imageUri;
    private TimerTask refreshTask;
    private TimerTask refreshTask2;
    EffectRegistry effectRegistry;
    private String cameraFileName;
    private String imagePath;
    GpuFilter2 gpuFilter;
    private int counter = 0;
    private Timer refreshTimer = null;
    private Timer timer = null;
    private Timer refreshTimer2 = null;
    private Boolean isEnabled = Boolean.TRUE;
    private BaseAdapter filterAdapter = new FilterAdapter();
    private boolean bitmapChanged = false;
    private EffectSettings actionHandler = new EffectSettings();
    private boolean pendingRefresh;
    private Bitmap workBitmap;
    private CropTool cropTool;
    private ProgressHelper progressHelper;
    private boolean brushMode;
    private boolean imageChanged;
    private boolean pendingSave;
    private int brushSize;
    private boolean effectActive;
    private ImageEffect selectedEffect;
    private ImageEffect.EffectType currentEffectType;
    private String currentEffectName;
    private Bitmap originalBitmap;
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
    private boolean toolSelected;
    private int selectedViewId;
    MainActivity activity;

    /**
     * Runs before onCreate, so no view lookups happen here; it only resets shared static state.
     * The counters record the array lengths they size: 4 parameter slots (counterD), 5 check boxes
     * (counterA), 5 colour slots (counterB), defaultSpinnerCount spinners and minCount text
     * fields.
     */
    public MainActivity() {
        saveFormat = ImageFormats.defaultFormat;
        pendingRefresh = true;
        effectManager = null;
        insertedImage = null;
        workBitmap = null;
        imageLoaded = false;
        // Despite the name this holds eight view ids; isToolButtonId searches it.
        pixels = new int[]{
                R.id.l, R.id.u8, R.id.D8, R.id.A8,
                R.id.v8, R.id.E8, R.id.z8, R.id.C8
        };
        cropTool = null;
        progressHelper = new ProgressHelper();
        brushMode = false;
        imageChanged = false;
        pendingSave = false;
        brushSize = 128;
        lineWidth = 8;
        effectActive = false;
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
        // brightnessValue is set to the spinner count here, not to a brightness level.
        int spinnerCount = defaultSpinnerCount;
        brightnessValue = spinnerCount;
        spinnerLabels = new TextView[spinnerCount];
        spinners = new Spinner[spinnerCount];
        // counterF is assigned inside the size expression, so counterF and the array length are
        // both minCount (1 by default).
        textFields = new EditText[counterF = minCount];
        pathListView = null;
        collageMode = true;
        shapeItem = null;
        shapeGroup = null;
        shapeSelection = null;
        imageItems = new ArrayList<>();
        // No bitmap is attached to this canvas yet, so drawing on it has no target until one is
        // set.
        canvas = new Canvas();
    }

    private boolean downloadUrlToStream(String str, OutputStream outputStream) {
        throw new UnsupportedOperationException("Method not decompiled: vmd.windowphotoeditor.activity.MainActivity.downloadUrlToStream(java.lang.String, java.io.OutputStream):boolean");
    }

    /**
     * True only while an effect is active, no image layer is being inserted, and the effect is one
     * of the four types listed.
     */
    private boolean isEffectEnabled() {
        return effectManager != null && insertedImage == null && (effectManager.effectType == ImageEffect.EffectType.FileNew || effectManager.effectType == ImageEffect.EffectType.CanvasSize || effectManager.effectType == ImageEffect.EffectType.Resize || effectManager.effectType == ImageEffect.EffectType.ImageFill);
    }

    /**
     * type 0 mirrors top to bottom and type 1 left to right. Any other value returns src itself,
     * not a copy. createBitmap moves the mirrored result back into a bitmap of the same width and
     * height. The source is not recycled, so the caller still owns both bitmaps.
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
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Same result as flipBitmap(src, 1).
     */
    public static Bitmap mirrorBitmap(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    private ImageEffect createEffect(ImageEffect.EffectType type, Bitmap bitmap) {
        return ImageEffect.create(this, type, 0, bitmap);
    }

    /**
     * The pending effect is created without a bitmap; i is passed where createEffect always passes
     * 0.
     */
    private void setPendingItem(ImageEffect.EffectType type, int i) {
        baseEffect2 = ImageEffect.create(this, type, i, null);
    }

    /**
     * Returns only a path; the file itself is not created. The result is null when DCIM/Camera
     * neither exists nor can be made, so callers must check for null. The name has minute
     * resolution, for example "MI_<date>_1407.jpg" for 14:07, so two calls in the same minute
     * return the same path. Date and time follow the device's default locale and time zone.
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
     * pickedColor stays at -1 when no colour was picked. finish() closes this screen, so the
     * caller receives the result right away.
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
     * Must run after the content view is set, or every findViewById below returns null. The arrays
     * are reallocated before binding, and their lengths must cover the fixed indices used below: 4
     * labels and seek bars, 5 colours and check boxes, 2 spinners, 1 text field. A
     * defaultSpinnerCount below 2 or a minCount below 1 makes the assignments throw
     * ArrayIndexOutOfBoundsException.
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
     * The drawer is locked closed and made invisible, and the handle consumes every touch, so the
     * user cannot open it. The locals shadow the static fields of the same names, which this
     * method leaves unchanged.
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
     * Linear search over the eight ids in pixels.
     */
    private boolean isToolButtonId(int id) {
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tool is recorded in filterActive, actionHandler.mode and editSetting before it is
     * created, so those stay set even when creation returns null or throws. Picking the tool that
     * is already active (last == clipArt) switches to the path base and finishes instead of
     * opening a new one.
     */
    private void applyClipArt(ImageEffect.EffectType clipArt, ImageEffect.EffectType last) {
        try {
            preferences.getBoolean("bool", false);
            filterActive = true;
            actionHandler.mode = EditMode.OBJECT;
            editSetting = clipArt;
            ImageEffect clipArtTool = createEffect(clipArt, getCurrentBitmap());
            effectManager = clipArtTool;
            if (clipArtTool == null) return;
            if (last == clipArt) {
                effectManager = toolsView.getPathBase();
                applyEffectFlags();
                finishEffect();
            } else {
                effectManager.parseParams(effectNames.get(ImageEffect.EffectType.ClipArt1));
                // Coming from a non-clip-art tool, the bitmap is reloaded and the view transform
                // reset before the tool is attached; switching between clip-art tools keeps them.
                if (!ImageEffect.isClipArtTool(last)) {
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
            // Failures while switching to the clip-art tool are ignored.
        }
    }

    /**
     * Reselecting the same collage type, or a collage maker that counts as an adjustment, opens
     * the parameters screen and returns before setFilter. Any failure here, including a null
     * collage maker, goes to showError rather than being ignored.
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
            updateButtonVisibility();
        } catch (Exception e) {
            showError(e);
        }
    }
}
