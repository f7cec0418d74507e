package app.shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class EmoticonFactory {

    /** One circle (36-sided polygon). */
    public static ShapeCategory createEmoticons() {
        return new ShapeCategory("Emoticons", new EncodedPath[]{
                new EncodedPath("5000|0|5868|76|6710|302|7500|670|8214|1170|8830|1786|9330|2500|9698|3290|9924|4132|10000|5000|9924|5868|9698|6710|9330|7500|8830|8214|8214|8830|7500|9330|6710|9698|5868|9924|5000|10000|4132|9924|3290|9698|2500|9330|1786|8830|1170|8214|670|7500|302|6710|76|5868|0|5000|76|4132|302|3290|670|2500|1170|1786|1786|1170|2500|670|3290|302|4132|76", "01111111111111111111111111111111111|n129")
        });
    }
}
