package app.shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class AnimalShapes {

    /** One triangle. */
    public static ShapeCategory getAnimalShapes() {
        return new ShapeCategory("Animal Shapes", new EncodedPath[]{
                new EncodedPath("5000|0|10000|10000|0|10000", "01|n129")
        });
    }
}
