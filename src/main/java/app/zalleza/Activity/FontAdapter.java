/*
 * Adapts an array of font names so that each row, both in the closed view and in the drop-down,
 * can be drawn in the font it names. Positions 0 to 3 map in order to the built-in default,
 * monospace, sans-serif and serif typefaces. Later positions load the typeface of the FontInfo at
 * the same index in ImageCache.getFonts().
 */
package app.zalleza.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import app.zalleza.ImageCache;
import app.zalleza.Shape.FontInfo;

public class FontAdapter extends ArrayAdapter<String> {
	private Typeface[] fonts = { Typeface.DEFAULT, Typeface.MONOSPACE,
			Typeface.SANS_SERIF, Typeface.SERIF };
	private boolean applyFonts;

	public FontAdapter(Context context, int textViewResourceId, String[] items,
			boolean applyFonts) {
		super(context, textViewResourceId, items);
		this.applyFonts = applyFonts;
	}

	private void applyTypeface(TextView textView, int position) {
		// Any exception is swallowed, so the row keeps whatever typeface its view already had.
		try {
			if (!applyFonts)
				return;
			if (position < 4) {
				textView.setTypeface(fonts[position]);
				return;
			}
			FontInfo fontInfo = (FontInfo) ImageCache.getFonts().get(position);
			textView.setTypeface(fontInfo.loadTypeface(getContext()));
			return;
		} catch (Exception e) {
		}
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getDropDownView(position, convertView,
				parent);
		applyTypeface(view, position);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		applyTypeface(view, position);
		return view;
	}
}
