package shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class ArrowShapes {

    /** One arrow pointing right. */
    public static ShapeCategory createArrowShapes() {
        return new ShapeCategory("Arrow Shapes", new EncodedPath[]{
                new EncodedPath("0|3000|6000|3000|6000|0|10000|5000|6000|10000|6000|7000|0|7000", "011111|n129")
        });
    }
}
