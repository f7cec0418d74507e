package app.shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class ComicShapeFactory {

    /** One twelve-pointed burst. */
    public static ShapeCategory createComicShape() {
        return new ShapeCategory("Comic Shapes", new EncodedPath[]{
                new EncodedPath("5000|0|5932|1523|7500|670|7546|2454|9330|2500|8477|4068|10000|5000|8477|5932|9330|7500|7546|7546|7500|9330|5932|8477|5000|10000|4068|8477|2500|9330|2454|7546|670|7500|1523|5932|0|5000|1523|4068|670|2500|2454|2454|2500|670|4068|1523", "01111111111111111111111|n129")
        });
    }
}
