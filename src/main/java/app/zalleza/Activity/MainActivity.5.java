package app.zalleza.Activity;


import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TimerTask;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.R;
import app.zalleza.File.ImageLayer;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.StringParameter;
import app.zalleza.Shape.ClipArtShapeTool;
import app.zalleza.Shape.EffectShape;
import app.zalleza.Shape.PresetShape;
import app.zalleza.Shape.ShapeBase;
import app.zalleza.Shape.SpeechBubbleShape;
import app.zalleza.Shape.TextShape;
import vmd.windowphotoeditor.gpuimage.GpuFilter;

public class MainActivity  extends Activity {

	public static HorizontalListView effectList;

	public static boolean collageMode;

	public static PathListView pathListView;

	public static ImageLayer insertedImage;

    public static ToolsView toolsView;

	public static ColorPaletteView colorPalette;

	public static boolean optionEnabled;
	private static final String EFFECT_PARAMS_KEY = "EFFECTPARAMS";

	private static final String EFFECT_TYPE_KEY = "EFFECTTYPE";
    public static final Integer seekStepValues[];


	public static int activeSliderIndex;
	/**
	 * These arrays map a visible row to the index of its parameter; -1 marks an unused row.
	 */
	public static int[] colorIndices;
	public static int[] checkBoxIndices;
	public static int[] panelIds;

	public static ImageEffect baseEffect2;
	public static ImageEffect currentEffect2;
	public static SpeechBubbleShape speechBubbleShape;
	public static PresetShape cutoutShape;
	public static ClipArtShapeTool primaryShapeTool;
	public static Spinner[]  spinners;
	public static EditText[] textFields;
	public static TextView[] paramLabels;
	public static String sliderLabels[];
	public static TextView[] colorLabels;
	public static TextView[] spinnerLabels;
	public static CheckBox[] checkBoxes;
	private SelectionState actionHandler = new SelectionState();
	public static String parameters;
	public static int minValues[];
    public static ButtonSeekBar[] paramSeekBars;
	private static final int MAX_ITEMS = 12;
	public static Bitmap.CompressFormat saveFormat;
	public static CircularButton[] colorButtons;


	GpuFilter gpuFilter;

	public static String[] paramUnits;
	SharedPreferences preferences;
    private boolean effectActive;
    Dialog dialog;
	private Bitmap currentBitmap2;
	public static boolean filterActive;
	private int brushSize;
	DiscreteSeekBar intensitySeekBar;
    TimerTask hideTask;
	private int counter = 0;
	private CropTool effectSettings;
	private ImageEffect baseEffect;
	private CircularButton undoButton2;
	private CircularButton adjustButton;
	private CircularButton borderButton;
	private CircularButton textButton;
	private CircularButton cropButton;
	private CircularButton cropButton2;
	private CircularButton undoButton;


	MainActivity context;

	class ColorPaletteColorListener implements ColorPaletteView.OnColorChangedListener {

		@Override
		public void onColorSelected(int index) {
			int color = colorPalette.getColorAt(index);
			// Palette entries with color 0 ignore taps. pickedColor records the tapped slot so the
			// picker result can be applied back to it.
			if (color != 0) {
				pickedColor = index;
				Intent intent = new Intent(instance, ColorPickerActivity.class);
				intent.putExtra("COLOR", color);
				intent.putExtra("HIDE_PIPETTE", false);
				startActivityForResult(intent, colorRequestCode);
			}
		}

	}

	class EmptyDialogClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

	class ActiveSliderChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// The label shows the real value, min + progress. For example, min -10 and progress 25
			// display 15.
			paramLabels[activeSliderIndex].setText(sliderLabels[activeSliderIndex] + ": " + (minValues[activeSliderIndex] + progress) + paramUnits[activeSliderIndex]);
		}
	}

	class LabelSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			paramLabels[colorRequestCode].setText(sliderLabels[colorRequestCode] + ": " + (minValues[colorRequestCode] + progress) + paramUnits[colorRequestCode]);
		}
	}

	class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// For the speech bubble tool, the selection also becomes the current item. The strip
			// is then scrolled to the item's position.
			pathListView.selectedPosition = position;
			if(baseEffect2.isSpeechBubbleTool())
				pathListView.currentIndex = pathListView.selectedPosition;
			updatePathListView();
			HorizontalScrollView scrl = (HorizontalScrollView) findViewById(R.id.Hb);
			scrl.scrollTo(pathListView.getPosistion(), 0);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Rebuilds the parameter panel from the EFFECT_TYPE and PARAMETERS extras. It fills up to 5
	 * color rows, 5 check boxes, 2 spinners, 1 text field and 4 sliders, and hides every row left
	 * unused.
	 */
	private void restoreEffectFromIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			EffectType effectType = (EffectType) extras.getSerializable("EFFECT_TYPE");
			parameters = extras.getString("PARAMETERS");
            final String TAG = "Extra effectType:";
            Log.e(TAG, "" + effectType);
			Log.e("Extra parameters:", "" + parameters);
            // PARAMETERS is comma separated. With fewer than two values the item index stays 0.
            String []values = parameters.split(",");
			int index = 0;
			if(values.length >= 2)
				index = Integer.parseInt(values[activeSliderIndex]);
			setPendingItem(effectType, index);
			if (baseEffect2 != null) {
				// Restore parameter values
				baseEffect2.setValues(parameters);

				// Show special tool buttons
				findViewById(R.id.j5).setVisibility(baseEffect2.isPortraitEffect() ? View.VISIBLE : View.GONE);
				// j5 and k5 are never both shown. k5 additionally needs a non-portrait effect that
				// has a source path.
				findViewById(R.id.k5).setVisibility(!baseEffect2.isPortraitEffect() ?
						(baseEffect2.hasSourcePath() ? View.VISIBLE : View.GONE) : View.GONE);

				// Refresh clipart gallery
				if (baseEffect2.index >= 0 && pathListView != null) {
					if(baseEffect2.effectType == EffectType.Collage)
						pathListView.loadCollages();
					else {

						// Clip art, speech bubble and shape tools load the gallery as shapes;
						// every other effect loads it in collage mode.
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
								// These effect types all draw from the ClipArt1 set.
								if(effectType == EffectType.ToolsMagicPen || effectType == EffectType.ClipArtBackground ||
									effectType == EffectType.ClipArt2 || effectType == EffectType.ValentineStripes)
									dType = EffectType.ClipArt1;
								primaryShapeTool = new ClipArtShapeTool(dType, null);
							}
						}
						else {
							// Shape tools and ShapeCutout use the Shape1 preset set.
							cutoutShape = new PresetShape(EffectType.Shape1, null);
						}

						// The gallery shape is chosen in this order: primaryShapeTool, then
						// cutoutShape, then speechBubbleShape.
						EffectShape shape = (primaryShapeTool != null) ? primaryShapeTool : cutoutShape;
                        if(shape == null)
                            shape = speechBubbleShape;
						pathListView.loadShapes(shape, collageMode);
					}
					// The restored index and padding are set after the shapes are loaded, so
					// updatePathListView shows the saved item.
					pathListView.currentIndex =  baseEffect2.getIndex();
					pathListView.extraPadding =  baseEffect2.getExtraPadding();
					updatePathListView();
				} else {
					((LinearLayout)findViewById(R.id.ag)).setVisibility(View.GONE);
				}

				// Refresh colors
				if(colorPalette != null) {
					// The palette appears only when extra parameters exist and the effect is not
					// frozen.
					if (baseEffect2.extraParameters != null && baseEffect2.extraParameters.length > 0 && !baseEffect2.frozen) {
						colorPalette.setColors(baseEffect2.getValues(-1));
						colorPalette.setVisibility(View.VISIBLE);
						colorPalette.setOnColorChangedEventListener(new ColorPaletteColorListener());
					} else
						colorPalette.setVisibility(View.GONE);
				}

				// Refresh color choice parameters
				int n = -1;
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
				// Rows after the last filled one are hidden and marked -1. If nothing was filled,
				// n stays -1 and all five rows are hidden.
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
				// Scans up to 20 boolean parameters and maps the first 5 visible ones to check
				// boxes. Any further ones are ignored.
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
					ChoiceParameter param = baseEffect2.sliderParameters[index];
					if (param != null && !param.hidden) {
						SpinnerUtils.populateSpinner(this, spinners[index], param.getIndex(), param.labels, param.editable);
						spinnerLabels[index].setText(param.getName());
						// Only the spinner whose slot equals the effect's index drives the gallery
						// selection.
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
				if (stringParam != null && !stringParam.hidden) {
					String text = stringParam.getValue();
					// The speech bubble's default text is shown as an empty field.
					if (text.equals(SpeechBubbleShape.DEFAULT_TEXT))
						text = "";
					textFields[0].setText(text);
				} else {
					((LinearLayout)findViewById(R.id.bg)).setVisibility(View.GONE);
				}

				// Refresh numeric values using seek bars
				n = -1;
				// The first 4 visible integer parameters get sliders; panelIds maps each slider
				// row to its parameter slot.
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
						// The seek bar runs from 0, so the range is shifted by the minimum. For
						// example, min -50, max 50 and value 20 give max 100 and progress 70.
						paramSeekBars[n].setMax(param.getMax() - minValues[n]);
						paramSeekBars[n].setProgress(value - minValues[n]);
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
	 * Reopens this activity with the serialized parameters. Request code 11 marks an inserted
	 * image and 9 marks the selection, so results can be told apart.
	 */
	private void showSelection() {
		if (actionHandler.mode == EditMode.INSERTED_IMAGE) {
			// Edit the parameters of the inserted image
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("EFFECT_TYPE", insertedImage.effectType);
			intent.putExtra("PARAMETERS", insertedImage.serialize());
			System.out.println("startAct: REQUEST_PARAMETERS_INSERT_IMAGE");
			startActivityForResult(intent, 11/*REQUEST_PARAMETERS_INSERT_IMAGE*/);
		} else {
			if (effectSettings != null) {
				// Edit the selection parameters
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtra("EFFECT_TYPE", effectSettings.effectType);
				intent.putExtra("PARAMETERS", effectSettings.serialize());
				System.out.println("startAct: REQUEST_SELECTION");
				startActivityForResult(intent, 9 /*REQUEST_SELECTION*/);
			}
		}
	}

	/**
	 * A new CropTool is created, and the view transform reset, when none exists or refreshImage is
	 * set. Otherwise the existing tool only gets the current bitmap.
	 */
	private void refreshSelection(boolean refreshImage) {
		actionHandler.select();
		if (effectSettings == null || refreshImage) {
			effectSettings = (CropTool)createEffect(EffectType.Selection, this.getCurrentBitmap());
			effectSettings.setImage(this.getCurrentBitmap(), true);
			this.showBitmap(this.getCurrentBitmap(), true);
			toolsView.resetTransform();
		} else {
			effectSettings.setImage(this.getCurrentBitmap(), false);
		}
		toolsView.setFilter(effectSettings);
        updateButtonVisibility();
	}

	private void refreshPosition(int n) {
		launchCamera(n);
	}

	private void applyEffectFlags()
	{
		ImageEffect effect = currentEffect2;
		if(effect != null)
		{
			// currentEffect2 must be an EffectShape; any other effect throws ClassCastException
			// here.
			ShapeBase shape = (EffectShape) effect;
			EffectType type = effect.effectType;
            // Glow is cleared first, so only the glow types turn it back on. The other flags are
            // only ever switched on here, never cleared.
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
	 * Shows each code's message only the first time; clearing the flag suppresses repeats.
	 */
	private void loadSpecialEffectOnce(int n) {
		boolean[] flags = enabledFlags;
		if (flags[n]) {
			flags[n] = false;
			showMessage(this.getResources(), EffectLookup.messageForCode(n));
		}
	}

	private void applyShapeParams(TextShape textShape, EffectType effectType) {
		if (textShape != null) {
			preferences.getBoolean("bool", false);
            // As with shapes, glow is reset before the type-specific flag is set.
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
	 * Ids not found in the layout are ignored. GONE also frees the view's layout space.
	 */
	private void setViewVisible(int n, boolean bl) {
		View view = findViewById(n);
		if (view != null) {
			view.setVisibility(bl ? View.VISIBLE : View.GONE);
		}
	}

	private void showError(Exception e) {
		getString(R.string.b3);
	}

	private Bitmap getCurrentBitmap() {
		Bitmap bitmap = ImageCache.resultBitmap;
		// With no image loaded, a blank canvas is stored for later calls
		if (bitmap == null && useBlankCanvas) {
			bitmap = util.BitmapUtils.createBitmap(800, 600, -1, false);
			// The thumbnail is a separate mutable copy, so edits to the result bitmap leave it
			// unchanged.
			ImageCache.thumbnailBitmap = bitmap.copy(
					bitmap.getConfig(), true);
			this.setCurrentBitmap(bitmap);
			bitmap = null;
		}
		return bitmap;
	}

	private void setCurrentBitmap(Bitmap bitmap) {
		ImageCache.resultBitmap = bitmap;
	}

	/**
	 * Failures are only logged and the caller gets no signal. A null file means no output location
	 * was available.
	 */
	public static void saveBitmapAsPng(Bitmap bitmap) {
		File file = newCameraPhotoFile();
		if (file == null) {
			Log.d("..", "Error creating media file, check storage permissions: ");
			return;
		}
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so Android ignores the quality value of 90.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.close();
		} catch (FileNotFoundException e) {
			Log.d("..", "Error creating media file, check storage permissions: ");
		} catch (IOException e) {
			Log.d("..", "Error creating media file, check storage permissions: ");
		}
	}

	class FirstSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// This listener is bound to slider row 0 only.
			paramLabels[0].setText(sliderLabels[0] + ": " + (minValues[0] + progress) + paramUnits[0]);
		}
	}

    class ToolsViewListener implements ToolsView.ActionUpListener {
        @Override
        public void onActionUp() {
			// The adjust button reappears once a touch on the tools view is released.
			adjustButton.setVisibility(View.VISIBLE);
        }
    }

}
