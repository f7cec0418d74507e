package app.zalleza.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import util.BitmapUtils;
import util.FileUtil;
import app.zalleza.ImageEffect;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.File.ImageLayer;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.StringParameter;
import app.zalleza.Shape.SpeechBubbleShape;
import app.zalleza.Tools.GridTool;
import vmd.windowphotoeditor.crop.CropUtil;
import vmd.windowphotoeditor.gpuimage.GpuImageFilter;

public class MainActivity extends Activity {

	// request codes
	private static final int REQUEST_FIRST_IMAGE = 15;
	private static final int REQUEST_UNKNOWN_B = 4;
	private static final int REQUEST_FILE_FORMAT = 5;
	private static final int FILTER_PANEL_ID = 14;

	// state
	MainActivity context;
	private boolean colorsApplied = false;
	private boolean pendingSave;
	private SelectionState actionHandler = new SelectionState();
	private Uri imageUri;
	private String cachedName;
	private ImageEffect baseEffect;
	private Bitmap originalBitmap;
	private Bitmap currentBitmap2;
	private FrameEffect effectSnapshot;
	private boolean effectActive;
	private int brushSize;
	private boolean bitmapChanged;
	private int selectedViewId;

	// toggle/int state
	public static boolean flagE;
	public static boolean flagB;
	public static int counterB;
	public static int counterF;
	public static int labelParam;
	public static int counterA;
	public static boolean filterActive;
	public static int counterD;
	public static int activeParam;
	public static boolean colorPickerOpen;
	public static int pickedColor;
	public static boolean canRedo;
	public static boolean canRedo2;
	public static boolean isCollageMode;
	public static int contrast;
	public static int brightnessValue;

	// bitmap/uri
	public static Uri tempUri;
	public static Uri savedImageUri;

	// references
	public static PointF touchPoint;
	public static Bitmap currentBitmap;
	public static Bitmap cachedBitmap2;
	public static Bitmap.CompressFormat saveFormat;

	// views
	public static ToolsView toolsView;
	public static ImageLayer insertedImage;
	public static CheckBox[] checkBoxes;
	public static CircularButton[] colorButtons;
	public static EditText[] textFields;
	public static Spinner[] spinners;
	public static PathListView pathListView;
	public static HorizontalListView effectListView;
	public static TextView[] paramLabels;
	public static ButtonSeekBar[] paramSeekBars;
	public static ColorPaletteView colorPalette;

	// effect state
	public static ImageEffect effectManager;
	public static ImageEffect savedEffect;

	// maps
	public static HashMap<EffectType, String> effectNames;

	// arrays
	public static int[] panelIds;
	public static int[] colorIndices;
	public static int[] checkBoxIndices;
	public static int[] minValues;
	public static String[] sliderLabels;
	public static String[] paramUnits;
	public static final Integer[] seekStepValues;

	// UI components
	SharedPreferences preferences;
	Dialog progressDialog;
	DiscreteSeekBar intensitySeekBar;

	GpuImageFilter filter2;

	private CircularButton cropButton3, textButton, undoButton2, undoButton,
			cropButton, adjustButton, saveButton, borderButton, cropButton2;

	/**
	 * Writes the bitmap at quality 100 in saveFormat. It returns the file Uri, or null when
	 * creating or writing the file fails.
	 */
	private Uri saveBitmap(Bitmap bitmap, boolean cache) {
		try {
			File file = createOutputFile(cache, "", saveFormat);
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(saveFormat, 100, out);
				// Only a real save (cache false) clears the unsaved-changes flag. Cache copies
				// made for sharing leave it set.
				if (!cache)
					bitmapChanged = false;

				// The media scanner broadcast makes the new file show up in the device gallery.
				Intent intent = new Intent(
						"android.intent.action.MEDIA_SCANNER_SCAN_FILE",
						Uri.fromFile(file));
				sendBroadcast(intent);
				// The format is reset after every attempt, so a format picked for one save or
				// share applies to that file only.
				saveFormat = FileUtil.defaultFormat;
				Uri uri = Uri.fromFile(file);
				CropUtil.closeQuietly(out);
				return uri;
			} catch (Exception a) {
				Log.e("Error.....123432", a.toString());

				showError(a);
				CropUtil.closeQuietly(out);
				if (!cache)
					bitmapChanged = false;
				saveFormat = FileUtil.defaultFormat;
				return null;
			} catch (Throwable t) {
				t.printStackTrace();
				return null;
			}

		} catch (Exception b) {
			showError(b);
			CropUtil.closeQuietly(null);
			if (cache)
				bitmapChanged = false;
			saveFormat = FileUtil.defaultFormat;
			return null;
		}
	}

	// asks for the file format before saving or sharing
	private void requestFileFormat(boolean save) {
		// When colorsApplied is set, the user sees a notice and no file is written.
		if (colorsApplied) {
			Resources resources = getResources();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(resources.getDrawable(app.zalleza.R.drawable.dialog_icon));
			builder.setTitle(resources.getString(app.zalleza.R.string.free_version_title));
			builder.setMessage("The " + (save ? "Save" : "Share")
					+ " function is disabled in the free version.");
			builder.setPositiveButton(app.zalleza.R.string.dialog_ok,
					new EmptyDialogClickListener());
			builder.create().show();
			return;
		}
		// Remembers whether the user asked to save or to share, so the REQUEST_FILE_FORMAT result
		// knows which one to run.
		pendingSave = save;
		startActivityForResult(new Intent(context, FileFormatActivity.class),
				REQUEST_FILE_FORMAT);
	}

	/**
	 * Copies the values of savedEffect into the on-screen controls: palette, colour buttons, check
	 * boxes, text field, sliders and spinners. If anything throws, the copy stops at that point
	 * and nothing is reported.
	 */
	private void hideMenu() {
		try {
			if (savedEffect != null) {
				if (savedEffect.index >= 0 && pathListView != null) {
					pathListView.revision = savedEffect.getRevision();
					pathListView.extraPadding = savedEffect.getExtraPadding();
				}

				if (colorPalette != null && savedEffect.extraParameters != null
						&& savedEffect.extraParameters.length > 0
						&& savedEffect.frozen == false) {
					colorPalette.setColors(savedEffect.getValues(-1));
					colorPalette.invalidate();
				}

				for (int i = 0; i < 5; i++) {
					// The index arrays end at the first -1. There are at most five colour and
					// check box slots and four slider slots.
					if (colorIndices[i] == -1)
						break;

					ColorParameter colorParameter = savedEffect.choiceParameters[colorIndices[i]];
					if ((colorParameter != null) && (colorButtons[i] != null))
						colorButtons[i].setButtonColor(colorParameter
								.getColor());
				}

				for (int i = 0; i < 5; i++) {
					if (checkBoxIndices[i] == -1)
						break;

					BooleanParameter booleanParameter = savedEffect.boolParameters[checkBoxIndices[i]];
					if ((booleanParameter != null) && (checkBoxes[i] != null))
						checkBoxes[i].setChecked(booleanParameter.enabled);
				}

				StringParameter stringParameter = savedEffect.textParameters[0];
				if ((stringParameter != null) && (textFields[0] != null)) {
					final String str;
					String str1 = stringParameter.getValue();
					// The default bubble text is shown as an empty field, not as literal text.
					if (str1.equals(SpeechBubbleShape.DEFAULT_TEXT))
						str = "";
					else
						str = str1;
					textFields[0].setText(str);
				}

				for (int i = 0; i < 4; i++) {
					if (panelIds[i] == -1)
						break;

					IntParameter intParameter = savedEffect.intParameters[panelIds[i]];

					if ((intParameter != null) && (paramLabels[i] != null)
							&& (paramSeekBars[i] != null)) {
						sliderLabels[i] = intParameter.getName();
						paramUnits[i] = intParameter.getUnit();

						minValues[i] = intParameter.getMin();
						final int progress = intParameter.getValue();
						paramLabels[i].setText(sliderLabels[i] + " "
								+ progress + paramUnits[i]);
						// The bar holds the value minus the parameter's minimum, so bars always
						// start at 0. With min -50 and value 10 the progress is 60, and the slider
						// listeners add the minimum back for the label.
						paramSeekBars[i].setProgress(progress - minValues[i]);
					}
				}

				for (int i = 0; i < 2; i++) {
					ChoiceParameter choiceParameter = savedEffect.sliderParameters[i];
					// Hidden choice parameters keep whatever the spinner already shows.
					if ((choiceParameter == null) || choiceParameter.hidden)
						continue;

					if (spinners[i] != null)
						spinners[i].setSelection(choiceParameter.getIndex());
				}

				updatePathListView();

			}

			if (effectManager != null) {
				IntParameter intParameter = effectManager.intParameters[0];
				if (intParameter != null)
					intensitySeekBar
							.setProgress((int) Math.sqrt(intParameter.getValue()
									* effectManager.intParameters[0].getValue()));
			}
		} catch (Exception err) {
		}
	}

	private void pickFirstImage() {
		System.out.println("startAct: REQUEST_FIRST_IMAGE");
		startActivityForResult(new Intent(context,
				SelectPhotoActivity.class), REQUEST_FIRST_IMAGE);
	}

	private void noOp() {

	}

	private void insertImage() {
		Log.e("OOOOOOOOOO,", "0000000000");

		actionHandler.mode = EditMode.INSERTED_IMAGE;
		effectManager = insertedImage;
		setCurrentBitmap(getCurrentBitmap(), true);
		toolsView.resetTransform();
		toolsView.setFilter(insertedImage);
	}

	private void openFile() {
		System.out.println("startAct: REQUEST_OPEN_IMAGE");
		startEditActivity(1);
	}

	private void finishEffect() {
		openParametersActivity(false);
	}

	private void shareImage() {

		try {
			if ((currentBitmap != null)) {
				// Saved as a cache copy, so sharing never clears the unsaved-changes flag.
				savedImageUri = saveBitmapToUri(currentBitmap, true);
				if (savedImageUri == null)
					return;

			} else {
				savedImageUri = saveBitmapToUri(getCurrentBitmap(), true);
				if (savedImageUri == null)
					return;

			}

			Intent sendIntent = new Intent("android.intent.action.SEND");
			// The MIME type follows the chosen format, for example image/png.
			sendIntent.setType("image/"
					+ FileUtil.extensionFor(saveFormat));
			sendIntent.putExtra("android.intent.extra.STREAM", savedImageUri);
			startActivity(Intent.createChooser(sendIntent, null));

		} catch (Exception maa) {
			Log.e("Error.....88888", maa.toString());
			showError(maa);
		}
	}

	private void switchBrushMode() {
		if ((effectManager != null)
				&& (effectManager.effectType == EffectType.Effectbrush)) {
			// Moves into the edit mode that matches the current target. The inserted-image mode
			// becomes EDIT_INSERTED_IMAGE, and any other mode becomes EDIT_IMAGE.
			if ((actionHandler.mode != EditMode.EDIT_IMAGE)
					&& (actionHandler.mode != EditMode.EDIT_INSERTED_IMAGE))
				actionHandler.mode = actionHandler.mode == EditMode.INSERTED_IMAGE ? EditMode.EDIT_INSERTED_IMAGE
						: EditMode.EDIT_IMAGE;

			// The index of the second choice parameter picks which effect to build for the brush.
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
		try {
			// Uses the working bitmap when there is one, otherwise the main image.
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
		EditMode mode = actionHandler.mode;
		boolean hasTools = (mode == EditMode.COLLAGE
				|| mode == EditMode.EFFECT_APPLIED
				|| mode == EditMode.EFFECT_APPLIED_SELECTION
				|| mode == EditMode.INSERTED_IMAGE || mode == EditMode.OBJECT);

		boolean undoVisible = hasTools || mode == EditMode.EDIT_IMAGE
				|| mode == EditMode.EDIT_INSERTED_IMAGE
				|| actionHandler.isSelected();

		boolean applyEdits = effectManager != null && effectManager.isDirty();

		adjustButton.setVisibility(hasTools ? View.VISIBLE : View.GONE);
		cropButton2.setVisibility(applyEdits ? View.VISIBLE : View.GONE);
		cropButton.setVisibility(View.VISIBLE);

		// The three buttons show only when no tool, edit mode or selection is active.
		if (!undoVisible) {
			cropButton3.setVisibility(canRedo2 ? View.VISIBLE : View.GONE);
			textButton.setVisibility(canRedo ? View.VISIBLE : View.GONE);
			undoButton2.setVisibility(View.VISIBLE);
		} else {
			cropButton3.setVisibility(View.GONE);
			textButton.setVisibility(View.GONE);
			undoButton2.setVisibility(View.GONE);
		}

		// Save and border are hidden in collage mode.
		saveButton
				.setVisibility(actionHandler.mode != EditMode.COLLAGE ? View.VISIBLE
						: View.GONE);

		borderButton
				.setVisibility(actionHandler.mode != EditMode.COLLAGE ? View.VISIBLE
						: View.GONE);
		toolsView.invalidate();
	}

	private void setCurrentBitmap(Bitmap bitmap, boolean ignoreIntensity) {
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ",
				"ON CREATE MAIN ACTIVITY DEBUG 26.1 ");
		toolsView.setBitmap(bitmap);

		// True resets the view scale to 100.
		if (ignoreIntensity) {
			Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ",
					"ON CREATE MAIN ACTIVITY DEBUG 26.2 ");
			toolsView.setScale(100.0F);
		}
		Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ",
				"ON CREATE MAIN ACTIVITY DEBUG 26.3 ");

		updateButtonVisibility();
	}

	private void applyResultBitmap(final Bitmap bitmap) {
		if (bitmap == null)
			return;

		// The order matters here. The old undo copy is recycled first, then the image now on
		// screen becomes the new undo copy before the result replaces it.
		BitmapUtils.recycle(originalBitmap);
		originalBitmap = getCurrentBitmap();
		setMainBitmap(bitmap);
		currentBitmap = BitmapUtils.recycle(currentBitmap);

		bitmapChanged = true;
		// This shows the button tied to canRedo2 and hides the one tied to canRedo, once no tool
		// mode is active.
		canRedo2 = true;
		canRedo = false;
		actionHandler.mode = EditMode.DEFAULT;
		initViews();
	}

	private void insertFileImage(Bitmap bitmap, int stickerId) {
		if (bitmap == null) {
			return;
		}

		// The previous layer is released before a new one replaces it.
		releaseInsertedImage();

		// A stickerId of -1 means a file from storage. Any other value marks a sticker, and that
		// id is stored in selection.
		EffectType effectType = stickerId != -1 ? EffectType.Sticker
				: EffectType.FileInsert;

		insertedImage = new ImageLayer(effectType);
		insertedImage.selection = stickerId;

		insertedImage.setBitmap(bitmap);
		// The layer is fitted to the base image before it becomes the active effect.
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

	private void startEditActivity(int requestCode) {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Intent intent = new Intent("android.intent.action.PICK", uri);
		intent.setType("image/*");
		intent.putExtra("output", uri);
		startActivityForResult(intent, requestCode);
	}

	private void setButtonsVisible(boolean visible, int[] viewIds) {
		for (int i = 0; i < viewIds.length; i++) {
			setViewVisible(viewIds[i], visible);
		}
	}

	// applies the grid settings to the tools view, from the given parameters or the stored defaults
	private void applyGridSettings(String params) {
		ImageEffect grid = new GridTool();
		// A null value loads the stored grid defaults and leaves them unchanged. Explicit
		// parameters are applied and also stored.
		if (params == null) {
			grid.parseParams(effectNames.get(EffectType.Grid));
		} else {
			grid.parseParams(params);
			storeEffectParams(grid);
		}
		ToolsView view = toolsView;
		BooleanParameter[] flags = grid.boolParameters;
		// Flag 0 shows the grid and flag 1 snaps to it.
		view.showGrid = flags[0].enabled;
		view.snapToGrid = flags[1].enabled;
		view.gridSize = grid.intParameters[0].getValue();
		toolsView.gridColor = grid.choiceParameters[0].getColor();
		toolsView.invalidate();
	}

	private void openGridSettings() {
		ImageEffect grid = new GridTool();
		grid.parseParams(effectNames.get(EffectType.Grid));
		// The grid is switched on before the editor opens, so its preview starts visible.
		grid.boolParameters[0].enabled = true;
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("EFFECT_TYPE", grid.effectType);
		intent.putExtra("PARAMETERS", grid.serialize());
		startActivityForResult(intent, 10);
	}

	private void runBackgroundTask() {
		try {
			progressDialog.show();
			new SaveImageTask().execute("");

		} catch (Exception e) {
			Log.e("Error.....99999", e.toString());

		}
	}

	private void openEffectEditor() {
		if (effectSnapshot != null) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("EFFECT_TYPE", effectSnapshot.effectType);
			intent.putExtra("PARAMETERS", effectSnapshot.serialize());
			startActivityForResult(intent, 12);
		}
	}

	// update
	private void openParametersActivity(boolean asDialog) {
		Intent intent = new Intent(context, ParametersActivity.class);
		intent.putExtra("EFFECT_TYPE", effectManager.effectType);
		intent.putExtra("PARAMETERS", effectManager.serialize());
		System.out.println("startAct: REQUEST_PARAMETERS");
		startActivityForResult(intent, 3);
	}

	// opens the store page of the full version
	private void openProVersion() {
		if (!colorsApplied) {
			System.out.println("startAct: PROintent");
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse("market://details?id=com.example.editorpro"));
			startActivity(intent);
		}
	}

	class ToolsViewListener implements ToolsView.ActionUpListener {
		@Override
		public void onActionUp() {
			adjustButton.setVisibility(View.VISIBLE);
		}
	}

	class FixedLabelSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean arg2) {

			// This listener always writes to slot 3, whatever the active parameter is.
			paramLabels[3].setText(sliderLabels[3] + ": "
					+ (minValues[3] + progress) + paramUnits[3]);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

	}

	class ActiveSliderChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean arg2) {

			// The slot comes from activeParam, which must point to a filled slot before the bar
			// moves.
			paramLabels[activeParam].setText(sliderLabels[activeParam] + ": "
					+ (minValues[activeParam] + progress)
					+ paramUnits[activeParam]);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

	}

	class LabelSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean arg2) {

			paramLabels[labelParam].setText(sliderLabels[labelParam] + ": "
					+ (minValues[labelParam] + progress) + paramUnits[labelParam]);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	class EmptyDialogClickListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
		}
	}

}
