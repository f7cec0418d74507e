package app.shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class VariousShapeFactory {

    /** One trapezoid. */
    public static ShapeCategory getVariousShapes() {
        return new ShapeCategory("Various Shapes", new EncodedPath[]{
                new EncodedPath("2500|0|7500|0|10000|6000|0|6000", "011|n129")
        });
    }
}
