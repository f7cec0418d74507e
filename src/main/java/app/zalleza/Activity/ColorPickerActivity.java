/*
 * Shows a color picker in a small window pinned near the bottom of the screen and returns the
 * chosen color to the caller. onCreate shapes the window and wires the confirm button, and the
 * preset handlers push a color into the picker. Confirm ends the activity with RESULT_OK plus
 * extras, and cancel ends it with RESULT_CANCELED.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.zalleza.R;
import vmd.zalleza.colorpicker2.ColorPickerView;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class ColorPickerActivity extends AppCompatActivity {
    public ColorPicker colorPicker;
    public SVBar svBar;
    public OpacityBar opacityBar;
    public Button button;
    ColorPickerView picker;
    private boolean updating;

    private void colorChanged() { updating = false; }
    private void colorChanged(int color, boolean ok) { updating = true; picker.setColor(color); }

    /**
     * Paints the background of the view with the given id; that view must be a Button or the cast
     * fails.
     */
    private void setColor(int id, int color) {
        ((Button)findViewById(id)).setBackgroundColor(color);
    }

    public void onBlackClicked(View w) { colorChanged(Color.BLACK, true); }
    public void onCancelClicked(View w) {
        setResult(RESULT_CANCELED);
        finish();
    }
    /**
     * The clicked view's background must be a ColorDrawable, otherwise the cast throws; its color
     * becomes the picker color.
     */
    public void onColorClicked(View w) {
        colorChanged(((ColorDrawable) w.getBackground()).getColor(), true);
    }

    class ConfirmClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Callers read the color under COLOR and find PIPETTE set to NO on this path.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("PIPETTE", "NO");
            returnIntent.putExtra("COLOR",picker.getColor());
            setResult(RESULT_OK,returnIntent);
            finish();
        }
    }
     @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
         // Window features must be requested before setContentView, so this call has to come
         // first.
         supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

         // Touches outside the window do not dismiss it; only confirm or cancel finish the
         // activity.
         this.setFinishOnTouchOutside(false);
                  setContentView(R.layout.C);
         WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
         Window window = getWindow();
         WindowManager.LayoutParams wlp = window.getAttributes();
         // The window wraps its content and sits horizontally centered at the bottom, and y lifts
         // it 140 px up from the bottom edge.
         wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
         wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
         wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
         this.button = (Button)this.findViewById(R.id.V4);
         wlp.y = 140;
         window.setAttributes(wlp);

         this.picker=(ColorPickerView)findViewById(R.id.r6);
         // The picker starts on red until a preset or the user changes it.
         picker.setColor(Color.RED);
         button.setOnClickListener(new ConfirmClickListener());
     }
    public void onOkClicked(View w) {
    }
    public void onWhiteClicked(View w) { colorChanged(Color.WHITE, true); }



}
