/*
 * Both constructors fix name and the 0..255 range; circular is set after super, which leaves it
 * false.
 */
package app.zalleza.Parameter;

/**
 * Threshold from 0 to 255, default 128, marked circular.
 */
public class ThresholdParameter extends IntParameter {
    public ThresholdParameter() {
        super("Threshold", "", 128, 0, 255);
        circular = true;
    }

    public ThresholdParameter(int value) {
        super("Threshold", "", value, 0, 255);
        circular = true;
    }
}
