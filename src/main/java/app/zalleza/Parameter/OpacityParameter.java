/*
 * Shorter constructors chain to the last, which fixes name, unit and range.
 */
package app.zalleza.Parameter;

/**
 * Opacity percent from 0 to 100, starting at 50.
 */
public class OpacityParameter extends IntParameter {
    public OpacityParameter() {
        this(50);
    }

    public OpacityParameter(int value) {
        this(value, false);
    }

    public OpacityParameter(int value, boolean hidden) {
        // A start value of 120 is clamped to 100.
        super("Opacity", "%", value, 0, 100, hidden);
    }
}
