package util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

// Canvas drawing helpers: closed polygons and filled rectangles.
public class CanvasUtils {

    /**
     * Adds the closed polygon through points to path.
     */
    public static void addPolygon(Path path, PointF[] points) {
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++) {
            path.lineTo(points[i].x, points[i].y);
        }
        path.close();
    }

    public static Path polygonPath(PointF[] points) {
        Path path = new Path();
        addPolygon(path, points);
        return path;
    }

    public static void drawPolygon(Canvas canvas, PointF[] points, Paint paint) {
        canvas.drawPath(polygonPath(points), paint);
    }

    /**
     * Fills the polygon with color.
     */
    public static void drawPolygon(Canvas canvas, PointF[] points, int color) {
        drawPolygon(canvas, points, PaintFactory.createPaint(color, true));
    }

    /**
     * Fills the width x height rectangle at (x, y) with color, blended over what is there.
     */
    public static void fillRect(Canvas canvas, float x, float y, float width, float height, int color) {
        fillRect(canvas, x, y, width, height, color, color >>> 24);
    }

    /**
     * Same, with color's alpha replaced by alpha (0..255).
     */
    public static void fillRect(Canvas canvas, float x, float y, float width, float height, int color, int alpha) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }
}
