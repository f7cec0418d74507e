/*
 * Fills a spinner with string items through a FontAdapter and selects an initial index.
 * populateRange builds the consecutive numbers from min to max and turns the initial value into an
 * index.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerUtils {
    public static void populateRange(Context context, Spinner spinner, int initialValue, int min, int max, boolean font){
        // Example: min 8 and max 12 give "8" to "12"; an initial value of 10 selects index 2.
        String[] array = new String[max - min + 1];
        for (int i = 0; i < array.length; i++)
            array[i] = String.valueOf(min + i);

        populateSpinner(context, spinner, initialValue - min, array, font);
    }

    public static void populateSpinner(Context context, Spinner spinner, int initialValue, String[] items, boolean font) {
        ArrayAdapter<String> adapter = new FontAdapter(context, android.R.layout.simple_spinner_item, items, font);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(initialValue);
    }
}
