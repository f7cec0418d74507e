/*
 * Combines a seek bar with a minus button and a plus button in one horizontal row, where the
 * buttons move the bar by a step that grows on repeated presses in one direction. The constructor
 * builds and tints the children. The two click listeners share the step fields, and each one
 * resets the other's step. Callers read and change the range and position through methods that
 * forward to the inner seek bar.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ButtonSeekBar extends LinearLayout
{
	private static final float BUTTON_SIZE_DP = 32.0f;
		
	private int progress = 0;
	String postfixText = "";
	
	private SeekBar seekBar;
	private Button plusButton;
	private Button minusButton;
	
	private int incrementStep = 1;
	private int decrementStep = 1;
	
	public ButtonSeekBar(Context context) {
		this(context, null);
	}

	public ButtonSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Converts the fixed 32 dp to pixels, for example 64 px at density 2.0, so the square
		// buttons keep their physical size.
		int buttonSize = (int)dpToPx(BUTTON_SIZE_DP);
		
		//Initializing seekbar
		seekBar = new SeekBar(context);
		Drawable progress = seekBar.getProgressDrawable();
		progress.setColorFilter(Color.parseColor("#656666"), PorterDuff.Mode.SRC_IN);
		Drawable thumb = seekBar.getThumb();
		thumb.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);

		// Weights split the row 92/4/4 between the bar, the minus button and the plus button,
		// which are added in that order.
		addView(seekBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.92f));

		minusButton = new Button(context);
		addView(minusButton, new LinearLayout.LayoutParams(buttonSize, buttonSize, 0.04f));
		minusButton.setText("-");
		minusButton.setPadding(0, 0, 0, 0);
		minusButton.setBackgroundColor(Color.TRANSPARENT);
		plusButton = new Button(context);
		addView(plusButton, new LinearLayout.LayoutParams(buttonSize, buttonSize, 0.04f));
		plusButton.setText("+");
		plusButton.setPadding(0, 0, 0, 0);
		plusButton.setBackgroundColor(Color.TRANSPARENT);
		// The range is 0 to 100 until setMax changes it.
		seekBar.setMax(100);
		
		plusButton.setOnClickListener(new IncrementClickListener());
		minusButton.setOnClickListener(new DecrementClickListener());
	}
	
	/**
	 * Speeds up on repeated plus clicks. With max 100 and progress 10, clicks land on 11, 13, 16,
	 * 20, 25, 30, because the step rises by one per click up to 5; the seek bar clamps results
	 * past max.
	 */
	class IncrementClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			progress = seekBar.getProgress();
			seekBar.setProgress(progress + incrementStep);

			if(seekBar.getMax() > 20)
			{
				if(incrementStep < 5)
					incrementStep++;
				decrementStep = 1;
			}
			else
			{
				// On short ranges (max 20 or less) both steps stay at 1, so each click moves
				// exactly one unit.
				incrementStep = decrementStep = 1;
			}
		}
	}
	
	class DecrementClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			progress = seekBar.getProgress();
			// Mirrors the plus listener. The seek bar clamps results below 0, and this click
			// resets the plus step to 1.
			seekBar.setProgress(progress - decrementStep);

			if(seekBar.getMax() > 20)
			{
				if(decrementStep < 5)
					decrementStep++;

				incrementStep = 1;
			}
			else
			{
				incrementStep = decrementStep = 1;
			}
		}
	}
	
	private float dpToPx(float dp) {
		return dp * getResources().getDisplayMetrics().density;
	}
	
	public int getMax() {
		return seekBar.getMax();
	}
	
	public int getProgress() {
		return seekBar.getProgress();
	}
	
	public void setLabels(String plusLabel, String minusLabel) {
		plusButton.setText(plusLabel);
		minusButton.setText(minusLabel);
	}
	
	public void setMax(int max) {
		seekBar.setMax(max);
	}

	/**
	 * Button clicks move the bar through setProgress, so this listener also hears them, reported
	 * as not coming from the user.
	 */
	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener algo) {
		seekBar.setOnSeekBarChangeListener(algo);
	}
	
	public void setPostfixText(String text) {
		postfixText = text;
	}
	
	/**
	 * The field only records the value; getProgress reads the seek bar itself, which may have
	 * clamped it.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		seekBar.setProgress(progress);

	}
}
