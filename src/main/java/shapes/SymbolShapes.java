package shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class SymbolShapes {

    /** One plus-shaped cross. */
    public static ShapeCategory createSymbolShapes() {
        return new ShapeCategory("Symbol Shapes", new EncodedPath[]{
                new EncodedPath("3500|0|6500|0|6500|3500|10000|3500|10000|6500|6500|6500|6500|10000|3500|10000|3500|6500|0|6500|0|3500|3500|3500", "01111111111|n129")
        });
    }
}
