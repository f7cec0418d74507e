/*
 * Same chain as OpacityParameter, but ImageLayer uses it for stickers so they start fully opaque;
 * out-of-range starts are clamped.
 */
package app.zalleza.Parameter;

/**
 * Opacity percent from 0 to 100, starting at 100.
 */
public class StickerOpacityParameter extends IntParameter {
    public StickerOpacityParameter() {
        this(100);
    }

    public StickerOpacityParameter(int value) {
        this(value, false);
    }

    public StickerOpacityParameter(int value, boolean hidden) {
        super("Opacity", "%", value, 0, 100, hidden);
    }
}
