package app.shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class BeardsAndSunglassesStickers {

    /** One ellipse (36-sided polygon). */
    public static ShapeCategory createStickerSet() {
        return new ShapeCategory("Beards And Sunglasses", new EncodedPath[]{
                new EncodedPath("5000|2500|5868|2538|6710|2651|7500|2835|8214|3085|8830|3393|9330|3750|9698|4145|9924|4566|10000|5000|9924|5434|9698|5855|9330|6250|8830|6607|8214|6915|7500|7165|6710|7349|5868|7462|5000|7500|4132|7462|3290|7349|2500|7165|1786|6915|1170|6607|670|6250|302|5855|76|5434|0|5000|76|4566|302|4145|670|3750|1170|3393|1786|3085|2500|2835|3290|2651|4132|2538", "01111111111111111111111111111111111|n129")
        });
    }
}
