/*
 * Shows a dialog-style screen where the user edits the parameters of one image effect, then hands
 * them back to the calling activity as a result. On creation, loadFromIntent rebuilds an
 * ImageEffect from the EFFECT_TYPE and PARAMETERS extras. It maps the effect's visible color,
 * boolean, integer, choice and text parameters onto fixed pools of widgets (five buttons, five
 * check boxes, five seek bars, two spinners and one text field) and hides the rows it does not
 * use. The slot-to-parameter index arrays filled there are shared state. onOkClicked reads them to
 * copy widget values back and return the serialized effect, and refreshParameterViews reads them
 * after Random or Reset. Color choices go through ColorPickerActivity and return in
 * onActivityResult, while pipette requests end the screen with a PIPETTE marker instead of
 * parameters.
 */
package app.zalleza.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.R;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.StringParameter;
import app.zalleza.Shape.ClipArtShapeTool;
import app.zalleza.Shape.PresetShape;
import app.zalleza.Shape.ShapeBase;
import app.zalleza.Shape.SpeechBubbleShape;

public class ParametersActivity extends Activity
{
	/**
	 * Request codes passed to startActivityForResult, so onActivityResult can tell a single color
	 * button pick from a palette entry pick.
	 */
	private static final int REQUEST_COLOR = 1;
	private static final int REQUEST_PALETTE_COLOR = 2;

	/**
	 * The effect being edited. loadFromIntent builds it and Reset rebuilds it. It stays null when
	 * the intent carries no extras, and then OK answers with RESULT_CANCELED.
	 */
	private ImageEffect filter = null;
	/**
	 * Raw comma-separated parameter string from the intent. Its second field is read as the effect
	 * mode before the whole string is parsed into the effect.
	 */
	private String parameterString = "";
	/**
	 * The color being picked, set before the picker or pipette is launched. onColorClicked stores
	 * a button slot from 0 to 4, onPipetteClicked stores the effect's parameter index for that
	 * slot, and the palette listener stores a palette entry index. -1 means no color.
	 */
	private int colorIndex = -1;
	/**
	 * Outer reference that the inner listener classes use as the Intent context.
	 */
	ParametersActivity activity=this;

	/**
	 * Slot count for the seek bar and check box pools. Each pool matches five rows bound in
	 * bindViews.
	 */
	private static final int colorCount = 5;

	/**
	 * For each seek bar slot, the index in filter.intParameters that the slot edits, or -1 from
	 * the first unused slot onward. The name, unit and min are cached per slot, so the seek
	 * listeners can relabel without touching the effect.
	 */
	private int[] seekBarParamIndexes = new int[colorCount];
	private String[] seekBarNames = new String[colorCount];
	private String[] seekBarUnits = new String[colorCount];
	/**
	 * Seek bars start at 0, so the min is subtracted when progress is set and added back when it
	 * is read. Example: min -50, max 50 and value 10 give a bar max of 100 and a progress of 60.
	 */
	private int[] seekBarMins = new int[colorCount];

	private TextView[] seekBarLabels = new TextView[colorCount];
	private ButtonSeekBar[] seekBars = new ButtonSeekBar[colorCount];

    private Spinner[] spinnerSlots=new Spinner[4];

	private static final int seekBarCount = 5;

	/**
	 * Index in filter.boolParameters for each check box slot, or -1 from the first unused slot
	 * onward. The read-back loops stop at the first -1.
	 */
	private int[] checkBoxParamIndexes = new int[colorCount];
	private CheckBox[] checkBoxes = new CheckBox[colorCount];


	private ColorPaletteView colorPalette = null;

	private static final int buttonCount = 5;

	/**
	 * Index in filter.choiceParameters for each color button slot, or -1 from the first unused
	 * slot onward. onPipetteClicked also reads it to turn a slot into a parameter index.
	 */
	private int[] colorButtonParamIndexes = new int[buttonCount];

	private TextView[] colorLabels = new TextView[buttonCount];
	private CircularButton[] colorButtons = new CircularButton[buttonCount];

	private static final int spinnerCount = 2;

	private TextView[] spinnerLabels = new TextView[spinnerCount];
	private Spinner[] spinners = new Spinner[spinnerCount];

	private static final int editCount = 1;

	private EditText[] editTexts = new EditText[editCount];
	/**
	 * Preview of paths or shapes. It is used only when filter.index is 0 or more, and each use
	 * checks it for null.
	 */
	private PathListView pathListView = null;
	/**
	 * false for clip-art, speech bubble and shape tools. In that case updatePathView recolors the
	 * preview shape and ties its boolean parameter 14 to the first check box.
	 */
	private boolean showShapeBounds = true;
	/**
	 * loadFromIntent sets at most one of these three shapes. Both it and updatePathView take the
	 * first non-null one, in the order shape, cutoutShape, speechBubbleShape.
	 */
	private ClipArtShapeTool shape = null;
	private PresetShape cutoutShape = null;
	private SpeechBubbleShape speechBubbleShape = null;


	/**
	 * Replaces the current effect. Reset calls it with the current type and mode and does not
	 * re-parse the parameter string, so the new effect keeps whatever values ImageEffect.create
	 * gives it.
	 */
	private void createFilter(EffectType effectType, int mode)
	{
		this.filter = ImageEffect.create(this, effectType, mode, null);
	}

	/**
	 * Ends this screen with RESULT_OK and PARAMETERS set to the PIPETTE marker instead of a
	 * serialized effect. It also sends colorIndex and whether the color belongs to the palette, so
	 * the caller can tell which color the pipette is for.
	 */
	private void returnPipetteResult(boolean colorPalette)
	{
		Intent intent = new Intent();

		intent.putExtra("PARAMETERS", "PIPETTE");
		intent.putExtra("COLOR_INDEX", this.colorIndex);
		intent.putExtra("IS_PALETTE", colorPalette);

		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Fills the fixed slot arrays from the layout, in slot order. It must run before
	 * loadFromIntent, which indexes these arrays and hides rows in the same slot order.
	 */
	private void bindViews()
	{
		seekBarLabels[0] = (TextView) findViewById(R.id.Gk);
		seekBarLabels[1] = (TextView) findViewById(R.id.Hk);
		seekBarLabels[2] = (TextView) findViewById(R.id.Ik);
		seekBarLabels[3] = (TextView) findViewById(R.id.Jk);
		seekBarLabels[4] = (TextView) findViewById(R.id.Kk);

		seekBars[0] = (ButtonSeekBar) findViewById(R.id.Hi);
		seekBars[1] = (ButtonSeekBar) findViewById(R.id.Ii);
		seekBars[2] = (ButtonSeekBar) findViewById(R.id.Ji);
		seekBars[3] = (ButtonSeekBar) findViewById(R.id.Ki);
		seekBars[4] = (ButtonSeekBar) findViewById(R.id.Li);



		this.colorPalette = (ColorPaletteView) findViewById(R.id.t6);

		this.colorLabels[0] = (TextView) findViewById(R.id.Bk);
		this.colorLabels[1] = (TextView) findViewById(R.id.Ck);
		this.colorLabels[2] = (TextView) findViewById(R.id.Dk);
		this.colorLabels[3] = (TextView) findViewById(R.id.Ek);
		this.colorLabels[4] = (TextView) findViewById(R.id.Fk);

		this.colorButtons[0] = (CircularButton) findViewById(R.id.e5);
		this.colorButtons[1] = (CircularButton) findViewById(R.id.f5);
		this.colorButtons[2] = (CircularButton) findViewById(R.id.g5);
		this.colorButtons[3] = (CircularButton) findViewById(R.id.h5);
		this.colorButtons[4] = (CircularButton) findViewById(R.id.i5);

		this.checkBoxes[0] = (CheckBox) findViewById(R.id.O5);
		this.checkBoxes[1] = (CheckBox) findViewById(R.id.P5);
		this.checkBoxes[2] = (CheckBox) findViewById(R.id.Q5);
		this.checkBoxes[3] = (CheckBox) findViewById(R.id.R5);
		this.checkBoxes[4] = (CheckBox) findViewById(R.id.S5);

		this.spinnerLabels[0] = (TextView) findViewById(R.id.Lk);
		this.spinnerLabels[1] = (TextView) findViewById(R.id.Mk);

		this.spinners[0] = (Spinner) findViewById(R.id.sj);
		this.spinners[1] = (Spinner) findViewById(R.id.tj);

		this.editTexts[0] = (EditText) findViewById(R.id.y7);
		this.pathListView = (PathListView) findViewById(R.id.s0);

	}

	/**
	 * Builds the effect from the intent extras and shapes the screen around it. When there are no
	 * extras, nothing is set up, the effect stays null, and OK cancels.
	 */
	private void loadFromIntent()
	{
		Bundle bundle = getIntent().getExtras();

		EffectType effectType = null;
		int mode = 0;

		if (bundle != null)
		{
			effectType = (EffectType) bundle.getSerializable("EFFECT_TYPE");
			this.parameterString = bundle.getString("PARAMETERS");

			// The mode is the second comma field. For "A,3,..." the mode is 3. With fewer than two
			// fields it stays 0.
			String[] parts = this.parameterString.split(",");
			if (parts.length >= 2)
			{
				mode = Integer.parseInt(parts[1]);
			}

			// The effect is created with defaults first, and parseParams then applies the passed
			// string on top of them.
			createFilter(effectType, mode);
			if (this.filter != null)
			{
				this.filter.parseParams(this.parameterString);
				Log.e("this.filter2.getName():", this.filter.getCategory() + "");
				// Portrait effects show the j5 row and hide k5. Other effects show k5 only when
				// the effect has a source path, which is the same condition onTipClicked checks.
				if (this.filter.isPortraitEffect())
				{
					findViewById(R.id.j5).setVisibility(View.VISIBLE);
					findViewById(R.id.k5).setVisibility(View.GONE);
				}
				else
				{
					findViewById(R.id.j5).setVisibility(View.GONE);
					findViewById(R.id.k5).setVisibility(this.filter.hasSourcePath() ? View.VISIBLE : View.GONE);
				}

				// An effect index of 0 or more turns on the path list section; otherwise the whole
				// ag section is hidden. The same index also picks which spinner slot drives the
				// path list, further down.
				if (this.filter.index >= 0 && this.pathListView != null)

				{
					if (this.filter.effectType == EffectType.Collage)
					{
                        this.pathListView.initCollage();
					}
					else
					{
						// Tools that draw their own shape turn bounds off, which makes
						// updatePathView style the preview shape.
						if (this.filter.isClipArtTool() ||
	                            this.filter.isSpeechBubbleTool() ||
	                            this.filter.isShapeTool())
						{
							this.showShapeBounds = false;

						}
						else
						{	 this.showShapeBounds = true; }
	                    // Picks the preview shape. Shape tools and ShapeCutout get a PresetShape
	                    // of type Shape1, speech bubble tools get a SpeechBubbleShape, and every
	                    // other effect gets a ClipArtShapeTool.
	                    if(this.filter.isShapeTool() || this.filter.effectType == EffectType.ShapeCutout){
	                       this.cutoutShape=new PresetShape(EffectType.Shape1,null);	}
	                       else

	                    if (this.filter.isSpeechBubbleTool()) {
							this.speechBubbleShape=new SpeechBubbleShape(this,EffectType.SpeechBubble,null);	}
						else{
							// These four types are previewed as ClipArt1. Changing the local
							// effectType here does not affect the RoundCorner check below, because
							// none of the four is RoundCorner.
							if(effectType==EffectType.ToolsMagicPen
									||effectType==EffectType.ClipArtBackground
									||effectType==EffectType.ClipArt2
									||effectType==EffectType.ValentineStripes)
							{
								effectType=EffectType.ClipArt1;
							}
							this.shape=new ClipArtShapeTool(effectType,null);	}

						// Passes the preview the first shape that was created, in the same order
						// that updatePathView uses.
						ShapeBase shape =  this.shape;
						if(shape==null)
						{
							shape =  this.cutoutShape;
							if(shape==null)
							shape =  this.speechBubbleShape;
						}
						this.pathListView.setShape(shape, this.showShapeBounds);
					}

					// The path list starts from the effect's revision and padding. onOkClicked
					// writes both back with setRevision and onFrameChanged.
					this.pathListView.currentIndex = this.filter.getRevision();
					this.pathListView.extraPadding = this.filter.getExtraPadding();
					// Here this runs before the check box loop, so it reads the first check box in
					// its layout state. refreshParameterViews calls it only after the boxes are
					// set.
					this.updatePathView();
				}
				else
				{
					((LinearLayout) findViewById(R.id.ag)).setVisibility(LinearLayout.GONE);
				}

				// The palette is shown only when the effect has extra color parameters and is not
				// frozen. The same test decides whether OK writes the palette colors back.
				if (this.colorPalette != null)
				{
					ColorParameter[] colorParameters = filter.extraParameters;
					if (colorParameters != null && colorParameters.length > 0 && !this.filter.frozen)
					{
						this.colorPalette.setColors(this.filter.getValues(-1));
						this.colorPalette.setVisibility(View.VISIBLE);
						this.colorPalette.setOnColorChangedEventListener(new ColorChangeListener());
					}
					else
					{
						this.colorPalette.setVisibility(View.GONE);
					}
				}

				// Scans the first ten color parameters and packs the visible ones into button
				// slots in order. The counter is pre-incremented, so a sixth visible parameter
				// stops the loop. Example: visible parameters at indexes 1 and 4 give {1, 4, -1,
				// -1, -1}.
				int colorSlot = -1;

				for (int index = 0; index < 10; index++)
				{
					 ColorParameter colorParameter = this.filter.choiceParameters[index];
					if (colorParameter != null &&  !colorParameter.hidden)
					{
						if (++colorSlot >= this.colorButtons.length)
						{
							break;
						}

						this.colorButtonParamIndexes[colorSlot] = index;

						this.colorLabels[colorSlot].setText( colorParameter.getName());
						// This stored color value is shown as a fixed blue
						if(colorParameter.getColor() ==7722014) {
							this.colorButtons[colorSlot].setButtonColor(0xFF006DFF);
	                   }
						else {
							this.colorButtons[colorSlot].setButtonColor(colorParameter.getColor());
						}
						Log.e("buttonColor:" + colorSlot,  colorParameter.getColor()+"");
					}
				}

				// Marks the remaining slots -1 and hides their rows. If all five slots were
				// filled, colorSlot is already 5 and this loop does nothing.
				for (int nn = colorSlot + 1; nn < this.colorButtons.length; nn++)
				{

					this.colorButtonParamIndexes[nn] = -1;
					if (nn == 0)
					{
						((LinearLayout) findViewById(R.id.Of)).setVisibility(LinearLayout.GONE);
					}
					else if (nn == 1)
					{
						((LinearLayout) findViewById(R.id.Pf)).setVisibility(LinearLayout.GONE);
					}
					else if (nn == 2)
					{
						((LinearLayout) findViewById(R.id.Qf)).setVisibility(LinearLayout.GONE);
					}
					else if (nn == 3)
					{
						((LinearLayout) findViewById(R.id.Rf)).setVisibility(LinearLayout.GONE);
					}
					else if (nn == 4)
					{
						((LinearLayout) findViewById(R.id.Sf)).setVisibility(LinearLayout.GONE);
					}

				}

				// Same packing for the first twenty boolean parameters. Each check box shows its
				// parameter's name and enabled state.
				int checkSlot = -1;

				for (int index = 0; index < 20; index++)
				{
					BooleanParameter checkParameter = this.filter.boolParameters[index];
					if (checkParameter!=null &&  !checkParameter.hidden)
					{
						if (++checkSlot >= this.checkBoxes.length)
						{
							break;
						}

						this.checkBoxParamIndexes[checkSlot] = index;

						this.checkBoxes[checkSlot].setText( checkParameter.getName());
						this.checkBoxes[checkSlot].setChecked( checkParameter.enabled);
					}
				}

				// Marks the unused check box slots -1 and hides their rows.
				for (int nn = checkSlot + 1; nn < this.checkBoxes.length; nn++)
				{
					this.checkBoxParamIndexes[nn] = -1;
					if (nn == 0)
					{
						((LinearLayout) findViewById(R.id.Jf)).setVisibility(LinearLayout.GONE);
					}
					else if (nn == 1)
					{
						((LinearLayout) findViewById(R.id.Kf)).setVisibility(LinearLayout.GONE);
					}
					else if (nn == 2)
					{
						((LinearLayout) findViewById(R.id.Lf)).setVisibility(LinearLayout.GONE);
					}
					else if (nn == 3)
					{
						((LinearLayout) findViewById(R.id.Mf)).setVisibility(LinearLayout.GONE);
					}
					else if (nn == 4)
					{
						((LinearLayout) findViewById(R.id.Nf)).setVisibility(LinearLayout.GONE);
					}

				}

                // Spinners are not packed: slider parameter 0 always belongs to spinner 0 and
                // parameter 1 to spinner 1. Only the spinner whose slot equals filter.index gets
                // the selection listener, because that spinner moves through the path list rather
                // than holding a stored choice.
                for (int nn = 0; nn < 2; nn++)
                {
                    ChoiceParameter spinnerParameter = this.filter.sliderParameters[nn];
                    if (spinnerParameter != null && !spinnerParameter.hidden)
                    {

                        SpinnerUtils.populateSpinner(this, this.spinners[nn], spinnerParameter.getIndex(), spinnerParameter.labels, spinnerParameter.editable);

                        this.spinnerLabels[nn].setText(spinnerParameter.getName());
                        if (nn == this.filter.index && this.pathListView != null)
                        {
                            this.spinners[nn].setOnItemSelectedListener(new SpinnerItemListener());
                        }
                    }
                    else
                    {
                        if (nn == 0)
                        {
                            ((LinearLayout) findViewById(R.id.Yf)).setVisibility(LinearLayout.GONE);
                        }
                        else if (nn == 1)
                        {
                            ((LinearLayout) findViewById(R.id.Zf)).setVisibility(LinearLayout.GONE);
                        }

                    }
                }

                // The default speech bubble text is shown as an empty field. OK stores the field's
                // text as it is, so a field left untouched saves an empty string rather than the
                // default.
                StringParameter editParameter = this.filter.textParameters[0];
				if (editParameter!=null && !editParameter.hidden)
				{
					String displayText = editParameter.getValue( );
					if (displayText.equals(SpeechBubbleShape.DEFAULT_TEXT))
					{
						displayText = "";
					}

					this.editTexts[0].setText(displayText);
				}
				else
				{
					((LinearLayout) findViewById(R.id.bg)).setVisibility(LinearLayout.GONE);
				}

				// Packs up to five visible integer parameters out of the first twenty into seek
				// bars. Each label reads "name: value unit", and the bar range is max minus min.
				int seekBarSlot = -1;

				for (int index = 0; index < 20; index++)
				{
					IntParameter rangeParameter = this.filter.intParameters[index];
					if (rangeParameter!=null && !rangeParameter.hidden)
					{
						if (++seekBarSlot >= this.seekBarParamIndexes.length)
						{
							break;
						}

						this.seekBarParamIndexes[seekBarSlot] = index;
						this.seekBarNames[seekBarSlot] =  rangeParameter.getName( );
						Log.e("Name:" + seekBarSlot,seekBarNames[seekBarSlot] + "");
						this.seekBarUnits[seekBarSlot] =  rangeParameter.getUnit( );
						this.seekBarMins[seekBarSlot] =  rangeParameter.getMin( );

						int progress =  rangeParameter.getValue( );
						this.seekBarLabels[seekBarSlot].setText(this.seekBarNames[seekBarSlot] + ": " + progress +  this.seekBarUnits[seekBarSlot]);

						this.seekBars[seekBarSlot].setMax( rangeParameter.getMax( ) -  this.seekBarMins[seekBarSlot]);
						this.seekBars[seekBarSlot].setProgress(progress -this.seekBarMins[seekBarSlot]);

						// Each slot gets its own listener class, because each listener reads the
						// cached name, unit and min of one fixed slot.
						if (seekBarSlot == 0) {
							this.seekBars[seekBarSlot].setOnSeekBarChangeListener(new FirstSeekListener());
						} else if (seekBarSlot == 1) {
							this.seekBars[seekBarSlot].setOnSeekBarChangeListener(new SecondSeekListener());
						} else if (seekBarSlot == 2) {
							this.seekBars[seekBarSlot].setOnSeekBarChangeListener(new ThirdSeekListener());
						} else if (seekBarSlot == 3) {
							this.seekBars[seekBarSlot].setOnSeekBarChangeListener(new FourthSeekListener());
						} else if (seekBarSlot == 4) {
							this.seekBars[seekBarSlot].setOnSeekBarChangeListener(new FifthSeekListener());
						}

					}
				}

				// Marks the unused seek bar slots -1 and hides their rows.
				for (int nn = seekBarSlot + 1; nn < this.seekBars.length; nn++)
				{
					this.seekBarParamIndexes[nn] = -1;
					if (nn == 0)
					{
						((LinearLayout) findViewById(R.id.Tf)).setVisibility(LinearLayout.GONE);
					}
					else if (nn == 1)
					{
						((LinearLayout) findViewById(R.id.Uf)).setVisibility(LinearLayout.GONE);
					}
					else if (nn == 2)
					{
						((LinearLayout) findViewById(R.id.Vf)).setVisibility(LinearLayout.GONE);
					}
					else if (nn == 3)
					{
						((LinearLayout) findViewById(R.id.Wf)).setVisibility(LinearLayout.GONE);
					}
					else if (nn == 4)
					{
						((LinearLayout) findViewById(R.id.Xf)).setVisibility(LinearLayout.GONE);
					}

				}
			}
			// On its first use, RoundCorner is applied at once with its current parameters
			if (effectType == EffectType.RoundCorner)
			{    if(ImageCache.firstRun) {
					// Clearing the flag first means that later openings of RoundCorner show the
					// dialog normally.
					ImageCache.firstRun = false;

				// Follows the same steps as onOkClicked, using the widget values that were just
				// loaded, and finishes during onCreate with the serialized effect or
				// RESULT_CANCELED.
				try
				{
					MainActivity.activeToolButton.setVisibility(View.VISIBLE);
					MainActivity.scrollView.setVisibility(View.VISIBLE);
					if (this.filter != null)
					{
						if (this.filter.index >= 0 && this.pathListView != null)
						{
							this.filter.setRevision( this.pathListView.currentIndex);
							this.filter.onFrameChanged(this.pathListView.extraPadding);
						}

						if (this.colorPalette != null)
						{
							ColorParameter[] colorParameters = filter.extraParameters;
							if (colorParameters != null && colorParameters.length > 0 && !this.filter.frozen)
							{
								 this.filter.setParams(  this.colorPalette.getColors( ));
							}
						}

						for (int nn = 0; nn < this.colorButtons.length; nn++)
						{
							int colorParamIndex =  this.colorButtonParamIndexes[nn];
							if (colorParamIndex == -1)
							{
								break;
							}

							 ColorParameter colorParameter =   this.filter.choiceParameters[colorParamIndex];
							if (colorParameter!=null &&  !colorParameter.hidden)  {
								CircularButton colorButton =  this.colorButtons[nn];
								if (colorButton != null) {
									colorParameter.setColor( colorButton.getButtonColor( ));
								}
							}
						}

						for (int nn = 0; nn < this.checkBoxes.length; nn++)
						{
							int checkParamIndex =  this.checkBoxParamIndexes[nn];
							if (checkParamIndex == -1)
							{
								break;
							}

							BooleanParameter checkParameter =  this.filter.boolParameters[checkParamIndex];
							if (checkParameter!=null &&   !checkParameter.hidden)
							{
								CheckBox checkBox =  this.checkBoxes[nn];
								if (checkBox != null)
								{
									 checkParameter.enabled = checkBox.isChecked( );
								}
							}
						}

						StringParameter editParameter =  this.filter.textParameters[0];
						if (editParameter!=null &&  !editParameter.hidden)
						{
							EditText editText =  this.editTexts[0];
							if (editText != null)
							{
								editParameter.setValue( editText.getText( ).toString( ));
							}
						}

						for (int nn = 0; nn < this.seekBarParamIndexes.length; nn++)
						{
							int seekBarParamIndex =  this.seekBarParamIndexes[nn];
							if (seekBarParamIndex == -1)
							{
								break;
							}

							IntParameter rangeParameter =  this.filter.intParameters[seekBarParamIndex];
							if (rangeParameter!=null &&  !rangeParameter.hidden)
							{
								ButtonSeekBar seekBar =  this.seekBars[nn];
								if (seekBar != null)
								{   int progress = seekBar.getProgress();
									rangeParameter.setValue( this.seekBarMins[nn] + progress);
									}
							}
						}
                        for (int nn = 0; nn < 2; nn++)
                        {     if(nn!=this.filter.index||this.pathListView==null) {
                            ChoiceParameter spinnerParameter =  this.filter.sliderParameters[nn];
                            if (spinnerParameter!=null &&  !spinnerParameter.hidden)
                            {
                                Spinner spinner =  this.spinners[nn];
                                if (spinner != null)
                                {
                                    spinnerParameter.setIndex( spinner.getSelectedItemPosition( ));
                                }
                            }
                        } }
                        Log.e(" this.seekBarInt[3]:",""+this.seekBars[3].getProgress());
						Log.e(" this.seekBarInt[4]:",""+this.seekBars[4].getProgress());

						Intent intent = new Intent();
						intent.putExtra("PARAMETERS", this.filter.serialize( ));
						setResult(RESULT_OK, intent);
						finish();
					}
					else
					{
						setResult(RESULT_CANCELED);
						finish();
					}

                }
				catch (Exception e)
				{
					Log.e("Erorrrrrr11111:", "" + e.toString());
				Log.e(" this.seekBarInt[4]:",""+this.seekBars[4].getProgress());

					setResult(RESULT_CANCELED);
					finish();
				}
				}
			}


            if (this.filter != null && filter.getCategory().equals("Posterize"))
			{

			}
		}
	}

	/**
	 * Redraws the path preview. For a non-collage effect with bounds off, it first sets the
	 * preview shape's first two colors to white and black and copies the first check box into its
	 * boolean parameter 14. If no shape exists, it returns without invalidating.
	 */
	private void updatePathView()
	{
		if (this.filter.index >= 0 && this.pathListView != null)
		{
			if (this.filter.effectType != EffectType.Collage && !this.showShapeBounds)
			{
				ShapeBase shape =  this.shape;
				if(shape==null)
				{
					shape =  this.cutoutShape;
					if(shape==null)
						shape =  this.speechBubbleShape;
				}

				if (shape == null)
				{
					return;
				}

				shape.choiceParameters[0].setColor(Color.WHITE);
				shape.choiceParameters[1].setColor(Color.BLACK);
				shape.boolParameters[14].enabled = this.checkBoxes[0].isChecked();
			}
			this.pathListView.invalidate();
		}
	}

    /**
     * Shows an information dialog. When no icon is given, it uses the app's default drawable. Its
     * one button has a listener that does nothing, so pressing it just closes the dialog.
     */
    public void showTipDialog(Resources res, String title, String message, Drawable icon)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (icon == null)
        {
            builder.setIcon(res.getDrawable(R.drawable.xa));
        }
        else
        {
            builder.setIcon(icon);
        }

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.p4, new TipDismissListener());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

	/**
	 * Handles results from ColorPickerActivity. A PIPETTE extra of "YES" means the user chose the
	 * pipette in the picker, so this screen ends with a pipette result. Otherwise the returned
	 * COLOR is applied, and the current color is kept when none is sent. Exceptions, including a
	 * missing PIPETTE extra that leaves result null, are caught and logged, and no color is
	 * applied.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultIntent)
	{  try {
		super.onActivityResult(requestCode, resultCode, resultIntent);

		if (resultCode == RESULT_OK && resultIntent != null){
		String result = resultIntent.getStringExtra("PIPETTE");

		// Here colorIndex is the button slot set by onColorClicked. onPipetteClicked, in contrast,
		// stores the effect's parameter index.
		if (requestCode == REQUEST_COLOR && this.colorIndex >= 0 && this.colorIndex < this.colorButtons.length)
		{
			if (result.equals("YES"))
			{
				returnPipetteResult(false);
			}
			else {
				CircularButton colorButton = this.colorButtons[this.colorIndex];
				// Only the button changes here. The effect gets the color when OK copies the
				// button colors back.
				colorButton.setButtonColor(resultIntent.getIntExtra("COLOR", colorButton.getButtonColor()));
			}
		}
		else if (requestCode == REQUEST_PALETTE_COLOR && this.colorPalette != null)
		{
				if (result.equals("YES")){
					returnPipetteResult(true);
				}
				else{
			// colorIndex is the palette entry that ColorChangeListener recorded before it opened
			// the picker.
			this.colorPalette.setColorAt(this.colorIndex, resultIntent.getIntExtra("COLOR", this.colorPalette.getColorAt(this.colorIndex)));
			this.colorPalette.invalidate();	}}
		}}catch (Exception ex)
		{
			Log.e("Erorrrrrr:", "" + ex.toString());
		}
	}


	/**
	 * Ends without returning parameters, so the caller keeps its previous ones.
	 */
	public void onCancelClicked(View view)
	{
		setResult(RESULT_CANCELED);
		finish();
	}

	 /**
	  * The label and the button of a row map to the same slot. The picker opens with the button's
	  * current color, and its answer arrives in onActivityResult under REQUEST_COLOR.
	  */
	 public void onColorClicked(View view)
	{
		int viewId = view.getId();

		this.colorIndex = -1;
		if (viewId == R.id.Bk || viewId == R.id.e5)
		{
			this.colorIndex = 0;
		}
		else if (viewId == R.id.Ck || viewId == R.id.f5)
		{
			this.colorIndex = 1;
		}
		else if (viewId == R.id.Dk || viewId == R.id.g5)
		{
			this.colorIndex = 2;
		}
		else if (viewId == R.id.Ek || viewId == R.id.h5)
		{
			this.colorIndex = 3;
		}
		else if (viewId == R.id.Fk || viewId == R.id.i5)
		{
			this.colorIndex = 4;
		}

		if (this.colorIndex >= 0 && this.colorButtons[this.colorIndex] != null)
		{
			Intent intent = new Intent(this, ColorPickerActivity.class);

			CircularButton colorButton = this.colorButtons[this.colorIndex];
			intent.putExtra("COLOR", colorButton.getButtonColor());
			startActivityForResult(intent, REQUEST_COLOR);
		}
	}

	/**
	 * Returns the WARHOL_COLORS marker as PARAMETERS instead of a serialized effect, so edits made
	 * on this screen are not sent back.
	 */
	public void onColorsClicked(View view)
	{
		Intent intent = new Intent();

		intent.putExtra("PARAMETERS", "WARHOL_COLORS");
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * The order matters: the layout must be set before bindViews finds views, and loadFromIntent
	 * needs the bound arrays. Turning off finish-on-touch-outside keeps the dialog open when the
	 * user taps outside it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setFinishOnTouchOutside(false);

		setContentView(R.layout.H);

		bindViews();
		loadFromIntent();

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();

		// Anchors the window full width at the bottom. With bottom gravity, a y of 140 lifts it
		// 140 pixels above the bottom edge.
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.y = 140;
		window.setAttributes(layoutParams);
	}

	 /**
	  * Copies every widget back into the effect, in a fixed order: path list state, palette, color
	  * buttons, check boxes, text, seek bars, then spinners. It then returns the serialized string
	  * as PARAMETERS. The slot loops stop at the first -1 index. Any exception cancels the result.
	  */
	 public void onOkClicked(View view)
	{
		try {
			// Shows the MainActivity tool button and scroll view again before the result is sent.
			MainActivity.activeToolButton.setVisibility(View.VISIBLE);
			MainActivity.scrollView.setVisibility(View.VISIBLE);
			if (this.filter != null)
			{
				if (this.filter.index >= 0 && this.pathListView != null)
				{
					this.filter.setRevision( this.pathListView.currentIndex);
					this.filter.onFrameChanged(this.pathListView.extraPadding);
				}

				if (this.colorPalette != null)
				{
					ColorParameter[] colorParameters = this.filter.extraParameters;
					if (colorParameters != null && colorParameters.length > 0 && !this.filter.frozen)
					{
						 this.filter.setParams(  this.colorPalette.getColors( ));
					}
				}

				for (int nn = 0; nn < this.colorButtons.length; nn++)
				{
					int colorParamIndex =  this.colorButtonParamIndexes[nn];
					if (colorParamIndex == -1)
					{
						break;
					}

					 ColorParameter colorParameter =   this.filter.choiceParameters[colorParamIndex];
					if (colorParameter!=null &&  !colorParameter.hidden)  {
						CircularButton colorButton =  this.colorButtons[nn];
						if (colorButton != null) {
							colorParameter.setColor( colorButton.getButtonColor( ));
						}
					}
				}

				for (int nn = 0; nn < this.checkBoxes.length; nn++)
				{
					int checkParamIndex =  this.checkBoxParamIndexes[nn];
					if (checkParamIndex == -1)
					{
						break;
					}

					BooleanParameter checkParameter =  this.filter.boolParameters[checkParamIndex];
					if (checkParameter!=null &&   !checkParameter.hidden)
					{
						CheckBox checkBox =  this.checkBoxes[nn];
						if (checkBox != null)
						{
							 checkParameter.enabled = checkBox.isChecked( );
						}
					}
				}

				StringParameter editParameter =  this.filter.textParameters[0];
				if (editParameter!=null &&  !editParameter.hidden)
				{
					EditText editText =  this.editTexts[0];
					if (editText != null)
					{
						editParameter.setValue( editText.getText( ).toString( ));
					}
				}

				for (int nn = 0; nn < this.seekBarParamIndexes .length; nn++)
				{
					int seekBarParamIndex =  this.seekBarParamIndexes[nn];
					if (seekBarParamIndex == -1)
					{
						break;
					}

					IntParameter rangeParameter =  this.filter.intParameters[seekBarParamIndex];
					if (rangeParameter!=null &&  !rangeParameter.hidden)
					{
						ButtonSeekBar seekBar =  this.seekBars[nn];
						if (seekBar != null)
						{
							// The stored value is the min plus the bar progress. With min -50 and
							// progress 60, the value is 10.
							rangeParameter.setValue( this.seekBarMins[nn] + seekBar.getProgress());
						}
					}
				}
				// When a path list exists, the spinner at filter.index is skipped, because it
				// selects the path list entry and does not hold a saved choice.
				for (int nn = 0; nn < 2; nn++)
				{     if(nn!=this.filter.index||this.pathListView==null) {
					ChoiceParameter spinnerParameter =  this.filter.sliderParameters[nn];
					if (spinnerParameter!=null &&  !spinnerParameter.hidden)
					{
						Spinner spinner =  this.spinners[nn];
						if (spinner != null)
						{
							spinnerParameter.setIndex( spinner.getSelectedItemPosition( ));
						}
					}
				} }
				Intent intent = new Intent();

				intent.putExtra("PARAMETERS", this.filter.serialize( ));
				setResult(RESULT_OK, intent);
				finish();
			}
			else
			{
				setResult(RESULT_CANCELED);
				finish();
			}
		} catch (Exception ex)
		{
			Log.e("Erorrrrrr11111:", "" + ex.toString());
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	 /**
	  * Turns the pipette view into the effect's parameter index for that slot. For an unused slot
	  * the index is -1 and nothing happens. A valid slot finishes at once with a pipette result,
	  * without saving other edits.
	  */
	 public void onPipetteClicked(View view)
	{
		int viewId = view.getId();

		this.colorIndex = -1;
		if (viewId == R.id.m5)
		{
			this.colorIndex =  this.colorButtonParamIndexes[0];
		}
		else if (viewId == R.id.n5)
		{
			this.colorIndex =  this.colorButtonParamIndexes[1];
		}
		else if (viewId == R.id.o5)
		{
			this.colorIndex =  this.colorButtonParamIndexes[2];
		}
		else if (viewId == R.id.p5)
		{
			this.colorIndex =  this.colorButtonParamIndexes[3];
		}
		else if (viewId == R.id.q5)
		{
			this.colorIndex =  this.colorButtonParamIndexes[4];
		}

		if (this.colorIndex >= 0)
		{
			returnPipetteResult(false);
		}
	}

	 /**
	  * Randomizes the effect's values, then pushes them into the widgets. The effect changes now,
	  * but the caller receives it only when OK serializes it.
	  */
	 public void onRandomClicked(View view)
	{
		if (this.filter != null)
		{
			this.filter.randomize(false);

			refreshParameterViews();
		}
	}

	 /**
	  * Rebuilds the effect from its type and mode alone, then refreshes the widgets from those
	  * values.
	  */
	 public void onResetClicked(View view)
	{
		if (this.filter != null)
		{
			createFilter(this.filter.effectType, this.filter.mode);

		refreshParameterViews();
		}
	}

	/**
	 * Copies the effect's current values back into the widgets, reusing the slot mapping built by
	 * loadFromIntent. It neither hides nor shows rows, so the set of visible widgets stays as it
	 * was at load.
	 */
	private void refreshParameterViews()
	{
		if (this.filter != null)
		{
			if (this.filter.index >= 0 && this.pathListView != null)
			{
				this.pathListView.currentIndex =  this.filter.getRevision();
				this.pathListView.extraPadding =  this.filter.getExtraPadding();
			}

			if (this.colorPalette != null)
			{

				ColorParameter[] colorParameters  = this.filter.extraParameters;
				if (colorParameters != null && colorParameters.length > 0 && !this.filter.frozen)
				{
					 this.colorPalette.setColors( this.filter.getValues(-1));
					this.colorPalette.invalidate();
				}
			}

			for (int nn = 0; nn < this.colorButtons.length; nn++)
			{
				int colorParamIndex =  this.colorButtonParamIndexes[nn];
				if (colorParamIndex == -1)
				{
					break;
				}

				 ColorParameter colorParameter =   this.filter.choiceParameters[colorParamIndex];
				if (colorParameter!=null)  {
					CircularButton colorButton =  this.colorButtons[nn];
					if (colorButton != null) {
						colorButton.setButtonColor( colorParameter.getColor( ));
					}
				}
			}

			for (int nn = 0; nn < this.checkBoxes.length; nn++)
			{
				int checkParamIndex =  this.checkBoxParamIndexes[nn];
				if (checkParamIndex == -1)
				{
					break;
				}

				BooleanParameter checkParameter =  this.filter.boolParameters[checkParamIndex];
				if (checkParameter!=null)
				{
					CheckBox checkBox =  this.checkBoxes[nn];
					if (checkBox != null)
					{
						checkBox.setChecked(  checkParameter.enabled);
					}
				}
			}

			StringParameter editParameter =  this.filter.textParameters[0];
			if (editParameter!=null && this.editTexts[0] != null)
			{
				String displayText =  editParameter.getValue( );
				if (displayText.equals(SpeechBubbleShape.DEFAULT_TEXT))
				{
					displayText = "";
				}

				this.editTexts[0].setText(displayText);
			}

            for (int nn = 0; nn < this.seekBarParamIndexes .length; nn++)
			{
				int seekBarParamIndex =  this.seekBarParamIndexes[nn];
				if (seekBarParamIndex == -1)
				{
					break;
				}

				IntParameter rangeParameter = this.filter.intParameters[seekBarParamIndex];
				if (rangeParameter!=null && this.seekBarLabels[nn] != null && this.seekBars[nn] != null)
				{
					this.seekBarNames[nn] =  rangeParameter.getName( );
					this.seekBarUnits[nn] =  rangeParameter.getUnit( );
					this.seekBarMins[nn] =  rangeParameter.getMin( );

					int progress =  rangeParameter.getValue( );
					// The label here has no colon. If setProgress changes the bar, the seek
					// listener rewrites the label in its own "name: value unit" form.
					this.seekBarLabels[nn].setText(this.seekBarNames[nn] + " " + progress + this.seekBarUnits[nn]);
					this.seekBars[nn].setProgress(progress -this.seekBarMins[nn]);
				}
			}

            // Both spinner slots are re-selected, including the one that drives the path list.
            for (int nn = 0; nn < this.spinners.length; nn++)
			{
				ChoiceParameter spinnerParameter = this.filter.sliderParameters[nn];
				if (spinnerParameter!=null && !spinnerParameter.hidden)
				{
					Spinner spinner =  this.spinners[nn];
					if (spinner != null)
					{
						spinner.setSelection( spinnerParameter.getIndex( ));
					}
				}
			}

			updatePathView();
		}
	}

	 /**
	  * Shows the effect's source path as the dialog message, with the effect's category as the
	  * title. It does nothing when there is no source path.
	  */
	 public void onTipClicked(View view)
	{
		if (this.filter != null && this.filter.hasSourcePath( ))
		{
			showTipDialog(this.getResources(), this.filter.getCategory(), this.filter.sourcePath, null);
		}
	}

    /**
     * Opens the picker for a tapped palette entry, with the pipette left visible. Entries whose
     * value is 0 are ignored. The entry index is kept in colorIndex for onActivityResult.
     */
    class ColorChangeListener implements ColorPaletteView.OnColorChangedListener
	{
		@Override
		public void onColorSelected(int index)
		{
			int color = colorPalette.getColorAt(index);
			if (color != 0)
			{
				colorIndex = index;

				Intent intent = new Intent(activity, ColorPickerActivity.class);
				intent.putExtra("COLOR", color);
				intent.putExtra("HIDE_PIPETTE", false);
				startActivityForResult(intent, REQUEST_PALETTE_COLOR);
			}
		}
	}

    /**
     * Attached only to the spinner that drives the path list. A selection marks that entry in the
     * preview. For speech bubbles it also becomes currentIndex, which OK saves as the effect's
     * revision. The horizontal strip then scrolls to the position the path list reports.
     */
    class SpinnerItemListener implements AdapterView.OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id)
		{
			pathListView.selectedIndex = index;
            if (filter.isSpeechBubbleTool())
            {
                pathListView.currentIndex =  index;
            }
			updatePathView();

			HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.Gb);
			scrollView.scrollTo(pathListView.getPosistion(), 0);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0)
		{
		}
	}

    /**
     * Does nothing when clicked; the dialog closes on a button press all the same.
     */
    class TipDismissListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
        }
    }

    /**
     * Updates only the slot 0 label, turning progress back into a value with the cached min.
     * fromUser is ignored, so changes made by setProgress relabel the slot as well. The effect
     * itself is updated only when OK is pressed.
     */
    class FirstSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int progress1 = seekBarMins[0] + progress;
            seekBarLabels[0].setText(seekBarNames[0] + ": " + progress1 + seekBarUnits[0]);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Same as the slot 0 listener, but for slot 1.
     */
    class SecondSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int progress1 = seekBarMins[1] + progress;
            seekBarLabels[1].setText(seekBarNames[1] + ": " + progress1 + seekBarUnits[1]);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Same as the slot 0 listener, but for slot 2.
     */
    class ThirdSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int progress1 = seekBarMins[2] + progress;
            seekBarLabels[2].setText(seekBarNames[2] + ": " + progress1 + seekBarUnits[2]);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Same as the slot 0 listener, but for slot 3.
     */
    class FourthSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int progress1 = seekBarMins[3] + progress;
            seekBarLabels[3].setText(seekBarNames[3] + ": " + progress1 + seekBarUnits[3]);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Same as the slot 0 listener, but for slot 4.
     */
    class FifthSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int progress1 = seekBarMins[4] + progress;
            seekBarLabels[4].setText(seekBarNames[4] + ": " + progress1 + seekBarUnits[4]);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

}
