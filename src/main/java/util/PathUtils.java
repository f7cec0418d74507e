package util;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.PathShapes;

// Path helpers: encoded shapes fitted to a box, bounds, mirroring and rotation.
public class PathUtils {

    /**
     * The shape of encoded, optionally mirrored, stretched to a width x height box centred on
     * (centerX, centerY). With keepAspect the height is taken from the shape's own aspect ratio
     * at this width, and height is ignored (callers pass 0).
     */
    public static Path createPath(EncodedPath encoded, float centerX, float centerY, float width, float height,
                                  boolean flipH, boolean flipV, boolean keepAspect) {
        Path path = encoded.getPath();
        if (keepAspect) {
            RectF bounds = getBounds(path);
            height = width * bounds.height() / bounds.width();
        }
        return PathShapes.fitPathFlipped(path, centerX - width / 2, centerY - height / 2, width, height, 0, flipH, flipV, true);
    }

    public static RectF getBounds(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return bounds;
    }

    /**
     * Bounds of the first count points.
     */
    public static RectF computeBounds(PointF[] points, int count) {
        RectF bounds = new RectF(points[0].x, points[0].y, points[0].x, points[0].y);
        for (int i = 1; i < count; i++) {
            bounds.union(points[i].x, points[i].y);
        }
        return bounds;
    }

    /**
     * Mirrors path in place about the centre of its bounds.
     */
    public static void flip(Path path, boolean flipH, boolean flipV) {
        RectF bounds = getBounds(path);
        Matrix matrix = new Matrix();
        matrix.setScale(flipH ? -1 : 1, flipV ? -1 : 1, bounds.centerX(), bounds.centerY());
        path.transform(matrix);
    }

    /**
     * Rotates path in place by degrees about the centre of its bounds.
     */
    public static void rotate(Path path, float degrees) {
        path.set(rotatePath(path, getBounds(path), degrees));
    }

    /**
     * A copy of path rotated by degrees about the centre of rect; path is not changed.
     */
    public static Path rotatePath(Path path, RectF rect, float degrees) {
        Path result = new Path(path);
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, rect.centerX(), rect.centerY());
        result.transform(matrix);
        return result;
    }
}
