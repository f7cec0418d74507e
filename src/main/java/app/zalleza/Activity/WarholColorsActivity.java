/*
 * Edits the per-row colors and enabled flags of a color-grid effect that arrives through the
 * intent extras, and returns the edited effect as serialized parameters. onCreate rebuilds the
 * effect from "EFFECT_TYPE" and "PARAMETERS", fills the spinner with one numbered entry per row,
 * shows the chosen row's colors in the palette, and shows one checkbox per row up to ten. Tapping
 * a swatch opens a color picker; its result is written into both the effect and the palette at the
 * remembered index of the spinner's current row. The OK, Reset and Random buttons save, rebuild or
 * randomize the effect.
 */
package app.zalleza.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import app.zalleza.AndyWarhol.ColorGridFilter;
import app.zalleza.ImageEffect;
import app.zalleza.R;

public class WarholColorsActivity extends Activity {

    /**
     * Request code matched in onActivityResult to recognize the color picker's result.
     */
    private static final int COLOR_REQUEST = 1;

    private ImageEffect effect = null;

    private ColorGridFilter warholEffect = null;
    /**
     * Kept so onResetClicked can rebuild the effect from the parameters the screen was opened
     * with.
     */
    private String parameters = "";
    /**
     * Stays -1 until a swatch is tapped; ColorTapHandler sets it just before starting the picker.
     */
    private int pendingColorIndex = -1;

    WarholColorsActivity activity = this;

    private Spinner spinner = null;

    private ColorPaletteView palette = null;
    /**
     * Holds one box per row for up to ten rows; boxes past the effect's row count are hidden.
     */
    private CheckBox[] check = new CheckBox[10];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.K);

        spinner = (Spinner) this.findViewById(R.id.uj);

        palette = (ColorPaletteView) this.findViewById(R.id.t6);
        check[0] = (CheckBox) this.findViewById(R.id.E5);
        check[1] = (CheckBox) this.findViewById(R.id.G5);
        check[2] = (CheckBox) this.findViewById(R.id.H5);
        check[3] = (CheckBox) this.findViewById(R.id.I5);
        check[4] = (CheckBox) this.findViewById(R.id.J5);
        check[5] = (CheckBox) this.findViewById(R.id.K5);
        check[6] = (CheckBox) this.findViewById(R.id.L5);
        check[7] = (CheckBox) this.findViewById(R.id.M5);
        check[8] = (CheckBox) this.findViewById(R.id.N5);
        check[9] = (CheckBox) this.findViewById(R.id.F5);

        // Any exception is swallowed; if it happens before warholEffect is assigned, OK returns
        // RESULT_CANCELED.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                int i = 0;
                ImageEffect.EffectType type = (ImageEffect.EffectType) extras.getSerializable("EFFECT_TYPE");
                parameters = extras.getString("PARAMETERS");

                effect = ImageEffect.create(type, 0, null);
                // Only portrait effects are set up, and the cast below requires such an effect to
                // be a ColorGridFilter.
                if (effect != null && effect.isPortraitEffect() == true) {
                    effect.parseParams(parameters);

                    warholEffect = (ColorGridFilter) effect;
                    int count = warholEffect.count;

                    i = 0;
                    while (i < count) {
                        if (warholEffect.enabled[i] == true) break;
                        i++;
                    }

                    String items[] = new String[count];

                    // Labels are 1-based: a count of 4 gives "1", "2", "3", "4".
                    for (i = 0; i < count; i++) {
                        items[i] = String.valueOf(i + 1);
                    }

                    SpinnerUtils.populateSpinner(this, spinner, 0, items, false);
                    spinner.setOnItemSelectedListener(new ItemSelectionListener());

                    if (palette != null) {
                        // The palette starts on row 0.
                        palette.setColors(warholEffect.getRow(0));
                        palette.setOnColorChangedEventListener(new ColorTapHandler());
                    }

                    for (int j = 0; j < 10; j++) {
                        // Boxes for existing rows mirror the enabled flags; the rest are removed
                        // from the layout.
                        if (j < count) check[j].setChecked(warholEffect.enabled[j]);
                        else check[j].setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == RESULT_OK) {
                if (requestCode == COLOR_REQUEST && data != null && palette != null) {
                    // When the result carries no "COLOR" extra, the palette's current color at
                    // that index is kept.
                    int currentColor = data.getIntExtra("COLOR", palette.getColorAt(pendingColorIndex));
                    if (warholEffect != null) {
                        // Row is the spinner's current position and column is the swatch index
                        // saved when the picker was started.
                        warholEffect.setCell(spinner.getSelectedItemPosition(), pendingColorIndex, currentColor);
                    }

                    palette.setColorAt(pendingColorIndex, currentColor);
                    palette.invalidate();
                }
            }
        } catch (Exception ex) {
        }
    }

    public void onCancelClicked(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Checkbox states are copied into the effect only here, so they are saved only when OK is
     * pressed. Any failure while serializing ends the screen with RESULT_CANCELED.
     */
    public void onOkClicked(View view) {
        Intent resultExtent = null;

        try {
            if (warholEffect != null) {
                for (int i = 0; i < warholEffect.count; i++) {
                    warholEffect.enabled[i] = check[i].isChecked();
                }

                resultExtent = new Intent();
                resultExtent.putExtra("PARAMETERS", effect.serialize());
                setResult(RESULT_OK, resultExtent);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public void onResetClicked(View view) {
        if (effect != null) {
            // Rebuilds the effect from its type and the original parameters, discarding every
            // color and checkbox edit.
            effect = ImageEffect.create(effect.effectType, 0, null);
            effect.parseParams(parameters);

            warholEffect = (ColorGridFilter) effect;

            for (int i = 0; i < warholEffect.count; i++)
                check[i].setChecked(warholEffect.enabled[i]);

            // Shows whichever row the spinner currently points at, not row 0.
            palette.setColors(warholEffect.getRow(spinner.getSelectedItemPosition()));
            palette.invalidate();
        }
    }

    public void onRandomClicked(View view) {
        if (warholEffect != null) {
            int position = spinner.getSelectedItemPosition();

            // Randomizes only the row the spinner currently shows, then repaints the palette with
            // it.
            warholEffect.randomizeLayer(position, false);
            palette.setColors(warholEffect.getRow(position));
            palette.invalidate();
        }
    }

    class ItemSelectionListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            // Switching rows swaps the palette's colors for the selected row.
            palette.setColors(warholEffect.getRow(position));
            palette.invalidate();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class ColorTapHandler implements ColorPaletteView.OnColorChangedListener {

        @Override
        public void onColorSelected(int index) {
            int color = palette.getColorAt(index);

            // A swatch whose color value is 0 does not open the picker.
            if (color != 0) {
                pendingColorIndex = index;

                Intent intent = new Intent(activity, ColorPickerActivity.class);
                // The picker opens on the swatch's current color, and HIDE_PIPETTE is passed as
                // true.
                intent.putExtra("COLOR", color);
                intent.putExtra("HIDE_PIPETTE", true);
                startActivityForResult(intent, COLOR_REQUEST);
            }
        }
    }


}
