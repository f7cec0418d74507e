package app.shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class FoodShapeFactory {

    /** One pentagon. */
    public static ShapeCategory createFoodShape() {
        return new ShapeCategory("Food Shapes", new EncodedPath[]{
                new EncodedPath("5000|0|9755|3455|7939|9045|2061|9045|245|3455", "0111|n129")
        });
    }
}
