/*
 * Boolean parameter named Preserve transparency, on by default unless a value is passed.
 */
package app.zalleza.Parameter;

public class PreserveTransparencyParameter extends BooleanParameter {
    public PreserveTransparencyParameter() {
        this(true);
    }

    public PreserveTransparencyParameter(boolean enabled) {
        super("Preserve transparency", enabled);
    }
}
