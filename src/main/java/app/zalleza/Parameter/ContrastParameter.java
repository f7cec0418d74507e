/*
 * Contrast parameter from 0 to 20, starting at 8 and marked clipped.
 */
package app.zalleza.Parameter;

public class ContrastParameter extends IntParameter {
    public ContrastParameter() {
        super("Contrast", "", 8, 0, 20);
        clipped = true;
    }
}
