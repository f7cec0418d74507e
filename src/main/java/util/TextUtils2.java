package util;

import android.graphics.Paint;

// Text measuring helper.
public class TextUtils2 {

    /**
     * The largest text size at which text, one line per "\n", fits width x height with paint's
     * typeface and style. Text width and line height grow in proportion to the size, so one
     * measurement at size 100 gives the answer.
     */
    public static float fitTextSize(Paint paint, String text, float width, float height) {
        Paint p = new Paint(paint);
        p.setTextSize(100f);
        String[] lines = text.split("\n");
        float textWidth = 0;
        for (String line : lines) {
            textWidth = Math.max(textWidth, p.measureText(line));
        }
        Paint.FontMetrics metrics = p.getFontMetrics();
        float textHeight = (metrics.descent - metrics.ascent) * lines.length;
        return 100f * Math.min(width / textWidth, height / textHeight);
    }
}
