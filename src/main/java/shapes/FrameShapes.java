package shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class FrameShapes {

    /** One square frame; the inner edge runs the other way, so the hole stays empty under the winding fill. */
    public static ShapeCategory createFrameShapes() {
        return new ShapeCategory("Frame Shapes", new EncodedPath[]{
                new EncodedPath("0|0|10000|0|10000|10000|0|10000|2000|2000|2000|8000|8000|8000|8000|2000", "011|n129|011|n129")
        });
    }
}
