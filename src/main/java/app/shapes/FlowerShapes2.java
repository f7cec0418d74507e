package app.shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class FlowerShapes2 {

    /** One octagon. */
    public static ShapeCategory createFlowerShapes() {
        return new ShapeCategory("Flower Shapes 2", new EncodedPath[]{
                new EncodedPath("6913|381|9619|3087|9619|6913|6913|9619|3087|9619|381|6913|381|3087|3087|381", "0111111|n129")
        });
    }
}
