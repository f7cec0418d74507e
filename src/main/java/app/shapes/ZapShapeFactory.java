package app.shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class ZapShapeFactory {

    /** One lightning bolt. */
    public static ShapeCategory createZapShape() {
        return new ShapeCategory("Zap Shapes", new EncodedPath[]{
                new EncodedPath("4000|0|8500|0|6000|4000|9000|4000|2500|10000|4500|5500|1500|5500", "011111|n129")
        });
    }
}
