package app.zalleza.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.inref.Tracker;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import app.zalleza.CollageMaker.CollageLayout;
import app.zalleza.File.ImageFile;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.R;

public class MainActivity extends Activity {
	private static final int MAX_HISTORY = 9;
	public static Uri originalImageUri;
	public static RelativeLayout editorLayout;
	public static Bitmap placeholderBitmap;
	public static RelativeLayout bottomPanel;
	public static HorizontalScrollView scrollView;
	public static ImageView imageView;
	public static CircularButton[] colorButtons;
	public static ImageView collageImage;
	public static LinearLayout bottomBar;
	public static RelativeLayout overlayLayout;
	public static boolean canRedo;
	public static boolean canRedo2;
	public static ToolsView toolsView;
	public static Canvas canvas;
	public static TextView titleText;
	public static CheckBox[] checkBoxes;
	public static ImageEffect.EffectType currentEffectType;
	public static ImageView filterButton;
	public static CircularButton activeToolButton;
	public static LinearLayout collageLayout;
	public static Bitmap.CompressFormat saveFormat;
	public static int brightnessValue;
	public static int contrast;
	public static int counterB;
	public static boolean flagB;
	public static PointF touchPoint;
	private static final int FILTER_PANEL_ID = 14;
	public static Uri tempUri;
	public static EditText[] textFields;
	public static ImageFile imageFile;
	public static ImageEffect effectManager;
	public static HashMap<ImageEffect.EffectType, String> effectNames;
	public static HorizontalListView effectList;
	public static boolean filterRunning;
	public static boolean titleVisible;
	public static boolean pendingSave;
	private static final int REQUEST_GALLERY = 11;
	public static RelativeLayout overlayLayout2;
	public static int screenWidth;
	SharedPreferences preferences;
	DiscreteSeekBar intensitySeekBar;
	LinearLayout optionsLayout;
	Dialog progressDialog;
	private TimerTask refreshTask;
	EffectRegistry effectRegistry;
	private Timer refreshTimer = null;
	private Boolean isEnabled = true;
	private BaseAdapter filterAdapter = new FilterAdapter();
	private ToolsViewState toolsViewState = new ToolsViewState();
	private boolean editing;
	private EffectConfig effectSettings;
	private int brushSize;
	private String currentEffectName;
	private Bitmap originalBitmap;
	private boolean[] enabledFlags;
	private CircularButton undoButton;
	private CircularButton adjustButton;
	private CircularButton cropButton2;
	private CircularButton cropButton;
	private CircularButton cropButton3;
	private CircularButton textButton;
	private CircularButton saveButton;
	private CircularButton borderButton;
	private CircularButton undoButton2;
	private int selectedViewId;

	class SingleTapHandler implements ToolsView.SingleTapListener {
		@Override
		public void onSingleTap() {
			// A single tap on the tools view ends the current effect.
			finishEffect();
		}
	}

	class OpenPictureHandler implements ToolsView.OpenPictureListener {
		@Override
		public void onOpenPicture() {
		}
	}

	class ToolsViewListener implements ToolsView.ActionUpListener {
		@Override
		public void onActionUp() {
			// The adjust button is shown again once the finger is lifted from the tools view.
			adjustButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps names and items in two parallel lists. Index i in one matches index i in the other, so
	 * both must only ever grow through add().
	 */
	private static class EffectRegistry {
		public List<String> names = new LinkedList<String>();
		public List<FilterType> items = new LinkedList<FilterType>();

		/**
		 * Appends to both lists together so their indices stay aligned.
		 */
		public void add(String name, FilterType itemView) {
			names.add(name);
			items.add(itemView);
		}
	}

	class EditButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			preferences.getBoolean("bool", false);
			titleVisible=false;
			titleText.setVisibility(View.GONE);
			// The preview target is assigned before the task starts, so the task can see this view
			// if it reads it.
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
			effectList.setVisibility(View.GONE);
			// Same order as the edit button: the preview target is set first, then the task is
			// started.
			ImageCache.previewView=findViewById(R.id.w8);
			new ColorizeTask().execute("");
			titleVisible=true;
			titleText.setVisibility(View.VISIBLE);
			CollageLayout colMaker=ImageCache.getCollageMaker();
			// Reads exactly 8 slots. Each getBitmap(i) must return a non-null object, or
			// toString() throws here.
			for(int i=0;i<8;i++){
				Log.e("Bitmap:"+i,""+colMaker.getBitmap(i).toString());
			}
			collageCount=colMaker.count;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 0");

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 1");

		// store whether today is on or after the date held in string resource N
		try {
			DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 2");
			Date Startdate = sdf.parse(getResources().getString(R.string.N));
			// Formatting today and parsing it back gives midnight of the current day rather than
			// the current instant.
			Date Enddate = sdf.parse(new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()));
			// Both dates go through the same dd/MM/yyyy pattern, so the time of day is dropped and
			// the check is by calendar day only. A start date equal to today compares as 0 and
			// stores true.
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

		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.F);
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 6");
		// This runs on every onCreate, including when the activity is recreated after a
		// configuration change, so the request is sent again each time.
		Tracker tracker = new Tracker(this);
		tracker.send("https://api.conversion.example/conversion?clickid=");
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 7");
		collageLayout = (LinearLayout) findViewById(R.id.l0);
		filterButton = (ImageView) findViewById(R.id.k);
		overlayLayout = (RelativeLayout) findViewById(R.id.r5);
		editorLayout = (RelativeLayout) findViewById(R.id.xh);
		scrollView = (HorizontalScrollView) findViewById(R.id.Gb);
		toolsView = (ToolsView) findViewById(R.id.z0);
		// The view holds this activity's own ToolsViewState object, so both sides read and change
		// the same state.
		toolsView.state = toolsViewState;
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
		// The dialog is built once and kept hidden. Because it is not cancelable, a back press
		// cannot dismiss it while it is showing.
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
		effectList.setAdapter(filterAdapter);
		effectRegistry = new EffectRegistry();
		// The order of these calls is the order of the registry lists, with "normal" at index 0.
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

		placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic);
		touchPoint=new PointF();
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 9");
		// Width in physical pixels of the default display at creation time.
		screenWidth=display.widthPixels;

		ImageEffect.EffectType effectType = ImageEffect.EffectType.None;
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 10");

		// If no bitmap is loaded yet, the user is asked to pick one before any state is restored.
		if (getCurrentBitmap() == null) {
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
			// Anything other than a VIEW intent that carries a MIME type falls into this restore
			// path.
			if (!Intent.ACTION_VIEW.equals(action) || type == null) {
				Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 16");
				if (savedInstanceState != null) {
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 17");
					// These keys must match the ones used when the instance state was saved. A
					// missing int key reads as 0.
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
					// The working copy at tempUri is tried before the source image, so unsaved
					// edits take priority. tempUri is cleared only when the source had to be
					// loaded instead.
					if (getCurrentBitmap() == null && tempUri != null) {
						Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 20");
						loadImageFromUri(tempUri);
					}
					if (getCurrentBitmap() == null && originalImageUri != null) {
						Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 21");
						loadImageFromUri(originalImageUri);
						tempUri = null;
					}
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 22");
					updateButtonVisibility();
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 23");
					loadEffect(null);
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 24");
					onToolSelected(selectedViewId != -1 ? R.id.e : selectedViewId);
					if (getCurrentBitmap() != null) {
						Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 25");
						resetState();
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
				// The image arrives through EXTRA_STREAM. It becomes the new source, and any
				// earlier working copy is discarded.
				Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
				if (imageUri != null) {
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 30");
					// Update UI to reflect image being shared
					Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "OPEN BITMAP 2");
					showBitmap(loadBitmap(imageUri));
					originalImageUri=imageUri;
					tempUri=null;
					// A freshly opened image has no edit history, so both redo flags are reset.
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

			loadEffect(null);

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
			// This is a reference comparison: it is true only when both fields point to the same
			// Bitmap object, not when the pixels match.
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
		// This fires whatever click listener imageView has, as if the user had tapped it.
		imageView.performClick();
		intensitySeekBar = (DiscreteSeekBar) findViewById(R.id.Mi);
		optionsLayout= (LinearLayout) findViewById(R.id.Ni);
		// The fade runs asynchronously, but the next line hides the layout at once, so the panel
		// is gone immediately.
		optionsLayout.animate().alpha(0.0f).translationY(0);
		optionsLayout.setVisibility(View.GONE);
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 44");
		// Both the manager and its first filter must be present before the intensity is read.
		if(effectManager!=null&&effectManager.filters[0]!=null) {
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 45");
			// sqrt(x*x) is the absolute value, so an intensity of -40 sets progress 40. A
			// fractional result is truncated toward zero by the int cast.
			intensitySeekBar.setProgress((int) Math.sqrt(effectManager.filters[0].getIntensity() * effectManager.filters[0].getIntensity()));
		}
		intensitySeekBar.setOnProgressChangeListener(new SeekBarListener());
		DrawerLayout drawerLayout=(DrawerLayout)findViewById(R.id.p7);
		// The drawer stays closed and cannot be opened by a swipe gesture. It can still be opened
		// from code.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 46");
		final View opt=findViewById(R.id.df);
		opt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "ON CREATE MAIN ACTIVITY DEBUG 47");
				openFile();
			}
		});
	}
}
