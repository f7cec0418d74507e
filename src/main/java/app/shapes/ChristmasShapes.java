package app.shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class ChristmasShapes {

    /** One five-pointed star. */
    public static ShapeCategory createChristmasShapes() {
        return new ShapeCategory("Christmas Shapes", new EncodedPath[]{
                new EncodedPath("5000|0|6123|3455|9755|3455|6817|5590|7939|9045|5000|6910|2061|9045|3183|5590|245|3455|3877|3455", "011111111|n129")
        });
    }
}
