package vmd.zalleza.colorpicker2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Paints, indicator shape and dp conversion shared by the colour picker views.
 */
class NetworkUtils {
    private static final float STROKE_WIDTH_DP = 2.0f;
    private static final float INDICATOR_RADIUS_DP = 8.0f;

    /** Neutral background drawn behind the picker bitmaps. */
    static Paint createFillPaint(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF808080);
        return paint;
    }

    /** Outline used for the border and, recoloured, for the indicator. */
    static Paint createStrokePaint(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(context, STROKE_WIDTH_DP));
        paint.setColor(0xFF404040);
        return paint;
    }

    /** A small circle around (0, 0). */
    static Path createIndicatorPath(Context context) {
        Path path = new Path();
        path.addCircle(0, 0, dpToPx(context, INDICATOR_RADIUS_DP), Path.Direction.CW);
        return path;
    }

    static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
