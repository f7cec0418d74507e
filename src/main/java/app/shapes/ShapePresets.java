package app.shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class ShapePresets {

    /** One diamond. */
    public static ShapeCategory createShapePresets() {
        return new ShapeCategory("Shape Presets", new EncodedPath[]{
                new EncodedPath("5000|0|10000|5000|5000|10000|0|5000", "011|n129")
        });
    }
}
