package app.shapes;

import app.zalleza.Shape.EncodedPath;
import app.zalleza.Shape.ShapeCategory;

/**
 * Shape category for the clip-art and shape tools. Its drawings are placeholders: one solid shape,
 * in EncodedPath's format on a 100 x 100 grid (points in hundredths).
 */
public class SpeechBubbleFactory {

    /** One speech bubble with its tail at the lower left. */
    public static ShapeCategory createSpeechBubbles() {
        return new ShapeCategory("Speech Bubbles", new EncodedPath[]{
                new EncodedPath("0|0|10000|0|10000|7000|4500|7000|2000|10000|2500|7000|0|7000", "011111|n129")
        });
    }
}
