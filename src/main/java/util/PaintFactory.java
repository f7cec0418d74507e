package util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

// Paints used by the effects: solid colour paints and paints that fill with a bitmap.
public class PaintFactory {

    /**
     * A fill paint of color.
     */
    public static Paint createPaint(int color, boolean antiAlias) {
        return createPaint(color, Paint.Style.FILL, antiAlias);
    }

    public static Paint createPaint(int color, Paint.Style style, boolean antiAlias) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(style);
        paint.setAntiAlias(antiAlias);
        return paint;
    }

    /**
     * An anti-aliased paint whose fill is bitmap, placed at the canvas origin.
     */
    public static Paint createShaderPaint(Bitmap bitmap) {
        return createShaderPaint(bitmap, 0, 0);
    }

    /**
     * An anti-aliased paint whose fill is bitmap with its top-left corner at (x, y).
     */
    public static Paint createShaderPaint(Bitmap bitmap, float x, float y) {
        return applyShader(new Paint(Paint.ANTI_ALIAS_FLAG), bitmap, x, y);
    }

    /**
     * Makes paint fill with bitmap, its top-left corner at (x, y); the edge pixels extend beyond
     * it. Returns paint.
     */
    public static Paint applyShader(Paint paint, Bitmap bitmap, float x, float y) {
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(x, y);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        return paint;
    }
}
