package app.shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class FlowerShapes {

    /** One hexagon. */
    public static ShapeCategory createFlowers1() {
        return new ShapeCategory("Flower Shapes", new EncodedPath[]{
                new EncodedPath("5000|0|9330|2500|9330|7500|5000|10000|670|7500|670|2500", "01111|n129")
        });
    }
}
